/*
 * Drives the coupon transfer screen end to end against the stub server state. A manager account
 * and a client with no coupons are seeded, and the manager logs in. The screen then lists a
 * coupon; tapping transfer and confirming the dialog should move it to the client. Each
 * asynchronous step is polled with Accounts.until: the first row being bound, the success toast,
 * and the activity finishing. The server state is read only after the activity has been destroyed.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A wealth manager gives one of their coupons to a client: the coupon moves to the client on the server. */
@RunWith(AppTestRunner.class)
public class PresenterCouponsActivityTest {

    @Test
    public void aManagerGivesACouponToAClient() {
        JsonObject manager = MineUsers.add(MineUsers.newMobile(), 0);
        // Sets the finance-manager flag on the seeded account before login, so the logged-in
        // session carries it.
        manager.addProperty("isFinanceManager", "1");
        JsonObject client = MineUsers.add(MineUsers.newMobile(), 0);
        // The client starts with an empty coupons array, so the final lookup can only find the
        // coupon this transfer adds.
        client.add("coupons", new com.google.gson.JsonArray());
        MineUsers.login(manager);

        // The name comes back in the confirmation message checked below, and the mobile links the
        // transfer to the seeded client.
        Intent intent = new Intent().putExtra("assigneeName", "李四").putExtra("assigneeMobile", client.get("mobile").getAsString());
        ActivityController<PresenterCouponsActivity> controller = Robolectric.buildActivity(PresenterCouponsActivity.class, intent).setup();
        PresenterCouponsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The list fills from an asynchronous request. Checking tvName as well means a row without
        // that view, or one not yet bound, does not end the wait.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("50元抵扣券", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());

        row.itemView.findViewById(R.id.tvTransfer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定把“50元抵扣券”转给“李四”？", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // tvRight confirms the dialog, and the transfer goes ahead only after this tap.
        dialog.findViewById(R.id.tvRight).performClick();
        Accounts.until(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        // 两秒后回到上一页
        Accounts.until(activity::isFinishing);
        // Runs the rest of the lifecycle before inspecting state, so the assertions see everything
        // the screen sent.
        controller.pause().stop().destroy();

        // The coupon must be gone from the manager and present on the client with status "0".
        assertNull(StubState.find(StubState.own(manager, "coupons"), "couponName", "50元抵扣券"));
        JsonObject given = StubState.find(StubState.own(client, "coupons"), "couponName", "50元抵扣券");
        assertNotNull(given);
        assertEquals("0", given.get("status").getAsString());
    }
}
