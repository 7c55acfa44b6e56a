/*
 * Opens the risk result screen for a logged-in user and checks four things: the level text once
 * the server answers, the retest button, where the lend button leads depending on the extras, and
 * the level-6 case. Level texts load asynchronously, so tests wait with Accounts.until before
 * asserting on them. Navigation checks read the next activity the screen started.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 风险评估等级: shows the level the server holds; retest; go on lending (back to the plan, or the lending tab). */
@RunWith(AppTestRunner.class)
public class RiskResultActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void showsTheLevelAndRetests() {
        JsonObject user = Accounts.newUser();
        // Rank 3 on the server is expected to show the risk_type3 string.
        user.addProperty("riskRank", "3");
        MineUsers.login(user);
        RiskResultActivity activity = Robolectric.buildActivity(RiskResultActivity.class).setup().get();
        TextView type = activity.findViewById(R.id.tv_risk_type);
        Accounts.until(() -> activity.getString(R.string.risk_type3).equals(type.getText().toString()));
        // right_text is the retest action and opens the questionnaire again.
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(RiskAssessmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continuesTheLendingItCameFrom() {
        MineUsers.login(Accounts.newUser());
        // With isRiskFlag 1 and classFrom PlanDetailActivity, the lend button returns to that plan
        // and passes on the amount typed there.
        Intent intent = new Intent().putExtra("isRiskFlag", "1").putExtra("classFrom", "PlanDetailActivity")
                .putExtra("planNo", "P1").putExtra("editText", "1000");
        RiskResultActivity activity = Robolectric.buildActivity(RiskResultActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_borrow).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", next.getStringExtra("planNo"));
        assertEquals("1000", next.getStringExtra("editText"));

        // A second screen with no extras: here, lend goes to the main screen with cometo set to
        // riskborrow.
        RiskResultActivity fromSettings = Robolectric.buildActivity(RiskResultActivity.class).setup().get();
        fromSettings.findViewById(R.id.btn_borrow).performClick();
        next = shadowOf(fromSettings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("riskborrow", next.getStringExtra("cometo"));
    }

    @Test
    public void levelSixCannotLend() {
        JsonObject user = Accounts.newUser();
        // Rank 6 replaces the level name with 无法出借 and shows a too-high description.
        user.addProperty("riskRank", "6");
        MineUsers.login(user);
        RiskResultActivity activity = Robolectric.buildActivity(RiskResultActivity.class).setup().get();
        Accounts.until(() -> "无法出借".equals(((TextView) activity.findViewById(R.id.tv_risk_type)).getText().toString()));
        assertEquals("您的风险测评等级过高", ((TextView) activity.findViewById(R.id.tv_risk_desc)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        // Only the cometo extra is checked: confirm leads home.
        assertEquals("home", shadowOf(activity).getNextStartedActivity().getStringExtra("cometo"));
    }
}
