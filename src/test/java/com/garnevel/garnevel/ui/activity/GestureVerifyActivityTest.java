/*
 * Drives GestureVerifyActivity under Robolectric after seeding the preferences of a logged-in user
 * whose gesture is "1236". The gesture is seeded in three places: the current gesture key, the
 * on-flag, and a map keyed by mobile. Each test builds the screen with the intent extras that name
 * its caller. It then draws a pattern or taps a view, and checks the started activity and the
 * preferences the screen rewrites.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手势密码验证: at start the right gesture opens the app and a wrong one counts down; from account safety the right
 * gesture turns the gesture lock off; "other account" logs out.
 */
@RunWith(AppTestRunner.class)
public class GestureVerifyActivityTest {

    /**
     * The Accounts rule wraps every test here; the draws and Accounts.until waits below all run
     * under it.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /** A logged-in user whose gesture "1236" is set, as GestureEditActivity leaves it. */
    private GestureVerifyActivity open() {
        // The SplashActivity / fromLogin extras pick the start-of-app path that the first and
        // third tests check.
        return open(new Intent().putExtra("from_tag", "SplashActivity").putExtra("from_tag_gerverify", "fromLogin"));
    }

    private GestureVerifyActivity open(Intent intent) {
        JsonObject user = Accounts.newUser();
        MineUsers.login(user);
        // All seeding happens before buildActivity, because setup() runs the creation lifecycle,
        // which may already read these keys.
        SPUtils.saveString("igesture_pwd", "1236");
        SPUtils.saveBoolean("is_opengesture_pwd", true);
        Map<String, String> map = new HashMap<>();
        // The map is keyed by the mobile of the user just logged in, so the screen finds "1236"
        // for that account.
        map.put(Accounts.mobile(user), "1236");
        SPUtils.putHashMapData(org.robolectric.RuntimeEnvironment.getApplication(), "phone_gesture_pwd_map", map);
        // setup() runs create, start and resume, so the views exist and can take a drawn pattern
        // at once.
        return Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void rightGestureOpensTheAppAfterAWrongOne() throws Exception {
        GestureVerifyActivity activity = open();
        Accounts.draw(activity, "1478");
        // One wrong pattern must leave the tip counting 4 tries left, and no activity may be
        // started by it.
        Accounts.until(() -> ((TextView) activity.findViewById(R.id.text_tip)).getText().toString().contains("密码错误,还可以再输入4次"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Lets 2000 ms of the test clock pass before the right pattern is drawn.
        Accounts.later(2000);
        Accounts.draw(activity, "1236");
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightGestureFromAccountSafetyTurnsTheGestureOff() throws Exception {
        GestureVerifyActivity activity = open(new Intent().putExtra("from_tag", "Accountsafe").putExtra("from_tag_gerverify", "close_gesture_switch"));
        Accounts.draw(activity, "1236");
        // Finishing is the sign that the close path has run, so the preferences are read only
        // after it.
        Accounts.until(activity::isFinishing);
        // The default true makes the check fail both when the key was removed and when it stayed
        // true.
        assertFalse(SPUtils.getBoolean("is_opengesture_pwd", true));
        // The per-mobile flag is looked up under the stored mobile_true and is kept as the string
        // "false", not a boolean.
        assertEquals("false", SPUtils.getHashMapData(activity, "phone_is_setgesture_pwd_map").get(SPUtils.getString("mobile_true", "")));
    }

    @Test
    public void otherAccountLogsOut() {
        GestureVerifyActivity activity = open();
        // The tap acts synchronously, so the next activity and preferences are checked with no
        // wait.
        activity.findViewById(R.id.text_other_account).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean("is_login", false));
        // This flag is written through SharedPreferencesTools, a separate store from SPUtils, so
        // it is read through that class.
        assertEquals("toLoginGuide", SharedPreferencesTools.getParam(activity, "toLoginGuide", ""));
    }
}
