/*
 * Drives LoginActivity for users from Accounts.newUser, whose password is abc12345. open() passes
 * the mobile and login type as extras and waits until no dialog shows. A test types a password or
 * SMS code and taps login. assertLoggedIn then checks the common outcome: GestureEditActivity is
 * started for a first gesture, the login flag and mobile are in SPUtils, and the saved token maps
 * to the very user object the stub server holds for that mobile. Other tests cover the failure
 * paths: three wrong passwords, a weak password, and short or wrong SMS codes. They also cover the
 * route from the mine tab and the forgot-password link.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录 (step 2 after LoginGuideActivity): by password or by SMS code, then on to set a gesture. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * Every test here runs under the Accounts rule, as the clock-driven waits below expect.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    private LoginActivity open(JsonObject user) {
        Intent intent = new Intent().putExtra("phoneNumber", Accounts.mobile(user)).putExtra("loginType", "1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Waits until no dialog is showing, so later getLatestDialog checks see only the dialog a
        // test provokes.
        Accounts.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private void loginWith(LoginActivity activity, String password) {
        // Clearing toasts first means the waits below see only this attempt's toast.
        ShadowToast.reset();
        ((PasswordEyesViewNew) activity.findViewById(R.id.pwdEyesView)).getED().setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    private void assertLoggedIn(LoginActivity activity, JsonObject user) {
        // peek waits without taking the intent; the next line takes it off the queue.
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), next.getComponent().getClassName());
        // The extra value "fist_setpwd", as spelled, marks the gesture screen as first-time setup.
        assertEquals("fist_setpwd", next.getStringExtra("type_gesture_pwd"));
        assertTrue(SPUtils.getBoolean("is_login", false));
        assertEquals(Accounts.mobile(user), SPUtils.getString("mobile_true", ""));
        // assertSame demands the very object held for the mobile, so the token maps to that
        // account and not to an equal copy.
        assertSame(Accounts.held(Accounts.mobile(user)), StubServerHolder.server.getState().userByToken(SPUtils.getString("token", "")));
    }

    @Test
    public void logsInWithPassword() {
        JsonObject user = Accounts.newUser();
        LoginActivity activity = open(user);
        loginWith(activity, "abc12345");
        assertLoggedIn(activity, user);
    }

    @Test
    public void loginFromTheMineTabReturnsToTheRunningMainScreenOnIt() throws Exception {
        JsonObject user = Accounts.newUser();
        // These two defaults keep the first-run and privacy prompts away, so MainActivity builds
        // straight to its tabs.
        SPUtils.saveDefaultBoolean("is_first_in", false);
        SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SPUtils.saveBoolean("is_login_from_mine", true);
        // Marks this mobile's gesture as not set, the state in which the mine-tab route is tested.
        SPUtils.putHashMapData(main.get(), "phone_is_setgesture_pwd_map", Collections.singletonMap(Accounts.mobile(user), "false"));
        LoginActivity activity = open(user);
        // Drains the intents started before login, so the next read is the one the login starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 登录之前启动的页面不算
        }
        loginWith(activity, "abc12345");
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the running MainActivity takes the intent (singleTask) instead of a second one on 首页
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // Delivers the intent to the running MainActivity by hand, as singleTask does on a device.
        main.newIntent(next);
        // The pager must end on page 3, the page the mine-tab login came from.
        assertEquals(3, main.get().mViewPager.getCurrentItem());
    }

    @Test
    public void wrongPasswordThreeTimesOffersSmsLogin() {
        LoginActivity activity = open(Accounts.newUser());
        ((PasswordEyesViewNew) activity.findViewById(R.id.pwdEyesView)).getED().setText("");
        assertFalse(activity.findViewById(R.id.login_button).isEnabled());
        // The first two wrong passwords give a toast each; the third brings the dialog instead.
        for (int i = 1; i <= 2; i++) {
            loginWith(activity, "wrong1234");
            Accounts.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登录密码错误，请重新输入或更换登录手机号", ShadowToast.getTextOfLatestToast());
        }
        loginWith(activity, "wrong1234");
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getTvMsg().getText().toString().contains("您密码错误次数过多，请尝试验证码登录"));
        // The failed tries leave the user logged out.
        assertFalse(SPUtils.getBoolean("is_login", false));
        // After the right button, the type link offers "密码登录", so the screen is now in SMS mode,
        // and nothing has been started.
        dialog.getTvRight().performClick();
        assertEquals("密码登录", ((TextView) activity.findViewById(R.id.tv_login_type)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logsInWithSmsCode() {
        JsonObject user = Accounts.newUser();
        LoginActivity activity = open(user);
        activity.findViewById(R.id.tv_login_type).performClick();
        activity.findViewById(R.id.login_getcode).performClick();
        // The code_hint toast shows the SMS code request was sent.
        Accounts.until(() -> activity.getString(R.string.code_hint).equals(ShadowToast.getTextOfLatestToast()));
        // Advances 61 s on the test clock, after which the voice-code row must be visible.
        Accounts.later(61000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_get_voice_code).getVisibility());
        activity.findViewById(R.id.login_get_voice_code).performClick();
        assertEquals("我们将拨打您的电话，播报语音验证码", ShadowToast.getTextOfLatestToast());
        EditText code = activity.findViewById(R.id.login_smcode_edittext);
        // A 5-digit code is refused for its length before the server is asked; 654321 is then
        // refused by the stub server and 123456 accepted.
        code.setText("12345");
        activity.findViewById(R.id.login_button).performClick();
        Accounts.until(() -> activity.getString(R.string.code_lenth_state).equals(ShadowToast.getTextOfLatestToast()));
        code.setText("654321");
        activity.findViewById(R.id.login_button).performClick();
        Accounts.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.getBoolean("is_login", false));
        code.setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        assertLoggedIn(activity, user);
    }

    @Test
    public void smsLoginKeepsTheAccountsSavedPassword() {
        JsonObject user = Accounts.newUser();
        // A password login first, so the account and its password are saved in the switch-account
        // table.
        LoginActivity first = open(user);
        loginWith(first, "abc12345");
        assertLoggedIn(first, user);
        LoginActivity activity = open(user);
        activity.findViewById(R.id.tv_login_type).performClick();
        ((EditText) activity.findViewById(R.id.login_smcode_edittext)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        assertLoggedIn(activity, user);
        // greenDAO's unique() throws when more than one row matches, so this also shows the SMS
        // login added no second row for the mobile.
        SwichAccountBean saved = DaoManager.getInstance().getDaoSession().getSwichAccountBeanDao().queryBuilder()
                .where(SwichAccountBeanDao.Properties.PhoneNum.eq(Accounts.mobile(user))).unique();
        assertEquals("abc12345", saved.getPassWord());
    }

    @Test
    public void weakPasswordIsToldToChange() {
        JsonObject user = Accounts.newUser();
        // Gives the stub account an all-digit password before the screen opens, so the server
        // flags it as too simple.
        user.addProperty("password", "12345678");
        LoginActivity activity = open(user);
        loginWith(activity, "12345678");
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户密码过于简单，请及时修改！", dialog.getTvMsg().getText().toString());
        dialog.getTvRight().performClick();
        // Confirming the dialog opens the page for changing the login password.
        assertEquals(UpdateLoginPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensResetWithTheMobile() {
        JsonObject user = Accounts.newUser();
        LoginActivity activity = open(user);
        activity.findViewById(R.id.login_forgetpwd).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPwd1Activity.class.getName(), next.getComponent().getClassName());
        // The reset page receives the mobile from the login screen.
        assertEquals(Accounts.mobile(user), next.getStringExtra("phoneNumber"));
    }
}
