/*
 * Opens the repayment schedule screen for a freshly lent plan order and checks its single row:
 * period number, amount due, due date and unpaid status. The order number and the status "3"
 * arrive as intent extras. The test waits for the adapter to hold one item before reading rows.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** 回款详情: the repayment schedule of one plan order, as MyPlanInDetailActivity opens it. */
@RunWith(AppTestRunner.class)
public class PrincipalInterestActivityTest {

    @Test
    public void showsTheRepaymentOfTheOrder() {
        JsonObject user = MineUsers.loggedIn("13910001701", 5000);
        // Lends 1000 into plan P1002 and returns the holding; its order number and expiry date
        // drive the screen.
        JsonObject h = MineUsers.lend(user, "P1002", "1000", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrincipalInterestActivity.class)
                .putExtra("planOrderInvestNum", h.get("orderNo").getAsString()).putExtra("planOrderInvestStatus", "3");
        PrincipalInterestActivity a = Robolectric.buildActivity(PrincipalInterestActivity.class, intent).setup().get();
        // The data loads asynchronously, so rows are read only once the adapter holds exactly one
        // entry.
        Waits.until(() -> a.adapter.getData().size() == 1);
        assertEquals(Collections.singletonList("01"), ListScreens.rowTexts(a.mRecyclerView, R.id.tvNumber));
        // 1020.96 is the 1000 principal plus 20.96 income, the same figure the calendar tests use
        // for this plan.
        assertEquals(Collections.singletonList("1020.96元"), ListScreens.rowTexts(a.mRecyclerView, R.id.tvMoney));
        assertEquals(Collections.singletonList(h.get("expiredDate").getAsString()), ListScreens.rowTexts(a.mRecyclerView, R.id.tvTime));
        assertEquals(Collections.singletonList("未回款"), ListScreens.rowTexts(a.mRecyclerView, R.id.tvStatus));
    }
}
