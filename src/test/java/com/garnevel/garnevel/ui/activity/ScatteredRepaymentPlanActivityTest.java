/*
 * Seeds a user with one hand-built SCATTERED_PLAN holding, logs in, and opens the repayment-plan
 * screen with a contractNo equal to the holding's orderNo and the holding's planNo. It waits for
 * the first RecyclerView row to be bound, then checks that row's date, amount and status, as well
 * as the period-progress header. The expected texts follow directly from the seeded fields.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The repayment plan of a held scattered loan (opened from its holding's detail): periods, amounts, progress. */
@RunWith(AppTestRunner.class)
public class ScatteredRepaymentPlanActivityTest {

    @Test
    public void theRepaymentPlanOfAHeldLoanIsShown() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 0);
        // The field values are chosen so that each expected text can be derived: expiredDate
        // becomes the row date, and investAmt plus expectIncome becomes the row amount.
        JsonObject holding = new JsonObject();
        holding.addProperty("orderNo", "H-repay-1");
        holding.addProperty("goodsType", "SCATTERED_PLAN");
        holding.addProperty("planNo", "S2001");
        holding.addProperty("investAmt", 1000);
        holding.addProperty("expectIncome", "44.38");
        holding.addProperty("expiredDate", "2099-06-30");
        holding.addProperty("status", "1");
        // A new one-element holdings array is attached; the balance of 0 plays no part in the
        // checks.
        user.add("holdings", new JsonArray());
        user.getAsJsonArray("holdings").add(holding);
        MineUsers.login(user);

        // contractNo must equal the holding's orderNo "H-repay-1" for the screen to find this
        // holding.
        Intent intent = new Intent().putExtra("contractNo", "H-repay-1").putExtra("planNo", "S2001");
        ScatteredRepaymentPlanActivity activity = Robolectric.buildActivity(ScatteredRepaymentPlanActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The condition checks the date view inside the holder as well as the holder itself before
        // any text is read.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_scattered_repayment_plan_date) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2099-06-30", ((TextView) row.findViewById(R.id.tv_scattered_repayment_plan_date)).getText().toString());
        // 1000 + 44.38 = 1044.38, followed by 元.
        assertEquals("1044.38元", ((TextView) row.findViewById(R.id.tv_scattered_repayment_plan_amount)).getText().toString());
        assertEquals("未还款", ((TextView) row.findViewById(R.id.tv_scattered_repayment_plan_status)).getText().toString());
        // One period with none repaid, matching the single row shown as 未还款.
        assertEquals("0/1月", ((TextView) activity.findViewById(R.id.tv_plan_period_progress)).getText().toString());
    }
}
