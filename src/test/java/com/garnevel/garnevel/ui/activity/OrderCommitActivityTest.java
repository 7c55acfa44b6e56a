package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The order screen of a plan lend (as PlanDetailActivity opens it): how it splits the payment and what the server refuses. */
@RunWith(AppTestRunner.class)
public class OrderCommitActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /** The order screen as the plan's detail screen opens it for the amount. */
    private OrderCommitActivity order(String planNo, String money) {
        JsonObject plan = StubState.find(StubServerHolder.server.getState().list("products"), "planNo", planNo);
        HashMap<String, String> params = new HashMap<>();
        params.put("dealId", "null");
        params.put("money", money);
        params.put("goodsType", "NORMAL_PLAN");
        Intent intent = new Intent()
                .putExtra("params_map", params)
                .putExtra("productBean", GsonTools.changeGsonToBean(plan.toString(), ProductBean.class))
                .putExtra("days", plan.get("incomeTypeValue").getAsString());
        OrderCommitActivity activity = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        TextView shouldPay = activity.findViewById(R.id.tvShouldPayMoney);
        TextView card = activity.findViewById(R.id.tv_card_name);
        TextView cardLimit = activity.findViewById(R.id.tv_bankLimit);
        Accounts.until(() -> shouldPay.getText().toString().endsWith("元") && card.getText().toString().contains("尾号")
                && !cardLimit.getText().toString().contains("--"));
        activity.findViewById(R.id.ll_protocol_check).performClick();
        return activity;
    }

    @Test
    public void theServerRefusesALendTheBalanceNoLongerCovers() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        MineUsers.login(user);
        OrderCommitActivity activity = order("P1002", "1000");
        assertEquals("0.00元", ((TextView) activity.findViewById(R.id.tvShouldPayMoney)).getText().toString());
        // 打开支付页之后，余额在别处用掉了
        user.addProperty("balance", 100.0);

        Lenders.tap(activity.findViewById(R.id.mTvBayButton), () -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(100, user.get("balance").getAsDouble(), 0.001);
        assertEquals(0, StubState.own(user, "holdings").size());
    }

    @Test
    public void theCardPaysWhatTheBalanceLacksWithinTheCardsLimit() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 300);
        MineUsers.login(user);
        OrderCommitActivity activity = order("P1002", "1000");
        assertEquals("700.00元", ((TextView) activity.findViewById(R.id.tvShouldPayMoney)).getText().toString());
        Lenders.tap(activity.findViewById(R.id.mTvBayButton), () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, user.get("balance").getAsDouble(), 0.001);
        JsonObject holding = StubState.own(user, "holdings").get(0).getAsJsonObject();
        assertEquals(1000, holding.get("investAmt").getAsDouble(), 0.001);
        assertEquals(300, holding.get("payAmount").getAsDouble(), 0.001);

        // 没有余额：全部由银行卡支付，超过单笔限额 5 万元
        JsonObject poor = MineUsers.add(MineUsers.newMobile(), 0);
        MineUsers.login(poor);
        OrderCommitActivity big = order("P1002", "60000");
        Lenders.tap(big.findViewById(R.id.mTvBayButton), () -> "支付金额超过银行卡单笔限额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(big).getNextStartedActivity());
        assertEquals(0, StubState.own(poor, "holdings").size());
    }
}
