/*
 * Checks the due-money calendar screen against lendings seeded with chosen expiry dates. day
 * builds those dates relative to today. open waits until the summary has loaded. row builds a list
 * item straight from the adapter, so its views can be read and clicked. The tests cover today's
 * and this month's totals and detail links, the hint when nothing is due today, switching months
 * by button or by swiping the calendar, and the empty state.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 到期日历: what falls due today and this month, each due item's detail, and the way on when nothing is due. */
@RunWith(AppTestRunner.class)
public class ReturnedMoneyCalendarActivityTest {

    /**
     * Moves the current date by month months and, when day is positive, sets that day of the
     * month; day 0 keeps today's day. For example, day(1, 15) is the 15th of next month and day(0,
     * 0) is today. Adding months clamps a 31st to the last day of a shorter month.
     */
    private static String day(int month, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, month);
        if (day > 0) c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static ReturnedMoneyCalendarActivity open() {
        ReturnedMoneyCalendarActivity a = Robolectric.buildActivity(ReturnedMoneyCalendarActivity.class).setup().get();
        // The today total must leave its -- placeholder, and either the last-date hint or the list
        // must fill; which one depends on whether anything is due today.
        Waits.until(() -> !text(a, R.id.tv_drhk).equals("--") && (!text(a, R.id.tv_lastdate).equals("--") || ((ListView) a.findViewById(R.id.mListView)).getCount() > 0));
        return a;
    }

    private static String text(ReturnedMoneyCalendarActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(ReturnedMoneyCalendarActivity a, int position) {
        ListView list = a.findViewById(R.id.mListView);
        // Builds the row with no recycled view, so it works for rows the list has not laid out,
        // and clicks use the row's own handlers.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsWhatIsDueTodayAndThisMonthAndOpensIt() {
        JsonObject user = MineUsers.loggedIn("13910001201", 5000);
        JsonObject plan = MineUsers.lend(user, "P1002", "1000", false);      // 1000 + 20.96 income
        JsonObject loan = MineUsers.lend(user, "S2001", "2000", true);       // 2000 + 88.77 income
        plan.addProperty("expiredDate", day(0, 0));
        // The loan is due on the 1st of this month, or on the 2nd when today is the 1st, so it
        // falls in this month but never today.
        loan.addProperty("expiredDate", day(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1));
        ReturnedMoneyCalendarActivity a = open();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(a, R.id.tv_year) + text(a, R.id.tv_month));
        // Today's total covers only the plan: 1000 + 20.96.
        assertEquals("1020.96", text(a, R.id.tv_drhk));
        // The month total covers both lendings: 1020.96 + 2088.77 = 3109.73.
        assertEquals("3109.73", text(a, R.id.tv_dyhk));
        assertEquals(1, ((ListView) a.findViewById(R.id.mListView)).getCount());
        View today = row(a, 0);
        assertEquals("优选计划90天", ((TextView) today.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("锁定期结束日期", ((TextView) today.findViewById(R.id.tv_date_name)).getText().toString());
        today.findViewById(R.id.layout_bg).performClick();
        // The plan row opens the plan detail, carrying its order number as investNum.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPlanInDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(plan.get("orderNo").getAsString(), detail.getStringExtra("investNum"));

        // Expanding the month detail switches the list to this month's two items, with the loan
        // expected in row 0.
        a.findViewById(R.id.ll_dyhk_detail_down).performClick();
        assertEquals(2, ((ListView) a.findViewById(R.id.mListView)).getCount());
        View monthly = row(a, 0);
        // Loan rows label their money 月还本息(元) and open the scattered-loan detail.
        assertEquals("月还本息(元)", ((TextView) monthly.findViewById(R.id.tv_money_name)).getText().toString());
        monthly.findViewById(R.id.layout_bg).performClick();
        Intent scattered = shadowOf(a).getNextStartedActivity();
        assertEquals(MyScatteredPlanInDetailActivity.class.getName(), scattered.getComponent().getClassName());
        assertEquals(loan.get("orderNo").getAsString(), scattered.getStringExtra("investNum"));
    }

    @Test
    public void withNothingDueTodayItPointsToTheNextDueLoanOrNextMonth() {
        JsonObject user = MineUsers.loggedIn("13910001202", 5000);
        JsonObject plan = MineUsers.lend(user, "P1002", "1000", false);
        // Due on the 15th of next month, so nothing is due today.
        plan.addProperty("expiredDate", day(1, 15));
        ReturnedMoneyCalendarActivity a = open();
        assertEquals("0.00", text(a, R.id.tv_drhk));
        // With nothing due today, the hint shows the next expiry date and the button leads to the
        // lending list.
        assertEquals("最近一笔出借到期日为 " + day(1, 15), text(a, R.id.tv_lastdate));
        assertEquals("前往查看", text(a, R.id.tv_tolend_btn));
        a.findViewById(R.id.tv_tolend_btn).performClick();
        assertEquals(MyLendListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // tv_month_2 is expected to be next month: its total is the plan's 1020.96, and the header
        // shows that month.
        a.findViewById(R.id.tv_month_2).performClick();
        assertEquals("1020.96", text(a, R.id.tv_dyhk));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(a, R.id.tv_year) + text(a, R.id.tv_month));
    }

    @Test
    public void theFirstMonthButtonAfterRollingTheCalendarShowsTheRolledMonth() {
        JsonObject user = MineUsers.loggedIn("13910001204", 5000);
        MineUsers.lend(user, "P1002", "1000", false).addProperty("expiredDate", day(1, 15));
        ReturnedMoneyCalendarActivity a = open();
        View calendar = a.findViewById(R.id.monthDateView);
        // A right-to-left swipe from x 900 to x 100 rolls the calendar forward one month.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 100, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, 100, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 100, 0));
        // The first month button now names the rolled month: the month digits of the date with any
        // leading zero dropped, so 05 gives 5月.
        assertEquals(day(1, 15).substring(5, 7).replaceFirst("^0", "") + "月", text(a, R.id.tv_month_1));
        a.findViewById(R.id.tv_month_1).performClick();
        assertEquals("1020.96", text(a, R.id.tv_dyhk));
    }

    @Test
    public void withoutLoansItInvitesToLend() {
        MineUsers.loggedIn("13910001203", 5000);
        ReturnedMoneyCalendarActivity a = open();
        // With no lendings, the hint invites lending, and the button opens the main screen with
        // cometo set to riskborrow.
        assertEquals("您还没有出借，快去出借一笔吧", text(a, R.id.tv_lastdate));
        assertEquals("立即出借", text(a, R.id.tv_tolend_btn));
        a.findViewById(R.id.tv_tolend_btn).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("riskborrow", main.getStringExtra("cometo"));
    }
}
