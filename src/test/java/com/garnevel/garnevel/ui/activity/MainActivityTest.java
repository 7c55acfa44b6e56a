/*
 * Exercises MainActivity against the stub server's shared state. Tests that need a user log in
 * through MineUsers first, then open the screen with the first-start and privacy flags preset.
 * data is the server's live JSON, so a test may replace appTabs, popWindows or activityPages
 * before opening the screen. Copies taken when the test instance is built are put back after each
 * test. Tab switches are checked through the pager's current item, the title, the icon drawables,
 * and the texts the fragments show once their requests answer.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.ui.widget.PopupDialog;
import com.garnevel.garnevel.ui.widget.QuitPlanActivityDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: four tabs with the stand-in's data, login first for tabs 2 and 3, privacy consent, pop-ups, messages, exit. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final JsonObject data = StubServerHolder.server.getState().data;
    /**
     * deepCopy keeps these seeds apart from the elements held in data, so a later change to data's
     * elements cannot alter what restore puts back.
     */
    private final JsonElement seedTabs = data.get("appTabs").deepCopy();
    private final JsonElement seedPops = data.get("popWindows").deepCopy();
    private final JsonElement seedPages = data.get("activityPages").deepCopy();

    /**
     * data.add replaces each key's value, so the next test sees the seeded tabs, pop-ups and
     * activity pages even after a test swapped them.
     */
    @After
    public void restore() {
        data.add("appTabs", seedTabs);
        data.add("popWindows", seedPops);
        data.add("activityPages", seedPages);
    }

    /** 与登录页登录成功后保存的一样（LoginActivity） */
    private void logIn() {
        MineUsers.login(StubServerHolder.server.getState().user("13800000001"));
    }


    /**
     * Stores is_first_in as false and the privacy flag as given. It then empties the application's
     * started-activity queue, so later getNextStartedActivity calls see only what this screen
     * starts.
     */
    private MainActivity open(boolean privacyAgreed) {
        SPUtils.saveDefaultBoolean("is_first_in", false);
        SPUtils.saveDefaultBoolean("is_privacy_policy_agree", privacyAgreed);
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // 之前启动的页面不算
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitForText(MainActivity main, int tab, String text) {
        // The fragment at that pager index gets its data from the server after the screen opens,
        // so its shown texts are polled.
        Waits.until(() -> ListScreens.shownTexts(main.getFragment(tab).getView()).contains(text));
    }

    private static int iconRes(MainActivity main, int iconId) {
        Drawable drawable = ((ImageView) main.findViewById(iconId)).getDrawable();
        // 0 means the ImageView has no drawable; otherwise the result is the resource the drawable
        // was created from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The privacy dialog is recognised by its agree button rather than by class; null
            // means none is showing.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) return dialog;
        }
        return null;
    }

    /**
     * Dismissed dialogs remain in ShadowDialog's list, hence the isShowing check alongside the
     * type.
     */
    private static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void theFourTabsShowTheStandInsData() {
        logIn();
        MainActivity main = open(true);
        main.findViewById(R.id.lend_tab).performClick();
        // Tab indices as these tests use them: home 0, lend 1, member 2, mine 3.
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("退出计划", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // The expected plan name is read from the server's first quit plan, so the check follows
        // whatever the seed holds.
        waitForText(main, 1, data.getAsJsonArray("quitPlans").get(0).getAsJsonObject().get("planName").getAsString());
        // The seeded appTabs give no server icons, so local drawables are used: the chosen tab
        // shows its selected image and home shows its default.
        assertEquals(R.drawable.tab_financing_selected, iconRes(main, R.id.lend_icon));
        assertEquals(R.drawable.tab_recommend_default, iconRes(main, R.id.home_icon));

        main.findViewById(R.id.member_tab).performClick();
        assertEquals(2, main.mViewPager.getCurrentItem());
        // Any level shown as VIP followed by one digit is accepted.
        Waits.until(() -> ListScreens.shownTexts(main.getFragment(2).getView()).stream().anyMatch(text -> text.matches("VIP\\d")));

        main.findViewById(R.id.mine_tab).performClick();
        assertEquals(3, main.mViewPager.getCurrentItem());
        double balance = StubServerHolder.server.getState().user("13800000001").get("balance").getAsDouble();
        // The balance is expected with two decimals; for example, 100 would be shown as 100.00.
        waitForText(main, 3, String.format("%.2f", balance));
        // The real name is searched in the whole window, not only in the fragment's view.
        Waits.until(() -> ListScreens.shownTexts(main.getWindow().getDecorView()).contains("张三"));
    }

    @Test
    public void memberAndMineTabsAskForLoginFirst() {
        // No logIn here, so the member and mine tabs must start the login guide instead of
        // switching pages.
        MainActivity main = open(true);
        main.findViewById(R.id.member_tab).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), intent.getComponent().getClassName());
        // position carries the tapped tab's index: 2 here and 3 for the mine tab below.
        assertEquals(2, intent.getIntExtra("position", 0));
        assertTrue(SPUtils.getBoolean("is_login_from_club", false));
        // The pager stays on home while the login guide is started.
        assertEquals(0, main.mViewPager.getCurrentItem());

        main.findViewById(R.id.mine_tab).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", 0));
        assertTrue(SPUtils.getBoolean("is_login_from_mine", false));
        assertEquals(0, main.mViewPager.getCurrentItem());

        // 出借 tab 不用登录
        main.findViewById(R.id.lend_tab).performClick();
        assertEquals(1, main.mViewPager.getCurrentItem());
        Intent started;
        // Drains everything the lend tab started and requires that none of it is the login guide.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(new ComponentName(app, LoginGuideActivity.class), started.getComponent());
        }
    }

    @Test
    public void privacyConsentOnFirstStart() {
        // With the privacy flag false, the consent dialog is expected on start.
        MainActivity main = open(false);
        Dialog privacy = privacyDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(SPUtils.getDefaultBoolean("is_privacy_policy_agree", false));

        // 另一次首次启动，不同意：再问一次，仍不同意就退出
        SPUtils.saveDefaultBoolean("is_permission_show", true);
        // A new instance is opened, which resets the privacy flag to false; is_permission_show was
        // set just before.
        main = open(false);
        privacy = privacyDialog();
        privacy.findViewById(R.id.tv_disagree).performClick();
        // The latest dialog is taken to be the confirmation raised by tv_disagree.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("不同意将无法使用我们的产品和服务,并会退出App。", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
        ((View) confirm.findViewById(R.id.tvLeft)).performClick();
        // Because the lookup default is true, this passes only if false was actually stored, just
        // as the earlier default of false required a stored true.
        assertFalse(SPUtils.getDefaultBoolean("is_privacy_policy_agree", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServersPopupsAndTabIconsShow() {
        // Builds answers the screen reads at start: four tab icon pairs plus a centre tab, two
        // pop-ups with different trigger pages, and one activity page. Every URL is based on the
        // server's h5 address, so the started intents can be compared exactly.
        String h5 = StubServerHolder.server.h5Url();
        JsonObject tabs = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("imgUrl", h5 + "tab" + i + "_on.png");
            tab.addProperty("imgUrlUnchecked", h5 + "tab" + i + ".png");
            list.add(tab);
        }
        tabs.add("appTabList", list);
        JsonObject center = new JsonObject();
        center.addProperty("imgUrl", h5 + "center.png");
        center.addProperty("linkUrl", h5 + "activity/center.html");
        center.addProperty("name", "中间活动");
        tabs.add("centerAPPTab", center);
        data.add("appTabs", tabs);
        JsonObject pop = new JsonObject();
        pop.addProperty("popupPic", "pop.png");
        pop.addProperty("jumpPage", "5");
        pop.addProperty("jumpPageUrl", h5 + "activity/pop.html");
        pop.addProperty("popupTriggerPage", "1");
        // The lend copy is placed first in the array, so the home screen must choose its pop-up by
        // popupTriggerPage rather than by position.
        JsonObject lendPop = pop.deepCopy();
        lendPop.addProperty("popupTriggerPage", "2");
        lendPop.addProperty("jumpPageUrl", h5 + "activity/lend.html");
        JsonArray pops = new JsonArray();
        pops.add(lendPop);
        pops.add(pop);
        data.add("popWindows", pops);
        JsonObject quitPlanPage = new JsonObject();
        quitPlanPage.addProperty("pageCode", "ac-tcjh");
        quitPlanPage.addProperty("elementCode", "e001");
        quitPlanPage.addProperty("imgUrl", h5 + "quit.png");
        quitPlanPage.addProperty("linkUrl", h5 + "activity/quit.html");
        JsonArray pages = new JsonArray();
        pages.add(quitPlanPage);
        data.add("activityPages", pages);

        logIn();
        MainActivity main = open(true);
        View ad = main.findViewById(R.id.ad_tab);
        // The centre ad tab is polled because its data arrives from the server after the screen
        // opens.
        Waits.until(() -> ad.getVisibility() == View.VISIBLE);
        // Both dialogs must be up before the pop-up's image is tapped.
        Waits.until(() -> showing(PopupDialog.class) && showing(QuitPlanActivityDialog.class));
        // 首页的弹窗（不是出借页的）：点开它的页面
        MineUsers.dialog(PopupDialog.class).findViewById(R.id.iv_rounded).performClick();
        // The pop-up's jumpPageUrl becomes the web_url extra; getting lend.html instead would mean
        // the lend page's pop-up was taken.
        assertEquals(h5 + "activity/pop.html", shadowOf(app).getNextStartedActivity().getStringExtra("web_url"));

        // 服务器给了 4 个 tab 图标：切换时不再用本地图标
        main.findViewById(R.id.lend_tab).performClick();
        // Only inequality is checked: with server icons present, the selected lend tab no longer
        // shows the local resource.
        assertNotEquals(R.drawable.tab_financing_selected, iconRes(main, R.id.lend_icon));

        // The centre tab opens its linkUrl in H5Activity.
        ad.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(h5 + "activity/center.html", intent.getStringExtra("web_url"));
    }

    @Test
    public void theMessageButtonOpensMessagesOrLoginFirst() {
        MainActivity main = open(true);
        main.findViewById(R.id.home_tab).performClick();
        View button = main.findViewById(R.id.right_button);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getBoolean("is_login_from_right_button", false));

        logIn();
        button.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Recommend", intent.getStringExtra("comeFrom"));
    }

    @Test
    public void goLendIntentToTheRunningScreenSelectsTheLendTab() {
        // Presets the same flags as open() but keeps the controller, so that a new intent can be
        // delivered to the running activity.
        SPUtils.saveDefaultBoolean("is_first_in", false);
        SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(0, main.mViewPager.getCurrentItem());

        // Even with jumpTabPosition 0, the riskborrow extra is expected to end on the lend tab (1)
        // while the same instance stays open.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("cometo", "riskborrow").putExtra("jumpTabPosition", "0"));
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("退出计划", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.tab_financing_selected, iconRes(main, R.id.lend_icon));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = open(true);
        // The first back press only shows the click_again toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press with no time passed finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
