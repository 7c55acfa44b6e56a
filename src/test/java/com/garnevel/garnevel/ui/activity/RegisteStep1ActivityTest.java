/*
 * Drives the older registration screen by filling the mobile, password and code fields and tapping
 * register. Outcomes are checked in the stub server's user table, the saved login preferences and
 * the next started activity. The success test first requests a code and waits for the sent toast.
 * The refusal test submits three bad forms on one screen, each followed by a wait for its own
 * toast text.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 注册（旧版）：手机号、密码、验证码注册后登录并进入实名认证；已注册的号、错误验证码、带空格的密码不注册。 */
@RunWith(AppTestRunner.class)
public class RegisteStep1ActivityTest {

    private void register(RegisteStep1Activity activity, String mobile, String pwd, String code) {
        ((EditText) activity.findViewById(R.id.register1_pho_edittext)).setText(mobile);
        ((EditText) activity.findViewById(R.id.register1_pwd_edittext)).setText(pwd);
        ((EditText) activity.findViewById(R.id.register2_captchacode)).setText(code);
        activity.findViewById(R.id.register1_button).performClick();
    }

    @Test
    public void newMobileIsRegisteredAndGoesOnToRealName() {
        RegisteStep1Activity activity = Robolectric.buildActivity(RegisteStep1Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register1_pho_edittext)).setText("13955500035");
        // The code is requested first; the registration below then submits 123456, which is
        // accepted, while 000000 is refused in the other test.
        activity.findViewById(R.id.register2_getcode).performClick();
        Waits.until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        register(activity, "13955500035", "pass1234", "123456");
        // Registration finishes the screen; waiting for that makes the started activity and the
        // saved preferences ready to read.
        Waits.until(activity::isFinishing);
        assertEquals(VerifiedStepActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = StubServerHolder.server.getState().user("13955500035");
        assertEquals("pass1234", user.get("password").getAsString());
        assertTrue(SPUtils.getBoolean("is_login", false));
        // The saved token must resolve to the very user just created, showing the login used the
        // new account.
        assertEquals(StubServerHolder.server.getState().userByToken(SPUtils.getString("token", "")), user);
    }

    @Test
    public void registeredMobileWrongCodeOrBadPasswordAreRefused() {
        RegisteStep1Activity activity = Robolectric.buildActivity(RegisteStep1Activity.class).setup().get();
        // Toasts are not reset between submissions, so each wait relies on its expected text
        // differing from the previous toast.
        register(activity, "13955500036", "pass 1234", "123456");
        Waits.until(() -> activity.getString(R.string.newlogpwd_error).equals(ShadowToast.getTextOfLatestToast()));
        // This mobile is expected to exist already in the server state, so it is refused as
        // registered.
        register(activity, "13800000001", "pass1234", "123456");
        Waits.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        register(activity, "13955500036", "pass1234", "000000");
        Waits.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three attempts created the new mobile's user or started another screen.
        assertNull(StubServerHolder.server.getState().user("13955500036"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
