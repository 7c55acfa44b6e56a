/*
 * Tests step 2 of the forgotten login password. The activity is opened with the mobile and the
 * accepted captcha, and submit fills both PasswordEyesViewNew fields and taps confirm. An
 * all-letter password and a mismatch are refused, and the server's password stays as it was; a
 * matching pair replaces it and stores the mobile locally.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 设置新密码 (forgot password step 2): the new password replaces the old one on the server. */
@RunWith(AppTestRunner.class)
public class ForgetPwd2ActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Toasts are reset so each wait matches only the toast from this submission.
     */
    private void submit(ForgetPwd2Activity activity, String password, String confirm) {
        ShadowToast.reset();
        ((PasswordEyesViewNew) activity.findViewById(R.id.et_pwd_new)).getED().setText(password);
        ((PasswordEyesViewNew) activity.findViewById(R.id.et_pwd_confirm)).getED().setText(confirm);
        activity.findViewById(R.id.forget2_cifpwdbutton).performClick();
    }

    @Test
    public void setsTheNewPasswordAfterTheChecks() {
        JsonObject user = Accounts.newUser();
        String mobile = Accounts.mobile(user);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("captcha", "123456");
        ForgetPwd2Activity activity = Robolectric.buildActivity(ForgetPwd2Activity.class, intent).setup().get();
        submit(activity, "abcdefgh", "abcdefgh");
        // An all-letter password is refused with the old_login_hint text.
        Accounts.until(() -> activity.getString(R.string.old_login_hint).equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "new12345", "new12346");
        Accounts.until(() -> activity.getString(R.string.pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        // The held account still has its original password, "abc12345", after both refusals.
        assertEquals("abc12345", Accounts.password(Accounts.held(mobile)));

        submit(activity, "new12345", "new12345");
        Accounts.until(() -> activity.getString(R.string.pwd_update_out).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new12345", Accounts.password(Accounts.held(mobile)));
        // After success the mobile is stored under mobile_true.
        assertEquals(mobile, SharedPreferencesTools.getParam(activity, "mobile_true", ""));
    }
}
