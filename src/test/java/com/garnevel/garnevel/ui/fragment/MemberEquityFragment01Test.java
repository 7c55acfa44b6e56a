package com.garnevel.garnevel.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.activity.ListScreens;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 下一等级权益多于6项时，会员中心分两页显示：第一页（MemberEquityFragment01）前6项，第二页（MemberEquityFragment02）其余。 */
@RunWith(AppTestRunner.class)
public class MemberEquityFragment01Test {

    @Test
    public void moreThanSixNextLevelRightsShowOnTwoPages() {
        StubState state = StubServerHolder.server.getState();
        JsonArray equities = state.data.getAsJsonObject("member").getAsJsonArray("equities");
        JsonArray seed = equities.deepCopy();
        try {
            synchronized (state) {
                for (int i = 1; i <= 5; i++) {
                    JsonObject equity = new JsonObject();
                    equity.addProperty("equityType", "8");
                    equity.addProperty("title", "专属权益" + i);
                    equity.addProperty("equityOpenLevel", "1");
                    equities.add(equity);
                }
            }
            MineUsers.loggedIn("13955500045", 0);
            MainActivity main = MemberCenterFragmentTest.openMemberTab();
            View club = MemberCenterFragmentTest.club(main);
            Waits.until(() -> club.findViewById(R.id.ll_lauout_most).getVisibility() == View.VISIBLE);
            ViewPager pages = club.findViewById(R.id.viewpager);
            assertEquals(2, pages.getAdapter().getCount());
            RecyclerView first = club.findViewById(R.id.recyclerview01);
            Waits.until(() -> first.getAdapter() != null && first.getChildCount() == 6);
            assertTrue(ListScreens.texts(first).contains("签到有礼"));
            RecyclerView second = club.findViewById(R.id.recyclerview02);
            Waits.until(() -> second.getAdapter() != null && second.getChildCount() == 1);
            assertTrue(ListScreens.texts(second).contains("专属权益5"));
        } finally {
            synchronized (state) {
                state.data.getAsJsonObject("member").add("equities", seed);
            }
        }
    }
}
