/*
 * Checks lending from a plan's detail screen through to payment. open() starts the screen for a
 * plan number and waits until its title matches the stub server's plan name, which shows the plan
 * data has arrived. One test types 1000 on the screen's keypad, follows the intent to
 * OrderCommitActivity, pays from the balance, and checks the holding and balance the stub server
 * keeps. The other test checks that a logged-out user is sent to LoginGuideActivity and that each
 * refused amount gets its toast without starting any screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lending on a plan from its detail screen: amount on the screen's own keypad, then the order screen pays. */
@RunWith(AppTestRunner.class)
public class PlanDetailActivityTest {

    /**
     * The screen's layout listener sets the amount field's icons on every layout, which asks for the next layout:
     * a device draws that once a frame, while Robolectric's unpaused frames would run it without end.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    private PlanDetailActivity open(String planNo) {
        Intent intent = new Intent().putExtra("planNo", planNo);
        PlanDetailActivity activity = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        String planName = StubState.find(StubServerHolder.server.getState().list("products"), "planNo", planNo).get("planName").getAsString();
        Accounts.until(() -> planName.equals(activity.mTvTitle.getText().toString()));
        return activity;
    }

    @Test
    public void aLoggedInUserLendsOnAPlanAndTheServerHoldsIt() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        MineUsers.login(user);
        PlanDetailActivity detail = open("P1002");
        assertEquals("500000元", ((TextView) detail.findViewById(R.id.tv_single_limit)).getText().toString());
        Lenders.typeOnKeypad(detail, R.id.mEditText, "1000");
        String remind = ((TextView) detail.findViewById(R.id.mTvRemind)).getText().toString();
        // The reminder is rebuilt from the typed amount. Only its start, with the plan's 8.5% rate
        // and 90-day term, is pinned; the expected return after it is not.
        assertTrue(remind, remind.startsWith("参考年回报率8.5%，出借90天期待回报"));

        Lenders.tap(detail.findViewById(R.id.mTvButton), () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());

        // The order screen is built from the detail screen's own intent, so the plan and the 1000
        // it shows come only from that hand-off.
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, order).setup().get();
        TextView shouldPay = commit.findViewById(R.id.tvShouldPayMoney);
        TextView card = commit.findViewById(R.id.tv_card_name);
        Accounts.until(() -> shouldPay.getText().toString().endsWith("元") && card.getText().toString().contains("尾号"));
        assertEquals("1000", ((TextView) commit.findViewById(R.id.tv_join_money)).getText().toString());
        // 1000 元可用 0.5% 加息券，作为最优方案选中；全部由余额支付
        assertEquals("已选择1张（最优方案）", ((TextView) commit.findViewById(R.id.tvChooseCoupon)).getText().toString());
        // With 10000 in the balance, nothing is left for the card to pay.
        assertEquals("0.00元", shouldPay.getText().toString());
        View pay = commit.findViewById(R.id.mTvBayButton);
        // The pay button stays disabled until the agreement is ticked.
        assertFalse(pay.isEnabled());
        commit.findViewById(R.id.ll_protocol_check).performClick();
        assertTrue(pay.isEnabled());
        Lenders.tap(pay, () -> shadowOf(commit).peekNextStartedActivity() != null);
        assertEquals(H5Activity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());

        JsonArray holdings = user.getAsJsonArray("holdings");
        assertEquals(1, holdings.size());
        JsonObject holding = holdings.get(0).getAsJsonObject();
        assertEquals("P1002", holding.get("planNo").getAsString());
        assertEquals(1000, holding.get("investAmt").getAsDouble(), 0.001);
        assertEquals("CP2", holding.getAsJsonArray("couponSns").get(0).getAsString());
        // The balance drops by the full amount, 10000 − 1000 = 9000. The chosen coupon is recorded
        // on the holding as CP2 but does not lower what was paid.
        assertEquals(9000, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void theAmountRulesStopTheLendBeforeTheOrderScreen() {
        // 未登录：去登录引导页
        PlanDetailActivity detail = open("P1002");
        Lenders.typeOnKeypad(detail, R.id.mEditText, "1000");
        Lenders.tap(detail.findViewById(R.id.mTvButton), () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.finish();

        MineUsers.login(MineUsers.add(MineUsers.newMobile(), 10000));
        PlanDetailActivity lend = open("P1002");
        // Each pair is a typed amount and the toast that must follow it: empty, under the 100
        // minimum, not a multiple of 100, and above the plan's remaining amount. The last message
        // takes blanceLimitAmt from the stub record, so it follows that data.
        String[][] refused = {
                {"", "请输入出借金额"},
                {"50", "最低出借金额100元"},
                {"150", "请在100元的基础上按100元的整数倍进行购买!"},
                {"2000000", "土豪，当前剩余可出借金额为" + StubState.find(StubServerHolder.server.getState().list("products"), "planNo", "P1002").get("blanceLimitAmt").getAsString() + "元"},
        };
        for (String[] amount : refused) {
            Lenders.typeOnKeypad(lend, R.id.mEditText, amount[0]);
            Lenders.tap(lend.findViewById(R.id.mTvButton), () -> amount[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of the four refusals started a screen. Nothing read the started activities in
        // between, so this one check covers all of them.
        assertEquals(null, shadowOf(lend).getNextStartedActivity());
    }
}
