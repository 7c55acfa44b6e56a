/*
 * Feeds the "more" list with plans passed in the intent instead of loaded ones. The first two
 * products in the server state are parsed into ProductBean objects and put in the planBeanList
 * extra, with comeFrom set to "activity". The screen's title must then read 活动专区 and the list must
 * hold exactly the two passed plans. Tapping the second row must start the plan detail screen with
 * that row's plan as its productBean extra.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.util.GsonTools;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's "more" list of activity plans: it shows the plans handed over and opens one's detail. */
@RunWith(AppTestRunner.class)
public class MorePlanListNewActivityTest {

    @Test
    public void theHandedOverPlansAreListedAndOneOpensItsDetail() {
        JsonArray products = StubServerHolder.server.getState().list("products");
        ArrayList<ProductBean> plans = new ArrayList<>();
        // Each product's JSON text is parsed into a ProductBean. Taking two of them gives the item
        // count asserted below, and index 1 becomes list position 1.
        for (int i = 0; i < 2; i++) plans.add(GsonTools.changeGsonToBean(products.get(i).toString(), ProductBean.class));
        Intent intent = new Intent().putExtra("comeFrom", "activity").putExtra("planBeanList", plans);
        MorePlanListNewActivity activity = Robolectric.buildActivity(MorePlanListNewActivity.class, intent).setup().get();
        assertEquals("活动专区", activity.mTvTitle.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView_more_plan_list);
        // Waiting on position 1 rather than 0 makes sure the row about to be clicked is bound.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 holds products.get(1), whose plan number must be P1002.
        assertEquals("P1002", ((ProductBean) detail.getSerializableExtra("productBean")).getPlanNo());
    }
}
