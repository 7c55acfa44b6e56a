/*
 * Tests step 1 of the forgotten login password. open starts ForgetPwd1Activity with the mobile as
 * an extra, and next resets toasts, types a code and taps the next button. A registered mobile
 * with the accepted code leads to ForgetPwd2Activity, carrying the mobile and captcha. Wrong codes
 * and an unregistered mobile produce toasts and no new activity.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 忘记密码 step 1: the SMS code of a registered mobile leads on to setting a new password. */
@RunWith(AppTestRunner.class)
public class ForgetPwd1ActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * The mobile is passed in the phoneNumber extra.
     */
    private ForgetPwd1Activity open(String mobile) {
        return Robolectric.buildActivity(ForgetPwd1Activity.class, new Intent().putExtra("phoneNumber", mobile)).setup().get();
    }

    /**
     * Resetting toasts first keeps a wait from matching a toast left by an earlier step; the two
     * identical error toasts below depend on this.
     */
    private void next(ForgetPwd1Activity activity, String code) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.forget_code_edittext)).setText(code);
        activity.findViewById(R.id.forget_button).performClick();
    }

    @Test
    public void codeOfTheMobileLeadsToNewPassword() {
        String mobile = Accounts.mobile(Accounts.newUser());
        ForgetPwd1Activity activity = open(mobile);
        activity.findViewById(R.id.forget_getcode).performClick();
        // The code_hint string is the toast shown once the code is sent.
        Accounts.until(() -> activity.getString(R.string.code_hint).equals(ShadowToast.getTextOfLatestToast()));
        next(activity, "123456");
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPwd2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mobile, intent.getStringExtra("mobile"));
        assertEquals("123456", intent.getStringExtra("captcha"));
    }

    @Test
    public void refusesWrongCodeAndUnregisteredMobile() {
        ForgetPwd1Activity activity = open(Accounts.mobile(Accounts.newUser()));
        // A five-digit code is refused with the same toast as a wrong six-digit one.
        next(activity, "12345");
        Accounts.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        next(activity, "654321");
        Accounts.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // MineUsers.newMobile gives a mobile with no account, so even requesting a code is
        // refused.
        ForgetPwd1Activity unknown = open(MineUsers.newMobile());
        ShadowToast.reset();
        unknown.findViewById(R.id.forget_getcode).performClick();
        Accounts.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Checks both screens, the registered one after its wrong codes and the unregistered one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
