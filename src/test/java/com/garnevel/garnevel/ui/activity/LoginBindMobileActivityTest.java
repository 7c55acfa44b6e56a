/*
 * Drives the WeChat bind-mobile screen: each case builds a fresh activity, types a mobile, taps
 * next and checks which screen is started and with which extras. A mobile that already has a user
 * is expected to go to LoginActivity, and an unused one to RegisterActivity.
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 微信登录绑定手机号: a registered mobile logs in to bind, a new one registers, both as WeChat login (type 2). */
@RunWith(AppTestRunner.class)
public class LoginBindMobileActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Returns the intent the screen starts after the tap. The peek waits without consuming the
     * intent, and getNextStartedActivity then takes it off the queue. The answer depends on a
     * server request, so it is not ready right after the click.
     */
    private Intent next(String mobile) {
        LoginBindMobileActivity activity = Robolectric.buildActivity(LoginBindMobileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_pho_edittext)).setText(mobile);
        activity.findViewById(R.id.login_bind_mobile_next_step).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registeredMobileLogsInAndNewOneRegisters() {
        String registered = Accounts.mobile(Accounts.newUser());
        Intent login = next(registered);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(registered, login.getStringExtra("phoneNumber"));
        assertEquals("2", login.getStringExtra("loginType"));

        // newMobile is built from the server's id counter, so this number belongs to no user yet.
        String fresh = MineUsers.newMobile();
        Intent register = next(fresh);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(fresh, register.getStringExtra("phoneNumber"));
        assertEquals("2", register.getStringExtra("loginType"));
    }
}
