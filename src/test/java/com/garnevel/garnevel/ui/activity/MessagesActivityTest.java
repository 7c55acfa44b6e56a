/*
 * Drives the message centre for fresh users and reads unread counts straight from the stub server
 * through MessageApis.unreadCount. open() starts the activity with comeFrom Recommend, the extra
 * MainActivityTest expects from the home message button. The tabs are children of the tab layout,
 * and each tab's second child is taken as its red dot. Counts are expected to drop in steps of two
 * as tabs are opened. Rows are found by title once their page's list has arrived, and taps are
 * checked by the URL handed to H5Activity.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.stubserver.MessageApis;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息中心：精选活动、[好友动态]、消息通知、平台公告四类消息；有未读的标签带红点，打开标签即标为已读，未读数随之减少；
 * 点开消息进入对应页面。
 */
@RunWith(AppTestRunner.class)
public class MessagesActivityTest {

    private static MessagesActivity open() {
        Intent intent = new Intent().putExtra("comeFrom", "Recommend");
        return Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
    }

    private static View tab(MessagesActivity activity, int position) {
        return ((ViewGroup) activity.findViewById(R.id.tabLayout_message_center)).getChildAt(position);
    }

    private static boolean dot(MessagesActivity activity, int position) {
        // A visible second child marks the tab as having unread messages.
        return ((ViewGroup) tab(activity, position)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static int unread(JsonObject user) {
        StubState state = StubServerHolder.server.getState();
        // Locks the state, as MineUsers.add does, so the count is not read while another holder of
        // that lock changes the user's data.
        synchronized (state) {
            return MessageApis.unreadCount(state, user);
        }
    }

    /** The row of a message, once its page's list has arrived. */
    private static View row(MessagesActivity activity, String title) {
        View pager = activity.findViewById(R.id.viewpager_message_center);
        Waits.until(() -> ListScreens.rowWith(pager, title) != null);
        // The lookup is repeated after the wait, because the condition only reported whether such
        // a row exists.
        return ListScreens.rowWith(pager, title);
    }

    /** The URL of the web page the app opens next. */
    private static String nextPage() {
        // The peek waits without consuming the intent; get then removes it, so the next call sees
        // the following page.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("web_url");
    }

    @Test
    public void openingATabMarksItsMessagesReadAndTheUnreadCountFollows() {
        JsonObject user = MineUsers.loggedIn("13955500051", 0);
        // 6 for a fresh non-manager user, which the later steps split as two per tab: 6 → 4 → 2 →
        // 0.
        assertEquals(6, unread(user));
        MessagesActivity activity = open();
        // A user who is not a finance manager gets three tabs, against four for the manager below.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.tabLayout_message_center)).getChildCount());
        // Dots are expected only on tabs 1 and 2; tab 0 is the page already open.
        Waits.until(() -> dot(activity, 1) && dot(activity, 2));
        // 停在精选活动页：活动已读
        Waits.until(() -> unread(user) == 4);

        tab(activity, 1).performClick();
        // Opening tab 1 marks its two messages read: 4 → 2, while tab 2 keeps its dot.
        Waits.until(() -> unread(user) == 2);
        assertTrue(!dot(activity, 1) && dot(activity, 2));
        tab(activity, 2).performClick();
        Waits.until(() -> unread(user) == 0);
        assertTrue(!dot(activity, 2));

        // A second screen for the same user waits for its first list before checking, and then
        // shows no dots.
        MessagesActivity again = open();
        row(again, "新手出借有礼");
        assertTrue(!dot(again, 1) && !dot(again, 2));
    }

    @Test
    public void messagesOpenTheirPages() {
        MineUsers.loggedIn("13955500052", 0);
        MessagesActivity activity = open();
        // nextPage takes the earliest queued intent, so the novice assertion holds only if tapping
        // this first row starts no page.
        row(activity, "春季出借季").performClick();
        row(activity, "新手出借有礼").performClick();
        assertTrue(nextPage().endsWith("activity/novice.html"));

        tab(activity, 1).performClick();
        row(activity, "积分到账").performClick();
        // The club link carries the user's own mobile as a query parameter.
        assertTrue(nextPage().contains("club/index.html#/accumulateNumber/index?mobile=13955500052"));

        tab(activity, 2).performClick();
        row(activity, "系统升级公告").performClick();
        assertTrue(nextPage().endsWith("media/notice/A1"));
    }

    @Test
    public void managerAlsoSeesFriendsUpdates() {
        // Created with add rather than loggedIn, so the manager fields are in place before the
        // login request.
        JsonObject user = MineUsers.add("13955500053", 0);
        user.addProperty("isFinanceManager", "1");
        user.addProperty("userNo", "N900001");
        MineUsers.login(user);
        MessagesActivity activity = open();
        // The manager's extra tab sits at index 1, shifting the others right.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.tabLayout_message_center)).getChildCount());
        Waits.until(() -> dot(activity, 1));
        tab(activity, 1).performClick();
        assertTrue(ListScreens.texts(row(activity, "好友注册")).contains("您邀请的好友已完成注册。"));
        // Once the tab has been opened, the friend message's id is expected among the server's
        // read records.
        Waits.until(() -> StubState.own(user, "readMessages").toString().contains("F1"));
    }
}
