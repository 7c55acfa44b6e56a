/*
 * Checks where the login guide screen sends the user. Typed mobiles are routed by the server's
 * answer on whether they are registered. For the WeChat button, the openid is set through the
 * umeng.wechat.openid system property. Each WeChat case clears that property in finally, so later
 * tests start without it. The activity is kept in a field so that the polling lambdas can read
 * whichever screen is current.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录验证手机号: a registered mobile goes on to the login screen, an unregistered one to
 * register, a malformed one stays; WeChat login logs a bound account in and asks a new one for its mobile.
 */
@RunWith(AppTestRunner.class)
public class LoginGuideActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Set by the helper or by each test before polling; the lambdas given to Accounts.until read
     * it.
     */
    private LoginGuideActivity activity;

    /**
     * Builds a fresh screen on each call and stores it in the field. The peek waits without
     * consuming the started intent, and getNextStartedActivity then removes it from the queue.
     */
    private Intent next(String phone) {
        activity = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_pho_edittext)).setText(phone);
        activity.findViewById(R.id.login_button).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registeredMobileGoesToLogin() {
        // The same mobile is looked up as an existing user in MainActivityTest's logIn.
        Intent intent = next("13800000001");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000001", intent.getStringExtra("phoneNumber"));
        // loginType is 1 on this path, where the bind screen's test expects 2.
        assertEquals("1", intent.getStringExtra("loginType"));
    }

    @Test
    public void unregisteredMobileGoesToRegister() {
        String mobile = MineUsers.newMobile();
        Intent intent = next(mobile);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mobile, intent.getStringExtra("phoneNumber"));
    }

    @Test
    public void weChatLoginOfABoundAccountLogsIn() {
        JsonObject user = Accounts.newUser();
        // The openid is derived from the fresh user's mobile, so only this account matches it.
        // user is the object MineUsers placed in the server's user list, so adding wxOpenId binds
        // it there.
        String openId = "wx-acct-" + Accounts.mobile(user);
        user.addProperty("wxOpenId", openId);
        System.setProperty("umeng.wechat.openid", openId);
        try {
            activity = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
            activity.findViewById(R.id.ll_login_we_chat).performClick();
            Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(GestureEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // assertSame requires that the token saved in preferences resolves to the very object
            // created above, not just an equal user.
            assertSame(user, StubServerHolder.server.getState().userByToken(SPUtils.getString("token", "")));
            assertEquals(openId, SPUtils.getString("we_chat_open_id", ""));
        } finally {
            System.clearProperty("umeng.wechat.openid");
        }
    }

    @Test
    public void weChatLoginOfANewAccountAsksForTheMobile() {
        // A fresh mobile under a different prefix gives an openid that no user carries, so no
        // binding is found.
        System.setProperty("umeng.wechat.openid", "wx-acct-new-" + MineUsers.newMobile());
        try {
            activity = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
            activity.findViewById(R.id.ll_login_we_chat).performClick();
            Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(LoginBindMobileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The login flag stays unset until a mobile has been bound.
            assertFalse(SPUtils.getBoolean("is_login", false));
        } finally {
            System.clearProperty("umeng.wechat.openid");
        }
    }

    @Test
    public void malformedMobileIsRefused() {
        activity = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        Button button = activity.findViewById(R.id.login_button);
        EditText phone = activity.findViewById(R.id.login_pho_edittext);
        assertFalse(button.isEnabled());
        // The field itself rejects a leading 2, so its text stays empty.
        phone.setText("2");
        assertEquals("", phone.getText().toString());
        // Seven digits get into the field but fail the format check made on click. That check
        // shows a toast and starts no screen.
        phone.setText("1380000");
        button.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
