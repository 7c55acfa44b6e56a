/*
 * Tests the lending list screen: a pager with a held-plans page and an exited-plans page, plus the
 * discount transfer entry. Each test logs a user in, records lendings, and edits the returned
 * records before building the activity, so the first load sees the edits. Each page's RecyclerView
 * is found with ListScreens.listOf by its pager class. After every tap that reloads a list,
 * shows() waits until the row titles match the expected order. Row taps must start the matching
 * detail screen with the holding's orderNo as investNum.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.pager.MyPlanExitPager;
import com.garnevel.garnevel.ui.pager.MyPlanInPager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的出借: held plans (sortable by join or due date) and exited ones, each opening its detail. */
@RunWith(AppTestRunner.class)
public class MyLendListActivityTest {

    /**
     * Row titles of the plans lent below: P1002 shows as PLAN90 and P1003 as PLAN180 (the
     * exited-tab test and the row-1 click prove this), leaving NOVICE for P1001.
     */
    private static final String NOVICE = "新手专享15天", PLAN90 = "优选计划90天", PLAN180 = "活动计划180天";

    /**
     * Titles are read from the tv_plan_title view of each row, in row order.
     */
    private static List<String> titles(RecyclerView list) {
        return ListScreens.rowTexts(list, R.id.tv_plan_title);
    }

    /** Waits for the list to show the titles (after a tap that reloads it). */
    private static void shows(RecyclerView list, String... titles) {
        // The whole title list is compared with equals, so an extra row, a missing row or a
        // different order keeps it waiting.
        Waits.until(() -> titles(list).equals(Arrays.asList(titles)));
    }

    @Test
    public void sortsHeldPlansAndOpensTheirDetails() {
        JsonObject user = MineUsers.loggedIn("13910001301", 10000);
        JsonObject novice = MineUsers.lend(user, "P1001", "1000", false);
        MineUsers.lend(user, "P1002", "1000", false);
        JsonObject last = MineUsers.lend(user, "P1003", "1000", false);
        // Moving the novice holding's join date back to 2020-01-01 makes it the earliest joined,
        // which puts NOVICE first when sorting by join date with the earliest first.
        novice.addProperty("investDate", "2020-01-01");
        MyLendListActivity a = Robolectric.buildActivity(MyLendListActivity.class).setup().get();
        // listOf gives null until the held page's list is in the view tree, so the wait must come
        // before the lookup on the next line.
        Waits.until(() -> ListScreens.listOf(a.getWindow().getDecorView(), MyPlanInPager.class) != null);
        RecyclerView held = ListScreens.listOf(a.getWindow().getDecorView(), MyPlanInPager.class);
        // Lent in the order P1001, P1002, P1003, the holdings first show in reverse: PLAN180,
        // PLAN90, NOVICE.
        shows(held, PLAN180, PLAN90, NOVICE);
        // the screen looks again 500 ms after opening whether the list has rows, then shows the sort bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sort_select).getVisibility());

        // Each sort header flips its direction on a second tap, which is why every header is
        // clicked twice in a row.
        a.findViewById(R.id.ll_sort_by_expire_time).performClick();   // due date, earliest first
        shows(held, NOVICE, PLAN90, PLAN180);
        a.findViewById(R.id.ll_sort_by_expire_time).performClick();   // due date, latest first
        shows(held, PLAN180, PLAN90, NOVICE);
        a.findViewById(R.id.ll_sort_by_join_time).performClick();     // joined, latest first
        shows(held, PLAN180, PLAN90, NOVICE);
        a.findViewById(R.id.ll_sort_by_join_time).performClick();     // joined, earliest first
        shows(held, NOVICE, PLAN180, PLAN90);

        // After the last sort the rows read NOVICE, PLAN180, PLAN90, so child 1 is the P1003
        // holding kept as last.
        held.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPlanInDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(last.get("orderNo").getAsString(), detail.getStringExtra("investNum"));
    }

    @Test
    public void exitedPlansAreOnTheSecondTab() {
        JsonObject user = MineUsers.loggedIn("13910001302", 10000);
        MineUsers.lend(user, "P1002", "1000", false);
        JsonObject exited = MineUsers.lend(user, "P1003", "2000", false);
        // Status "3" with an exitDate takes this holding off the held page. The held page then
        // shows only PLAN90, and the exited page only PLAN180.
        exited.addProperty("status", "3");
        exited.addProperty("exitDate", "2024-06-30");
        MyLendListActivity a = Robolectric.buildActivity(MyLendListActivity.class).setup().get();
        Waits.until(() -> ListScreens.listOf(a.getWindow().getDecorView(), MyPlanInPager.class) != null);
        shows(ListScreens.listOf(a.getWindow().getDecorView(), MyPlanInPager.class), PLAN90);

        ((ViewPager) a.findViewById(R.id.viewpager_my_lend_list)).setCurrentItem(1);
        // The exited page's list is looked up only after switching to tab 1 and waiting for it to
        // appear.
        Waits.until(() -> ListScreens.listOf(a.getWindow().getDecorView(), MyPlanExitPager.class) != null);
        RecyclerView out = ListScreens.listOf(a.getWindow().getDecorView(), MyPlanExitPager.class);
        shows(out, PLAN180);
        // The row text is built from the exitDate set above.
        assertEquals(Arrays.asList("已于 2024-06-30 退出"), ListScreens.rowTexts(out, R.id.tv_exit_date));
        out.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPlanExitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(exited.get("orderNo").getAsString(), detail.getStringExtra("investNum"));
    }

    @Test
    public void discountTransfersOpenTheirList() {
        JsonObject user = MineUsers.loggedIn("13910001303", 10000);
        MineUsers.lend(user, "P1002", "1000", false);
        // Two discount records, with status "1" and "2", are added to the user's own discounts
        // list. Each points at its own sign page under the server's H5 address.
        for (String status : new String[]{"1", "2"}) {
            JsonObject discount = new JsonObject();
            discount.addProperty("planName", "优选计划90天");
            discount.addProperty("status", status);
            discount.addProperty("signAddress", StubServerHolder.server.h5Url() + "sign" + status + ".html");
            com.garnevel.stubserver.StubState.own(user, "discounts").add(discount);
        }
        MyLendListActivity a = Robolectric.buildActivity(MyLendListActivity.class).setup().get();
        // The discount button is tapped only after it turns visible, which happens once the screen
        // has loaded.
        Waits.until(() -> a.findViewById(R.id.img_discount_transfer_apply).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.img_discount_transfer_apply).performClick();
        assertEquals(DiscountTransferPlanListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 待签约的一行打开签约页，已签约的一行不再打开
        DiscountTransferPlanListActivity list = Robolectric.buildActivity(DiscountTransferPlanListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_discount_transfer_plan_list);
        Waits.until(() -> rows.getAdapter() != null && ListScreens.rows(rows).size() == 2);
        // Row 0 opens sign1.html, so rows keep the order the records were added, and row 1 is the
        // status "2" record.
        ListScreens.rows(rows).get(1).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        ListScreens.rows(rows).get(0).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("web_url").endsWith("sign1.html"));
    }
}
