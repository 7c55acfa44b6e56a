/*
 * Tests step 2 of recovering the pay password. step2 gets a validateMd5 from the server directly
 * and opens the activity with it, and submit fills both password fields and taps confirm. The test
 * checks that a mismatch leaves the user without a payPassword, that a match sets it and finishes
 * the screen, and that reusing the same validateMd5 is refused.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.ApiUrls;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 找回支付密码第二步：两次输入一致的新密码后服务器重置支付密码；不一致或校验码失效时不重置。 */
@RunWith(AppTestRunner.class)
public class FindPayPwd2ActivityTest {

    /** Step 2 as step 1 opens it: with the captcha and the validateMd5 the server handed out for it. */
    private FindPayPwd2Activity step2(String mobile) {
        // Posts straight to the captcha validation endpoint instead of driving step 1's screen.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", "123456");
        String md5 = MineUsers.post(ApiUrls.FIND_PAY_PWD_VALIDATE_CAPTCHA, map).getDataJSONObject().optString("validateMd5");
        Intent intent = new Intent().putExtra("captcha", "123456").putExtra("validateMd5", md5);
        return Robolectric.buildActivity(FindPayPwd2Activity.class, intent).setup().get();
    }

    /**
     * Fills the new and confirm fields, then taps the submit button.
     */
    private void submit(FindPayPwd2Activity activity, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.fdpaytwo_newpwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.fdpaytwo_cifpwd)).setText(again);
        activity.findViewById(R.id.fdpaytwo_cifpwdbutton).performClick();
    }

    @Test
    public void newPayPasswordIsSetWhenBothEntriesMatch() {
        JsonObject user = MineUsers.loggedIn("13955500019", 100);
        FindPayPwd2Activity activity = step2("13955500019");
        // The entries differ in their last digit, so no request should change the user.
        submit(activity, "246810", "246811");
        Waits.until(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // The stub user has no payPassword field until a reset succeeds.
        assertFalse(user.has("payPassword"));

        submit(activity, "246810", "246810");
        Waits.until(activity::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The stub stores the new pay password as typed.
        assertEquals("246810", user.get("payPassword").getAsString());

        // 校验码用过一次即失效
        FindPayPwd2Activity again = Robolectric.buildActivity(FindPayPwd2Activity.class, activity.getIntent()).setup().get();
        // Same intent as before, so the same, already used validateMd5.
        submit(again, "135790", "135790");
        Waits.until(() -> "请重新获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second reset leaves the first password in place.
        assertEquals("246810", user.get("payPassword").getAsString());
    }
}
