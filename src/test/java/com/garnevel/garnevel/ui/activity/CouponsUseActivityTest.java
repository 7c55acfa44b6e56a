/*
 * Follows coupon choice between the order screen and the coupon list it opens. order() builds the
 * order screen for plan P1002 from a params map and waits until the coupon row shows a choice.
 * openCoupons() taps that row and builds the list from the recorded intent, and row() finds a
 * coupon's clickable part by name. The first test swaps the offered coupon, feeds the list's OK
 * result back by hand, pays, and checks the holding, balance and coupon status on the stub server.
 * The second shows that a coupon whose threshold the amount misses is refused with a dialog.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.stubserver.StubState;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the coupons of a lend: from the order screen's coupon row to the coupon list and back. */
@RunWith(AppTestRunner.class)
public class CouponsUseActivityTest {

    /**
     * The product bean is rebuilt from the stub server's P1002 entry. Waiting for the 已选择 prefix
     * means the screen has loaded its coupons and applied its default pick before any test reads
     * it.
     */
    private OrderCommitActivity order(String money) {
        JsonObject plan = StubState.find(StubServerHolder.server.getState().list("products"), "planNo", "P1002");
        HashMap<String, String> params = new HashMap<>();
        // dealId holds the four-letter string null, not a Java null.
        params.put("dealId", "null");
        params.put("money", money);
        params.put("goodsType", "NORMAL_PLAN");
        Intent intent = new Intent().putExtra("params_map", params)
                .putExtra("productBean", GsonTools.changeGsonToBean(plan.toString(), ProductBean.class)).putExtra("days", "90");
        OrderCommitActivity activity = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        TextView choose = activity.findViewById(R.id.tvChooseCoupon);
        Accounts.until(() -> choose.getText().toString().startsWith("已选择"));
        return activity;
    }

    /** Taps the order screen's coupon row and opens the coupon list it starts. */
    private CouponsUseActivity openCoupons(OrderCommitActivity order) {
        order.findViewById(R.id.layoutCoupon).performClick();
        // Peeking leaves the intent in the queue, so the swap test can still take it with
        // getNextStartedActivity when it delivers the result.
        Intent intent = shadowOf(order).peekNextStartedActivity();
        assertEquals(CouponsUseActivity.class.getName(), intent.getComponent().getClassName());
        CouponsUseActivity coupons = Robolectric.buildActivity(CouponsUseActivity.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        // Waiting for position 1 makes sure at least two coupons are laid out before row()
        // searches them.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        return coupons;
    }

    /**
     * Returns the row's mContainView, the child the tests click, rather than the row root. A name
     * missing from the laid-out rows fails with an AssertionError.
     */
    private View row(CouponsUseActivity coupons, String name) {
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString())) {
                return holder.itemView.findViewById(R.id.mContainView);
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    @Test
    public void theLenderSwapsTheOfferedCouponAndTheOrderUsesTheChosenOne() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        MineUsers.login(user);
        OrderCommitActivity order = order("6000");
        // 最优方案：50 元抵扣券，余额付 5950
        assertEquals("已选择1张（最优方案）", ((TextView) order.findViewById(R.id.tvChooseCoupon)).getText().toString());
        assertEquals("5950.00元", ((TextView) order.findViewById(R.id.tv_balance_pay)).getText().toString());

        CouponsUseActivity coupons = openCoupons(order);
        row(coupons, "0.5%加息券").performClick();
        // The confirm button inside confirmLayout commits the choice and finishes the list with
        // RESULT_OK.
        coupons.findViewById(R.id.confirmLayout).findViewById(R.id.tv_btn).performClick();
        ShadowActivity shadow = shadowOf(coupons);
        assertTrue(coupons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Results are not routed between hand-built activities, so the list's result is delivered
        // to the order screen paired with the intent the order screen started.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());

        TextView balancePay = order.findViewById(R.id.tv_balance_pay);
        // With the rate coupon replacing the deduction coupon, nothing comes off the price, so the
        // full 6000.00 is paid from the balance.
        Accounts.until(() -> "6000.00元".equals(balancePay.getText().toString()));
        // The protocol box is ticked before the pay button is tapped.
        order.findViewById(R.id.ll_protocol_check).performClick();
        // 换成了不是最优的一张：支付时问还要不要叠加，回答“否”
        Lenders.tap(order.findViewById(R.id.mTvBayButton), () -> MineUsers.dialog(DefaultDialog.class) != null);
        assertEquals("还可叠加使用优惠券，是否使用？", ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvMsg)).getText().toString());
        MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvLeft).performClick();
        // Payment reaches the stub server asynchronously, so the test polls until a holding is
        // recorded.
        Accounts.until(() -> StubState.own(user, "holdings").size() > 0);
        JsonObject holding = StubState.own(user, "holdings").get(0).getAsJsonObject();
        // Only CP2 is on the holding. The user started with 10000, so the 6000 lend leaves 4000,
        // and CP1, the offered coupon that was dropped, keeps status 0.
        assertEquals("CP2", holding.getAsJsonArray("couponSns").get(0).getAsString());
        assertEquals(1, holding.getAsJsonArray("couponSns").size());
        assertEquals(4000, user.get("balance").getAsDouble(), 0.001);
        assertEquals("0", StubState.find(StubState.own(user, "coupons"), "couponSn", "CP1").get("status").getAsString());
    }

    @Test
    public void aCouponAboveTheAmountCannotBeChosen() {
        MineUsers.login(MineUsers.add(MineUsers.newMobile(), 10000));
        // 1000 is below the 50 coupon's 5000 threshold, so tapping it must raise the dialog and
        // leave the list open.
        CouponsUseActivity coupons = openCoupons(order("1000"));
        row(coupons, "50元抵扣券").performClick();
        Dialog dialog = MineUsers.dialog(DefaultDialog.class);
        assertEquals("该优惠券不可用，如果想使用该优惠券需要更改出借金额。", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        assertFalse(coupons.isFinishing());
    }
}
