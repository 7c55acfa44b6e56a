/*
 * Checks the list on GoldAccountDetailActivity against the stub server. One test first creates two
 * gold moves through the same HTTP calls the gold screen makes, then reads the rows. The other
 * zeroes the gold and checks the text of the list's empty view.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** 账户金明细: the moves of the gold account, newest first. */
@RunWith(AppTestRunner.class)
public class GoldAccountDetailActivityTest {

    @Test
    public void listsTheGoldMovesNewestFirst() {
        MineUsers.loggedIn("13910000501", 0);
        // as the gold screen does: its info (which gives the welcome gold), then a coupon exchange
        MineUsers.post(HttpManager.QUERY_ACTIVITY_ACCOUNT_INFO, new HashMap<>());
        HashMap<String, String> exchange = new HashMap<>();
        exchange.put("exchangeType", "2");
        exchange.put("couponPackageId", "GP002");
        exchange.put("transAmount", "20.0");
        // The exchange must be accepted (200) before the screen loads, or the list would hold only
        // the welcome row.
        assertEquals(200, MineUsers.post(HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_EXCHANGE, exchange).getCode());
        GoldAccountDetailActivity a = Robolectric.buildActivity(GoldAccountDetailActivity.class).setup().get();
        // Waits on the adapter's data; rowTexts then lays out every row at once to read them.
        Waits.until(() -> a.adapter.getData().size() == 2);
        assertEquals(Arrays.asList("兑换10.00元返现券", "注册奖励账户金"), ListScreens.rowTexts(a.mRecyclerView, R.id.tv_name));
        // The exchange (-10.00) is newer, so it comes above the welcome gold (+20.00).
        assertEquals(Arrays.asList("-10.00", "+20.00"), ListScreens.rowTexts(a.mRecyclerView, R.id.tv_amt));
    }

    @Test
    public void saysWhenThereAreNoMoves() {
        JsonObject user = MineUsers.loggedIn("13910000502", 0);
        // Gold is zeroed before the screen is built, so the server returns no moves.
        user.addProperty("goldAmount", 0);
        GoldAccountDetailActivity a = Robolectric.buildActivity(GoldAccountDetailActivity.class).setup().get();
        Waits.until(() -> "您当前没有账户金记录".equals(((TextView) a.adapter.getEmptyView().findViewById(R.id.tvNoData)).getText().toString()));
    }
}
