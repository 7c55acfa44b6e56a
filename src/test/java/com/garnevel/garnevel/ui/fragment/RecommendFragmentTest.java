/*
 * Opens MainActivity on its home tab, the fragment at index 0, and checks it against the stub
 * server's shared data: products, notices, icons and platform figures, a pull-to-refresh that
 * picks up changed figures, product and login navigation, and the footer and safety label. Tests
 * that change platform or homeFooter rely on restore, which puts back deep copies taken when the
 * test instance was built.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garnevel.garnevel.ui.activity.ListScreens.shownTexts;
import static com.garnevel.garnevel.ui.activity.ListScreens.findText;

/** The home tab: products, notices and platform figures from the stand-in; pull to refresh; a product opens its detail. */
@RunWith(AppTestRunner.class)
public class RecommendFragmentTest {

    /**
     * data is the server's live state, shared by all tests, so edits here change what the app is
     * served.
     */
    private final JsonObject data = StubServerHolder.server.getState().data;
    /**
     * JUnit builds a new instance for each test, so these copies hold the values from just before
     * the test runs; deepCopy keeps them apart from later edits to the live objects.
     */
    private final JsonElement seedPlatform = data.get("platform").deepCopy();
    private final JsonElement seedFooter = data.get("homeFooter").deepCopy();

    @After
    public void restore() {
        data.add("platform", seedPlatform);
        data.add("homeFooter", seedFooter);
    }

    private RecommendFragment openHome() {
        SPUtils.saveDefaultBoolean("is_first_in", false);
        SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (RecommendFragment) main.getFragment(0);
    }

    /** Waits until the safety label, filled after the footer entries, shows the stand-in's text. */
    private void waitForSafeLabel(View root) {
        TextView safe = root.findViewById(R.id.tvSafeLable);
        String remark = data.getAsJsonObject("safeDescribe").get("remark").getAsString();
        Waits.until(() -> remark.equals(safe.getText().toString()));
    }

    private static String text(JsonElement list, String field) {
        // Reads a field of the first entry of a JSON array, so every list given here must hold at
        // least one entry.
        return list.getAsJsonArray().get(0).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void theHomeTabShowsTheStandInsDataAndPullingRefreshesIt() {
        RecommendFragment home = openHome();
        View root = home.getView();
        TextView count = root.findViewById(R.id.tv_total_count);
        // 累计出借笔数 = 平台数据 + 所有用户的持有笔数（stand-in 里别的测试可能已出借）
        // 平台数据与产品专区是两个请求，先后不定：两个都到了再看（布局里的 "0" 不算）
        int seeded = data.getAsJsonObject("platform").get("borrowCount").getAsInt();
        Waits.until(() -> count.isShown() && count.getText().toString().matches("\\d+")
                && Integer.parseInt(count.getText().toString()) >= seeded
                && shownTexts(root).contains(text(data.get("quitPlans"), "planName")));
        // before is the total shown once both requests are in; it may exceed the seeded count when
        // other tests have lent.
        int before = Integer.parseInt(count.getText().toString());
        List<String> shown = shownTexts(root);
        assertTrue(shown.toString(), shown.contains(text(data.get("affiches"), "title")));
        assertTrue(shown.toString(), shown.contains(text(data.get("homeIcons"), "name")));
        assertTrue(shown.toString(), shown.contains(text(data.get("quitPlans"), "planName")));
        assertTrue(shown.toString(), shown.contains("新手专享15天"));
        assertTrue(shown.toString(), shown.contains("活动计划180天"));

        // 服务器的数据变了，用户下拉刷新后看到新的
        data.getAsJsonObject("platform").addProperty("borrowCount", data.getAsJsonObject("platform").get("borrowCount").getAsInt() + 1000);
        View refresh = root.findViewById(R.id.mRefreshLayout);
        // 从公告那一行往下拉（轮播图自己要拖动事件）
        int[] from = new int[2];
        int[] origin = new int[2];
        findText(root, text(data.get("affiches"), "title")).getLocationInWindow(from);
        refresh.getLocationInWindow(origin);
        // The touch point is the notice text's window position minus the refresh layout's, plus 5
        // pixels, which gives layout coordinates landing on the notice row.
        int x = from[0] - origin[0] + 5;
        int y = from[1] - origin[1] + 5;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves at 50, 200, 350, 500, 650 and 800 pixels below the start, then the lift at
        // 800, make the drag; all events share one timestamp.
        for (int dy = 50; dy <= 800; dy += 150) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + 800, 0));
        Waits.until(() -> String.valueOf(before + 1000).equals(count.getText().toString()));
    }

    @Test
    public void aNoviceProductOpensItsDetail() {
        RecommendFragment home = openHome();
        View root = home.getView();
        Waits.until(() -> shownTexts(root).contains("新手专享15天"));
        View row = findText(root, "新手专享15天");
        // Climbs from the product name to the nearest ancestor with a click listener, the row that
        // handles taps.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other started screens until the plan detail intent.
        while (!PlanDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The detail screen is told it came from the home page and gets the P1001 product as a
        // serialized ProductBean.
        assertEquals("首页", intent.getStringExtra("comeFrom"));
        assertEquals("P1001", ((ProductBean) intent.getSerializableExtra("productBean")).getPlanNo());
    }

    @Test
    public void aLoggedOutVisitorSeesTheNoviceGiftRowLeadingToLogin() {
        // No account is logged in here, so the novice gift row shows the register/login button,
        // which opens the login guide.
        View root = openHome().getView();
        Waits.until(() -> shownTexts(root).contains("新手专享15天"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_novice_triple_gift).getVisibility());
        TextView button = root.findViewById(R.id.btn_novice_triple_gift);
        assertEquals("注册/登录", button.getText().toString());
        button.performClick();
        assertEquals(LoginGuideActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLendersDiscountTransferShowsItsZone() {
        JsonObject user = MineUsers.loggedIn(MineUsers.newMobile(), 0);
        // A discount with status 1 on a logged-in account makes the transfer zone appear.
        JsonObject discount = new JsonObject();
        discount.addProperty("status", "1");
        StubState.own(user, "discounts").add(discount);
        View root = openHome().getView();
        Waits.until(() -> root.findViewById(R.id.transfer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aOneItemFooterFillsItsEntryAndTheSafetyLabel() {
        // homeFooter is cut to its first entry for this test; restore puts the full list back
        // afterwards.
        JsonArray footer = new JsonArray();
        footer.add(data.getAsJsonArray("homeFooter").get(0));
        data.add("homeFooter", footer);
        View root = openHome().getView();
        waitForSafeLabel(root);
        assertEquals(text(footer, "remark"), ((TextView) root.findViewById(R.id.tvFooterText1)).getText().toString());
    }

    @Test
    public void withTheDepositoryBlockHiddenTheFooterStillFillsTheSafetyLabel() {
        // With if_off_line_depository set the depository block is hidden, yet the safety label
        // still fills from the footer data.
        SPUtils.saveDefaultString("if_off_line_depository", "true");
        View root = openHome().getView();
        waitForSafeLabel(root);
        assertEquals(View.GONE, root.findViewById(R.id.ll_recommend_footer_depository).getVisibility());
    }
}
