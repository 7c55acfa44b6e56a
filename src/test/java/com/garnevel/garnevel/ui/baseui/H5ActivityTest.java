/*
 * Opens H5Activity with web_type 1 on a page under HttpManager.BASE_H5_URL and takes the object
 * registered on its WebView as the JavaScript interface "xiangshang". It then calls that object's
 * method() directly with JSON, as the page would. call() clears earlier started intents, invokes
 * the bridge, runs pending main-looper work and returns the next started intent, or null. The
 * "type" field picks the action, and one type also depends on whether the user is logged in.
 */
package com.garnevel.garnevel.ui.baseui;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.garnevel.ui.activity.MorePlanListActivity;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.widget.CustomWebView;
import com.garnevel.garnevel.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 网页页面：页面通过 JavaScript 接口 xiangshang.method(json) 让 App 打开各个页面或结束网页。 */
@RunWith(AppTestRunner.class)
public class H5ActivityTest {

    /**
     * Set by openPage() and read by call() and the assertions, so openPage() must run first in
     * each test.
     */
    private H5Activity activity;

    /** Opens a club page as the app does, and answers the bridge the page sees as "xiangshang". */
    private H5Activity.JSNotify openPage() {
        Intent intent = new Intent().putExtra("web_type", 1).putExtra("web_title", "")
                .putExtra("web_url", HttpManager.BASE_H5_URL + "activity/novice.html");
        activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        CustomWebView page = activity.findViewById(R.id.mCustomWebView);
        // getJavascriptInterface returns what the activity registered under that name; the cast
        // fails if it is not a JSNotify.
        return (H5Activity.JSNotify) shadowOf(page.getmWebView()).getJavascriptInterface("xiangshang");
    }

    /** The page calls the bridge; answers the screen the app opens for it (null when none). */
    private Intent call(H5Activity.JSNotify bridge, String json) throws Exception {
        // Clearing first lets a call that starts nothing return null instead of an intent from an
        // earlier call.
        shadowOf(activity).clearNextStartedActivities();
        bridge.method(json);
        // Idling the main looper lets work posted by the bridge run before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageOpensTheAppsScreens() throws Exception {
        MineUsers.loggedIn("13955500061", 0);
        H5Activity.JSNotify bridge = openPage();

        // Type "14" opens PlanDetailActivity with the given planNo; "15" opens
        // MorePlanListActivity; "10" opens CouponsActivity with comeFrom "CouponListDialog"; "24"
        // opens MyLendListActivity; "9" opens MainActivity with cometo "riskborrow".
        Intent plan = call(bridge, "{\"type\":\"14\",\"data\":{\"planNo\":\"P1001\"}}");
        assertEquals(PlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("P1001", plan.getStringExtra("planNo"));
        assertEquals(MorePlanListActivity.class.getName(), call(bridge, "{\"type\":\"15\",\"data\":{}}").getComponent().getClassName());
        Intent coupons = call(bridge, "{\"type\":\"10\",\"data\":{}}");
        assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("CouponListDialog", coupons.getStringExtra("comeFrom"));
        Intent lent = call(bridge, "{\"type\":\"24\",\"data\":{\"status\":\"1\"}}");
        assertEquals(MyLendListActivity.class.getName(), lent.getComponent().getClassName());
        Intent home = call(bridge, "{\"type\":\"9\",\"data\":{}}");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("riskborrow", home.getStringExtra("cometo"));
        // 已登录时，要求登录的页面不再打开登录
        assertNull(call(bridge, "{\"type\":\"8\",\"data\":{}}"));
    }

    @Test
    public void loggedOutUserIsSentToLogIn() throws Exception {
        H5Activity.JSNotify bridge = openPage();
        // With no login, type "8" opens LoginGuideActivity and sets is_login_from_h5_activity.
        Intent login = call(bridge, "{\"type\":\"8\",\"data\":{}}");
        assertEquals(LoginGuideActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(SPUtils.getBoolean("is_login_from_h5_activity", false));
    }

    @Test
    public void authorizationResultIsKeptAndThePageCloses() throws Exception {
        MineUsers.loggedIn("13955500062", 0);
        H5Activity.JSNotify bridge = openPage();
        // Type "6" with status "2" must store isauthorized as "1" and finish the page.
        call(bridge, "{\"type\":\"6\",\"data\":{\"status\":\"2\"}}");
        assertTrue(activity.isFinishing());
        assertEquals("1", SPUtils.getString("isauthorized", ""));
    }
}
