/*
 * Checks the debt-to-equity deal list against records placed in the logged-in user's shareDeals
 * array in the stub state. One test adds two deals and checks the amounts, the status labels and
 * that a row click opens the deal's page in H5Activity. The other adds twelve deals and checks
 * that they all arrive together with the end-of-list footer shown.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的债转股: the user's debt-to-equity deals as the server keeps them, each opening its page. */
@RunWith(AppTestRunner.class)
public class MyShareDealListActivityTest {

    /**
     * Builds one deal record. exchangeShare is set to the same figure as the money, and every deal
     * gets the same time, so rows differ only by amount, status and detail path.
     */
    private static JsonObject deal(String money, String status, String path) {
        JsonObject deal = new JsonObject();
        deal.addProperty("exchangeTime", "1700000000000");
        deal.addProperty("exchangeMoney", money);
        deal.addProperty("exchangeShare", money);
        deal.addProperty("exchangeStatus", status);
        deal.addProperty("detailPath", path);
        return deal;
    }

    @Test
    public void listsTheDealsAndOpensOne() {
        JsonObject user = MineUsers.loggedIn("13910002001", 0);
        StubState.own(user, "shareDeals").add(deal("5000", "01", "http://127.0.0.1/h5/share/1"));
        StubState.own(user, "shareDeals").add(deal("300", "02", "http://127.0.0.1/h5/share/2"));
        MyShareDealListActivity a = Robolectric.buildActivity(MyShareDealListActivity.class).setup().get();
        Waits.until(() -> a.adapter.getData().size() == 2);
        // Amounts are shown with two decimals and 元, e.g. "300" becomes "300.00元". Status "01"
        // reads as 认购成功 and "02" as 认购失败.
        assertEquals(Arrays.asList("5000.00元", "300.00元"), ListScreens.rowTexts(a.mRecyclerView, R.id.tv_exchange_amount));
        assertEquals(Arrays.asList("认购成功", "认购失败"), ListScreens.rowTexts(a.mRecyclerView, R.id.tv_exchange_status));
        a.mRecyclerView.getChildAt(1).performClick();
        // The started intent is read from the application's shadow rather than from the
        // activity's.
        Intent page = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/share/2"));
    }

    @Test
    public void aLongListIsOnePage() {
        JsonObject user = MineUsers.loggedIn("13910002002", 0);
        for (int i = 0; i < 12; i++) StubState.own(user, "shareDeals").add(deal("100", "01", "http://127.0.0.1/h5/share/" + i));
        MyShareDealListActivity a = Robolectric.buildActivity(MyShareDealListActivity.class).setup().get();
        Waits.until(() -> a.adapter.getData().size() == 12);
        ListScreens.rows(a.mRecyclerView);
        // Once all twelve deals are in the adapter, the list text includes the end-of-list footer,
        // and the test takes this to mean the whole list came as one page.
        assertTrue(ListScreens.texts(a.mRecyclerView).contains("我是有底线的"));
    }
}
