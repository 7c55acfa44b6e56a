/*
 * Opens the risk-test intro screen in two ways. With extras for an expired result coming from a
 * lending, the begin button must forward isRiskFlag and planNo to the questionnaire. With no
 * extras, the result link saves a score on the server before the result screen opens.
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

/** 风险评估 intro: says why the test is needed and starts it (passing on the lending it came from), or its result link. */
@RunWith(AppTestRunner.class)
public class RiskBeginTestActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void startsTheQuestionnaire() {
        MineUsers.login(Accounts.newBareUser());
        // riskStatus "2" yields the expired-result message checked next.
        Intent intent = new Intent().putExtra("riskStatus", "2").putExtra("isRiskFlag", "1").putExtra("planNo", "P1");
        RiskBeginTestActivity activity = Robolectric.buildActivity(RiskBeginTestActivity.class, intent).setup().get();
        assertEquals("您的风险测评结果已失效（超过90天）,请重新测评", ((TextView) activity.findViewById(R.id.tv_riskStatus)).getText().toString());
        activity.findViewById(R.id.btn_begin_test).performClick();
        // The forwarded extras let the questionnaire return to the plan the user came from.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RiskAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isRiskFlag"));
        assertEquals("P1", next.getStringExtra("planNo"));
    }

    @Test
    public void resultLinkSavesTheFixedScore() {
        JsonObject user = Accounts.newBareUser();
        MineUsers.login(user);
        RiskBeginTestActivity activity = Robolectric.buildActivity(RiskBeginTestActivity.class).setup().get();
        activity.findViewById(R.id.tvResult).performClick();
        // The save is asynchronous, so the test waits for the next activity before reading server
        // state.
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RiskResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored score is a fixed 8 with status 1, with no questions answered.
        assertEquals("8", user.get("riskScore").getAsString());
        assertEquals("1", user.get("riskStatus").getAsString());
    }
}
