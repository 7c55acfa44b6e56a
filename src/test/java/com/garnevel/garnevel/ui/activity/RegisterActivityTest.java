/*
 * Tests the newer registration screen, opened with a fresh mobile as the phoneNumber extra,
 * through helpers that fill, agree and register. fill sets the code and password, agree ticks the
 * agreement by calling the agreement page's JavaScript bridge, and register taps the button and
 * can wait for a given toast. The vsync frame rule applies to every test. Results are read from
 * Accounts.held for the mobile, the saved preferences and the next started activity.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.ui.widget.RiskHintsDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 注册: SMS code, password, the agreement read in its page, then the real-name screen. */
@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Set by open, so each test's assertions refer to the mobile of the screen it opened.
     */
    private String mobile;

    private RegisterActivity open() {
        mobile = MineUsers.newMobile();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("phoneNumber", mobile)).setup().get();
        // Setup shows a dialog; the helper hands the screen over only after that dialog has
        // closed.
        Accounts.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private void fill(RegisterActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.register2_captchacode)).setText(code);
        ((PasswordEyesViewNew) activity.findViewById(R.id.pwdEyesView)).getED().setText(password);
    }

    private void register(RegisterActivity activity, String toast) {
        // Resetting toasts means the wait can match only a toast raised by this tap.
        ShadowToast.reset();
        activity.findViewById(R.id.register1_button).performClick();
        // Passing null skips the wait when the outcome is checked some other way.
        if (toast != null) Accounts.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Ticks the agreement: the box opens the agreement page, whose "agree" calls the page's bridge (type 13). */
    private void agree(RegisterActivity activity) throws Exception {
        activity.findViewById(R.id.ll_protocol_check).performClick();
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof RiskHintsDialog);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.wb);
        Object bridge = shadowOf(page).getJavascriptInterface("xiangshang");
        Method method = bridge.getClass().getDeclaredMethod("method", String.class);
        // The method is looked up and made accessible by reflection because the test calls it
        // directly rather than from page script.
        method.setAccessible(true);
        method.invoke(bridge, "{\"type\":\"13\"}");
        // The box turning checked confirms that the bridge call reached the screen.
        Accounts.until(() -> ((CheckBox) activity.findViewById(R.id._cb)).isChecked());
    }

    @Test
    public void registersAndGoesToRealName() throws Exception {
        RegisterActivity activity = open();
        activity.findViewById(R.id.register2_getcode).performClick();
        // Waits for the code_hint toast, so the code request has completed before the form is
        // filled.
        Accounts.until(() -> activity.getString(R.string.code_hint).equals(ShadowToast.getTextOfLatestToast()));
        fill(activity, "123456", "abc12345");
        agree(activity);
        register(activity, null);
        // Peeks first, so the intent remains queued for getNextStartedActivity.
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterActivity", next.getStringExtra("from"));
        JsonObject user = Accounts.held(mobile);
        assertEquals("abc12345", Accounts.password(user));
        // A fresh account starts with realNameStatus "0".
        assertEquals("0", user.get("realNameStatus").getAsString());
        assertTrue(SPUtils.getBoolean("is_login", false));
        assertEquals(mobile, SPUtils.getString("mobile_true", ""));
    }

    @Test
    public void refusesWeakPasswordWrongCodeAndUntickedAgreement() throws Exception {
        RegisterActivity activity = open();
        // An all-digit password and a seven-character password both get the old_login_hint toast.
        fill(activity, "123456", "12345678");
        register(activity, activity.getString(R.string.old_login_hint));
        fill(activity, "123456", "abc1234");
        register(activity, activity.getString(R.string.old_login_hint));
        // A five-digit code is refused as a wrong code even though the agreement is still
        // unticked, so the code is checked before the agreement.
        fill(activity, "12345", "abc12345");
        register(activity, "短信验证码错误");
        fill(activity, "123456", "abc12345");
        // With a valid code and password, the unticked agreement is what blocks registration.
        register(activity, "请阅读并同意相关协议条款。");
        agree(activity);
        // Even after agreeing, a wrong six-digit code is still refused.
        fill(activity, "654321", "abc12345");
        register(activity, "短信验证码错误");
        assertNull(Accounts.held(mobile));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownInviteCodeAsksToReenterOrSkip() throws Exception {
        RegisterActivity activity = open();
        fill(activity, "123456", "abc12345");
        ((EditText) activity.findViewById(R.id.register1_guwen_edittext)).setText("NOSUCHCODE");
        agree(activity);
        register(activity, null);
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertEquals("邀请码错误", dialog.getTvMsg().getText().toString());
        assertNull(Accounts.held(mobile));
        // The left button skips the invite code: the account is then created with an empty
        // managerUserId, and the dialog closes.
        dialog.getTvLeft().performClick();
        Accounts.until(() -> Accounts.held(mobile) != null);
        assertEquals("", Accounts.held(mobile).get("managerUserId").getAsString());
        assertFalse(dialog.isShowing());
    }
}
