/*
 * Hosts the finance section as three tabs over a ViewPager: a featured list, one of two
 * scattered-loan lists, and a transfer list. initView finds the tab strip and pager, wires both in
 * initPageAdapter, then sends a single banner request. The stored flag is_query_new_lend_list is
 * read twice: once to pick the middle page and once to route banner data. The banner therefore
 * reaches the fragment that was placed in the pager, as long as the flag does not change between
 * the two reads. Tab taps move the pager and page swipes move the tab strip, so the two stay in
 * step.
 */
package com.garnevel.garnevel.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.CommViewPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 理财
 */
public class FinanceAllFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    public MainActivity mActivity;
    public List<BannerBean> bannerBeanData;
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The child fragments are created together with the host, so the banner callback can call into
     * them directly. Both scattered variants are built, but only one is ever added to the pager.
     */
    private FinanceFeaturedFragment fragmentFeatured = new FinanceFeaturedFragment();//精选
    private FinanceScatteredNewFragment fragmentScatteredNew = new FinanceScatteredNewFragment();//散标new
    private FinanceScatteredFragment fragmentScattered = new FinanceScatteredFragment();//散标old
    private FinanceTransferFragment fragmentTransfer = new FinanceTransferFragment();//转让
    /**
     * Pages are added in tab order, because tab position and page position are used
     * interchangeably by onTabSelect and onPageSelected.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles = {"精选", "散标", "转让"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        mTabLayout = (CommonTabLayout) getView(R.id.tab_layout);
        mViewPager = (ViewPager) getView(R.id.mViewPager);
        // Tabs and pages are wired before the banner request goes out, and the callback feeds the
        // same child instances that the pager holds.
        initPageAdapter();
        //设置banner数据
        loadBannerData();
    }

    /**
     * Posts the device id as pid to the banner endpoint. On an ok response it parses the
     * detailList array of the data object into BannerBean items and hands the same list to the
     * featured, active scattered and transfer fragments. A null or empty list returns early, so no
     * child gets a header. A JSONException from a missing detailList is only printed.
     */
    private void loadBannerData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.FINANCING_BANNER_URL, hashMap, new StringCallBack(getContext()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        //轮播
                        bannerBeanData = GsonTools.changeGsonToList(response.getDataJSONObject().getString("detailList"), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        if (bannerBeanData == null || bannerBeanData.size() <= 0) return;
                        fragmentFeatured.loadBannerData(bannerBeanData);
                        // Only the exact string "true" selects the new scattered fragment. Any
                        // other stored value, including the empty default, falls back to the old
                        // one, matching the choice made in initPageAdapter.
                        if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))) {
                            fragmentScatteredNew.loadBannerData(bannerBeanData);
                        } else {
                            fragmentScattered.loadBannerData(bannerBeanData);
                        }
                        fragmentTransfer.loadBannerData(bannerBeanData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void initPageAdapter() {

        //初始化Tab Layout
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[2], 0, 0));

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);

        //初始化view Pager
        fragmentList.add(fragmentFeatured);
        //判断如果是散标new
        if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))) {
            fragmentList.add(fragmentScatteredNew);
        } else {
            fragmentList.add(fragmentScattered);
        }
        fragmentList.add(fragmentTransfer);

        // A limit of 3 keeps up to three pages alive on each side of the current one. With only
        // three pages, none is destroyed while switching, so banner headers and loaded rows
        // survive tab changes.
        mViewPager.setOffscreenPageLimit(3);
        CommViewPagerAdapter adapter = new CommViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_finance;
    }

    @Override
    public void onTabSelect(int position) {
        // Tapping tab 2 scrolls the pager smoothly to page 2; the resulting onPageSelected(2) sets
        // the tab that is already current.
        mTabLayout.setCurrentTab(position);
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes instead of tapping.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
