/*
 * Creates an unverified user, logs it in and submits name and ID through VerifiedStepActivity. A
 * 17-digit number must raise the "身份证号码输入有误" toast and leave realNameStatus at "0". An 18-digit
 * number must finish the screen, start WealthManagersActivity, write name, number and status "1"
 * to the user record and store realName and is_realName in preferences.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实名认证（旧版）：姓名和18位身份证号提交后服务器记下实名，进入理财经理页；号码不足18位不提交。 */
@RunWith(AppTestRunner.class)
public class VerifiedStepActivityTest {

    private void submit(VerifiedStepActivity activity, String name, String id) {
        ((EditText) activity.findViewById(R.id.verifiedstep_name)).setText(name);
        ((EditText) activity.findViewById(R.id.verifiedstep_id)).setText(id);
        activity.findViewById(R.id.verifiedstep_button).performClick();
    }

    @Test
    public void realNameIsSubmittedAndLeadsToTheWealthManager() {
        // MineUsers.add creates the user without logging in. The three properties are then reset
        // so it starts unverified whatever the defaults are.
        JsonObject user = MineUsers.add("13955500037", 0);
        user.addProperty("realName", "");
        user.addProperty("idCard", "");
        user.addProperty("realNameStatus", "0");
        MineUsers.login(user);
        VerifiedStepActivity activity = Robolectric.buildActivity(VerifiedStepActivity.class).setup().get();

        // "11010119900101003" has 17 digits, one short of the 18 the screen accepts.
        submit(activity, "李四", "11010119900101003");
        Waits.until(() -> "身份证号码输入有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", user.get("realNameStatus").getAsString());

        submit(activity, "李四", "110101199001010037");
        Waits.until(activity::isFinishing);
        assertEquals(WealthManagersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李四", user.get("realName").getAsString());
        assertEquals("110101199001010037", user.get("idCard").getAsString());
        assertEquals("1", user.get("realNameStatus").getAsString());
        assertEquals("李四", SPUtils.getString("realName", ""));
        assertTrue(SPUtils.getBoolean("is_realName", false));
    }
}
