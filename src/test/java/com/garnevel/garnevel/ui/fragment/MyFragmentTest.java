/*
 * Runs the mine tab while leaving is_query_new_lend_list unset, so MyFragment is shown, and checks
 * the empty and lending layouts, amount masking, the withdraw rules and where each row leads.
 * openMineTab waits for the exact available-balance text as the sign that the account has loaded,
 * and next then pops one started intent per call, returning null when nothing opened.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.activity.AssetsCompositionActivity;
import com.garnevel.garnevel.ui.activity.FundRecordActivity;
import com.garnevel.garnevel.ui.activity.GoldAccountActivity;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.MyShareDealListActivity;
import com.garnevel.garnevel.ui.activity.ReturnedMoneyCalendarActivity;
import com.garnevel.garnevel.ui.activity.WithdrawActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab of MainActivity when is_query_new_lend_list is not "true": MyFragment. */
@RunWith(AppTestRunner.class)
public class MyFragmentTest {

    /** MainActivity on the "mine" tab, once the account (whose available balance is given) has arrived. */
    private MainActivity openMineTab(String balance) {
        SPUtils.saveDefaultBoolean("is_first_in", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        Waits.until(() -> text(main, R.id.tv_usable_balance).equals(balance));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String next(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutLoansShowsTheNotYetLentLayoutAndMasksAmounts() {
        MineUsers.loggedIn("13910000101", 300);
        MainActivity main = openMineTab("300.00");
        // An account with nothing lent shows the no-debt layout and hides the debt one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_debt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_have_debt).getVisibility());
        assertEquals("300.00", text(main, R.id.tv_usable_balance));
        // The eye masks amounts as six asterisks, the loan row keeping its unit; a second click
        // restores them, the loan row showing 0.00元 since nothing is lent.
        main.findViewById(R.id.rl_eyes).performClick();
        assertEquals("******", text(main, R.id.tv_usable_balance));
        assertEquals("******元", text(main, R.id.tv_my_loan));
        main.findViewById(R.id.rl_eyes).performClick();
        assertEquals("300.00", text(main, R.id.tv_usable_balance));
        assertEquals("0.00元", text(main, R.id.tv_my_loan));
    }

    @Test
    public void withLoansShowsTheDebtLayoutAndItsRows() {
        JsonObject user = MineUsers.loggedIn("13910000102", 5000);
        // Lending 2000 of 5000 leaves 3000.00 available, the balance openMineTab waits for, and
        // the debt layout shows the 2000.00元 lent.
        MineUsers.lend(user, "P1002", "2000", false);
        MainActivity main = openMineTab("3000.00");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_have_debt).getVisibility());
        assertEquals("2000.00元", text(main, R.id.tv_debt_my_loan));
        assertEquals("3000.00", text(main, R.id.tv_usable_balance));
        // rows and screens are matched by index; each click must start its own screen, since next
        // consumes exactly one intent per check.
        int[] rows = {R.id.rl_account_total_assets, R.id.ll_debt_my_loan, R.id.ll_my_debt, R.id.ll_debt_money_record,
                R.id.ll_debt_expire_calendar, R.id.ll_gold_account};
        Class<?>[] screens = {AssetsCompositionActivity.class, MyLendListActivity.class, MyShareDealListActivity.class,
                FundRecordActivity.class, ReturnedMoneyCalendarActivity.class, GoldAccountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void withdrawOpensTheWithdrawScreen() {
        MineUsers.loggedIn("13910000103", 66);
        MainActivity main = openMineTab("66.00");
        // The withdraw screen gets the displayed balance, 66.00, in availAbleMoney.
        main.findViewById(R.id.tv_withdraw).performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("66.00", intent.getStringExtra("availAbleMoney"));
    }

    @Test
    public void withdrawWithoutABalanceGreysTheButton() {
        MineUsers.loggedIn("13910000104", 0);
        MainActivity main = openMineTab("0.00");
        // A zero balance disables the withdraw button, so the click starts no screen.
        main.findViewById(R.id.tv_withdraw).performClick();
        assertFalse(main.findViewById(R.id.tv_withdraw).isEnabled());
        assertNull(next(main));
    }

    @Test
    public void withdrawAsksToOpenTheDepositoryFirst() {
        JsonObject user = MineUsers.add("13910000105", 10);
        // With real name and depository status 0, withdraw shows the open-the-depository dialog
        // and starts nothing.
        user.addProperty("realNameStatus", "0");
        user.addProperty("depositoryStatus", "0");
        MineUsers.login(user);
        MainActivity main = openMineTab("10.00");
        main.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请先开通银行存管", ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvMsg)).getText().toString());
        assertNull(next(main));
        main.findViewById(R.id.rl_deposit_status).performClick();
        // This check reads the application's started-screen queue instead of the activity's.
        assertEquals(IdentityActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
