/*
 * Tests the tabs of FoundsRecordingActivity. The test gives a user a lend record plus an added
 * recharge record on the stub server, then checks that the first tab lists both. It then checks
 * that tab 1 shows only the recharge and tab 2 only the lend. shownPage reads only the page
 * currently on screen, since the pager also holds its neighbours.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 资金记录：“全部”页列出所有记录，“收入”“支出”页只列出各自的记录。 */
@RunWith(AppTestRunner.class)
public class FoundsRecordingActivityTest {

    @Test
    public void tabsShowAllIncomeAndExpenseRecords() {
        JsonObject user = MineUsers.loggedIn("13955500029", 5000);
        MineUsers.lend(user, "P1001", "1000", false);
        // Copies the lend's record with deepCopy so the original is left unchanged, then turns the
        // copy into a 300.00 recharge with operateType "1".
        JsonObject income = StubState.own(user, "records").get(0).getAsJsonObject().deepCopy();
        income.addProperty("id", "R-M29");
        income.addProperty("remark", "充值");
        income.addProperty("operateType", "1");
        income.addProperty("transAmount", "300.00");
        StubState.own(user, "records").add(income);

        FoundsRecordingActivity activity = Robolectric.buildActivity(FoundsRecordingActivity.class).setup().get();
        View pager = activity.findViewById(R.id.mFoundsViewPager);
        // The first tab must show both records before the tabs are switched.
        Waits.until(() -> ListScreens.texts(pager).contains("出借") && ListScreens.texts(pager).contains("充值"));

        // Tab 1 is income; tab 2 below is expense.
        activity.onTabSelect(1);
        Waits.until(() -> shownPage(pager).contains("充值"));
        assertFalse(shownPage(pager).contains("出借"));

        activity.onTabSelect(2);
        Waits.until(() -> shownPage(pager).contains("出借"));
        assertFalse(shownPage(pager).contains("充值"));
    }

    /** The texts of the page the pager shows. */
    private static List<String> shownPage(View pager) {
        // The pager keeps neighbouring pages as children, so texts of all children would mix tabs.
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) pager;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            // The page on screen is the one whose left edge equals the scroll offset; for example,
            // with a scrollX of 1080, the page at left 1080.
            if (page.getLeft() - vp.getScrollX() == 0) return ListScreens.texts(page);
        }
        // While no page lines up, an empty list keeps the waits polling.
        return java.util.Collections.emptyList();
    }
}
