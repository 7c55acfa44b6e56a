/*
 * Drives UpdateLoginPwdActivity through submit(), which fills the old, new and confirm fields and
 * taps the button. Results are read from toasts, the server's copy of the account and stored
 * preferences. A success must change the server password, make the old token unknown, clear
 * is_login, start MainActivity and set the "toLoginGuide" parameter. Each rejected input must
 * leave the password at "abc12345" and start nothing.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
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
import static org.robolectric.Shadows.shadowOf;

/** 修改登录密码: old and new password; the server takes the new one and the user logs in again. */
@RunWith(AppTestRunner.class)
public class UpdateLoginPwdActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    private void submit(UpdateLoginPwdActivity activity, String old, String password, String confirm) {
        // Clearing toasts first makes each wait see the toast from this submit and not one left
        // over from an earlier one.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_new_pwd)).setText(confirm);
        activity.findViewById(R.id.uplog_button).performClick();
    }

    @Test
    public void changesThePasswordAndLogsOut() {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        // The token is captured before the change so the test can prove afterwards that the server
        // no longer resolves it.
        String token = SPUtils.getString("token", "");
        UpdateLoginPwdActivity activity = Robolectric.buildActivity(UpdateLoginPwdActivity.class).setup().get();
        submit(activity, "abc12345", "new12345", "new12345");
        Accounts.until(() -> "登录密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Accounts.held looks up the server-side record by mobile, and the password is read back
        // from it.
        assertEquals("new12345", Accounts.password(Accounts.held(Accounts.mobile(user))));
        assertNull(StubServerHolder.server.getState().userByToken(token));
        assertFalse(SPUtils.getBoolean("is_login", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("toLoginGuide", SharedPreferencesTools.getParam(activity, "toLoginGuide", ""));
    }

    @Test
    public void refusesWrongOldPasswordAndBadNewOnes() {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        UpdateLoginPwdActivity activity = Robolectric.buildActivity(UpdateLoginPwdActivity.class).setup().get();
        // Four rejections in a row: "abc12" as old password gives oldlogpwd_error; an all-digit
        // "12345678" as new password gives old_login_hint; a confirm one character short gives
        // pwd_error; a well-formed but wrong old password "abc99999" gives "原登录密码错误".
        submit(activity, "abc12", "new12345", "new12345");
        Accounts.until(() -> activity.getString(R.string.oldlogpwd_error).equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "abc12345", "12345678", "12345678");
        Accounts.until(() -> activity.getString(R.string.old_login_hint).equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "abc12345", "new12345", "new1234");
        Accounts.until(() -> activity.getString(R.string.pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "abc99999", "new12345", "new12345");
        Accounts.until(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc12345", Accounts.password(Accounts.held(Accounts.mobile(user))));
        // None of the four attempts may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
