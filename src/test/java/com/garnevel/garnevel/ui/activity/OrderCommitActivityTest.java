/*
 * Checks the order screen for a plan lend, opened with the extras the plan detail screen sends.
 * order() waits for the amount to pay, the card name and the card limit, then ticks the agreement.
 * One scenario lends 1000 with a balance of 300 and passes through the quick-pay opening screen,
 * because the card still lacks a channel. The other lends 60000 with no balance and hits the
 * card's single-payment limit.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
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

/** The order screen of a plan lend (as PlanDetailActivity opens it): how it splits the payment, quick pay for the card, the card's limit. */
@RunWith(AppTestRunner.class)
public class OrderCommitActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /** The order screen as the plan's detail screen opens it for the amount. */
    private OrderCommitActivity order(String planNo, String money) {
        // The plan record comes from the stub server's products list, so the ProductBean and the
        // days extra match what the server returns for that plan.
        JsonObject plan = StubState.find(StubServerHolder.server.getState().list("products"), "planNo", planNo);
        HashMap<String, String> params = new HashMap<>();
        // dealId is the literal text "null", not a null value.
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
        // The wait ends only when all three views have loaded, so no assertion reads a half-filled
        // screen.
        Accounts.until(() -> shouldPay.getText().toString().endsWith("元") && card.getText().toString().contains("尾号")
                && !cardLimit.getText().toString().contains("--"));
        // Ticking the agreement is needed because the pay button stays disabled until then.
        activity.findViewById(R.id.ll_protocol_check).performClick();
        return activity;
    }

    @Test
    public void theCardPaysWhatTheBalanceLacksWithinTheCardsLimit() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 300);
        MineUsers.login(user);
        OrderCommitActivity activity = order("P1002", "1000");
        // The card covers what the balance lacks: 1000 − 300 = 700.00元.
        assertEquals("700.00元", ((TextView) activity.findViewById(R.id.tvShouldPayMoney)).getText().toString());
        // 这张卡在存管渠道还没开通快捷支付：先开通（短信验证码），回来后下单
        Lenders.tap(activity.findViewById(R.id.mTvBayButton), () -> MineUsers.dialog(DefaultDialog.class) != null);
        MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvRight).performClick();
        // The dialog's right button starts OpenRechargeQuickActivity. The test builds that screen
        // from this very intent and completes its SMS step with the accepted code.
        Intent open = shadowOf(activity).getNextStartedActivity();
        OpenRechargeQuickActivity quick = Robolectric.buildActivity(OpenRechargeQuickActivity.class, open).setup().get();
        Lenders.tap(quick.findViewById(R.id.bt_open_quick_go), () -> MineUsers.dialog(AlertDialog.class) != null);
        ((EditText) MineUsers.dialog(AlertDialog.class).findViewById(R.id.et_identify_code)).setText("123456");
        Lenders.tap(MineUsers.dialog(AlertDialog.class).findViewById(R.id.confirm), quick::isFinishing);
        // Handing RESULT_OK back to the order screen lets it go on and place the order, which ends
        // on H5Activity.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The whole 300 balance is spent. The holding records the full 1000 invested, and its
        // payAmount of 300 equals the balance that was spent.
        assertEquals(0, user.get("balance").getAsDouble(), 0.001);
        JsonObject holding = StubState.own(user, "holdings").get(0).getAsJsonObject();
        assertEquals(1000, holding.get("investAmt").getAsDouble(), 0.001);
        assertEquals(300, holding.get("payAmount").getAsDouble(), 0.001);

        // 没有余额：全部由银行卡支付，超过单笔限额 5 万元
        JsonObject poor = MineUsers.add(MineUsers.newMobile(), 0);
        // The poor user's card is given a quick-channel entry before login. The order then stops
        // at the limit toast, not at the quick-pay prompt.
        StubState.own(poor.getAsJsonArray("cards").get(0).getAsJsonObject(), "quickChannels").add("02");
        MineUsers.login(poor);
        OrderCommitActivity big = order("P1002", "60000");
        Lenders.tap(big.findViewById(R.id.mTvBayButton), () -> "支付金额超过银行卡单笔限额".equals(ShadowToast.getTextOfLatestToast()));
        // No page is started and no holding is stored, so the limit check stops the order before
        // the server records anything.
        assertNull(shadowOf(big).getNextStartedActivity());
        assertEquals(0, StubState.own(poor, "holdings").size());
    }
}
