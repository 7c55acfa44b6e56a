/*
 * Shows a three-tab list of the user's scattered-bid items, with a tab strip and a ViewPager kept
 * in step by index in both directions. Which set of three pagers fills the ViewPager depends on
 * whether a stored "ecifId" is non-empty, and in either case tab index i pairs with pager i. The
 * "comefrom" intent extra decides the starting tab and where back navigation goes. A value of
 * "H5Activity" opens on the second tab and sends back presses to MainActivity, while other values
 * keep the first tab and simply finish. A later intent can replace that value and trigger a
 * refresh of the first pager.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.MyScatteredBiddingNoAuthPager;
import com.garnevel.garnevel.ui.pager.MyScatteredBiddingPager;
import com.garnevel.garnevel.ui.pager.MyScatteredExitNoAuthPager;
import com.garnevel.garnevel.ui.pager.MyScatteredExitPager;
import com.garnevel.garnevel.ui.pager.MyScatteredInNoAuthPager;
import com.garnevel.garnevel.ui.pager.MyScatteredInPager;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;

import java.util.ArrayList;

/**
 * my_lend_list
 * 我的散标项目
 */
public class MyScatteredPlanListActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Extra key read in initView and onNewIntent; its value decides the starting tab and the back
     * behaviour.
     */
    public static final String COME_FROM = "comefrom";//intent 标签 来自H5
    private CommonTabLayout mTabLayout;
    private ViewPager vpMyLendList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<BaseListPager> mListPagers = new ArrayList<>();
    private String[] mTitles;
    /**
     * Holds the last "comefrom" value; it stays null when no intent carried the extra, and the
     * TextUtils.isEmpty checks treat that like any non-H5 source.
     */
    private String comeFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_scattered_list;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("散标");
        //GrowingIO
        GrowingIO.getInstance().setPageVariable(this, "page_title", "散标持有中、投标中、已结束列表");
        mTabLayout = getView(R.id.tabLayout_my_scattered_list);
        vpMyLendList = getView(R.id.viewpager_my_scattered_list);
        // Titles are added in the same order as the pagers below, so a tab position and a page
        // position refer to the same list.
        mTitles = new String[]{"持有中", "投标中", "已结束"};
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
        // A non-empty stored "ecifId" selects the pagers for the authenticated state, and an empty
        // or missing one selects the NoAuth variants. Both branches add exactly three pagers, so
        // indices 0 to 2 stay valid for the tabs and for the get(1) and get(0) calls later.
        if (!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))){
            mListPagers.add(new MyScatteredInPager(this)); //持有中
            mListPagers.add(new MyScatteredBiddingPager(this));//投标中
            mListPagers.add(new MyScatteredExitPager(this));//已结束
        }else {
            mListPagers.add(new MyScatteredInNoAuthPager(this)); //散标持有中未实名
            mListPagers.add(new MyScatteredBiddingNoAuthPager(this));//散标投标中未实名
            mListPagers.add(new MyScatteredExitNoAuthPager(this));//散标已结束未实名
        }

        //数据部分
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setIndicatorAnimEnable(false);
        vpMyLendList.setAdapter(new ListPagerAdapter(mListPagers));
        vpMyLendList.addOnPageChangeListener(this);
        //判断是否从h5来
        if (getIntent().hasExtra(COME_FROM)) {
            comeFrom = getIntent().getStringExtra(COME_FROM);
        }
        // For "H5Activity" the second tab (index 1) is highlighted, the pager moves there with
        // animation, and that pager is asked to refresh its data. Any other value only highlights
        // tab 0, since the pager already starts at 0.
        if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("H5Activity")) {//from  h5
            //先onPageSelected(1)，然后mListPagers.get(1).onRefreshData()
            onPageSelected(1);
            mTabLayout.setCurrentTab(1);
            vpMyLendList.setCurrentItem(1, true);//默认投标中
            mListPagers.get(1).onRefreshData();
        } else {
            onPageSelected(0);
        }

        // Mirrors the back-key handling in onKeyDown, so the title-bar button and the hardware
        // back key behave alike.
        mLeftButton.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("H5Activity")) {//from  h5
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else {
                finish();
            }
        });
    }
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The stored source is replaced only when the new intent carries the extra. A
        // "JoinSuccessActivity" value reloads the first pager (the holding list), and the new
        // value also governs later back presses.
        if (intent.hasExtra(COME_FROM)) {
            comeFrom = intent.getStringExtra(COME_FROM);
            if("JoinSuccessActivity".equals(comeFrom)){
                mListPagers.get(0).onRefreshData();
            }
        }
    }
    @Override
    public void onPageSelected(int position) {
        // Swipes reach here and move the tab indicator, completing the page-to-tab half of the
        // two-way link.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelect(int position) {
        //设置与viewpager联动
        mTabLayout.setCurrentTab(position);
        // Passing false switches pages without the slide animation; if the page changes, the
        // resulting onPageSelected call sets the same tab again.
        vpMyLendList.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * 重写方法，拦截返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("H5Activity")) {//from  h5
                // From the H5 source the user is sent to MainActivity with "cometo" set to "mine"
                // instead of going back to the opening page, and this activity is not finished in
                // that branch.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else {
                finish();
            }
            // Returns true for back, so the system never applies its own back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setViewData(String resultJSON) {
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
}
