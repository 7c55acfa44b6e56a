/*
 * Exercises SplashActivity routing against the stub server's shared data object. Tests edit data's
 * "update" and "notice" entries before launching, and restore puts back a deep copy of the
 * original update and removes the notice after each test. launch first drains every activity start
 * recorded on the application, so next(activity) only returns starts made by the new splash.
 * Time-driven behaviour (ad countdown, dialogs that stay up) is checked by advancing the main
 * looper's clock with idleFor.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.common.service.UpdateService;
import com.garnevel.garnevel.ui.widget.PublishDialog;
import com.garnevel.garnevel.ui.widget.UpdateDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start page: notice, update, ad, routing from the stored settings, first launch and offline, against the stand-in. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /**
     * The server's live data; any edit here is seen by the next server response.
     */
    private final JsonObject data = StubServerHolder.server.getState().data;
    /**
     * Copied when the test instance is created, before any test edits update, so restore can put
     * the original back.
     */
    private final JsonElement seedUpdate = data.get("update").deepCopy();

    @After
    public void restore() {
        data.add("update", seedUpdate);
        data.remove("notice");
    }

    /**
     * The loop body is empty: each evaluation of the condition pops one recorded intent until none
     * is left. A launcher MAIN intent is then used to build the splash.
     */
    private SplashActivity launch() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // 之前启动的页面不算
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Waits for a start recorded on this activity, then pops and returns it.
     */
    private Intent next(Activity activity) {
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each call starts from the seed copy, so edits made by earlier calls do not build up.
     * forceState is used with "0" (together with an ad image), "1" (optional) and "2" (forced).
     * appURL points at garnevel.apk on the h5 server.
     */
    private void update(String forceState, String imgUrl) {
        JsonObject update = seedUpdate.getAsJsonObject().deepCopy();
        update.addProperty("forceState", forceState);
        update.addProperty("newAppVersion", "9.9.9");
        update.addProperty("appURL", StubServerHolder.server.h5Url() + "garnevel.apk");
        update.addProperty("versionContent", "修复已知问题");
        update.addProperty("imgUrl", imgUrl);
        data.add("update", update);
    }

    /**
     * Advances the main looper's clock, running any messages that fall due within the given
     * milliseconds.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void plainStartGoesToMainActivity() {
        Intent intent = next(launch());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aNoticeHoldsTheStartUntilTheUserLeaves() {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "系统维护公告");
        notice.addProperty("content", "系统维护中，请稍后再试");
        notice.addProperty("startEffectiveTime", "2024-01-01 00:00");
        notice.addProperty("endEffectiveTime", "2099-01-01 00:00");
        data.add("notice", notice);
        // The update also carries an ad image, so there is a countdown that could end the page;
        // the notice must keep the page open anyway.
        update("0", StubServerHolder.server.h5Url() + "ad.png");
        SplashActivity splash = launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof PublishDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统维护公告", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("系统维护中，请稍后再试", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());

        idleFor(4000); // 广告倒计时结束也不离开
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // The first back press only shows the click_again toast; the second finishes the splash
        // without starting any page.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(splash.getString(R.string.click_again), ShadowToast.getTextOfLatestToast());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateCanBePutOffAForcedOneCannot() {
        // With forceState "1" the dialog offers 以后再说, and tapping it continues to MainActivity.
        update("1", "");
        SplashActivity splash = launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ListScreens.findText(root, "发现新版本 v9.9.9").isShown());
        assertTrue(ListScreens.findText(root, "修复已知问题").isShown());
        ListScreens.findText(root, "以后再说").performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // With "2" the 以后再说 button is hidden, and a back press followed by five seconds leaves the
        // dialog showing and nothing started.
        update("2", "");
        splash = launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ListScreens.findText(root, "立即更新").isShown());
        assertFalse(ListScreens.findText(root, "以后再说").isShown());
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(5000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUpdateWithOnlyAStorePageOpensThatPage() {
        update("2", "");
        String page = "market://details?id=com.garnevel.garnevel"; // 不是 .apk，也没有 appAndroidURL
        // The appURL is changed directly in data after update() has stored its copy.
        data.getAsJsonObject("update").addProperty("appURL", page);
        SplashActivity splash = launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        ListScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").performClick();
        // The store page is opened as an ACTION_VIEW intent whose data is that exact string.
        Intent view = next(splash);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
    }

    @Test
    public void theUpdateIsDownloadedByUpdateServiceAndAFileOfAnotherSignerIsNotOpened() {
        update("2", "");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 宿主的部分：绑定时系统创建 UpdateService 并交出它的 binder
        Intent bind = new Intent(app, UpdateService.class).putExtra("downloadurl", StubServerHolder.server.h5Url() + "garnevel.apk");
        // The service is created with a bind intent that carries the download URL, and its binder
        // is registered so that the app's bindService receives this instance.
        UpdateService service = Robolectric.buildService(UpdateService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(bind));

        SplashActivity splash = launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        ListScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").performClick();
        // Exactly one connection is bound for the download.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        Waits.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        // 服务器上的文件确实下载了，只是签名不是本应用的，所以不打开
        assertTrue(new File(SPUtils.getDefaultString("local_apk_path", "")).exists());
        // Every remaining start is drained, and none may be an ACTION_VIEW.
        Intent started;
        while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 广告图真的解码
    public void theAdCountsDownAndCanBeSkipped() {
        // The ad image is served by the h5 server; forceState "0" keeps the update dialog out of
        // the way.
        update("0", StubServerHolder.server.h5Url() + "ad.png");
        SplashActivity splash = launch();
        TextView time = splash.findViewById(R.id.tv_time);
        Waits.until(() -> time.getVisibility() == View.VISIBLE);
        ImageView ad = splash.findViewById(R.id.iv_splash);
        Waits.until(() -> ad.getDrawable() != null);
        // The number after "跳过 " is parsed: "跳过 3" gives 3, and after 1000 ms the label must read
        // "跳过 2".
        int left = Integer.parseInt(time.getText().toString().replace("跳过 ", ""));
        assertTrue(left >= 2 && left <= 3);
        idleFor(1000);
        assertEquals("跳过 " + (left - 1), time.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Tapping the counter skips ahead to MainActivity at once.
        time.performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        splash = launch();
        TextView time2 = splash.findViewById(R.id.tv_time);
        Waits.until(() -> time2.getVisibility() == View.VISIBLE);
        // 3500 ms is enough for a counter that starts at no more than 3.
        idleFor(3500); // 倒计时走完自己离开
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void storedSettingsRouteToGestureOrFingerprintCheck() {
        Context app = RuntimeEnvironment.getApplication();
        String mobile = "13800000001";
        // A logged-in session is stored: is_login, the mobile, and gesture maps keyed by that
        // mobile.
        SPUtils.saveBoolean("is_login", true);
        SPUtils.saveString("mobile_true", mobile);
        HashMap<String, String> on = new HashMap<>();
        on.put(mobile, "true");
        HashMap<String, String> gesture = new HashMap<>();
        gesture.put(mobile, "0124678");
        SPUtils.putHashMapData(app, "phone_is_setgesture_pwd_map", on);
        SPUtils.putHashMapData(app, "phone_gesture_pwd_map", gesture);
        // The gesture route tags the intent "fromLogin" and copies the stored pattern into
        // igesture_pwd.
        Intent intent = next(launch());
        assertEquals(GestureVerifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fromLogin", intent.getStringExtra("from_tag_gerverify"));
        assertEquals("0124678", SPUtils.getString("igesture_pwd", ""));

        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        SPUtils.putHashMapData(app, "phone_is_finger_touch_pwd_map", on);
        intent = next(launch());
        assertEquals(GestureVerifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SplashActivity", intent.getStringExtra("from_tag"));

        // With the gesture flag map emptied and igesture_pwd blank, only fingerprint is left, so
        // FingerVerifyActivity opens.
        SPUtils.putHashMapData(app, "phone_is_setgesture_pwd_map", new HashMap<>());
        SPUtils.saveString("igesture_pwd", "");
        intent = next(launch());
        assertEquals(FingerVerifyActivity.class.getName(), intent.getComponent().getClassName());

        // Logged out, the stored maps are ignored and the splash goes to MainActivity.
        SPUtils.saveBoolean("is_login", false);
        intent = next(launch());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchGoesThroughTheGuide() {
        // On first launch MainActivity starts GuideActivity for a result.
        Intent mainIntent = next(launch());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), forResult.intent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, forResult.intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.mGuideViewPager);
        View enter = guide.findViewById(R.id.tv_enter_into);
        // The guide has three pages, and the enter button is shown only on the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertFalse(enter.isShown());
        pager.setCurrentItem(2);
        assertTrue(enter.isShown());
        enter.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // Entering returns RESULT_OK and stores is_first_in as false.
        assertFalse(SPUtils.getDefaultBoolean("is_first_in", true));

        // 第二次启动不再进引导页
        main = Robolectric.buildActivity(MainActivity.class, next(launch())).setup().get();
        // Every start from the second MainActivity is drained, and none may be GuideActivity.
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void offlineTheStartStaysWithItsToast() {
        // A null active network makes the device look offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        Waits.until(() -> "网络连接不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // Five seconds later nothing has been started and the splash is not finishing.
        idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
