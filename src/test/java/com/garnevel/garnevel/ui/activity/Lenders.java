package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.keyboard.SoftInputBoard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Lenders of the lending tests: fresh users on the stand-in server, logged in as the login screen does it. */
class Lenders {

    /** A new user like the seeded one (real name, depository, one card), with its own mobile and balance. */
    static JsonObject newUser(double balance) {
        StubState state = StubServerHolder.server.getState();
        JsonObject user = state.user("13800000001").deepCopy();
        String id = state.nextId();
        user.addProperty("mobile", "1375" + String.format("%07d", Integer.parseInt(id)));
        user.addProperty("ecifId", "E-lend-" + id);
        user.addProperty("userId", "U-lend-" + id);
        user.addProperty("balance", balance);
        user.remove("coupons");
        user.remove("holdings");
        synchronized (state) { // the server answers under the same lock
            state.list("users").add(user);
        }
        return user;
    }

    /**
     * Waits.until with Robolectric's clock running meanwhile (50 ms a turn): the screens throttle their buttons'
     * clicks on a computation thread by that clock, and with frames paused (see framesAtVsync) only a running
     * clock draws the next frame, whose pending layout otherwise holds back the answers posted to the main looper.
     */
    static void await(Callable<Boolean> condition) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Taps a button and waits for what it does. */
    static void tap(View button, Callable<Boolean> until) {
        button.performClick();
        await(until);
    }

    /** The last DefaultDialog the app showed (loading dialogs come and go in between), or null. */
    static Dialog latestDefaultDialog() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DefaultDialog) dialog = shown;
        return dialog;
    }

    /** Logs the user in with its password and keeps what LoginActivity keeps of the answer. */
    static void login(JsonObject user) {
        String mobile = user.get("mobile").getAsString();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("loginPwd", AESUtils.aesEncryptStr(user.get("password").getAsString(), Jniaes.getInstanse().getAesKEY()));
        final BaseResponse[] answer = new BaseResponse[1];
        new BasePresenter(RuntimeEnvironment.getApplication(), (BaseView) null).postRequest(HttpManager.USER_LOGIN, map, new StringCallBack(null) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null);
        SPUtils.SaveUser(GsonTools.changeGsonToBean(answer[0].getData(), LoginBean.class));
        SPUtils.saveBoolean("is_login", true);
        SPUtils.saveString("mobile_true", mobile);
    }

    /** Taps the amount field, which opens the screen's keypad, then taps its keys (after deleting what is there). */
    static void typeOnKeypad(Activity activity, int editTextId, String keys) {
        EditText editText = activity.findViewById(editTextId);
        editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        View board = findBoard(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, board.getVisibility());
        editText.setSelection(editText.length()); // the tap leaves the cursor after the text
        while (editText.length() > 0) key(board, "删除").performClick();
        for (char c : keys.toCharArray()) key(board, String.valueOf(c)).performClick();
        assertEquals(keys, editText.getText().toString());
    }

    private static View findBoard(View view) {
        if (view instanceof SoftInputBoard) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findBoard(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View key(View board, String text) {
        ArrayList<View> views = new ArrayList<>();
        board.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no key " + text);
    }
}
