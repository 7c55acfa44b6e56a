/*
 * Submits the pay-password form three times on one activity for a logged-in user: five digits,
 * then two entries that differ, then a matching six-digit pair. The toast after each submit is
 * checked, and only the last submit may write payPassword to the server's user object and set
 * is_setpay_pwd locally.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 设置支付密码：两次输入一致的6位密码，服务器保存；不一致或位数不对时提示。 */
@RunWith(AppTestRunner.class)
public class SetPayPwdActivityTest {

    /**
     * Fills the password field and the confirmation field, then presses the submit button.
     */
    private void submit(SetPayPwdActivity activity, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.setpay_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.setpay_cifpwd)).setText(again);
        activity.findViewById(R.id.setpay_button).performClick();
    }

    @Test
    public void payPasswordIsSetOnlyWhenBothEntriesMatch() {
        // The returned object is the user's record on the server, which the assertions read.
        JsonObject user = MineUsers.loggedIn("13955500004", 100);
        SetPayPwdActivity activity = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();

        submit(activity, "12345", "12345");
        Waits.until(() -> "支付密码为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "123456", "654321");
        Waits.until(() -> "两次输入的支付密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // Neither rejected submit may have stored a password.
        assertFalse(user.has("payPassword"));

        submit(activity, "123456", "123456");
        // Finishing is the success signal; the toast, the server field and the local flag are
        // checked afterwards.
        Waits.until(activity::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", user.get("payPassword").getAsString());
        assertTrue(SPUtils.getBoolean("is_setpay_pwd", false));
    }
}
