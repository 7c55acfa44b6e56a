/*
 * Walks a coupon across three screens: the products it fits, a plan's detail screen where an
 * amount is typed, and the order screen reached after declining the coupon. Each screen is built
 * by hand from the intent the previous one recorded, because Robolectric records started
 * activities without launching them. A lend of 1000 against a coupon that needs 5000 must raise a
 * DefaultDialog stating the threshold. The dialog's left button then sends the order on without
 * the coupon.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From a coupon to a product it fits, then lending with it: an amount below the coupon's threshold is caught. */
@RunWith(AppTestRunner.class)
public class CouponCanUseProductActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void aProductOpensWithTheCouponWhoseThresholdTheAmountMustMeet() {
        MineUsers.login(MineUsers.add(MineUsers.newMobile(), 10000));
        // The coupon is taken from the stub server's welcomeCoupons seed list and converted
        // through Gson into the bean the app passes, so the intent carries what the server holds.
        JsonObject seedCoupon = StubServerHolder.server.getState().list("welcomeCoupons").get(0).getAsJsonObject();
        MyCouponBean.DetailRowBean coupon = GsonTools.changeGsonToBean(seedCoupon.toString(), MyCouponBean.DetailRowBean.class);
        Intent intent = new Intent().putExtra("couponId", coupon.getCouponSn()).putExtra("couponName", coupon.getCouponName()).putExtra("couponBean", coupon);
        CouponCanUseProductActivity products = Robolectric.buildActivity(CouponCanUseProductActivity.class, intent).setup().get();
        RecyclerView list = products.findViewById(R.id.mRecyclerView);
        // Waiting for position 1 makes sure at least two rows are laid out before the second is
        // tapped.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // 第二个是 P1002（优选计划90天）
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detailIntent = shadowOf(products).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("P1002", ((ProductBean) detailIntent.getSerializableExtra("productBean")).getPlanNo());

        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, detailIntent).setup().get();
        Accounts.until(() -> "优选计划90天".equals(detail.mTvTitle.getText().toString()));
        TextView button = detail.findViewById(R.id.mTvButton);
        // 1000 is below the 5000 threshold the dialog quotes, which is why the button shows the
        // warning instead of going straight to payment.
        Lenders.typeOnKeypad(detail, R.id.mEditText, "1000");
        Lenders.tap(button, () -> MineUsers.dialog(DefaultDialog.class) != null);
        Dialog dialog = MineUsers.dialog(DefaultDialog.class);
        assertEquals("您选择的50元抵扣券，限满5000元可用。", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());

        // 放弃用券：不带券去支付页
        dialog.findViewById(R.id.tvLeft).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        // With no couponBean extra the order goes on without the coupon, and money keeps the typed
        // 1000 as a string.
        assertNull(order.getSerializableExtra("couponBean"));
        assertEquals("1000", ((java.util.HashMap<?, ?>) order.getSerializableExtra("params_map")).get("money"));
    }
}
