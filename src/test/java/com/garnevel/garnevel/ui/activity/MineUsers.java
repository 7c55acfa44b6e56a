package com.garnevel.garnevel.ui.activity;

import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.app.Dialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Users of the tests: a fresh user in the stand-in server (a copy of the seeded one as the seed file has it, under its
 * own mobile and ids), logged in with the values the login screen saves, and holdings made by paying an order.
 */
public class MineUsers {

    /**
     * A new user like the seeded one (real-name done, depository open, one card, password "abc12345") with its own
     * mobile, ids and id card and the balance; it replaces a user that had the mobile.
     */
    public static JsonObject add(String mobile, double balance) {
        StubState state = StubServerHolder.server.getState();
        synchronized (state) {
            JsonArray users = state.list("users");
            JsonObject old = state.user(mobile);
            if (old != null) users.remove(old);
            JsonObject user = JsonParser.parseReader(new InputStreamReader(MineUsers.class.getResourceAsStream("/stub-data.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
            String id = state.nextId();
            user.addProperty("mobile", mobile);
            user.addProperty("ecifId", "E-test-" + id);
            user.addProperty("userId", "U-test-" + id);
            user.addProperty("userNo", "N-test-" + id);
            user.addProperty("idCard", "11010119900101" + String.format("%04d", Integer.parseInt(id) % 10000));
            user.addProperty("balance", balance);
            user.getAsJsonArray("cards").get(0).getAsJsonObject().addProperty("mobile", mobile);
            users.add(user);
            return user;
        }
    }

    /** A mobile that no user has. */
    public static String newMobile() {
        return "1366" + String.format("%07d", Integer.parseInt(StubServerHolder.server.getState().nextId()));
    }

    /** Logs the user in with its password as LoginActivity does: USER_LOGIN, then SPUtils.SaveUser and the flags it sets. */
    public static void login(JsonObject user) {
        String mobile = user.get("mobile").getAsString();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("loginPwd", AESUtils.aesEncryptStr(user.get("password").getAsString(), Jniaes.getInstanse().getAesKEY()));
        BaseResponse response = post(HttpManager.USER_LOGIN, map);
        assertEquals(response.getMessage(), 200, response.getCode());
        SPUtils.SaveUser(GsonTools.changeGsonToBean(response.getData(), LoginBean.class));
        SPUtils.saveBoolean("is_login", true);
        SPUtils.saveString("mobile_true", mobile);
    }

    /** A new logged-in user. */
    public static JsonObject loggedIn(String mobile, double balance) {
        JsonObject user = add(mobile, balance);
        login(user);
        return user;
    }

    /** Pays a plan order (or a scattered loan's) from the balance, as the order screen does; answers the new holding. */
    public static JsonObject lend(JsonObject user, String planNo, String amount, boolean scattered) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("planNo", planNo);
        map.put("investAmount", amount);
        BaseResponse response = post(scattered ? HttpManager.DO_BULK_PURCHASE : HttpManager.DO_PURCHASE, map);
        assertEquals(response.getMessage(), 200, response.getCode());
        JsonArray holdings = StubState.own(user, "holdings");
        return holdings.get(holdings.size() - 1).getAsJsonObject();
    }

    /** The last shown dialog of the type that is still showing (a loading or notice dialog may have come after it). */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        return null;
    }

    public static BaseResponse post(String url, Map<String, ?> params) {
        BasePresenter presenter = new BasePresenter(RuntimeEnvironment.getApplication(), (BaseView) null);
        final BaseResponse[] answer = new BaseResponse[1];
        presenter.postRequest(url, new HashMap<>(params), new StringCallBack(null) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                answer[0] = response;
            }
        });
        Accounts.until(() -> answer[0] != null); // a screen may be open, its frames waiting for the clock
        return answer[0];
    }
}
