/*
 * waitPayOrder copies the first order in the server's waitPayOrders list, sets a user's mobile and
 * a new orderNo on the copy, and appends it while holding the state's lock. The test adds one such
 * order and opens the unpaid-orders screen. It expects that single row with the copied title,
 * amount and minutes left. Tapping the row must start the payment order screen with the row as a
 * parcelable wait_pay extra.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.WaitPayListBean;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 待支付订单：列出用户的待支付订单，点一条进入支付订单页。 */
@RunWith(AppTestRunner.class)
public class MyPlanWaitPayActivityTest {

    /** An unpaid order of the user in the server's list, as the seed's. */
    static void waitPayOrder(String mobile, String orderNo) {
        StubState state = StubServerHolder.server.getState();
        synchronized (state) {
            // deepCopy keeps the first entry unchanged for later copies.
            JsonObject o = state.list("waitPayOrders").get(0).getAsJsonObject().deepCopy();
            o.addProperty("mobile", mobile);
            o.addProperty("orderNo", orderNo);
            state.list("waitPayOrders").add(o);
        }
    }

    @Test
    public void listsUnpaidOrdersAndOpensThePaymentOrder() {
        MineUsers.loggedIn("13955500025", 100);
        waitPayOrder("13955500025", "W-M25");
        MyPlanWaitPayActivity activity = Robolectric.buildActivity(MyPlanWaitPayActivity.class).setup().get();
        View row = ListScreens.row(activity, 0);
        // Only this user's order is listed, although the first entry stays in the list too.
        assertEquals(1, activity.adapter.getData().size());
        assertEquals("季季盈 90天", ListScreens.text(row, R.id.tv_plan_title));
        assertEquals("2000.00", ListScreens.text(row, R.id.tv_rate_of_return));
        assertEquals("剩余29分钟", ListScreens.text(row, R.id.tv_status));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read back as WaitPayListBean.RowsBean, so it must arrive as a Parcelable of
        // that type that keeps the orderNo set above.
        assertEquals("W-M25", ((WaitPayListBean.RowsBean) next.getParcelableExtra("wait_pay")).getOrderNo());
    }
}
