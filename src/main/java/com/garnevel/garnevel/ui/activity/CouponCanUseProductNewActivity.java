/*
 * Shows the products a given coupon can be used on, in two tabs over a ViewPager. initView reads
 * the coupon id and the coupon bean from the launching intent, builds one list pager per tab and
 * asks both to load with that coupon before the pager adapter is attached. The tab bar and the
 * ViewPager stay in step through two listeners: a tap moves the pager in onTabSelect, and a swipe
 * moves the tab in onPageSelected. Tab titles and pagers are matched by index, so mTitles,
 * mTabEntities and mListPagers must stay in the same order.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.MyFeaturedPlanPager;
import com.garnevel.garnevel.ui.pager.MyScatteredPlanPager;
import com.garnevel.garnevel.util.StatusBarUtil;

import java.util.ArrayList;

public class CouponCanUseProductNewActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private CommonTabLayout mTabLayout;
    private ViewPager vpCouponCanUsePlanListt;
    /**
     * Entry i is the tab for mListPagers entry i; both lists are filled once in initView.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles;
    private ArrayList<BaseListPager> mListPagers = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(CouponCanUseProductNewActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(CouponCanUseProductNewActivity.this);

        mTvTitle.setText("出借");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "优惠券可用产品列表");

        mTabLayout = (CommonTabLayout) getView(R.id.tabLayout_coupon_can_use_plan_list);
        vpCouponCanUsePlanListt = (ViewPager) getView(R.id.viewpager_coupon_can_use_plan_list);
        (getView(R.id.underLine)).setVisibility(View.VISIBLE);

        // getStringExtra gives null when the launcher put no "couponId" extra, and that value
        // reaches both pagers unchanged.
        String mCouponNo = getIntent().getStringExtra("couponId");
        MyCouponBean.DetailRowBean couponBean = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("couponBean");

        // Index 0 is the first tab title and index 1 the second; the pagers below are added in the
        // same order.
        mTitles = new String[]{"精选", "散标"};
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));

        // The scattered pager is built first but added second, so the list order (featured at 0,
        // scattered at 1) is what matches the titles.
        MyScatteredPlanPager myScatteredPlanPager = new MyScatteredPlanPager(CouponCanUseProductNewActivity.this);
        MyFeaturedPlanPager myFeaturedPlanPager = new MyFeaturedPlanPager(CouponCanUseProductNewActivity.this);
        mListPagers.add(myFeaturedPlanPager);
        mListPagers.add(myScatteredPlanPager);
        // Both tabs load their data here at setup, with the same bean and id, so switching tabs
        // later shows data already requested.
        myFeaturedPlanPager.requestData(couponBean, mCouponNo);
        myScatteredPlanPager.requestData(couponBean, mCouponNo);

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);
        // Turns off the indicator animation, so the underline jumps to a new tab instead of
        // sliding.
        mTabLayout.setIndicatorAnimEnable(false);

        vpCouponCanUsePlanListt.setAdapter(new ListPagerAdapter(mListPagers));
        vpCouponCanUsePlanListt.addOnPageChangeListener(this);
        // Called by hand so the tab bar starts on tab 0, matching the page the pager shows first.
        onPageSelected(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_can_use_plan_list;
    }

    @Override
    public void onTabSelect(int position) {
        // Smooth-scrolls the pager to the tapped tab; the pager then reports the page back through
        // onPageSelected, which sets the same tab again.
        mTabLayout.setCurrentTab(position);
        vpCouponCanUsePlanListt.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar on the page reached by a swipe.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabReselect(int position) {
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public void setViewData(String viewData) {

    }
}
