/*
 * Answers the risk questionnaire on screen for a user with real-name status set, then checks the
 * score and status the server stored and the records it received. answer skips the header row by
 * offsetting the tapped row. The expected score is rebuilt from RiskDataUtil's tables plus an age
 * score taken from the birth year in the seeded ID number, so it follows the current year.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.RiskDataUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 风险测评: five answers (and a step back), then the score goes to the server and the result opens. */
@RunWith(AppTestRunner.class)
public class RiskAssessmentActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /** Taps answer i (0-based) of the question on screen; row 0 is the question's header. */
    private void answer(RiskAssessmentActivity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.risk_recyclerview);
        ListScreens.rows(list).get(i + 1).findViewById(R.id.recyclerView_item).performClick();
    }

    @Test
    public void answersAndSubmitsTheScore() {
        JsonObject user = Accounts.newBareUser();
        // The birth year 1990 in this ID number feeds the age part of the score below.
        user.addProperty("idCard", "110101199001010011");
        user.addProperty("realNameStatus", "1");
        MineUsers.login(user);
        RiskAssessmentActivity activity = Robolectric.buildActivity(RiskAssessmentActivity.class).setup().get();
        // Answers 0 and then 3; ll_previous steps back one question, so the 3 is replaced by 1.
        answer(activity, 0);
        answer(activity, 3);
        activity.findViewById(R.id.ll_previous).performClick();
        answer(activity, 1);
        answer(activity, 0);
        answer(activity, 0);
        // The commit button stays hidden until the last question is answered.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_commit).getVisibility());
        answer(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_commit).getVisibility());
        activity.findViewById(R.id.ll_commit).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RiskResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Age is this year minus 1990. For example, an age of 34 falls in the 31 to 40 band and
        // scores 7.
        int age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 1990;
        int ageScore = age <= 30 ? 3 : age <= 40 ? 7 : age <= 50 ? 9 : age <= 60 ? 5 : 1;
        // Each term is the score of the chosen option: income answers 0 and 1, then option 0 in
        // the investment, goal and feeling tables, plus the age score.
        int score = Integer.parseInt(RiskDataUtil.getIncomeScore().get("0").toString())
                + Integer.parseInt(RiskDataUtil.getIncomeScore().get("1").toString())
                + Integer.parseInt(RiskDataUtil.getInvestScore().get("0").toString())
                + Integer.parseInt(RiskDataUtil.getGoalScore().get("0").toString())
                + Integer.parseInt(RiskDataUtil.getFeelingScore().get("0").toString()) + ageScore;
        assertEquals(String.valueOf(score), user.get("riskScore").getAsString());
        assertEquals("1", user.get("riskStatus").getAsString());
        // 完结记录在提交成功后才发出，与结果页同时：等它到达
        Accounts.until(() -> user.getAsJsonArray("riskRecords").size() == 2);
        JsonArray records = user.getAsJsonArray("riskRecords");
        assertEquals("1", records.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("2", records.get(records.size() - 1).getAsJsonObject().get("type").getAsString());
    }
}
