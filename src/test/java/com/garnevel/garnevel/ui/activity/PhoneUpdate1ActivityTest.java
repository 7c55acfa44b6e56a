/*
 * Checks the first step of changing the mobile. The current number is shown masked and a code is
 * requested for it. Only an accepted six-digit code starts PhoneUpdate2Activity, which receives
 * that code as its captcha extra.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 修改手机号 step 1: the SMS code sent to the current mobile opens step 2. */
@RunWith(AppTestRunner.class)
public class PhoneUpdate1ActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void codeOfTheCurrentMobileOpensStepTwo() {
        String mobile = Accounts.mobile(Accounts.newUser());
        MineUsers.login(Accounts.held(mobile));
        PhoneUpdate1Activity activity = Robolectric.buildActivity(PhoneUpdate1Activity.class).setup().get();
        // The mask keeps the first three digits and everything from index 7 on, so an 11-digit
        // number shows its last four digits after "****".
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) activity.findViewById(R.id.up_pho_edittext)).getText().toString());
        activity.findViewById(R.id.up_pho_getcode).performClick();
        Accounts.until(() -> activity.getString(R.string.code_hint).equals(ShadowToast.getTextOfLatestToast()));
        EditText code = activity.findViewById(R.id.up_pho_captchacode);
        code.setText("12345");
        // A five-digit code leaves the button disabled, so it cannot be submitted.
        assertFalse(activity.findViewById(R.id.up_pho_button).isEnabled());
        code.setText("654321");
        // Clearing toasts before the click makes the wait below match only the server's answer to
        // this code.
        ShadowToast.reset();
        activity.findViewById(R.id.up_pho_button).performClick();
        Accounts.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        code.setText("123456");
        activity.findViewById(R.id.up_pho_button).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneUpdate2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", next.getStringExtra("captcha"));
    }
}
