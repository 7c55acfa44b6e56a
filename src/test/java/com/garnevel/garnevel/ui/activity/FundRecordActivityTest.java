/*
 * Tests FundRecordActivity's list and its two filters. userWithRecords gives a user a 300 recharge
 * and a 50 withdrawal through the depository endpoints, a lend 20 days back and an income 200 days
 * back. open waits for the first load. filter taps a header, picks a popup option and waits for
 * the row count to change. The tests check the default 90-day list newest first, then the kind and
 * time filters, then a custom range confirmed in the picker dialog.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 资金记录: the user's money moves, newest first, by kind (全部/收入/支出) and by time (preset or picked). */
@RunWith(AppTestRunner.class)
public class FundRecordActivityTest {

    /** A user with a recharge of 300 and a withdrawal of 50 today (through the depository APIs), and two older moves. */
    private static void userWithRecords(String mobile) {
        // Starts from a zero balance; the moves below are the only ones the list should show.
        JsonObject user = MineUsers.loggedIn(mobile, 0);
        // Keeps any records the stub already holds for the user and appends to them.
        JsonArray records = user.getAsJsonArray("records") == null ? new JsonArray() : user.getAsJsonArray("records");
        // 200 days back, so it falls outside every range these tests use.
        records.add(record("200", "出借回款", "1", "888.00", -200));
        // 20 days back: inside 90 days but outside 7.
        records.add(record("201", "出借", "2", "-66.00", -20));
        user.add("records", records);
        HashMap<String, String> move = new HashMap<>();
        move.put("bankAcctNo", "6222020000000001234");
        move.put("amount", "300");
        // Each post must return code 200 so its record exists before the screen loads.
        assertEquals(200, MineUsers.post(HttpManager.RECHARGE_DEPOSTITORY_ACCOUNT_HTML, move).getCode());
        // The same map is reused with only the amount changed.
        move.put("amount", "50");
        assertEquals(200, MineUsers.post(HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT_HTML, move).getCode());
    }

    /**
     * Builds a record dated daysAgo days from now, so negative values go back in time; the time is
     * stored both as epoch milliseconds and as yyyy-MM-dd.
     */
    private static JsonObject record(String id, String remark, String type, String amount, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAgo);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id);
        rec.addProperty("remark", remark);
        rec.addProperty("operateType", type);
        rec.addProperty("transAmount", amount);
        rec.addProperty("transTime", String.valueOf(day.getTimeInMillis()));
        rec.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        rec.addProperty("balance", "0.00");
        return rec;
    }

    private static FundRecordActivity open() {
        FundRecordActivity a = Robolectric.buildActivity(FundRecordActivity.class).setup().get();
        // Returns only after the first page of data has arrived.
        Waits.until(() -> a.adapter.getData().size() > 0);
        return a;
    }

    private static List<String> titles(FundRecordActivity a) {
        return ListScreens.rowTexts(a.mRecyclerView, R.id.tvTitle);
    }

    /** Opens the header's filter and taps an option of the popup list. */
    private static void filter(FundRecordActivity a, int header, String option) {
        // The count before the tap is how the refresh is detected, so an option that leaves the
        // count unchanged would never satisfy the wait.
        int before = a.adapter.getData().size();
        a.findViewById(header).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find((ViewGroup) popup.getContentView(), option).performClick();
        // The popup must close on tapping an option.
        assertTrue(!popup.isShowing());
        Waits.until(() -> a.adapter.getData().size() != before);
    }

    /**
     * Depth-first search for the first TextView with exactly this text; returns null when none
     * matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return child;
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) return find((ViewGroup) child, text);
        }
        return null;
    }

    @Test
    public void listsTheLast90DaysNewestFirst() {
        userWithRecords("13910001001");
        FundRecordActivity a = open();
        assertEquals("最近90天", ((TextView) a.findViewById(R.id.tv_date_text)).getText().toString());
        // The 888.00 income is 200 days old, so only three rows show, newest first: today's
        // withdrawal, today's recharge, then the lend from 20 days back.
        assertEquals(Arrays.asList("提现", "充值", "出借"), titles(a));
        // Expenses are shown with a minus sign and incomes with a plus sign.
        assertEquals(Arrays.asList("-50.00", "+300.00", "-66.00"), ListScreens.rowTexts(a.mRecyclerView, R.id.tvMoney));
    }

    @Test
    public void filtersByKindAndByTime() {
        userWithRecords("13910001002");
        FundRecordActivity a = open();
        filter(a, R.id.ll_category_select, "收入");
        // The only income within 90 days is the recharge.
        assertEquals(Collections.singletonList("充值"), titles(a));
        assertEquals("收入", ((TextView) a.findViewById(R.id.tv_category_select)).getText().toString());
        // Going back to all kinds takes the count from 1 to 3, so the next filter's count change
        // is detectable.
        filter(a, R.id.ll_category_select, "全部");
        filter(a, R.id.ll_date_select, "最近7天");
        // Seven days drops the 20-day-old lend, taking the count from 3 to 2.
        assertEquals(Arrays.asList("提现", "充值"), titles(a));
        assertEquals("最近7天", ((TextView) a.findViewById(R.id.tv_date_text)).getText().toString());
    }

    @Test
    public void aPickedTimeRangeShowsItsMoves() {
        userWithRecords("13910001003");
        FundRecordActivity a = open();
        // Narrowing to 7 days first makes the custom 90-day range change the count back to 3.
        filter(a, R.id.ll_date_select, "最近7天");
        a.findViewById(R.id.ll_date_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find((ViewGroup) popup.getContentView(), "自定义时间").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // the picker starts at the last 90 days; confirming takes that range
        find((ViewGroup) picker.getWindow().getDecorView(), "确定").performClick();
        Waits.until(() -> ((TextView) a.findViewById(R.id.tv_date_select)).getText().toString().equals("自定义时间"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The range text ends with today's date after " 至 ".
        assertTrue(((TextView) a.findViewById(R.id.tv_date_text)).getText().toString().endsWith(" 至 " + today));
        Waits.until(() -> a.adapter.getData().size() == 3);
        assertEquals(Arrays.asList("提现", "充值", "出借"), titles(a));
    }
}
