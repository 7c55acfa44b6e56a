package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.pager.MyScatteredExitPager;
import com.garnevel.garnevel.ui.pager.MyScatteredInPager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 散标: held and ended scattered loans on their tabs, each opening its detail. */
@RunWith(AppTestRunner.class)
public class MyScatteredPlanListActivityTest {

    private static RecyclerView list(MyScatteredPlanListActivity a, Class<?> pager, String title) {
        Waits.until(() -> ListScreens.listOf(a.getWindow().getDecorView(), pager) != null
                && ListScreens.rowTexts(ListScreens.listOf(a.getWindow().getDecorView(), pager), R.id.tv_plan_title).equals(Collections.singletonList(title)));
        return ListScreens.listOf(a.getWindow().getDecorView(), pager);
    }

    @Test
    public void heldAndEndedLoansOpenTheirDetails() {
        JsonObject user = MineUsers.loggedIn("13910001801", 5000);
        JsonObject held = MineUsers.lend(user, "S2001", "1000", true);
        JsonObject ended = MineUsers.lend(user, "S2002", "1000", true);
        ended.addProperty("status", "3");
        MyScatteredPlanListActivity a = Robolectric.buildActivity(MyScatteredPlanListActivity.class).setup().get();
        list(a, MyScatteredInPager.class, "个人消费借款-2001").getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyScatteredPlanInDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(held.get("orderNo").getAsString(), detail.getStringExtra("investNum"));

        ((ViewPager) a.findViewById(R.id.viewpager_my_scattered_list)).setCurrentItem(2);
        list(a, MyScatteredExitPager.class, "个人经营借款-2002").getChildAt(0).performClick();
        Intent exit = shadowOf(a).getNextStartedActivity();
        assertEquals(MyScatteredPlanExitDetailActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(ended.get("orderNo").getAsString(), exit.getStringExtra("investNum"));
        assertEquals("99", exit.getStringExtra("investStatus"));
    }
}
