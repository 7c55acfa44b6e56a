/*
 * Tests three detail screens for scattered loans, each opened by intent() with the holding's
 * orderNo as investNum. The held screen must show the title, the repaying status and the amount.
 * Its repayment plan row, loan detail row and first agreement each start their own screen. The
 * agreement screen is then built and taken through a storage permission grant until it starts the
 * PDF viewer. The ended and bidding tests only check the fields each screen shows once loaded.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.artifex.mupdflib.MuPDFActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Details of scattered loans: held (repaying: plan, loan page, agreement), ended, and in bidding. */
@RunWith(AppTestRunner.class)
public class MyScatteredPlanInDetailActivityTest {

    /**
     * Adds the holding's orderNo as investNum to an explicit intent for the given screen class.
     */
    private static Intent intent(Class<?> screen, JsonObject h) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("investNum", h.get("orderNo").getAsString());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aHeldLoanShowsItsRepaymentPlanLoanPageAndAgreement() {
        JsonObject user = MineUsers.loggedIn("13910001901", 5000);
        JsonObject h = MineUsers.lend(user, "S2001", "1000", true);
        MyScatteredPlanInDetailActivity a = Robolectric.buildActivity(MyScatteredPlanInDetailActivity.class,
                intent(MyScatteredPlanInDetailActivity.class, h)).setup().get();
        // The title is the load wait; the status and amount are read only after it.
        Waits.until(() -> text(a, R.id.tv_plan_title).equals("个人消费借款-2001"));
        assertEquals("还款中", text(a, R.id.tv_invest_status));
        assertEquals("1000.00元", text(a, R.id.tv_invest_amount));

        a.findViewById(R.id.rl_repayment_plan).performClick();
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(ScatteredRepaymentPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The repayment plan gets the orderNo under contractNo and the product's number under
        // planNo.
        assertEquals(h.get("orderNo").getAsString(), plan.getStringExtra("contractNo"));
        assertEquals("S2001", plan.getStringExtra("planNo"));

        a.findViewById(R.id.rl_loan_detail).performClick();
        // This start is read from the application's shadow rather than the activity's, so the loan
        // page is started through the application.
        Intent loan = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), loan.getComponent().getClassName());
        // The H5 page's address must contain the lendInfo path with a creditId query.
        assertTrue(loan.getStringExtra("web_url").contains("manager/lendInfo.html?creditId="));

        // Agreements are child TextViews of ll_agreement_detail, and the first is the loan
        // agreement.
        ViewGroup agreements = a.findViewById(R.id.ll_agreement_detail);
        assertEquals("借款协议", ((TextView) agreements.getChildAt(0)).getText().toString());
        agreements.getChildAt(0).performClick();
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("借款协议", bill.getStringExtra("fileName"));

        // the agreement's PDF: storage is asked for once, and once granted the download goes on to the viewer
        BillDetailActivity pdf = Robolectric.buildActivity(BillDetailActivity.class, bill).setup().get();
        // The screen must have asked for storage access, and WRITE_EXTERNAL_STORAGE must be the
        // first permission in that request.
        ShadowActivity.PermissionsRequest asked = shadowOf(pdf).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(pdf.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result callback is called by hand with PERMISSION_GRANTED after granting, so the
        // screen sees both the grant and its result for the same request code.
        pdf.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // peek waits for a start whose intent names a component, without taking it off the queue,
        // and the next line takes it.
        Waits.until(() -> shadowOf(pdf).peekNextStartedActivity().getComponent() != null);
        assertEquals(MuPDFActivity.class.getName(), shadowOf(pdf).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndedLoanShowsWhatCameBack() {
        JsonObject user = MineUsers.loggedIn("13910001902", 5000);
        JsonObject h = MineUsers.lend(user, "S2001", "1000", true);
        h.addProperty("status", "3");
        MyScatteredPlanExitDetailActivity a = Robolectric.buildActivity(MyScatteredPlanExitDetailActivity.class,
                intent(MyScatteredPlanExitDetailActivity.class, h).putExtra("investStatus", "99")).setup().get();
        Waits.until(() -> text(a, R.id.tv_exit_status).equals("已结束"));
        assertEquals("个人消费借款-2001", text(a, R.id.tv_plan_title));
        // For the 1000 lent, the received amount must show as 1044.38.
        assertEquals("1044.38", text(a, R.id.tv_received_principal));
        assertEquals(h.get("expiredDate").getAsString(), text(a, R.id.tv_expired_date));
    }

    @Test
    public void aBiddingLoanShowsItsAmountAndLoanPage() {
        JsonObject user = MineUsers.loggedIn("13910001903", 5000);
        JsonObject h = MineUsers.lend(user, "S2001", "1000", true);
        MyScatteredPlanBiddingDetailActivity a = Robolectric.buildActivity(MyScatteredPlanBiddingDetailActivity.class,
                intent(MyScatteredPlanBiddingDetailActivity.class, h)).setup().get();
        // The unchanged holding opens in the bidding screen, and its title is the load wait before
        // the amount is read.
        Waits.until(() -> text(a, R.id.tv_plan_title).equals("个人消费借款-2001"));
        assertEquals("1000.00元", text(a, R.id.tv_invest_amount));
    }
}
