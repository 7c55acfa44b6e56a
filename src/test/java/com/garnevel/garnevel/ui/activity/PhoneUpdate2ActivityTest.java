/*
 * Checks the second step of changing the mobile, opened with the captcha extra that step one
 * passes on. The test requests a code for an empty number and then for a fresh one. It then
 * submits a short code, a number another user holds, and finally the fresh number. Only the last
 * submission moves the user's stub record to the new number, clears the login flag, stores the
 * number locally and starts MainActivity.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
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

/** 修改手机号 step 2: the new mobile and its code move the account; a taken mobile is refused. */
@RunWith(AppTestRunner.class)
public class PhoneUpdate2ActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Resets toasts before typing and clicking, so the caller's wait sees only the toast this
     * submission causes.
     */
    private void submit(PhoneUpdate2Activity activity, String mobile, String code) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.up_photwo_edittext)).setText(mobile);
        ((EditText) activity.findViewById(R.id.up_photwo_captchacode)).setText(code);
        activity.findViewById(R.id.up_photwo_button).performClick();
    }

    @Test
    public void movesTheAccountToTheNewMobile() {
        JsonObject user = Accounts.newUser();
        String old = Accounts.mobile(user);
        MineUsers.login(user);
        PhoneUpdate2Activity activity = Robolectric.buildActivity(PhoneUpdate2Activity.class, new Intent().putExtra("captcha", "123456")).setup().get();
        String taken = Accounts.mobile(Accounts.newUser());
        String fresh = MineUsers.newMobile();

        activity.findViewById(R.id.up_photwo_getcode).performClick();
        // With the number field still empty, either of two toasts counts as the refusal, so the
        // test does not depend on which one the screen shows.
        Accounts.until(() -> activity.getString(R.string.pho_state_error).equals(ShadowToast.getTextOfLatestToast())
                || activity.getString(R.string.new_phone_num).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.up_photwo_edittext)).setText(fresh);
        activity.findViewById(R.id.up_photwo_getcode).performClick();
        Accounts.until(() -> activity.getString(R.string.code_hint).equals(ShadowToast.getTextOfLatestToast()));

        submit(activity, fresh, "12345");
        Accounts.until(() -> "验证码应为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, taken, "123456");
        Accounts.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // assertSame checks identity: the very same user object is still held under the old
        // number, so the refused change moved nothing.
        assertSame(user, Accounts.held(old));

        submit(activity, fresh, "123456");
        Accounts.until(() -> "手机号码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the old number no longer maps to any account, and the same object is now
        // held under the fresh one.
        assertNull(Accounts.held(old));
        assertSame(user, Accounts.held(fresh));
        assertFalse(SPUtils.getBoolean("is_login", false));
        assertEquals(fresh, SharedPreferencesTools.getParam(activity, "mobile_true", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
