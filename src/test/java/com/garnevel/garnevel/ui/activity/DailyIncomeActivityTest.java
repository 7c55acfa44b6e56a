/*
 * Checks the daily-income list for a lend back-dated three days: one row per day, newest first,
 * each worth one day's interest at the base rate plus the added rate.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** 每日收益：列出一笔出借从出借次日到今天每天的收益，最近的在前。 */
@RunWith(AppTestRunner.class)
public class DailyIncomeActivityTest {

    @Test
    public void listsTheIncomeOfEachDaySinceLending() {
        JsonObject user = MineUsers.loggedIn("13955500027", 5000);
        JsonObject holding = MineUsers.lend(user, "P1001", "3650", false);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DATE, -3);
        // Back-dating investDate by 3 days on the holding gives the days from the day after
        // lending through today, so the list should hold 3 rows.
        holding.addProperty("investDate", format.format(day.getTime()));

        Intent intent = new Intent().putExtra("planOrderId", holding.get("orderNo").getAsString());
        DailyIncomeActivity activity = Robolectric.buildActivity(DailyIncomeActivity.class, intent).setup().get();
        View first = ListScreens.row(activity, 0);
        assertEquals(3, activity.adapter.getData().size());
        assertEquals(today, ListScreens.text(first, R.id.mTvTime));
        double rate = Double.parseDouble(holding.get("yearRate").getAsString()) + Double.parseDouble(holding.get("addRate").getAsString());
        // One day's income is amount × rate ÷ 100 ÷ 365. Using 3650 makes the division by 365
        // exact: a total rate of 10 gives 3650×10/100/365 = 1.00.
        assertEquals(String.format("%.2f", 3650 * rate / 100 / 365), ListScreens.text(first, R.id.mTvMoney));
    }
}
