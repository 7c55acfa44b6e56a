/*
 * Gives a logged-in user a payPassword directly on its JSON, then submits twice through
 * UpdatePayPwdActivity. With a wrong old password the stored value must stay and the screen must
 * stay open. With the right one the new value must be stored, a success toast shown and the screen
 * finished.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 修改支付密码：原密码正确时换成新密码；原密码错误时不换。 */
@RunWith(AppTestRunner.class)
public class UpdatePayPwdActivityTest {

    private void submit(UpdatePayPwdActivity activity, String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.uppay_oldpwd)).setText(old);
        ((EditText) activity.findViewById(R.id.uppay_newpwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.uppay_cifpwd)).setText(again);
        activity.findViewById(R.id.uppay_button).performClick();
    }

    @Test
    public void payPasswordChangesOnlyWithTheRightOldOne() {
        // Later asserts read this same object after the server acts, so setting payPassword here
        // sets the value the server compares against.
        JsonObject user = MineUsers.loggedIn("13955500020", 100);
        user.addProperty("payPassword", "111111");
        UpdatePayPwdActivity activity = Robolectric.buildActivity(UpdatePayPwdActivity.class).setup().get();

        submit(activity, "222222", "333333", "333333");
        Waits.until(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("111111", user.get("payPassword").getAsString());
        assertFalse(activity.isFinishing());

        submit(activity, "111111", "333333", "333333");
        // The success toast is checked only after finishing, by which time it must be the latest
        // toast.
        Waits.until(activity::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("333333", user.get("payPassword").getAsString());
    }
}
