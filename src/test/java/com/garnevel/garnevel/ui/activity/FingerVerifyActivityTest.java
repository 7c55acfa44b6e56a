/*
 * Tests FingerVerifyActivity on start-up with a fingerprint. Before each test, setup gives the
 * shadow FingerprintManager hardware and one enrolled finger and logs in a new user. One test
 * triggers a successful scan and expects MainActivity with is_login true. Another taps "other
 * account" and expects a logout with the toLoginGuide flag. The third stores a gesture, a finger
 * flag and a timestamp so the activity opens with a failure dialog, then checks that the gesture
 * survives and the finger flag is removed.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 指纹密码验证 at start: a matching finger opens the app; "other account" logs out to the login guide. */
@RunWith(AppTestRunner.class)
public class FingerVerifyActivityTest {

    /**
     * Rule from Accounts, applied around every test in this class.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Shadow of the system FingerprintManager, kept so tests can trigger scan results.
     */
    private ShadowFingerprintManager fingerprints;

    /**
     * Runs before each test so the activity sees fingerprint hardware, one enrolled finger and a
     * logged-in user.
     */
    @Before
    public void enrolledFinger() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprints = Shadow.extract(manager);
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        MineUsers.login(Accounts.newUser());
    }

    @Test
    public void matchingFingerOpensTheApp() {
        FingerVerifyActivity activity = Robolectric.buildActivity(FingerVerifyActivity.class).setup().get();
        // Simulates a matching finger.
        fingerprints.authenticationSucceeds();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful scan leaves the login flag set.
        assertEquals(true, SPUtils.getBoolean("is_login", false));
    }

    @Test
    public void otherAccountLogsOut() {
        FingerVerifyActivity activity = Robolectric.buildActivity(FingerVerifyActivity.class).setup().get();
        activity.findViewById(R.id.text_other_account).performClick();
        // "Other account" also goes to MainActivity, but with the login flag cleared and
        // toLoginGuide stored.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean("is_login", false));
        assertEquals("toLoginGuide", SharedPreferencesTools.getParam(activity, "toLoginGuide", ""));
    }

    @Test
    public void passwordLoginDuringLockoutKeepsTheStoredGesture() {
        // The login stored the user's mobile under mobile_true; the maps below are keyed by it.
        String mobile = SPUtils.getString("mobile_true", "");
        Map<String, String> gestures = new HashMap<>();
        gestures.put(mobile, "1236");
        SPUtils.putHashMapData(RuntimeEnvironment.getApplication(), "phone_gesture_pwd_map", gestures);
        Map<String, String> fingers = new HashMap<>();
        fingers.put(mobile, "true");
        SPUtils.putHashMapData(RuntimeEnvironment.getApplication(), "phone_is_finger_touch_pwd_map", fingers);
        // Stores the current time under the activity's simple class name, which makes the activity
        // open with the failure dialog checked below.
        SPUtils.saveLong(FingerVerifyActivity.class.getSimpleName(), System.currentTimeMillis());

        FingerVerifyActivity activity = Robolectric.buildActivity(FingerVerifyActivity.class).setup().get();
        DefaultSingleDialog dialog = MineUsers.dialog(DefaultSingleDialog.class);
        assertEquals("指纹解锁失败，请使用密码重新登录", dialog.getTvMsg().getText().toString());
        // The dialog's single button leads to password login.
        dialog.findViewById(R.id.mTvOneButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored gesture for the mobile is kept.
        assertEquals("1236", SPUtils.getHashMapData(activity, "phone_gesture_pwd_map").get(mobile));
        // Only the fingerprint flag for the mobile is removed.
        assertNull(SPUtils.getHashMapData(activity, "phone_is_finger_touch_pwd_map").get(mobile));
    }
}
