/*
 * Funds-record screen with three tabs (all, income, expense) kept in step with a pager of three
 * record-list fragments. titles, tabItems and pages share index order, so tab i, page i and
 * analytics label i describe the same list. Tab taps move the pager. Each page change, including
 * the one forced at the end of initView, marks the tab, loads that fragment's list if it is still
 * empty, and logs an analytics event with the record type.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.adapter.FragmentsPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.fragment.AllRecordFragment;
import com.garnevel.garnevel.ui.fragment.ExpenseRecordFragment;
import com.garnevel.garnevel.ui.fragment.IncomeRecordFragment;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.RecordListFragment;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FoundsRecordingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    private CommonTabLayout     tabLayout;
    private AutoViewPager               viewPager;
    private String[]  titles    = new String[]{"全部", "收入", "支出"};
    private ArrayList<CustomTabEntity> tabItems  = new ArrayList<>();
    private ArrayList<RecordListFragment> pages     = new ArrayList<>() ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_founds_recording;
    }

    @Override
    protected void initView() {
        super.initView();

        mTvTitle.setText("资金记录");
        viewPager = (AutoViewPager) getView(R.id.mFoundsViewPager);
        tabLayout = (CommonTabLayout) getView(R.id.mFoundsTabLayout);

        // Tab entities are added in the same order as the fragments below; reordering one list
        // without the other would show the wrong records under a tab.
        tabItems.add(new TabEntity(titles[0],0,0));
        tabItems.add(new TabEntity(titles[1],0,0));
        tabItems.add(new TabEntity(titles[2],0,0));
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setIndicatorAnimEnable(false);
        pages.add(new AllRecordFragment(this));
        pages.add(new IncomeRecordFragment(this));
        pages.add(new ExpenseRecordFragment(this));
        viewPager.setAdapter(new FragmentsPagerAdapter(pages));
        viewPager.addOnPageChangeListener(this);

        // Called directly so the first tab is marked, its list is loaded and the event is logged
        // without waiting for a page change.
        onPageSelected(0);
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String result) { }

    @Override
    public void onTabSelect(int index) {
        tabLayout.setCurrentTab(index);
        // Passing false jumps without the scroll animation; the pager's page-change listener then
        // runs onPageSelected for the new index.
        viewPager.setCurrentItem(index,false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
        // A fragment whose adapter is still null is skipped, so nothing loads for it on this
        // selection.
        RecordListFragment fragment = pages.get(position);
        // load the page only once, when it has no data yet
        if (fragment.adapter != null && (fragment.adapter.getData() == null || fragment.adapter.getData().size() == 0)) {
            fragment.loadData();
        }

        // Positions outside 0 to 2 send the event with an empty map.
        HashMap<String,String> map = new HashMap<String,String>();
        if (position == 0){
            map.put("记录类型", "全部");
        }else if (position == 1){
            map.put("记录类型", "收入");
        }else if (position == 2){
            map.put("记录类型", "支出");
        }
        MobclickAgent.onEvent(this, "founds_recording_map_click",map);
    }
}
