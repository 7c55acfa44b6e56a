/*
 * Drives the password management screen for a user made by Accounts.newUser. Each test first
 * arranges the gesture flags in SPUtils, or the shadow fingerprint service, and only then builds
 * the screen with open(). Row clicks are checked by the class name and extras of the intent they
 * start, without running those screens. The fingerprint test makes the shadow report a successful
 * authentication and then waits until the screen has stored the switch.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 密码管理: gesture switch and change, fingerprint unlock, login password, depository trade password. */
@RunWith(AppTestRunner.class)
public class AccountSafeActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    private AccountSafeActivity open() {
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // Waits until no dialog is showing, either because none was shown or because the latest
        // one has closed, so the later clicks reach the screen itself.
        Accounts.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Clicks a row and answers the class of the screen it started. getNextStartedActivity consumes
     * that intent, so each call sees only its own click.
     */
    private String opens(AccountSafeActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gestureSwitchAndPasswordRows() {
        MineUsers.login(Accounts.newUser());
        AccountSafeActivity activity = open();
        // With no gesture stored for this user, the change-gesture row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.acc_updategesturepwd).getVisibility());
        // With no gesture set, turning the switch on goes to the editor in "set_gesture_pwd" mode.
        activity.findViewById(R.id.acc_togglebutton).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("set_gesture_pwd", set.getStringExtra("type_gesture_pwd"));

        assertEquals(UpdateLoginPwdActivity.class.getName(), opens(activity, R.id.acc_loginpwd));
        assertEquals(DepositoryResetTransPasswordActivity.class.getName(), opens(activity, R.id.acc_resetTransPwd));
    }

    @Test
    public void setGestureCanBeChangedOrTurnedOff() {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        Map<String, String> set = new HashMap<>();
        // The gesture flag is kept per mobile, as the string "true", in a map saved under
        // phone_is_setgesture_pwd_map. Both this map and the is_opengesture_pwd switch are written
        // before open().
        set.put(Accounts.mobile(user), "true");
        SPUtils.putHashMapData(RuntimeEnvironment.getApplication(), "phone_is_setgesture_pwd_map", set);
        SPUtils.saveBoolean("is_opengesture_pwd", true);
        AccountSafeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.acc_updategesturepwd).getVisibility());
        activity.findViewById(R.id.acc_updategesturepwd).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("updapt_gesture_pwd", change.getStringExtra("type_gesture_pwd"));

        // With a gesture on, the switch no longer edits: it first asks for the gesture to be
        // verified, tagged "close_gesture_switch".
        activity.findViewById(R.id.acc_togglebutton).performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("close_gesture_switch", verify.getStringExtra("from_tag_gerverify"));
    }

    @Test
    public void turnsFingerprintUnlockOn() {
        // Hardware present plus one enrolled fingerprint make the fingerprint row visible.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        AccountSafeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_finger_touch).getVisibility());
        activity.findViewById(R.id.finger_touchbutton).performClick();
        // Completes the authentication that the switch click started.
        fingerprints.authenticationSucceeds();
        // The flag is saved only after the screen handles the result on the looper, so it is
        // polled with the clock running.
        Accounts.until(() -> SPUtils.getBoolean("is_finger_tuoch_pwd", false));
        // The per-mobile map records the switch for this user as the string "true".
        assertEquals("true", SPUtils.getHashMapData(activity, "phone_is_finger_touch_pwd_map").get(Accounts.mobile(user)));
        assertTrue(SPUtils.getBoolean("is_finger_tuoch_pwd", false));
    }
}
