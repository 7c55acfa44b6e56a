/*
 * Logs a user in, types a password on the verification screen and submits it. Each outcome is
 * awaited with Waits.until before asserting, because the answers come back on the main looper. A
 * correct password starts the gesture editor in change mode and finishes the screen. A short
 * password gets the length toast and a wrong one gets the error toast, and both keep the screen
 * open.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账户验证：输入登录密码，校验通过后进入手势编辑。 */
@RunWith(AppTestRunner.class)
public class AccountVerificationActivityTest {

    private void submit(AccountVerificationActivity activity, String pwd) {
        ((EditText) activity.findViewById(R.id.accverifition_pwd_edittext)).setText(pwd);
        activity.findViewById(R.id.accverifition_button).performClick();
    }

    @Test
    public void rightLoginPasswordOpensTheGestureEditor() {
        MineUsers.loggedIn("13955500001", 100);
        AccountVerificationActivity activity = Robolectric.buildActivity(AccountVerificationActivity.class).setup().get();
        // abc12345 is the seeded users' password, the one Accounts.newUser describes.
        submit(activity, "abc12345");
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("updapt_gesture_pwd", next.getStringExtra("type_gesture_pwd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrShortPasswordKeepsTheScreen() {
        MineUsers.loggedIn("13955500002", 100);
        AccountVerificationActivity activity = Robolectric.buildActivity(AccountVerificationActivity.class).setup().get();
        // Five characters, below the 6-12 range named in the toast.
        submit(activity, "abc12");
        Waits.until(() -> "登录密码为6-12位字符".equals(ShadowToast.getTextOfLatestToast()));

        submit(activity, "wrong-pass1");
        Waits.until(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure started a screen or finished this one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
