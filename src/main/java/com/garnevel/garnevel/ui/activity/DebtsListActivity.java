/*
 * Shows the loan-detail list as a single NormalDebtsPager inside a ViewPager, with the tab bar
 * hidden because there is only one page. The tab and page listener methods do the usual two-way
 * sync: a tab tap moves the pager, and a selected page moves the tab.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.NormalDebtsPager;
import com.garnevel.garnevel.util.StatusBarUtil;

import java.util.ArrayList;

public class DebtsListActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    private CommonTabLayout mDebtsTabLayout;
    private ViewPager mDebtsViewPager;
    private ArrayList<BaseListPager> pagers = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("借款明细");
        (getView(R.id.underLine)).setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarColor(DebtsListActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(DebtsListActivity.this);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "借款项目详情");


        mDebtsTabLayout = (CommonTabLayout) getView(R.id.mDebtsTabLayout);
        mDebtsViewPager = (ViewPager) getView(R.id.mDebtsViewPager);

        // The pager and its adapter are set up only inside this check; without it the ViewPager
        // would have no adapter.
        if(getIntent() != null){
            pagers.add(new NormalDebtsPager(DebtsListActivity.this));
            mDebtsViewPager.setAdapter(new ListPagerAdapter(pagers));
            // With just one pager there is nothing to switch between, so the tab bar is hidden.
            mDebtsTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debts;
    }

    @Override
    public void setViewData(String viewData) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void onTabSelect(int position) {
        // Sets the tab, then smooth-scrolls the pager to the same index.
        mDebtsTabLayout.setCurrentTab(position);
        mDebtsViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar on the page the pager reports as selected.
        mDebtsTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
