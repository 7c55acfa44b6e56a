/*
 * Drives the member tab of a Robolectric MainActivity and checks both the screen and the stub
 * server's per-user state. Each test logs in an account through MineUsers, opens the tab with
 * openMemberTab, acts on the views, then reads StubState.own lists and the user's points to show
 * the server recorded the action. Web links are read through nextPage, which drains the
 * application's started-screen queue, so a test clears that queue when earlier screens may still
 * be in it.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 会员中心（首页第3个标签）：签到、领取任务奖励、领取升级礼包、积分商城和各个H5页面。 */
@RunWith(AppTestRunner.class)
public class MemberCenterFragmentTest {

    /** MainActivity with the member tab open and the member account shown. */
    static MainActivity openMemberTab() {
        // With the first run marked as done, the activity starts after the first-run guide has
        // been seen instead of on it.
        SPUtils.saveDefaultBoolean("is_first_in", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.member_tab).performClick();
        // the account has arrived and been shown (setAccountView keeps the member id)
        Waits.until(() -> !SPUtils.getString("vip_userid", "").isEmpty());
        return main;
    }

    /** The member tab's own views (other tabs have views of the same ids). */
    static View club(MainActivity main) {
        // Searched by type, because other tabs reuse the same view ids; the AssertionError fails
        // the test if the member fragment was never added.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberCenterFragment) return f.getView();
        }
        throw new AssertionError("no member tab");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The URL of the next web page the app opens (other started screens are skipped). */
    private static String nextPage() {
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Intents that are not H5Activity are discarded and the first web_url found is returned,
        // or null once the queue runs dry, so every intent up to the match is used up.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (H5Activity.class.getName().equals(next.getComponent().getClassName())) return next.getStringExtra("web_url");
        }
        return null;
    }

    @Test
    public void signingInAddsTheDaysPointsThenOpensTheCalendar() {
        JsonObject user = MineUsers.loggedIn("13955500041", 0);
        MainActivity main = openMemberTab();
        assertEquals("签到领积分", text(main, R.id.tv_singnin));
        main.findViewById(R.id.tv_singnin).performClick();
        // The label changes only after the sign-in answer arrives, so server state is read only
        // after this wait.
        Waits.until(() -> "已签到".equals(text(main, R.id.tv_singnin)));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, StubState.own(user, "signDays").get(0).getAsString());
        // The account starts at 0 points and a sign-in adds 5, so both the stored total and the
        // shown total read 5.
        assertEquals(5, user.get("points").getAsInt());
        assertEquals("5", text(main, R.id.tv_useIntegralPoit));

        // Dropping earlier screens leaves only what the second click opens; once signed in, the
        // same button leads to the calendar page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.tv_singnin).performClick();
        assertTrue(nextPage().contains("club/index.html#/signCalendar"));
    }

    @Test
    public void doneTaskRewardIsClaimedOnce() {
        JsonObject user = MineUsers.loggedIn("13955500042", 0);
        MainActivity main = openMemberTab();
        // receive02 shows when task 2 is done but unclaimed, while task 3 still shows its
        // incomplete marker.
        Waits.until(() -> main.findViewById(R.id.receive02).getVisibility() == View.VISIBLE);
        assertEquals("开通存管账户", text(main, R.id.title02));
        assertEquals(View.VISIBLE, main.findViewById(R.id.incomplete03).getVisibility());

        // Claiming swaps the claim button for the finished marker, adds 50 points to the starting
        // 0, and records T2 as the first received task.
        main.findViewById(R.id.receive02).performClick();
        Waits.until(() -> main.findViewById(R.id.finish02).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.receive02).getVisibility());
        assertEquals(50, user.get("points").getAsInt());
        assertEquals("T2", StubState.own(user, "receivedTasks").get(0).getAsJsonObject().get("taskId").getAsString());
    }

    @Test
    public void upgradePackageIsClaimed() {
        JsonObject user = MineUsers.loggedIn("13955500043", 0);
        JsonObject holding = new JsonObject();
        holding.addProperty("orderNo", "H-M43");
        holding.addProperty("goodsType", "NORMAL_PLAN");
        holding.addProperty("investAmt", 60000);
        holding.addProperty("status", "1");
        // The holding and the shown level are put on the account before the tab opens, so the
        // first account load already sees them.
        StubState.own(user, "holdings").add(holding);
        user.addProperty("memberShownLevel", "2");
        MainActivity main = openMemberTab();
        RecyclerView equities = club(main).findViewById(R.id.mRecyclerView);
        Waits.until(() -> equities.getAdapter() != null && equities.getAdapter().getItemCount() > 1);
        equities.scrollToPosition(1);
        // Scrolling to position 1 and waiting for its view holder makes sure the upgrade card is
        // bound before its views are read.
        Waits.until(() -> equities.findViewHolderForAdapterPosition(1) != null);
        View upgrade = equities.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("立即领取", ((TextView) upgrade.findViewById(R.id.tv_btn)).getText().toString());
        assertEquals("100", ((TextView) upgrade.findViewById(R.id.tv_desc_com_num)).getText().toString());

        upgrade.findViewById(R.id.rl_card_bg).performClick();
        // Clicking the card background claims the package once: the server records UP2 and the
        // points go from 0 to 100, the figure the card showed.
        Waits.until(() -> StubState.own(user, "receivedPackages").size() == 1);
        assertEquals("UP2", StubState.own(user, "receivedPackages").get(0).getAsString());
        assertEquals(100, user.get("points").getAsInt());
    }

    @Test
    public void pointsMallAndClubPagesOpen() {
        MineUsers.loggedIn("13955500044", 0);
        MainActivity main = openMemberTab();
        // Each nextPage call consumes the queue up to one web page, so the four clicks are checked
        // in the order they are made.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.layout_icon_jfsc).performClick();
        String mall = nextPage();
        assertNotNull(mall);
        // The mall URL carries the user id and the point count, 0 for this account; the message
        // argument prints the URL when the check fails.
        assertTrue(mall, mall.contains("mall/index.html?userId=") && mall.contains("&point=0"));

        main.findViewById(R.id.ll_top_score).performClick();
        assertTrue(nextPage().endsWith("club/index.html#/elseCommon/integralRule"));
        main.findViewById(R.id.layout_icon_ask).performClick();
        assertTrue(nextPage().endsWith("club/index.html#/everyDayAsking"));
        main.findViewById(R.id.layout_icon_lqjf).performClick();
        assertTrue(nextPage().contains("club/index.html#/tasksCenter/index?mobile=13955500044"));
    }
}
