/*
 * Lends P1001 and P1002 for a user and sets the second to status "3", so the held-plans screen
 * must list only the first. The row shows its planName, the 1000 amount with two decimals, and its
 * expiredDate followed by the due text. Tapping it starts the held-plan detail with the holding's
 * orderNo as investNum.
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

/** 持有中：列出用户持有中的计划（不含已退出的），点一条进入详情。 */
@RunWith(AppTestRunner.class)
public class MyPlanInActivityTest {

    @Test
    public void listsHeldPlansAndOpensOne() {
        JsonObject user = MineUsers.loggedIn("13955500021", 5000);
        JsonObject held = MineUsers.lend(user, "P1001", "1000", false);
        // Status "3", the exited state across these tests, keeps this holding out of the held
        // list, so only one row remains.
        MineUsers.lend(user, "P1002", "2000", false).addProperty("status", "3");
        MyPlanInActivity activity = Robolectric.buildActivity(MyPlanInActivity.class).setup().get();
        View row = ListScreens.row(activity, 0);
        assertEquals(1, activity.adapter.getData().size());
        assertEquals(held.get("planName").getAsString(), ListScreens.text(row, R.id.tv_plan_title));
        assertEquals("1000.00", ListScreens.text(row, R.id.tv_rate_of_return));
        // The date line must contain the holding's own expiredDate directly followed by 到期.
        assertTrue(ListScreens.text(row, R.id.tv_data).contains(held.get("expiredDate").getAsString() + "到期"));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPlanInDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(held.get("orderNo").getAsString(), next.getStringExtra("investNum"));
    }
}
