/*
 * Checks that the pay screen shows the unpaid order picked from the waiting-for-payment list. The
 * test stores order W-M26 for the user, clicks the list's first row, and builds
 * PaymentOrderActivity from the intent that click started, so the extras are exactly what the list
 * sends. Name, number, amount and the 30-minute reminder are then read off the screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 支付订单：从待支付订单打开时显示该订单的名称、订单号、金额和提示。 */
@RunWith(AppTestRunner.class)
public class PaymentOrderActivityTest {

    @Test
    public void showsTheUnpaidOrderPickedFromTheList() {
        MineUsers.loggedIn("13955500026", 100);
        MyPlanWaitPayActivityTest.waitPayOrder("13955500026", "W-M26");
        MyPlanWaitPayActivity list = Robolectric.buildActivity(MyPlanWaitPayActivity.class).setup().get();
        ListScreens.row(list, 0).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();

        PaymentOrderActivity activity = Robolectric.buildActivity(PaymentOrderActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("季季盈 90天", ListScreens.text(screen, R.id.tv_payment_name));
        assertEquals("W-M26", ListScreens.text(screen, R.id.tv_payment_number));
        assertEquals("2000.00", ListScreens.text(screen, R.id.tv_payment_money));
        assertTrue(ListScreens.text(screen, R.id.tv_remind).startsWith("请在30分钟内完成支付"));
        // The pay-done button stays hidden when the screen is opened this way.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_pay_done).getVisibility());
    }
}
