/*
 * Tests step 1 of recovering the pay password. The test logs a user in, opens FindPayPwd1Activity,
 * sends a code and types it through verify. It then checks either the intent for
 * FindPayPwd2Activity or the toasts that keep the user on step 1.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 找回支付密码第一步：给本人手机发验证码，验证通过后进入第二步；验证码为空或错误时不进入。 */
@RunWith(AppTestRunner.class)
public class FindPayPwd1ActivityTest {

    /**
     * Types the code into the captcha field and taps the verify button; an empty string is passed
     * on purpose to hit the empty-input check.
     */
    private void verify(FindPayPwd1Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.fdpay_captchacode)).setText(code);
        activity.findViewById(R.id.fdpay_button).performClick();
    }

    @Test
    public void rightSmsCodeLeadsToStep2() {
        JsonObject user = MineUsers.loggedIn("13955500017", 100);
        FindPayPwd1Activity activity = Robolectric.buildActivity(FindPayPwd1Activity.class).setup().get();
        // The phone field is prefilled with the logged-in user's mobile.
        assertEquals("13955500017", ((TextView) activity.findViewById(R.id.fdpay_pho_edittext)).getText().toString());
        activity.findViewById(R.id.fdpay_getcode).performClick();
        // Verification starts only after the toast confirms the code was sent.
        Waits.until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        // "123456" is the code the stub accepts throughout these tests.
        verify(activity, "123456");
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPayPwd2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", next.getStringExtra("captcha"));
        // The validateMd5 handed to step 2 is the value the server stored on the user as
        // payPwdValidate.
        assertEquals(user.get("payPwdValidate").getAsString(), next.getStringExtra("validateMd5"));
    }

    @Test
    public void emptyOrWrongCodeStaysOnStep1() {
        MineUsers.loggedIn("13955500018", 100);
        FindPayPwd1Activity activity = Robolectric.buildActivity(FindPayPwd1Activity.class).setup().get();
        // An empty code is refused locally with its own toast, before the wrong-code case.
        verify(activity, "");
        Waits.until(() -> "请输入短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        verify(activity, "654321");
        Waits.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the empty nor the wrong code started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
