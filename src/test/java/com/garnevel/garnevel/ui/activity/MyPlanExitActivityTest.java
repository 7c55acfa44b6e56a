/*
 * Lends P1001 and P1002 for a user, marks the second as exited with status "3" and an exit date,
 * then opens the exited-plans screen. Only that holding may be listed. Its row shows the amount
 * with two decimals, its expectIncome, and a date line with the exit text and date. Tapping it
 * must start the exited-plan detail with the holding's orderNo as investNum.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 已退出：只列出已退出的计划，点一条进入已退出详情。 */
@RunWith(AppTestRunner.class)
public class MyPlanExitActivityTest {

    @Test
    public void listsExitedPlansAndOpensOne() {
        JsonObject user = MineUsers.loggedIn("13955500022", 5000);
        // This P1001 holding keeps its status and must not be listed, which the size of one
        // checks.
        MineUsers.lend(user, "P1001", "1000", false);
        JsonObject exited = MineUsers.lend(user, "P1002", "2000", false);
        exited.addProperty("status", "3");
        exited.addProperty("exitDate", "2024-06-30");
        MyPlanExitActivity activity = Robolectric.buildActivity(MyPlanExitActivity.class).setup().get();
        View row = ListScreens.row(activity, 0);
        assertEquals(1, activity.adapter.getData().size());
        // The amount lent, "2000", appears in tv_rate_of_return formatted with two decimals.
        assertEquals("2000.00", ListScreens.text(row, R.id.tv_rate_of_return));
        assertEquals(exited.get("expectIncome").getAsString(), ListScreens.text(row, R.id.tv_close_return));
        assertTrue(ListScreens.text(row, R.id.tv_data).contains("已退出"));
        assertTrue(ListScreens.text(row, R.id.tv_data).contains("2024-06-30"));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPlanExitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(exited.get("orderNo").getAsString(), next.getStringExtra("investNum"));
    }
}
