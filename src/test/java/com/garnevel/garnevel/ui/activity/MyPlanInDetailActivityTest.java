/*
 * Tests the held-plan detail for one P1002 holding, opened through open(), which passes its
 * orderNo as investNum and waits for the amount line to load. The first test checks the amounts
 * and the lock period, then taps the repayment, loans and remark rows in turn, taking each started
 * intent through next(). A transfer tap during the lock period only shows a toast. The second test
 * sets the due date to today, applies for a transfer and cancels it through confirm dialogs. The
 * record's status becomes "2" and then "1" again.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 持有中详情 of a plan: amounts and lock period, repayment and loan details, the remark, transfer and its cancel. */
@RunWith(AppTestRunner.class)
public class MyPlanInDetailActivityTest {

    private static MyPlanInDetailActivity open(JsonObject holding) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPlanInDetailActivity.class)
                .putExtra("investNum", holding.get("orderNo").getAsString());
        MyPlanInDetailActivity a = Robolectric.buildActivity(MyPlanInDetailActivity.class, intent).setup().get();
        // The screen counts as loaded once the pay-back line starts with its label, and callers
        // read other views only after that.
        Waits.until(() -> text(a, R.id.tv_pay_back_amount).startsWith("待收本息"));
        return a;
    }

    private static String text(MyPlanInDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(MyPlanInDetailActivity a) {
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up.
        // getNextStartedActivity then removes it, so each call returns only the next start.
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheHoldingAndOpensItsDetailsAndRemark() {
        JsonObject user = MineUsers.loggedIn("13910001401", 5000);
        JsonObject h = MineUsers.lend(user, "P1002", "1000", false);
        h.addProperty("noteContent", "给孩子攒的学费");
        MyPlanInDetailActivity a = open(h);
        // For a fresh 1000 lending in P1002 the screen shows 1020.96 to collect, and the full 90
        // days of lock.
        assertEquals("待收本息 1020.96元", text(a, R.id.tv_pay_back_amount));
        assertEquals("锁定期剩余90天", text(a, R.id.tv_locking_end));
        // The remark is cut to six characters plus "...". It gets its own wait because it may fill
        // in after the pay-back line.
        Waits.until(() -> text(a, R.id.tv_remark_content).equals("给孩子攒的学..."));

        a.findViewById(R.id.rl_pay_back_detail).performClick();
        Intent repay = next(a);
        assertEquals(PrincipalInterestActivity.class.getName(), repay.getComponent().getClassName());
        assertEquals(h.get("orderNo").getAsString(), repay.getStringExtra("planOrderInvestNum"));
        // The repayment screen gets the orderNo and a status under its own extra names,
        // planOrderInvestNum and planOrderInvestStatus.
        assertEquals("3", repay.getStringExtra("planOrderInvestStatus"));

        a.findViewById(R.id.rl_invest_plan_detail).performClick();
        Intent loans = next(a);
        assertEquals(MyPlanRepayListActivity.class.getName(), loans.getComponent().getClassName());
        // The loans list is built from the started intent and must show its list view.
        MyPlanRepayListActivity repayList = Robolectric.buildActivity(MyPlanRepayListActivity.class, loans).setup().get();
        assertEquals(View.VISIBLE, repayList.findViewById(R.id.rv_repay_list).getVisibility());

        a.findViewById(R.id.rl_add_remark).performClick();
        Intent remark = next(a);
        assertEquals(AddRemarkActivity.class.getName(), remark.getComponent().getClassName());
        // The remark is handed to the editing screen in full, not in its cut form.
        assertEquals("给孩子攒的学费", remark.getStringExtra("noteContent"));

        a.findViewById(R.id.rl_apply_transfer).performClick();
        // While locked, the apply-transfer row shows this toast; the next test ends the lock by
        // setting expiredDate to today.
        assertEquals("锁定期结束后才能进行操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheLockPeriodItIsTransferredAndTheTransferCancelled() {
        JsonObject user = MineUsers.loggedIn("13910001402", 5000);
        JsonObject h = MineUsers.lend(user, "P1002", "1000", false);
        // Setting today's date in yyyy-MM-dd as expiredDate makes the apply-transfer area visible,
        // as the next assertion checks.
        h.addProperty("expiredDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MyPlanInDetailActivity a = open(h);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_apply_transfer_shadow).getVisibility());
        a.findViewById(R.id.ll_apply_transfer_shadow).performClick();
        assertEquals("确定申请转让该笔出借？", ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvMsg)).getText().toString());
        // tvRight in the DefaultDialog is the confirm button; tapping it sends the transfer
        // request.
        MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvRight).performClick();
        Waits.until(() -> a.findViewById(R.id.ll_in_transfer_shadow).getVisibility() == View.VISIBLE);
        // The returned record itself now holds status "2", so the request changed this same
        // object.
        assertEquals("2", h.get("status").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cancel_transfer).getVisibility());

        a.findViewById(R.id.tv_cancel_transfer).performClick();
        assertEquals("确认撤销转让？", ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvTitle)).getText().toString());
        MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvRight).performClick();
        // Both conditions must hold: the record is back at "1", and the apply-transfer area is
        // visible again.
        Waits.until(() -> "1".equals(h.get("status").getAsString()) && a.findViewById(R.id.ll_apply_transfer_shadow).getVisibility() == View.VISIBLE);
    }
}
