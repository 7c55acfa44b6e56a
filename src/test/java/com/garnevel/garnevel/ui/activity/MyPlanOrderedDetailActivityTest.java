/*
 * Logs a user in, adds reservation P-M24 with the list test's preOrder, and opens its detail by
 * planOrderId. After the title loads, the total earnings, the amount and the repayment way must
 * show. Tapping the cancel button opens a dialog whose tvRight confirms. The screen must then
 * finish and show a success toast, and the reservation must be gone from the server list.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 预约详情：显示预约，确认后取消预约（服务器删除该预约）。 */
@RunWith(AppTestRunner.class)
public class MyPlanOrderedDetailActivityTest {

    @Test
    public void showsTheReservationAndCancelsItAfterConfirming() {
        MineUsers.loggedIn("13955500024", 100);
        JsonObject order = MyPlanOrderedActivityTest.preOrder("13955500024", "P-M24");
        Intent intent = new Intent().putExtra("planOrderId", "P-M24");
        MyPlanOrderedDetailActivity activity = Robolectric.buildActivity(MyPlanOrderedDetailActivity.class, intent).setup().get();
        // The title doubles as the load wait, because the other views are read right after it.
        Waits.until(() -> "月月盈 30天".equals(activity.mTvTitle.getText().toString()));
        assertEquals("1.64", ListScreens.text(activity.getWindow().getDecorView(), R.id.tv_total_earn));
        assertEquals("5000.00", ListScreens.text(activity.getWindow().getDecorView(), R.id.mTvMoney));
        assertEquals("到期一次性补息", ListScreens.text(activity.getWindow().getDecorView(), R.id.mPreorderWay));

        activity.findViewById(R.id.mTvLockUp).performClick();
        // The latest dialog is the one opened by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvRight).performClick();
        Waits.until(activity::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // contains uses JsonObject equals, which compares members, so this fails if an equal entry
        // is still in the list.
        assertFalse(StubServerHolder.server.getState().list("preOrders").contains(order));
    }
}
