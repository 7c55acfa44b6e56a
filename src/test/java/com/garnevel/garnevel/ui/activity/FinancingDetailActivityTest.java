/*
 * Tests FinancingDetailActivity under Robolectric against the stub server. Each test first creates
 * a logged-in user and a holding or a reservation through MineUsers helpers. It then opens the
 * activity with that order id in the intent and waits for the title to load before reading rows or
 * clicking. One test checks a plan's amounts, the toast for a plan without claims and the handoff
 * to DailyIncomeActivity. The other confirms a reservation cancellation and checks that the stub
 * server's state no longer lists it.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 理财详情：显示一笔计划的详情并通往每日收益；债权为0时提示；预约的详情可确认取消预约。 */
@RunWith(AppTestRunner.class)
public class FinancingDetailActivityTest {

    /**
     * Reads the right-hand text of a CustomRelativeLayout row; the cast fails if the id points at
     * any other kind of view.
     */
    private static String right(FinancingDetailActivity activity, int id) {
        return ((CustomRelativeLayout) activity.findViewById(id)).getRightText().getText().toString();
    }

    @Test
    public void showsAPlanAndLeadsToItsDailyIncome() {
        JsonObject user = MineUsers.loggedIn("13955500033", 5000);
        JsonObject holding = MineUsers.lend(user, "P1001", "1000", false);
        Intent intent = new Intent().putExtra("planOrderId", holding.get("orderNo").getAsString());
        FinancingDetailActivity activity = Robolectric.buildActivity(FinancingDetailActivity.class, intent).setup().get();
        // The title is filled asynchronously, so rows are read only after it equals the plan name
        // the holding was created with.
        Waits.until(() -> holding.get("planName").getAsString().equals(activity.mTvTitle.getText().toString()));
        // The amount lent as "1000" is shown with two decimals.
        assertEquals("1000.00", right(activity, R.id.mLayout3));
        assertEquals(holding.get("investDate").getAsString(), right(activity, R.id.mLayout8));

        // With a fresh holding there are no claims yet, so tapping this row gives a toast rather
        // than a new screen.
        activity.findViewById(R.id.mLayout7).performClick();
        assertEquals("当前计划暂无债权", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.mLayout2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyIncomeActivity.class.getName(), next.getComponent().getClassName());
        // DailyIncomeActivity receives the same order number under the same extra key.
        assertEquals(holding.get("orderNo").getAsString(), next.getStringExtra("planOrderId"));
    }

    @Test
    public void reservationIsCancelledAfterConfirming() {
        MineUsers.loggedIn("13955500034", 100);
        JsonObject order = MyPlanOrderedActivityTest.preOrder("13955500034", "P-M34");
        // TYPE_PRE_ORDER puts the screen in reservation mode; "P-M34" is the id the pre-order was
        // created with.
        Intent intent = new Intent().putExtra("planOrderId", "P-M34")
                .putExtra(FinancingDetailActivity.EXTRA_FINANCING_TYPE, FinancingDetailActivity.TYPE_PRE_ORDER);
        FinancingDetailActivity activity = Robolectric.buildActivity(FinancingDetailActivity.class, intent).setup().get();
        Waits.until(() -> "月月盈 30天".equals(activity.mTvTitle.getText().toString()));
        assertEquals("到期一次性补息", right(activity, R.id.mLayout6));

        activity.findViewById(R.id.mTvLockUp).performClick();
        // tvRight is the confirming button of the dialog opened by mTvLockUp.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        // The activity finishes once cancellation returns, so the toast and server state are
        // checked only after that.
        Waits.until(activity::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // Compares by JSON equality with the order object that preOrder returned.
        assertFalse(StubServerHolder.server.getState().list("preOrders").contains(order));
    }
}
