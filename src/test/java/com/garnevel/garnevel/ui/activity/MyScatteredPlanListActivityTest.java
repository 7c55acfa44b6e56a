/*
 * Checks that the scattered-loan list puts each of the user's lends on the right ViewPager tab
 * (held, bidding, ended) and that tapping a row starts that lend's detail screen with its order
 * number. The test makes three lends in the stub server and gives one of them status "3". It also
 * sets plan S2002's remaining amount to "0.00", so S2002 counts as fully lent and S2001 does not.
 * Tabs 0, 1 and 2 are then shown in turn, awaited through list() and clicked.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.pager.MyScatteredBiddingPager;
import com.garnevel.garnevel.ui.pager.MyScatteredExitPager;
import com.garnevel.garnevel.ui.pager.MyScatteredInPager;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 散标: held, bidding (loan not yet fully lent) and ended scattered loans on their tabs, each opening its detail. */
@RunWith(AppTestRunner.class)
public class MyScatteredPlanListActivityTest {

    /**
     * Polls until the RecyclerView that belongs to the given pager class exists and its plan-title
     * column holds exactly the one title, so a tab that is still loading or shows an extra row
     * keeps the wait going. The list is looked up again for the return value because the lambda
     * does not keep its lookup.
     */
    private static RecyclerView list(MyScatteredPlanListActivity a, Class<?> pager, String title) {
        Waits.until(() -> ListScreens.listOf(a.getWindow().getDecorView(), pager) != null
                && ListScreens.rowTexts(ListScreens.listOf(a.getWindow().getDecorView(), pager), R.id.tv_plan_title).equals(Collections.singletonList(title)));
        return ListScreens.listOf(a.getWindow().getDecorView(), pager);
    }

    @Test
    public void biddingHeldAndEndedLoansOpenTheirDetails() {
        JsonObject user = MineUsers.loggedIn("13910001801", 5000);
        JsonObject bidding = MineUsers.lend(user, "S2001", "1000", true);
        JsonObject held = MineUsers.lend(user, "S2002", "1000", true);
        // A second lend on S2002 is given status "3" and is the one expected on the ended tab. The
        // held tab must still show a single S2002 row, so that status keeps this lend off it.
        JsonObject ended = MineUsers.lend(user, "S2002", "1000", true);
        ended.addProperty("status", "3");
        // S2002 已满标：它的出借持有中；S2001 还没借满，它的出借在投标中
        JsonObject full = StubState.find(StubServerHolder.server.getState().list("scattered"), "planNo", "S2002");
        // The plan's remaining amount is saved before it is overwritten, so the finally block can
        // restore it for any later test that reads the same stub list.
        String remain = full.get("remainAmount").getAsString();
        full.addProperty("remainAmount", "0.00");
        try {
            MyScatteredPlanListActivity a = Robolectric.buildActivity(MyScatteredPlanListActivity.class).setup().get();
            list(a, MyScatteredInPager.class, "个人经营借款-2002").getChildAt(0).performClick();
            // getNextStartedActivity removes the intent it returns, so each later check sees only
            // the start caused by its own click.
            Intent detail = shadowOf(a).getNextStartedActivity();
            assertEquals(MyScatteredPlanInDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(held.get("orderNo").getAsString(), detail.getStringExtra("investNum"));

            ((ViewPager) a.findViewById(R.id.viewpager_my_scattered_list)).setCurrentItem(1);
            list(a, MyScatteredBiddingPager.class, "个人消费借款-2001").getChildAt(0).performClick();
            Intent bid = shadowOf(a).getNextStartedActivity();
            assertEquals(MyScatteredPlanBiddingDetailActivity.class.getName(), bid.getComponent().getClassName());
            assertEquals(bidding.get("orderNo").getAsString(), bid.getStringExtra("investNum"));

            ((ViewPager) a.findViewById(R.id.viewpager_my_scattered_list)).setCurrentItem(2);
            list(a, MyScatteredExitPager.class, "个人经营借款-2002").getChildAt(0).performClick();
            Intent exit = shadowOf(a).getNextStartedActivity();
            assertEquals(MyScatteredPlanExitDetailActivity.class.getName(), exit.getComponent().getClassName());
            assertEquals(ended.get("orderNo").getAsString(), exit.getStringExtra("investNum"));
            assertEquals("99", exit.getStringExtra("investStatus"));
        } finally {
            full.addProperty("remainAmount", remain);
        }
    }
}
