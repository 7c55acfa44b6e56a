/*
 * Checks that a member whose next level has more rights than one page holds sees them split across
 * the equity pager, six rows on the first page and one on the second, identified by their titles
 * through ListScreens.texts.
 */
package com.garnevel.garnevel.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.activity.ListScreens;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MineUsers;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 下一等级权益多于6项时，会员中心分两页显示：第一页（MemberEquityFragment01）前6项，第二页（MemberEquityFragment02）其余。 */
@RunWith(AppTestRunner.class)
public class MemberEquityFragment01Test {

    @Test
    public void moreThanSixNextLevelRightsShowOnTwoPages() {
        MineUsers.loggedIn("13955500045", 0);
        MainActivity main = MemberCenterFragmentTest.openMemberTab();
        View club = MemberCenterFragmentTest.club(main);
        // ll_lauout_most turns visible once the next-level rights have been split into pages, and
        // the pager then holds exactly two.
        Waits.until(() -> club.findViewById(R.id.ll_lauout_most).getVisibility() == View.VISIBLE);
        ViewPager pages = club.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        RecyclerView first = club.findViewById(R.id.recyclerview01);
        // Child counts are checked rather than adapter counts, so the wait also covers the rows
        // being laid out.
        Waits.until(() -> first.getAdapter() != null && first.getChildCount() == 6);
        assertTrue(ListScreens.texts(first).contains("签到有礼"));
        RecyclerView second = club.findViewById(R.id.recyclerview02);
        Waits.until(() -> second.getAdapter() != null && second.getChildCount() == 1);
        assertTrue(ListScreens.texts(second).contains("线下沙龙"));
    }
}
