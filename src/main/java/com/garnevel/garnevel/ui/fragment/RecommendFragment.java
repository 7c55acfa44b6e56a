/*
 * Home tab that stacks a header pager and a footer pager in one pull-to-refresh layout and fills
 * them from four requests. The response to the default request drives setViewData, which updates
 * both pagers and then starts the discount-transfer request. Banner and platform data are
 * requested separately in initView, on pull-down and in onRefreshData. Every request reads user
 * and device values from SPUtils, and hideLoading also ends a running pull-down animation.
 */
package com.garnevel.garnevel.ui.fragment;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.DiscountTransferDetailBean;
import com.garnevel.garnevel.model.bean.HomePageBean;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.pager.RecommendFooterPager;
import com.garnevel.garnevel.ui.pager.RecommendHeaderPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 首页（MainActivity 第 0 个 tab）：上面是 RecommendHeaderPager，下面是 RecommendFooterPager。
 * 请求与数据：
 * FINANCING_HOME_OTO（默认请求）→ HomePageBean：产品各专区交给头部 setViewData，footer/safeDescribe 交给底部；
 * 之后请求 QUERY_FIRST_PAGE_DISCOUNT_TRANSFER_DETAIL → DiscountTransferDetailBean → 头部折让转让专区
 * （必须在头部 setViewData 之后）；
 * RECOMMEND_BANNER_URL → {bannerList: [BannerBean], iconList: [IconsBean], afficheList: [AffichesBean]} → 头部轮播、图标、公告；
 * QUERY_PLATFORM_DATA → {borrowAmount, borrowCount, regCount, platformDate, income, time} → 底部平台数据。
 */
public class RecommendFragment extends BaseFragment {

    private RefreshLayout mRefreshLayout;
    private RecommendHeaderPager mHeaderPager;
    private RecommendFooterPager mFooterPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = getView(R.id.mRefreshLayout);
        LinearLayout mContentLayout = getView(R.id.ll_recommend_content);
        // Both pagers are built with the activity, and their root views are added in order, header
        // above footer.
        mHeaderPager = new RecommendHeaderPager(mActivity);
        mFooterPager = new RecommendFooterPager(mActivity);
        mContentLayout.addView(mHeaderPager.getRootView());
        mContentLayout.addView(mFooterPager.getRootView());
        // This is called here before any data arrives, and again in setViewData once the home data
        // is set.
        mHeaderPager.initNoviceTripleGift();

        // 下拉刷新：不显示加载框，2 秒后收起
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-down sets this flag to false, whereas onRefreshData sets it to true before the
            // same reload.
            presenter.isHideRefreshLoading = false;
            presenter.loadDefaultData();
            loadBannerData();
            loadPlatformData();
            // The animation stops after 2000 ms whatever the requests do; hideLoading stops it
            // sooner if it is called first.
            mRefreshLayout.getLayout().postDelayed(() -> refreshLayout.finishRefresh(), 2000);
        });
        // 首页产品列表走默认请求（isLoadDefault），其余两项在这里请求
        loadBannerData();
        loadPlatformData();
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        // Only a logged-in, real-name user sends stored values: trustType is customerType, or "2"
        // when that is empty, and depository defaults to "02". Everyone else sends "2" and "02".
        // For example, a logged-in, real-named user with customerType "" sends trustType "2".
        if (SPUtils.getBoolean("is_login", false) && SPUtils.getBoolean("is_realName", false)) {
            map.put("trustType", TextUtils.isEmpty(SPUtils.getString("customerType", "")) ? "2" : SPUtils.getString("customerType", ""));
            map.put("depository", SPUtils.getString("depository", "02"));
        } else {
            map.put("trustType", "2");
            map.put("depository", "02");
        }
        presenter.setHashMap(map);
        return HttpManager.FINANCING_HOME_OTO;
    }

    @Override
    public void setViewData(String data) {
        HomePageBean homePageBean = GsonTools.changeGsonToBean(data, HomePageBean.class);
        // A body that cannot be parsed stops here and leaves both pagers and the discount section
        // untouched.
        if (homePageBean == null) return;
        mHeaderPager.setViewData(data);
        mHeaderPager.initNoviceTripleGift();
        // The footer gets the parsed bean, then redraws its products and its title area from it.
        mFooterPager.setFooterData(homePageBean);
        mFooterPager.updateProduct();
        mFooterPager.updateFooterTitleArea(homePageBean);
        // 折让转让专区要在头部 setViewData 之后设置，否则会被它隐藏
        loadDiscountTransferData();
    }

    /**
     * 轮播图、图标、公告
     */
    private void loadBannerData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.RECOMMEND_BANNER_URL, map, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A null or failed response leaves the header's banners, icons and notices as they
                // were.
                if (response == null || !response.isOk()) return;
                JSONObject body = response.getDataJSONObject();
                // Each missing list key falls back to "[]", so an absent key parses as an empty
                // list instead of failing.
                List<BannerBean> banners = GsonTools.changeGsonToList(body.optString("bannerList", "[]"), new TypeToken<List<BannerBean>>() {
                }.getType());
                List<HomePageBean.IconsBean> icons = GsonTools.changeGsonToList(body.optString("iconList", "[]"), new TypeToken<List<HomePageBean.IconsBean>>() {
                }.getType());
                List<HomePageBean.AffichesBean> affiches = GsonTools.changeGsonToList(body.optString("afficheList", "[]"), new TypeToken<List<HomePageBean.AffichesBean>>() {
                }.getType());
                // Only the banner list is replaced with an empty list when null; icons and notices
                // are passed on as parsed.
                mHeaderPager.setBannerData(banners == null ? new ArrayList<>() : banners);
                mHeaderPager.setIcons(icons);
                mHeaderPager.setAffiches(affiches);
                mHeaderPager.updateBannerAndIconsAndAffichesData();
            }
        });
    }

    /**
     * 平台运营数据
     */
    private void loadPlatformData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.QUERY_PLATFORM_DATA, map, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response == null || !response.isOk()) return;
                JSONObject body = response.getDataJSONObject();
                HashMap<String, String> data = new HashMap<>();
                // Every key of the data object is copied as a string, so the footer receives every
                // field the server sends. For example, {"regCount":12} becomes "regCount" -> "12".
                Iterator<String> keys = body.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, body.optString(key));
                }
                // The map is set first, and updateData then redraws the footer from it.
                mFooterPager.setMapData(data);
                mFooterPager.updateData();
            }
        });
    }

    /**
     * 首页折让转让项目
     */
    private void loadDiscountTransferData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        // This is started only from setViewData, so one discount request follows each home-data
        // response that parses.
        presenter.postRequest(HttpManager.QUERY_FIRST_PAGE_DISCOUNT_TRANSFER_DETAIL, map, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // An empty data string ends here without touching the header.
                if (response == null || !response.isOk() || TextUtils.isEmpty(response.getData())) return;
                DiscountTransferDetailBean bean = GsonTools.changeGsonToBean(response.getData(), DiscountTransferDetailBean.class);
                if (bean != null) {
                    mHeaderPager.setDiscountTransferData(bean);
                }
            }
        });
    }

    @Override
    public void onRefreshData() {
        // 界面还没创建时（presenter 为空）不加载，创建时会自己加载
        if (presenter != null) {
            presenter.isHideRefreshLoading = true;
            presenter.loadDefaultData();
            loadBannerData();
            loadPlatformData();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // mRefreshLayout is null before initView, and it is acted on only while refreshing, so a
        // loading dialog that closes outside a pull-down leaves the layout alone.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }
}
