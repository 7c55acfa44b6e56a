/*
 * Exercises GoldAccountActivity against the stub server, with users seeded by MineUsers.loggedIn
 * under distinct mobiles so that their gold, balance and coupons stay apart. open() waits until
 * the account info and its offers are on screen. Tests then tap a button, read and confirm the
 * dialog returned by confirmation(), and check the started success or failure page. They also
 * check the user JSON, which is the stub server's own record and so shows what the exchange
 * changed. The last test flips the server seed's isActivityValid flag and restores it in finally,
 * because the seed is shared by later tests.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import android.app.Dialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账户金: the gold from activities goes to the balance or becomes a cash-back coupon. */
@RunWith(AppTestRunner.class)
public class GoldAccountActivityTest {

    /** The screen of a user who has the welcome gold (20.00), once its offers (a 10-yuan coupon, withdrawal) have arrived. */
    private GoldAccountActivity open() {
        // setup() only starts the screen; its data comes from the stub server later, so the wait
        // below is needed.
        GoldAccountActivity a = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
        // All three must hold before tests tap: the gold text, the coupon offer label, and a click
        // listener on the withdraw button, so a tap reaches a handler.
        Waits.until(() -> text(a, R.id.tv_gold_account).contains("20.00") && text(a, R.id.tv_duihuan_btn).equals("兑换10元返现券")
                && a.findViewById(R.id.tv_getmoney_btn).hasOnClickListeners());
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The open confirmation (the app's two dialog kinds; a loading dialog may have come after it). */
    private static Dialog confirmation() {
        // DefaultDialog is tried first and DefaultDialogHigher only when none is open, since a
        // confirmation may be of either kind.
        return MineUsers.dialog(DefaultDialog.class) != null ? MineUsers.dialog(DefaultDialog.class) : MineUsers.dialog(DefaultDialogHigher.class);
    }

    private static String dialogText(int id) {
        return ((TextView) confirmation().findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(GoldAccountActivity a) {
        // Waits with peek so the intent stays queued; getNextStartedActivity then takes it off the
        // queue.
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void goldGoesToTheAvailableBalance() {
        JsonObject user = MineUsers.loggedIn("13910000401", 0);
        GoldAccountActivity a = open();
        // Tapping the title opens the explanation dialog, checked by the start of its message.
        a.findViewById(R.id.ll_title).performClick();
        assertTrue(dialogText(R.id.tvMsg).startsWith("账户金是"));
        a.findViewById(R.id.tv_getmoney_btn).performClick();
        // The confirmation quotes the whole 20.00 of gold as the amount going to the available
        // balance.
        assertEquals("确定将“20.00元账户金”提现至“可用余额”？", dialogText(R.id.tvMsg));
        // tvRight is the confirm button of the dialog.
        confirmation().findViewById(R.id.tvRight).performClick();
        Intent success = nextStarted(a);
        assertEquals(ExchangeSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page gets type "1" for a withdrawal; the coupon test below expects "2".
        assertEquals("1", success.getStringExtra("type"));
        // The stub server's record shows the whole 20.00 moved: balance 20, gold 0.
        assertEquals(20, user.get("balance").getAsDouble(), 0.001);
        assertEquals(0, user.get("goldAmount").getAsDouble(), 0.001);
    }

    @Test
    public void goldBecomesACashBackCoupon() {
        JsonObject user = MineUsers.loggedIn("13910000402", 0);
        GoldAccountActivity a = open();
        assertEquals("兑换10元返现券", text(a, R.id.tv_duihuan_btn));
        a.findViewById(R.id.tv_duihuan_btn).performClick();
        assertEquals("确定“兑换10元返现券”？", dialogText(R.id.tvTitle));
        assertEquals("该返现券需出借1000元以上才能使用，兑换后不可撤回。", dialogText(R.id.tvMsg));
        confirmation().findViewById(R.id.tvRight).performClick();
        Intent success = nextStarted(a);
        assertEquals(ExchangeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("2", success.getStringExtra("type"));
        // The exchange takes 10 from the 20.00 of welcome gold, leaving 10.
        assertEquals(10, user.get("goldAmount").getAsDouble(), 0.001);
        JsonArray coupons = user.getAsJsonArray("coupons");
        // The new coupon is the last entry of the user's coupon array.
        assertEquals("10元返现券", coupons.get(coupons.size() - 1).getAsJsonObject().get("couponName").getAsString());
    }

    @Test
    public void aRefusedExchangeOpensTheFailurePage() {
        JsonObject user = MineUsers.loggedIn("13910000403", 0);
        GoldAccountActivity a = open();
        // Gold drops to 5 on the server after the screen already shows 20.00, so the offer is
        // still tapped and the server refuses it.
        user.addProperty("goldAmount", 5);
        a.findViewById(R.id.tv_duihuan_btn).performClick();
        confirmation().findViewById(R.id.tvRight).performClick();
        Intent fail = nextStarted(a);
        assertEquals(ExchangeFailActivity.class.getName(), fail.getComponent().getClassName());
        // The fail page is built from the started intent to read the reason it shows.
        ExchangeFailActivity failPage = Robolectric.buildActivity(ExchangeFailActivity.class, fail).setup().get();
        assertEquals("账户金余额不足", text(failPage, R.id.tv_desc));
        // The refused exchange leaves the gold at 5.
        assertEquals(5, user.get("goldAmount").getAsDouble(), 0.001);
    }

    @Test
    public void withoutGoldItShowsTheActivityOrThatThereIsNone() {
        JsonObject user = MineUsers.loggedIn("13910000404", 0);
        // Zeroed before the screen is built, so its first fetch already sees no gold.
        user.addProperty("goldAmount", 0);
        GoldAccountActivity none = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
        Waits.until(() -> text(none, R.id.tv_activity_text).equals("当前没有账户金的活动，敬请期待"));
        // With no gold the withdraw button is gone.
        assertEquals(View.GONE, none.findViewById(R.id.tv_getmoney_btn).getVisibility());
        none.findViewById(R.id.rl_account_detail).performClick();
        assertEquals(GoldAccountDetailActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // Edits the stub server's seed data directly; this object is shared across tests, hence
        // the finally below.
        JsonObject seed = StubServerHolder.server.getState().data.getAsJsonObject("goldAccount");
        seed.addProperty("isActivityValid", "1");
        try {
            GoldAccountActivity running = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
            Waits.until(() -> running.findViewById(R.id.tv_activity_btn).getVisibility() == View.VISIBLE);
            running.findViewById(R.id.tv_activity_btn).performClick();
            // This page is started through the application, so the application's shadow holds the
            // intent, not the activity's.
            Intent page = shadowOf(running.getApplication()).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("web_url").endsWith("club/index.html#/goldActivity"));
        } finally {
            // Puts the flag back to "0" so the next test sees no running activity.
            seed.addProperty("isActivityValid", "0");
        }
    }
}
