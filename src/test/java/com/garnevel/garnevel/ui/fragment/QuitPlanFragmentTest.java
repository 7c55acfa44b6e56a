/*
 * Appends eleven copies of the first seeded quit plan to the stub server's live quitPlans list,
 * opens the lending tab, and checks that the list loads ten rows, pages on to twelve when scrolled
 * to the end, and that tapping the first row opens its web page. The copies are trimmed off in
 * finally, so the shared server state is left as it was for later tests.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lending tab (2nd tab of the main screen): the quit plans, page by page; a plan opens its web page. */
@RunWith(AppTestRunner.class)
public class QuitPlanFragmentTest {

    @Test
    public void theQuitPlansArePagedAndOneOpensItsPage() {
        // plans is the server's live list, so additions here are served to the app; seeded is a
        // deep copy used only as the template for the copies and for its size.
        JsonArray plans = StubServerHolder.server.getState().list("quitPlans");
        JsonArray seeded = plans.deepCopy();
        for (int i = 1; i <= 11; i++) {
            JsonObject plan = seeded.get(0).getAsJsonObject().deepCopy();
            plan.addProperty("planNo", "Q-lend-" + i);
            plan.addProperty("planName", "退出计划" + i);
            plan.addProperty("h5Url", "quit/plan.html?planNo=Q-lend-" + i);
            plans.add(plan);
        }
        try {
            SPUtils.saveDefaultBoolean("is_first_in", false);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.lend_tab).performClick();
            QuitPlanFragment tab = null;
            // The fragment is found by type, and its adapter and mRecyclerView fields are then
            // read directly.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof QuitPlanFragment) tab = (QuitPlanFragment) f;
            BaseQuickAdapter adapter = tab.adapter;
            RecyclerView list = tab.mRecyclerView;
            // the tab click and the tab's first resume each ask for page 1: both answers are in before paging on
            Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            Waits.until(() -> adapter.getData().size() == 10 && calls.runningCallsCount() + calls.queuedCallsCount() == 0);

            // 翻到底：下一页
            list.scrollToPosition(adapter.getItemCount() - 1);
            // The second page has to bring the total to exactly 12 rows.
            Waits.until(() -> adapter.getData().size() == 12);

            list.scrollToPosition(0);
            Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            // Row 0 is a seeded plan, not a copy, so its web_url carries the seeded Q3001 plan
            // number under HttpManager.BASE_H5_URL; screens started before the H5Activity are
            // skipped.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (page != null && !H5Activity.class.getName().equals(page.getComponent().getClassName())) {
                page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(HttpManager.BASE_H5_URL + "quit/plan.html?planNo=Q3001", page.getStringExtra("web_url"));
        } finally {
            while (plans.size() > seeded.size()) plans.remove(plans.size() - 1);
        }
    }
}
