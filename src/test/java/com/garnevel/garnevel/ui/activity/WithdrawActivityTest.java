/*
 * open() builds WithdrawActivity with an availAbleMoney extra and waits until the tail number
 * replaces "尾号--", which shows the card data has loaded. withdraw() types an amount and taps,
 * keeping taps more than 1.6 s apart. A valid amount must start H5Activity from the application,
 * lower the server balance and append a negative record. Refused amounts must raise a set toast
 * and change nothing. Another depository code must open its own withdraw URL with the amount and
 * no trade password.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现: the amount goes to the depository's withdraw page, which the stand-in answers and books. */
@RunWith(AppTestRunner.class)
public class WithdrawActivityTest {

    private WithdrawActivity open(String availAbleMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("availAbleMoney", availAbleMoney);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        Waits.until(() -> !text(a, R.id.tv_bank_number).equals("尾号--"));
        return a;
    }

    private static String text(WithdrawActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Zero at first, so the first withdraw in a test does not wait; JUnit makes a new instance per
     * test.
     */
    private long lastTap;

    /** Types the amount and taps 提现, once the button's guard against repeated taps (1.5 s, wall clock) has passed. */
    private void withdraw(WithdrawActivity a, String amount) {
        // 1600 ms leaves 100 ms of margin over the 1.5 s guard, so the tap is not ignored as a
        // repeat.
        Waits.until(() -> System.currentTimeMillis() - lastTap > 1600);
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_withdraw_amount)).setText(amount);
        a.findViewById(R.id.tv_withdraw).performClick();
        // Recorded after the click, so the next call measures from the real tap.
        lastTap = System.currentTimeMillis();
    }

    @Test
    public void withdrawLowersTheBalanceAndOpensTheBankPage() {
        JsonObject user = MineUsers.loggedIn("13910000301", 500);
        WithdrawActivity a = open("500.00");
        assertEquals("尾号1234", text(a, R.id.tv_bank_number));
        assertEquals("可提现金额500.00元", text(a, R.id.tv_account_money));
        // tv_getall copies the available amount into the field; tapping tv_account_money opens a
        // DefaultDialogHigher explaining the T+1 rule.
        a.findViewById(R.id.tv_getall).performClick();
        assertEquals("500.00", text(a, R.id.et_withdraw_amount));
        a.findViewById(R.id.tv_account_money).performClick();
        assertEquals("当日充值，T+1日（T为工作日）后，才能发起提现。",
                ((TextView) MineUsers.dialog(DefaultDialogHigher.class).findViewById(R.id.tvMsg)).getText().toString());

        withdraw(a, "120");
        // The bank page is started through the application context, so the application's shadow is
        // watched, not the activity's.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("htmlData").contains("提现申请成功"));
        // 500 minus 120 leaves 380, and the new last record holds the amount negated with two
        // decimals, "-120.00".
        assertEquals(380, user.get("balance").getAsDouble(), 0.001);
        JsonArray records = user.getAsJsonArray("records");
        assertEquals("-120.00", records.get(records.size() - 1).getAsJsonObject().get("transAmount").getAsString());
    }

    @Test
    public void withdrawRefusesWrongAmounts() {
        JsonObject user = MineUsers.loggedIn("13910000302", 500);
        // the screen was given a larger balance than the card may take: the card's maximum is the server's balance
        WithdrawActivity a = open("800.00");
        // Each case passes its input as the assertion message. "0" is zero; "01.5" has a leading
        // zero; "800.01" exceeds the 800.00 passed in; "600" is within 800 but above the server's
        // 500, which the card reports as its maximum.
        String[][] cases = {{"0", "输入金额不能为0"}, {"01.5", "输入金额格式不正确"}, {"800.01", "提现金额不能大于当前账户余额"},
                {"600", "提现金额不能大于该卡最大可提现金额"}};
        for (String[] c : cases) {
            withdraw(a, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused amount may start the bank page or touch the balance.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(500, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void anotherDepositoryOpensItsWithdrawPageWithoutATradePassword() {
        MineUsers.loggedIn(MineUsers.newMobile(), 500);
        // Saved before open() so the screen reads the "01" depository when it builds the request.
        SPUtils.saveString("depository", "01");
        WithdrawActivity a = open("500.00");
        withdraw(a, "120");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT, page.getStringExtra("web_url"));
        String params = page.getStringExtra("web_param");
        // Both checks use the full parameter string as the message, so a failure prints what was
        // sent.
        assertTrue(params, params.contains("&amount=120&trustChannelCode=01"));
        assertFalse(params, params.contains("transPwd"));
    }
}
