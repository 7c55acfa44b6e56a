/*
 * Tests first-time gesture setup in GestureEditActivity. Each test logs in a new user and opens
 * the screen in the "fist_setpwd" mode. One test draws a too-short pattern, then a pattern, a
 * different one and the first again, and checks that it is stored for the mobile and switched on.
 * Another skips setup and checks that "false" is stored. The last enrolls a fingerprint, sets a
 * gesture, accepts the offered fingerprint unlock and completes a scan.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 设置手势密码 after the first login: drawn twice alike (at least 4 points), it is kept for the mobile; it can be
 * skipped; with a fingerprint enrolled, fingerprint unlock is offered after it.
 */
@RunWith(AppTestRunner.class)
public class GestureEditActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Reads the prompt line that reports each drawing's result.
     */
    private String tip(GestureEditActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void setsTheGestureForTheMobile() throws Exception {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class,
                new Intent().putExtra("type_gesture_pwd", "fist_setpwd")).setup().get();
        Accounts.draw(activity, "123");
        // Three points are fewer than the four required.
        assertEquals("至少连接4个点，请重新输入", tip(activity));
        // Lets 2000 ms pass after the error tip before drawing again.
        Accounts.later(2000);
        Accounts.draw(activity, "1236");
        // The first valid drawing asks for the same pattern again.
        assertEquals(activity.getString(R.string.setup_gesture_pattern_again), tip(activity));
        Accounts.draw(activity, "1478");
        // A different second drawing is refused.
        assertTrue(tip(activity), tip(activity).contains("与上次绘制不一致"));
        Accounts.later(2000);
        Accounts.draw(activity, "1236");
        // The gesture is stored under the user's mobile.
        Accounts.until(() -> "1236".equals(SPUtils.getHashMapData(activity, "phone_gesture_pwd_map").get(Accounts.mobile(user))));
        assertEquals("true", SPUtils.getHashMapData(activity, "phone_is_setgesture_pwd_map").get(Accounts.mobile(user)));
        // Setup also switches gesture unlock on globally.
        assertTrue(SPUtils.getBoolean("is_opengesture_pwd", false));
    }

    @Test
    public void firstSettingCanBeSkipped() {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class,
                new Intent().putExtra("type_gesture_pwd", "fist_setpwd")).setup().get();
        TextView skip = activity.findViewById(R.id.right_text);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        // Skipping stores "false" for the mobile rather than leaving it unset.
        assertEquals("false", SPUtils.getHashMapData(activity, "phone_is_setgesture_pwd_map").get(Accounts.mobile(user)));
    }

    @Test
    public void offersFingerprintUnlockAfterSetting() throws Exception {
        // A fingerprint is enrolled before opening the screen so the offer appears after setup.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class,
                new Intent().putExtra("type_gesture_pwd", "fist_setpwd")).setup().get();
        Accounts.draw(activity, "2589");
        Accounts.draw(activity, "2589");
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof DefaultSingleDialog);
        DefaultSingleDialog dialog = (DefaultSingleDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否启用指纹解锁？", dialog.getTvMsg().getText().toString());
        // The right button accepts the offer; the scan that follows must succeed before the flag
        // is set.
        dialog.getTvRight().performClick();
        fingerprints.authenticationSucceeds();
        // The flag key is spelled is_finger_tuoch_pwd in the stored preferences.
        Accounts.until(() -> SPUtils.getBoolean("is_finger_tuoch_pwd", false));
        assertEquals("true", SPUtils.getHashMapData(activity, "phone_is_finger_touch_pwd_map").get(Accounts.mobile(user)));
    }
}
