/*
 * Drives the scattered-loan detail screen under Robolectric against the stub server's state,
 * covering a purchase and the authorization gate. The helper open builds the detail activity for a
 * planNo and returns it only once the title shows the planName stored for that planNo in the
 * server's "scattered" list. The lending test follows the started intent into OrderCommitActivity
 * and pays. It then reads the server-side JSON objects (the user's holdings, the loan's
 * remainAmount and the user's balance) to confirm the order was recorded. The second test sets
 * isAuthorized to "0" and expects a dialog instead of an order page.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.stubserver.StubState;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lending on a scattered loan from its detail screen; a lender without depository authorization is sent to grant it. */
@RunWith(AppTestRunner.class)
public class ScatteredPlanDetailNewActivityTest {

    /**
     * Shared rule from Accounts, applied around each test in this class, as in SetActivityTest.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * The planNo is the only extra; it must exist in the server's "scattered" list, because the
     * expected title is read from that entry's planName. A matching title means the plan detail
     * has loaded, so typing and tapping that follow act on a filled screen.
     */
    private ScatteredPlanDetailNewActivity open(String planNo) {
        ScatteredPlanDetailNewActivity activity = Robolectric.buildActivity(ScatteredPlanDetailNewActivity.class, new Intent().putExtra("planNo", planNo)).setup().get();
        String planName = StubState.find(StubServerHolder.server.getState().list("scattered"), "planNo", planNo).get("planName").getAsString();
        Accounts.until(() -> planName.equals(activity.mTvTitle.getText().toString()));
        return activity;
    }

    @Test
    public void aLoggedInUserLendsOnAScatteredLoanAndTheServerHoldsIt() {
        // A fresh mobile with a balance of 10000; the last assertion only requires the balance to
        // end up below that figure.
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        MineUsers.login(user);
        // The final remainAmount check re-reads this same object, so the test depends on it being
        // the entry the server updates.
        JsonObject loan = StubState.find(StubServerHolder.server.getState().list("scattered"), "planNo", "S2002");
        double remainBefore = loan.get("remainAmount").getAsDouble();
        ScatteredPlanDetailNewActivity detail = open("S2002");
        Lenders.typeOnKeypad(detail, R.id.mEditText, "2000");
        // Only the prefix is compared, because the expected-return text that follows it depends on
        // the amount typed.
        assertTrue(((TextView) detail.findViewById(R.id.mTvRemind)).getText().toString().startsWith("出借年利率10.0%,期待回报"));
        // The tap is followed by a wait for any recorded activity start; the next line pops it and
        // checks that it targets OrderCommitActivity.
        Lenders.tap(detail.findViewById(R.id.mTvButton), () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());

        // The order page is built from the captured intent, so it receives whatever amount and
        // plan the detail screen put into it.
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, order).setup().get();
        TextView shouldPay = commit.findViewById(R.id.tvShouldPayMoney);
        TextView card = commit.findViewById(R.id.tv_card_name);
        // Both labels fill from server responses, so paying before the amount ends in 元 and the
        // card shows its 尾号 label could act on an unloaded page.
        Accounts.until(() -> shouldPay.getText().toString().endsWith("元") && card.getText().toString().contains("尾号"));
        // The protocol row is ticked before the pay button is tapped.
        commit.findViewById(R.id.ll_protocol_check).performClick();
        Lenders.tap(commit.findViewById(R.id.mTvBayButton), () -> shadowOf(commit).peekNextStartedActivity() != null);
        assertEquals(H5Activity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());

        // The user is new, so the first holding is the one this purchase created.
        JsonObject holding = StubState.own(user, "holdings").get(0).getAsJsonObject();
        assertEquals("SCATTERED_PLAN", holding.get("goodsType").getAsString());
        assertEquals("S2002", holding.get("planNo").getAsString());
        // Worked example: if remainBefore were 50000, the loan must now show 48000; the balance is
        // only checked to have dropped, not by how much.
        assertEquals(2000, holding.get("investAmt").getAsDouble(), 0.001);
        assertEquals(remainBefore - 2000, loan.get("remainAmount").getAsDouble(), 0.001);
        assertTrue(user.get("balance").getAsDouble() < 10000);
    }

    @Test
    public void aLenderWithoutAuthorizationIsSentToGrantItFirst() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        // The flag is set before login, so the logged-in session already carries the unauthorized
        // state.
        user.addProperty("isAuthorized", "0");
        MineUsers.login(user);
        ScatteredPlanDetailNewActivity detail = open("S2002");
        Lenders.typeOnKeypad(detail, R.id.mEditText, "1000");
        // This tap waits for a DefaultDialog, not an activity start.
        Lenders.tap(detail.findViewById(R.id.mTvButton), () -> MineUsers.dialog(DefaultDialog.class) != null);
        Dialog dialog = MineUsers.dialog(DefaultDialog.class);
        assertEquals("您尚未完成存管授权，请先开通授权后再出借", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // No page is started, so the gate fires before any order is placed.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());

        // 对话框右边的“去开通”：存管授权页面
        dialog.findViewById(R.id.tvRight).performClick();
        // The right-hand button opens an H5Activity tagged with web_from "BankDepository", and no
        // holding is created.
        Accounts.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("BankDepository", page.getStringExtra("web_from"));
        assertEquals(0, StubState.own(user, "holdings").size());
    }
}
