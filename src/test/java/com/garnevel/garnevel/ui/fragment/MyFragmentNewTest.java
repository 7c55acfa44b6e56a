/*
 * Runs MainActivity with the is_query_new_lend_list default set, so the mine tab is served by
 * MyFragmentNew, and checks what a logged-in account sees and where its buttons lead. Accounts
 * come from MineUsers: loggedIn for a ready account, or add, edit fields, then login to test a
 * missing card, depository or activation. openMineTab blocks until the balance text matches, which
 * marks the account as loaded; after that, next pops one intent from the activity's started-screen
 * queue, and a null from it shows nothing opened.
 */
package com.garnevel.garnevel.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.activity.AssetsCompositionActivity;
import com.garnevel.garnevel.ui.activity.FundRecordActivity;
import com.garnevel.garnevel.ui.activity.GoldAccountActivity;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.MyScatteredPlanListActivity;
import com.garnevel.garnevel.ui.activity.RechargeActivity;
import com.garnevel.garnevel.ui.activity.ReturnedMoneyCalendarActivity;
import com.garnevel.garnevel.ui.activity.WithdrawActivity;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab of MainActivity when the default setting is_query_new_lend_list is "true": MyFragmentNew. */
@RunWith(AppTestRunner.class)
public class MyFragmentNewTest {

    /** MainActivity on the "mine" tab, once the account (whose available balance is given) has arrived. */
    private MainActivity openMineTab(String balance) {
        MainActivity main = start();
        main.findViewById(R.id.mine_tab).performClick();
        // Waiting on the exact balance string, not just any text, keeps the test from reading what
        // the view holds before the account request answers.
        Waits.until(() -> text(main, R.id.tv_usable_balance).equals(balance));
        return main;
    }

    /** MainActivity as it starts after the first-run guide has been seen. */
    private static MainActivity start() {
        // Both defaults are written before the activity is built so they are already in place when
        // it starts.
        SPUtils.saveDefaultString("is_query_new_lend_list", "true");
        SPUtils.saveDefaultBoolean("is_first_in", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk the
        // queue one started screen at a time.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String dialogMessage() {
        // Reads the message of the DefaultDialog that MineUsers.dialog finds, so the caller must
        // be sure one is showing.
        return ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void showsTheAccountMasksAmountsAndOpensTheComposition() {
        JsonObject user = MineUsers.loggedIn("13910000001", 1234.5);
        // Lending 1000 out of 1234.5 leaves 234.50 available, the string openMineTab waits for,
        // and the loan row shows the lent 1000.00元.
        MineUsers.lend(user, "P1002", "1000", false);
        MainActivity main = openMineTab("234.50");
        assertEquals("234.50", text(main, R.id.tv_usable_balance));
        assertEquals("1000.00元", text(main, R.id.tv_my_loan));
        // The eye toggle masks every amount as six asterisks, keeps the unit on the loan row and
        // stores the masked state under is_close; a second click shows the numbers again.
        main.findViewById(R.id.rl_eyes).performClick();
        assertEquals("******", text(main, R.id.tv_usable_balance));
        assertEquals("******", text(main, R.id.tv_account_total_assets_alias));
        assertEquals("******元", text(main, R.id.tv_my_loan));
        assertTrue(SPUtils.getBoolean("is_close", false));
        main.findViewById(R.id.rl_eyes).performClick();
        assertEquals("234.50", text(main, R.id.tv_usable_balance));
        main.findViewById(R.id.rl_account_total_assets).performClick();
        assertEquals(AssetsCompositionActivity.class.getName(), next(main));
    }

    @Test
    public void mineTabAsksToLogInFirst() {
        // With no account logged in, the tab click opens the login guide instead.
        MainActivity main = start();
        main.findViewById(R.id.mine_tab).performClick();
        assertEquals(LoginGuideActivity.class.getName(), next(main));
    }

    @Test
    public void rechargeOpensTheRechargeScreen() {
        MineUsers.loggedIn("13910000002", 50);
        MainActivity main = openMineTab("50.00");
        main.findViewById(R.id.tv_recharge).performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        // The recharge screen receives the displayed balance as a formatted string in
        // availAbleMoney.
        assertEquals("50.00", intent.getStringExtra("availAbleMoney"));
    }

    @Test
    public void rechargeWithoutACardAsksToBindOne() {
        JsonObject noCard = MineUsers.add("13910000003", 50);
        // An empty cards array set before login leaves the account with no bound card, so
        // recharging shows a bind-card prompt and starts no screen.
        noCard.add("cards", new JsonArray());
        MineUsers.login(noCard);
        MainActivity main = openMineTab("50.00");
        main.findViewById(R.id.tv_recharge).performClick();
        Waits.until(() -> MineUsers.dialog(DefaultDialog.class) != null);
        assertEquals("未绑卡，去绑卡", dialogMessage());
        assertNull(next(main));
    }

    @Test
    public void rechargeAsksToOpenTheDepositoryFirst() {
        JsonObject noRealName = MineUsers.add("13910000004", 50);
        // With real name and depository status both 0, recharge stops at a dialog asking to open
        // the depository, and the deposit status row leads to IdentityActivity.
        noRealName.addProperty("realNameStatus", "0");
        noRealName.addProperty("depositoryStatus", "0");
        MineUsers.login(noRealName);
        MainActivity main = openMineTab("50.00");
        main.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请先开通银行存管", dialogMessage());
        assertNull(next(main));
        main.findViewById(R.id.rl_deposit_status).performClick();
        assertEquals(IdentityActivity.class.getName(), next(main));
    }

    @Test
    public void withdrawAsksToActivateTheAccountFirst() {
        JsonObject inactive = MineUsers.add("13910000005", 50);
        // An activateStatus of 0 makes withdraw show the ActivateDialog rather than open the
        // withdraw screen.
        inactive.addProperty("activateStatus", "0");
        MineUsers.login(inactive);
        MainActivity main = openMineTab("50.00");
        main.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(MineUsers.dialog(ActivateDialog.class) != null);
        assertNull(next(main));
    }

    @Test
    public void withdrawWithoutABalanceGreysTheButton() {
        MineUsers.loggedIn("13910000006", 0);
        MainActivity main = openMineTab("0.00");
        // With a zero balance the withdraw button is disabled, so the click starts nothing.
        main.findViewById(R.id.tv_withdraw).performClick();
        assertFalse(main.findViewById(R.id.tv_withdraw).isEnabled());
        assertNull(next(main));
    }

    @Test
    public void withdrawOpensTheWithdrawScreen() {
        MineUsers.loggedIn("13910000007", 88);
        MainActivity main = openMineTab("88.00");
        TextView withdraw = main.findViewById(R.id.tv_withdraw);
        // The button is enabled only once the 88.00 balance is in, so waiting here avoids clicking
        // it while disabled.
        Waits.until(withdraw::isEnabled);
        // the word shows on the button: its fill is not the text's colour
        assertNotEquals(withdraw.getCurrentTextColor(), ((GradientDrawable) withdraw.getBackground()).getColor().getDefaultColor());
        withdraw.performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("88.00", intent.getStringExtra("availAbleMoney"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        MineUsers.loggedIn("13910000008", 10);
        MainActivity main = openMineTab("10.00");
        // rows and screens are paired by index: each click must start the screen at the same
        // position, and next pops exactly one intent per click.
        int[] rows = {R.id.ll_gold_account, R.id.ll_my_loan, R.id.ll_money_record, R.id.ll_expire_calendar, R.id.ll_scattered_plan};
        Class<?>[] screens = {GoldAccountActivity.class, MyLendListActivity.class, FundRecordActivity.class,
                ReturnedMoneyCalendarActivity.class, MyScatteredPlanListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void aFinanceManagersRecommendOpensItsPage() {
        JsonObject manager = MineUsers.add(MineUsers.newMobile(), 0);
        // Only an account flagged isFinanceManager 1 is used here; its recommend row opens a web
        // page in H5Activity.
        manager.addProperty("isFinanceManager", "1");
        MineUsers.login(manager);
        MainActivity main = openMineTab("0.00");
        main.findViewById(R.id.ll_recommend).performClick();
        assertEquals(H5Activity.class.getName(), next(main));
    }
}
