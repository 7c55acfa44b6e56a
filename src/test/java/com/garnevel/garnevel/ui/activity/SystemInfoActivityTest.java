/*
 * Logs in a new user, builds SystemInfoActivity and compares four text views with values computed
 * the same way the screen should compute them. These are the user id from the login JSON, "Android
 * " plus the system version, the stored "imei" string, and "V" plus the version name.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.TDevice;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 系统检测: the user's reg id, the device and the app version. */
@RunWith(AppTestRunner.class)
public class SystemInfoActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * Casts to TextView, so an id that names any other kind of view throws ClassCastException.
     */
    private String text(SystemInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAndDevice() {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        assertEquals(user.get("userId").getAsString(), text(activity, R.id.tv_reg_id));
        assertEquals("Android " + TDevice.getSystemVersion(), text(activity, R.id.tv_device_version));
        // Read with getDefaultString and an empty default, so the check holds even when no value
        // was stored, provided the screen shows the same string.
        assertEquals(SPUtils.getDefaultString("imei", ""), text(activity, R.id.tv_device_id));
        assertEquals("V" + TDevice.getVersionName(), text(activity, R.id.tv_version_code));
    }
}
