package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.os.Looper;

import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.widget.GestureDrawline;
import com.garnevel.garnevel.model.bean.GesturePoint;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Users of the account tests (fresh mobiles on the stand-in server), frames at the clock's pace, and gestures. */
class Accounts {

    /**
     * Frames wait for the clock: the login screens re-lay out in every global layout (ClearEditText.setHasFocus sets
     * its drawables), which a frame-by-frame looper would run without end.
     */
    static TestRule framesAtVsync() {
        return new ExternalResource() {
            @Override
            protected void before() {
                ShadowChoreographer.setPaused(true);
            }
        };
    }

    /**
     * Waits.until with Robolectric's clock running meanwhile (50 ms a turn): with frames waiting for the clock, a
     * pending layout holds back the main looper's messages (the server's answers among them) until its frame; and
     * the screens throttle their buttons' clicks on a computation thread by that clock.
     */
    static void until(Callable<Boolean> condition) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Lets Robolectric's clock run on (delayed work of the screen, such as a gesture's reset). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new user like the seeded one (real name, depository, one card, password "abc12345") with its own mobile. */
    static JsonObject newUser() {
        return MineUsers.add(MineUsers.newMobile(), 10000);
    }

    /** A new user as registration leaves it: no real name, no depository account, no risk assessment. */
    static JsonObject newBareUser() {
        JsonObject user = newUser();
        user.addProperty("realName", "");
        user.addProperty("idCard", "");
        user.addProperty("realNameStatus", "0");
        user.addProperty("depositoryStatus", "0");
        user.addProperty("riskScore", "");
        user.addProperty("riskRank", "");
        user.addProperty("riskStatus", "");
        return user;
    }

    /** Draws a gesture (digits 1..9 of the 3x3 nodes) with one finger on the screen's GestureDrawline. */
    static void draw(Activity activity, String code) throws Exception {
        later(50); // the screen is drawn (and its views attached) before a finger touches it
        GestureDrawline line = ListScreens.find(activity.getWindow().getDecorView(), GestureDrawline.class);
        Field field = GestureDrawline.class.getDeclaredField("list");
        field.setAccessible(true);
        List<?> points = (List<?>) field.get(line);
        for (int i = 0; i < code.length(); i++) {
            GesturePoint p = (GesturePoint) points.get(code.charAt(i) - '1');
            float x = (p.getLeftX() + p.getRightX()) / 2f;
            float y = (p.getTopY() + p.getBottomY()) / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            line.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            if (i == code.length() - 1) line.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    /** The user as the stand-in server now holds it (a mobile change moves it). */
    static JsonObject held(String mobile) {
        return StubServerHolder.server.getState().user(mobile);
    }

    static String password(JsonObject user) {
        return user.get("password").getAsString();
    }
}
