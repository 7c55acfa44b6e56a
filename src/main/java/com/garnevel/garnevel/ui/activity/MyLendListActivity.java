/*
 * Shows the user's lending list as two tabs, holding and exited, each backed by a pager in a
 * ViewPager. Which pagers are built depends on whether an ecifId is stored in preferences: with
 * one, the authenticated pagers; without one, the no-auth pagers. A discount transfer list
 * request, set up in getDefaultUrl, tells setViewData whether the transfer button may appear.
 * onPageSelected then shows or hides the sort bar and transfer button by tab and list contents,
 * and wires the sort controls that reload the holding pager. Back navigation goes to the main
 * screen's mine tab when the screen was opened from H5Activity, and otherwise finishes.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.DiscountPlanListBean;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.MyPlanExitNoAuthPager;
import com.garnevel.garnevel.ui.pager.MyPlanExitPager;
import com.garnevel.garnevel.ui.pager.MyPlanInNoAuthPager;
import com.garnevel.garnevel.ui.pager.MyPlanInPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLendListActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key naming the screen that started this one; it is read in initView and
     * onNewIntent.
     */
    public static final String COME_FROM = "comefrom";
    private CommonTabLayout mTabLayout;
    private ViewPager vpMyLendList;
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index 0 is the holding pager and index 1 the exited pager, matching mTitles; onPageSelected
     * and onNewIntent index it by tab position.
     */
    private ArrayList<BaseListPager> mListPagers = new ArrayList();
    private LinearLayout ll_sort_select, ll_sort_by_join_time, ll_sort_by_expire_time;
    private ImageView img_discount_transfer_apply, img_sort_by_expire_time, img_sort_by_join_time;
    private TextView tv_sort_by_join_time, tv_sort_by_expire_time;
    /**
     * Set only when an ecifId is stored; the sort click handlers call it directly.
     */
    private MyPlanInPager myPlanInPager;
    private String comeFrom;
    /**
     * Becomes true once setViewData sees a non-empty transfer list. onPageSelected only changes
     * the transfer button's visibility while this is true, so otherwise the button stays as
     * setViewData left it.
     */
    private boolean isTransferShow = false;
    /**
     * sortType "1" sorts by join time and "2" by expire time. sortRule switches between "1" and
     * "2" on repeated clicks, driven by the selected state of the arrow image.
     */
    private String sortType, sortRule;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The title and the analytics page variable follow a stored flag; any value other than the
        // exact string "true" gives the default title.
        if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list","")))
        {
            mTvTitle.setText("精选投标");
            GrowingIO.getInstance().setPageVariable(this,"page_title","精选投标列表");
        }else{
            mTvTitle.setText("我的出借");
            GrowingIO.getInstance().setPageVariable(this,"page_title","我的出借");
        }
        mTabLayout = getView(R.id.tabLayout_my_lend_list);
        vpMyLendList = getView(R.id.viewpager_my_lend_list);
        ll_sort_select = getView(R.id.ll_sort_select);
        img_discount_transfer_apply = getView(R.id.img_discount_transfer_apply);
        ll_sort_by_join_time = getView(R.id.ll_sort_by_join_time);
        ll_sort_by_expire_time = getView(R.id.ll_sort_by_expire_time);
        tv_sort_by_join_time = getView(R.id.tv_sort_by_join_time);
        tv_sort_by_expire_time = getView(R.id.tv_sort_by_expire_time);
        img_sort_by_expire_time = getView(R.id.img_sort_by_expire_time);
        img_sort_by_join_time = getView(R.id.img_sort_by_join_time);
        // Join-time sorting starts highlighted: red text and a selected arrow.
        tv_sort_by_join_time.setTextColor(Color.parseColor("#F65245"));
        img_sort_by_join_time.setSelected(true);
        mTitles = new String[]{"持有中", "已退出"};
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        // An empty or missing ecifId selects the no-auth pagers, and myPlanInPager then stays
        // null.
        if (!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
            myPlanInPager = new MyPlanInPager(this);
            mListPagers.add(myPlanInPager);
            mListPagers.add(new MyPlanExitPager(this));
        } else {
            mListPagers.add(new MyPlanInNoAuthPager(this));
            mListPagers.add(new MyPlanExitNoAuthPager(this));
        }

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setIndicatorAnimEnable(false);
        // Both pagers are added before the adapter is set, so the adapter has both pages from the
        // start.
        vpMyLendList.setAdapter(new ListPagerAdapter(mListPagers));
        vpMyLendList.addOnPageChangeListener(this);
        // Called by hand so the tab state and sort bar for tab 0 are set up when the screen first
        // shows.
        onPageSelected(0);

        if (getIntent().hasExtra(COME_FROM)) {
            comeFrom = getIntent().getStringExtra(COME_FROM);
        }

        // The title back button uses the same rule as the hardware back key in onKeyDown.
        mLeftButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("H5Activity")) {
                Intent intent = new Intent(MyLendListActivity.this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else {
                finish();
            }
        });
    }

    @Override
    public String getDefaultUrl() {
        // The request parameters are handed to the presenter as a side effect before the URL is
        // returned, so the presenter's request carries them.
        presenter.setHashMap(getParams_2());
        return HttpManager.QUERY_DISCOUNT_TRANSFER_LIST;
    }

    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        // discountSource "2" and the stored ecifId are sent; with no stored ecifId, the default
        // empty string is sent.
        params.put("discountSource", "2");
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        return params;
    }

    @Override
    public void setViewData(String data) {
        List<DiscountPlanListBean.RowsBean> detailList = GsonTools.changeGsonToBean(data, DiscountPlanListBean.class).getDetailList();
        // A null or empty list hides the button but leaves isTransferShow unchanged, so it stays
        // false unless an earlier reply set it.
        if (detailList != null && detailList.size() > 0) {
            isTransferShow = true;
            img_discount_transfer_apply.setVisibility(View.VISIBLE);
            img_discount_transfer_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The transfer button opens the discount transfer plan list.
                    Intent intent = new Intent(MyLendListActivity.this, DiscountTransferPlanListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            img_discount_transfer_apply.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a JoinSuccessActivity origin reloads the holding pager, so a newly joined plan
        // appears without reopening the screen; other origins only update comeFrom for back
        // navigation.
        if (intent.hasExtra(COME_FROM)) {
            comeFrom = intent.getStringExtra(COME_FROM);
            if ("JoinSuccessActivity".equals(comeFrom)) {
                mListPagers.get(0).onRefreshData();
            }
        }

    }

    @Override
    public void onTabSelect(int position) {
        // Tab and pager are kept in step from both sides: tab taps move the pager here, and page
        // swipes move the tab in onPageSelected.
        mTabLayout.setCurrentTab(position);
        vpMyLendList.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lend_list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
        if (!StringUtils.isEmpty(SPUtils.getString("ecifId", "")))
        {
            // The delayed check is scheduled only when an ecifId is stored and the page's adapter
            // exists but has no rows yet; a null adapter skips it.
            if ( mListPagers.get(position).adapter != null && (mListPagers.get(position).adapter.getData() == null || mListPagers.get(position).adapter.getData().size() == 0))
            {
                // the list may not be loaded yet, check again after a delay
                new Handler().postDelayed(() -> {
                    // Runs 500 ms later and acts only if the captured position is still the
                    // current tab.
                    if (vpMyLendList.getCurrentItem() != position) {
                        return;
                    }
                    // The sort bar appears only on tab 0 with rows; any other tab, or an empty
                    // list, hides it.
                    if (position == 0 && mListPagers.get(position).adapter.getData() != null && mListPagers.get(position).adapter.getData().size() > 0) {
                        //列表有数据
                        ll_sort_select.setVisibility(View.VISIBLE);
                        if (isTransferShow) {
                            img_discount_transfer_apply.setVisibility(View.VISIBLE);
                        }
                        img_sort_by_expire_time.setSelected(true);
                    } else {
                        //列表无数据
                        ll_sort_select.setVisibility(View.GONE);
                        if (isTransferShow) {
                            img_discount_transfer_apply.setVisibility(View.GONE);
                        }
                    }
                }, 500);
            }
        }
        // This immediate pass decides visibility from the data present now, and the delayed check
        // above can override it 500 ms later. Example: selecting tab 0 with an empty adapter hides
        // the sort bar now, and if rows arrive within 500 ms the delayed check shows it.
        if (position == 0) {
            if (!StringUtils.isEmpty(SPUtils.getString("ecifId", "")) && mListPagers.get(position).adapter.getData().size() > 0) {
                //没实名认证、列表无数据，都不显示该控件
                ll_sort_select.setVisibility(View.VISIBLE);
                img_sort_by_expire_time.setSelected(true);
                if (isTransferShow) {
                    //列表有数据且转让按钮状态为显示，才显示转让相关逻辑
                    img_discount_transfer_apply.setVisibility(View.VISIBLE);
                }
            } else {
                ll_sort_select.setVisibility(View.GONE);
                if (isTransferShow) {
                    img_discount_transfer_apply.setVisibility(View.GONE);
                }
            }
        } else {
            // The exited tab never shows the sort bar.
            ll_sort_select.setVisibility(View.GONE);
            if (isTransferShow) {
                img_discount_transfer_apply.setVisibility(View.GONE);
            }
        }
        // Both sort click handlers are set again on every page selection, replacing the previous
        // ones. Each handler updates the shared sortType and sortRule and then asks the holding
        // pager to reload.
        ll_sort_by_join_time.setOnClickListener(v -> {
            sortType = "1";//参加时间
            img_sort_by_join_time.setImageResource(R.drawable.selector_sort_bg);
            img_sort_by_expire_time.setImageResource(R.drawable.icon_plan_in_list_default);
            tv_sort_by_join_time.setTextColor(Color.parseColor("#F65245"));
            tv_sort_by_expire_time.setTextColor(Color.parseColor("#333333"));
            // If the join arrow is selected, the rule becomes "1" and the arrow is deselected;
            // otherwise the rule is "2" and it is selected. Example: the first click after start,
            // with the arrow selected in initView, sends sortType "1" and sortRule "1".
            if (img_sort_by_join_time.isSelected()) {
                sortRule = "1";
                img_sort_by_join_time.setSelected(false);
            } else {
                sortRule = "2";
                img_sort_by_join_time.setSelected(true);
            }
            // The expire arrow is set back to selected, so the next click on expire time yields
            // rule "1".
            img_sort_by_expire_time.setSelected(true);
            myPlanInPager.sortSelectRefreshData(sortType, sortRule);
        });
        ll_sort_by_expire_time.setOnClickListener(v -> {
            sortType = "2";//到期时间
            img_sort_by_join_time.setImageResource(R.drawable.icon_plan_in_list_default);
            img_sort_by_expire_time.setImageResource(R.drawable.selector_sort_bg);
            tv_sort_by_expire_time.setTextColor(Color.parseColor("#F65245"));
            tv_sort_by_join_time.setTextColor(Color.parseColor("#333333"));
            if (img_sort_by_expire_time.isSelected()) {
                sortRule = "1";
                img_sort_by_expire_time.setSelected(false);
            } else {
                sortRule = "2";
                img_sort_by_expire_time.setSelected(true);
            }
            // The join arrow is cleared, so the next join-time click yields rule "2".
            img_sort_by_join_time.setSelected(false);
            myPlanInPager.sortSelectRefreshData(sortType, sortRule);
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, so it skips the default handling. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This routing matches the title back button set in initView.
            if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("H5Activity")) {
                Intent intent = new Intent(MyLendListActivity.this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // Only delegates to the base class.
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
