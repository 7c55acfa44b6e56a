/*
 * Opens the activity plans' list, waits until its first row is bound and its data is loaded, and
 * expects exactly one plan. Tapping that row must start the plan detail screen. That screen is
 * then built from the same intent and must show the plan's title and its action button, while the
 * intent carries plan P1003 as its productBean extra.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ProductBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The activity plans' list (活动专区): it lists the activity plans and opens one's detail screen. */
@RunWith(AppTestRunner.class)
public class MorePlanListActivityTest {

    /**
     * Rule from the shared Accounts helper, applied around the test in this class.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void theActivityPlansAreListedAndOneOpensItsDetail() {
        MorePlanListActivity activity = Robolectric.buildActivity(MorePlanListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Both conditions are needed: a bound view holder alone does not prove the adapter's data
        // is filled, and the size check below reads that data.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && activity.adapter.getData().size() > 0);
        // 只有活动计划（P1003）
        assertEquals(1, activity.adapter.getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail screen is built from the captured intent rather than a new one, so it gets
        // the same productBean extra that is checked at the end.
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        Accounts.until(() -> "活动计划180天".equals(detail.mTvTitle.getText().toString()));
        assertEquals("立即出借", ((TextView) detail.findViewById(R.id.mTvButton)).getText().toString());
        assertEquals("P1003", ((ProductBean) intent.getSerializableExtra("productBean")).getPlanNo());
    }
}
