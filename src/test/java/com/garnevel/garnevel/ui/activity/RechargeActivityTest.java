/*
 * Exercises the recharge screen against the stub server. Each test seeds and logs in a user, then
 * opens the screen through open with an available-balance extra and waits for the bank limit text,
 * which shows the card data has arrived. recharge types an amount and taps the button. Success is
 * checked through the next started activity and through the balance and records in server state;
 * refused amounts are checked through the latest toast. One test flips the server's large-recharge
 * switch and restores it in a finally block.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值: the amount goes to the depository's recharge page, which the stand-in answers and books. */
@RunWith(AppTestRunner.class)
public class RechargeActivityTest {

    /**
     * Waiting for the limit text, rather than just setup, makes sure the card request has finished
     * before any tap or assertion. The expected text differs for a card without quick pay.
     */
    private RechargeActivity open(String availAbleMoney, String limit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("availAbleMoney", availAbleMoney);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        Waits.until(() -> text(a, R.id.tv_bank_limit).contains(limit));
        return a;
    }

    private static String text(RechargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the amount and taps 充值 (the tap reaches the app through a throttled RxView stream). */
    private static void recharge(RechargeActivity a, String amount) {
        // Clearing toasts first means a wait on the latest toast can only be satisfied by the
        // toast this tap produces, not one left from an earlier case.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_recharge_amount)).setText(amount);
        a.findViewById(R.id.tv_recharge_go).performClick();
    }

    /**
     * Pops the application's next started intent, so each call returns a different intent, or null
     * when none is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rechargeRaisesTheBalanceAndOpensTheBankPage() {
        JsonObject user = MineUsers.loggedIn("13910000201", 100);
        RechargeActivity a = open("100.00", "单笔限额5万元");
        // The balance text echoes the 100.00 extra, and the card tail comes from the seeded user's
        // card.
        assertEquals("账户可用余额(元)：100.00", text(a, R.id.tv_usable_balance));
        assertEquals("尾号1234", text(a, R.id.tv_bank_card_num));
        // 250.5 plus the seeded 100 gives the 350.5 balance asserted below, so the server booked
        // the amount exactly once.
        recharge(a, "250.5");
        // Peeks rather than pops, so the intent stays queued for nextStarted.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("RechargeActivity", page.getStringExtra("web_from"));
        assertTrue(page.getStringExtra("htmlData").contains("充值成功"));
        assertEquals(350.5, user.get("balance").getAsDouble(), 0.001);
        JsonArray records = user.getAsJsonArray("records");
        assertEquals("充值", records.get(records.size() - 1).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void rechargeRefusesWrongAmounts() {
        JsonObject user = MineUsers.loggedIn("13910000202", 100);
        RechargeActivity a = open("100.00", "单笔限额5万元");
        // Each pair is an amount and its expected toast: zero, a leading zero, and one cent over
        // the 50,000 single-payment limit shown on screen.
        String[][] cases = {{"0", "输入金额不能为0"}, {"01.5", "输入金额格式不正确"}, {"50000.01", "您输入的金额已超出银行卡单笔限额。"}};
        for (String[] c : cases) {
            recharge(a, c[0]);
            Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
            // c[0] serves as the assertion message, naming the amount that failed.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No page opened and the balance is unchanged, so none of the three amounts was booked.
        assertNull(nextStarted());
        assertEquals(100, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aCardWithoutQuickPayCannotRecharge() {
        JsonObject user = MineUsers.add("13910000203", 100);
        // Rewrites the first seeded card's bank before login, so the screen loads a card without
        // quick pay.
        JsonObject card = user.getAsJsonArray("cards").get(0).getAsJsonObject();
        card.addProperty("bankCode", "BOC");
        card.addProperty("bankName", "中国银行");
        MineUsers.login(user);
        RechargeActivity a = open("100.00", "该卡暂不支持快捷支付");
        recharge(a, "100");
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该卡暂不支持快捷支付，请换卡或登录向前金服官网使用网银支付完成充值", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void theLargeAmountLinkShowsWhenTheServerSwitchesItOn() {
        MineUsers.loggedIn("13910000204", 0);
        // A live reference into server state: the property changes below take effect for the next
        // screen opened.
        JsonObject sw = StubServerHolder.server.getState().data.getAsJsonObject("rechargeSwitch");
        // An empty available-balance extra is shown as 0.00.
        RechargeActivity off = open("", "单笔限额5万元");
        assertEquals(View.GONE, off.findViewById(R.id.ll_recharge_large_type).getVisibility());
        assertEquals("账户可用余额(元)：0.00", text(off, R.id.tv_usable_balance));
        sw.addProperty("rechargeButton", "1");
        try {
            RechargeActivity on = open("", "单笔限额5万元");
            // The switch reaches the screen asynchronously, so the test waits for the link to
            // become visible before tapping it.
            Waits.until(() -> on.findViewById(R.id.ll_recharge_large_type).getVisibility() == View.VISIBLE);
            on.findViewById(R.id.ll_recharge_large_type).performClick();
            Intent page = nextStarted();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("web_url").endsWith("dist/index.html#/recharge/large"));
        } finally {
            // Turning the switch back off keeps later tests from seeing the large-recharge link.
            sw.addProperty("rechargeButton", "0");
        }
    }
}
