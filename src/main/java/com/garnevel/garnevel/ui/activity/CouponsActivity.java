/*
 * Lists the user's coupons in three status tabs, each a list pager, and lets the user filter all
 * three by a title picked from a drop-down. Tapping the title opens a CouponTipsView in a popup;
 * its callbacks come back as QueryFundRecord, which stores the chosen title in SPUtils and reloads
 * every pager, and closePopupWindow. Each resume posts a client-URL request and, after a short
 * delay, refreshes the unused-coupon pager. A second request fetches a usage-rule page and shows a
 * right-hand button for it only when a path comes back. When the screen was opened from the two
 * entry points checked in comeBack and onBackPressed, leaving it also starts MainActivity on its
 * "mine" page.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.CouponOutDatePager;
import com.garnevel.garnevel.ui.pager.CouponPager;
import com.garnevel.garnevel.ui.pager.CouponUsedPager;
import com.garnevel.garnevel.ui.widget.CouponTipsView;
import com.garnevel.garnevel.ui.widget.FixPopWindow;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class CouponsActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener, CouponTipsView.ScreeningConditionListener {
    private CouponTipsView mTipsView;
    private FixPopWindow mPopupWindow;
    private CommonTabLayout mTabLayout;
    private ViewPager vpCoupon;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab order here must match the pager order in initPageData: unused, used, expired.
     */
    private String[] mTitles = {"未使用", "已使用", "已过期"};
    private ArrayList<BaseListPager> mListPagers = new ArrayList<>();
    private CouponPager couponPager;
    private CouponUsedPager couponUsedPager;
    private CouponOutDatePager couponOutDatePager;
    /**
     * Stays null when the intent has no "comeFrom" extra; the back handlers call equals on the
     * string constants, so a null here just means no redirect.
     */
    private String comeFrom;
    private String path;
    private int mcurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mobile number is read from the saved "mobile_true" entry, or an empty string when
        // none is stored.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        presenter.postRequest(HttpManager.GET_CLIENT_URL, params, new StringCallBack(CouponsActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only a successful response updates the saved "manager_mycustomer" value;
                // org.json's getString throws when "clientViewUrl" is missing, which is caught and
                // printed, leaving the old value in place.
                if (response.isOk()) {
                    try {
                        SPUtils.saveString("manager_mycustomer", response.getDataJSONObject().getString("clientViewUrl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The refresh waits 20 ms on a Handler made here, and it needs couponPager to exist
        // already, which initPageData sees to during initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.getSystemModel();
                // Only the unused-coupon tab is reloaded on resume; the used and expired tabs keep
                // their last data until a filter is chosen.
                couponPager.onRefreshData();
            }
        },20);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的优惠券");

        mIvTitle.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "我的优惠券");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The rules button stays hidden until requestUseReule receives a non-empty path.
        mRightText.setVisibility(View.GONE);

        vpCoupon = (ViewPager) getView(R.id.mFoundsViewPager);
        mTabLayout = (CommonTabLayout) getView(R.id.mFoundsTabLayout);
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[2], 0, 0));

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setIndicatorAnimEnable(false);

        // hasExtra guards the read so comeFrom keeps its null default when the extra is absent.
        if(getIntent().hasExtra("comeFrom")){
            comeFrom = getIntent().getStringExtra("comeFrom");
        }

        initPageData();

        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current title text is handed to the popup so it can mark the filter now in
                // force.
                showPopupWindow(mTvTitle, mTvTitle.getText().toString());
            }
        });

    }

    /**
     * 显示优惠券筛选弹窗
     *
     * @param view
     */
    private void showPopupWindow(View view, String msg) {
        // A new tips view and popup are built on every tap, replacing the references kept in the
        // fields.
        mTipsView = new CouponTipsView(this);
        mPopupWindow = new FixPopWindow(mTipsView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击其他地方消失
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Choices made in the popup come back to this activity as QueryFundRecord and
        // closePopupWindow.
        mTipsView.setListener(this);
        mTipsView.setTextViewColor(msg);
        mPopupWindow.showAsDropDown(view);

    }

    /**
     * Builds the three pagers, kept in fields so onResume and QueryFundRecord can reach them, and
     * lists them in tab order.
     */
    private void initPageData() {
        couponPager = new CouponPager(this);
        couponUsedPager = new CouponUsedPager(this);
        couponOutDatePager = new CouponOutDatePager(this);

        mListPagers.add(couponPager);
        mListPagers.add(couponUsedPager);
        mListPagers.add(couponOutDatePager);

        vpCoupon.setAdapter(new ListPagerAdapter(mListPagers));
        //请求优惠券使用规则
        requestUseReule();
        vpCoupon.addOnPageChangeListener(this);
        // Called by hand so the tab bar starts on the first tab, matching the pager's first page.
        onPageSelected(0);
    }

    @Override
    public void setViewData(String viewData) {
    }

    @Override
    public String getDefaultUrl() {
        // Building the map also replaces the presenter's parameters with the saved ecifId and
        // userRegId, so calling this method has that side effect beyond returning the URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("userRegId", SPUtils.getString("userRegId", ""));
        presenter.setHashMap(map);
        return HttpManager.MYCOUPON_STATUS_UPDATE_URL;
    }
    /**
     * Asks for the coupon usage-rule page, sending the saved "imei" value as "pid".
     */
    private void requestUseReule() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", SPUtils.getString("imei",""));
        presenter.postRequest(HttpManager.QUERY_COUPON_URL, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if(response.isOk()){
                    try {
                        path = response.getDataJSONObject().getString("couponUseReule");
                        // The button appears only for a non-empty path; otherwise it stays hidden
                        // as set in initView.
                        if(!StringUtils.isEmpty(path)){
                            mRightText.setText("使用规则");
                            mRightText.setVisibility(View.VISIBLE);
                            // The click handler reads the path field at click time and opens it as
                            // an H5 page.
                            mRightText.setOnClickListener(view -> UIUtils.toH5Activity("优惠券使用规则", path));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        mTabLayout.setCurrentTab(position);
        // Smooth-scrolls the pager to the tapped tab; the pager then calls onPageSelected, which
        // sets the same tab again.
        vpCoupon.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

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
    protected void comeBack() {
        // After either of these two entry points, MainActivity is started on its "mine" page
        // before the usual back handling closes this screen.
        if ("CouponListDialog".equals(comeFrom) || "成功".equals(comeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
        }
        super.comeBack();
    }

    @Override
    public void onBackPressed() {
        // Same redirect as comeBack, for the system back key.
        if ("CouponListDialog".equals(comeFrom) || "成功".equals(comeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void QueryFundRecord(String title) {
        // The chosen title is saved, shown as the page title and sent to all three pagers as their
        // filter; the shown title is also what the next popup receives.
        SPUtils.saveString("conponTitle",title);
        mTvTitle.setText(title);
        couponPager.requestData(title);
        couponUsedPager.requestData(title);
        couponOutDatePager.requestData(title);
    }

    @Override
    public void closePopupWindow() {
        // mPopupWindow is assigned only in showPopupWindow, and this callback comes from the tips
        // view shown in that popup.
        mPopupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the saved title back to the default title shown at startup, so a filter chosen here
        // does not carry over to the next visit.
        SPUtils.saveString("conponTitle","我的优惠券");

    }
}
