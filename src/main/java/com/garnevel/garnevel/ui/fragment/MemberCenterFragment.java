/*
 * Drives the member club screen: a header with points, level and a progress bar toward the next
 * level, a notice ticker and banner, current and next-level benefits, three tasks and up to four
 * points-mall products. setViewData parses the account response, draws the header at once, then
 * fires separate requests whose callbacks each fill or hide one section, in whatever order they
 * return. The header step keeps needMoneystr, nextViplevel and persent in fields and caches level,
 * points and user id in SPUtils, which the benefit callback and the H5 URL builders read back.
 * Successful sign-in and reward claims call presenter.loadDefaultData() to reload the page data.
 */
package com.garnevel.garnevel.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hyphenate.util.DensityUtil;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MemberBinnerNoticeBean;
import com.garnevel.garnevel.model.bean.MemberBirthdayBean;
import com.garnevel.garnevel.model.bean.MemberEquityBean;
import com.garnevel.garnevel.model.bean.MemberProductJDloginBean;
import com.garnevel.garnevel.model.bean.MemberProductlistBean;
import com.garnevel.garnevel.model.bean.MemberReceivePackageBean;
import com.garnevel.garnevel.model.bean.MemberTaskBean;
import com.garnevel.garnevel.model.bean.MemberTaskReciveBean;
import com.garnevel.garnevel.model.bean.SigninBean;
import com.garnevel.garnevel.model.bean.VipAccountBean;
import com.garnevel.garnevel.model.bean.VipintervalExpiredBean;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.MemberEquityAdapter;
import com.garnevel.garnevel.ui.adapter.MemberEquityexpectAdapter;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.widget.AutoVerticalScrollTextViewMember;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.ui.widget.FScrollView;
import com.garnevel.garnevel.ui.widget.NumberScrollTextView;
import com.garnevel.garnevel.ui.widget.SignInSuccessDialog;
import com.garnevel.garnevel.ui.widget.TopNumberProgressBar;
import com.garnevel.garnevel.util.AutoViewPagerMemberUtil;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GetintegrationScucessDialog;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.LevelGrowDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.VipBrithdayDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements View.OnClickListener itself so the fixed header and shortcut views registered in
 * initView share one dispatch in onClick, while product slots, task rows, notices and adapter
 * callbacks get their own lambdas or listeners.
 */
public class MemberCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach by a cast, so this fragment can only be attached to a
     * MainActivity; it supplies the title bar views, the lifecycle binding for the notice ticker
     * and the context for every request callback, dialog and image load.
     */
    public MainActivity mActivity;

    /**
     * Pull-to-refresh container; refreshing is only enabled while the scroll view sits at the top,
     * see the scroll observer in initView.
     */
    RefreshLayout mRefreshLayout;
    private AutoViewPager mBannerViewPagers;
    private LinearLayout mPointLayouts;
    /**
     * Created once in initView around the banner pager and its dot row, then handed a new banner
     * list on each successful banner response.
     */
    private AutoViewPagerMemberUtil autoViewPagerMemberUtil;
    private FScrollView mScrollView;
    /**
     * Latest parsed account response, or null when parsing failed; the product, benefit and
     * product-click requests and the points-detail and benefits pages stop early while it is null.
     */
    private VipAccountBean vipAccountBean;
    /**
     * Next level label, set only by the non-7 branch of setAccountView and read later when the
     * benefit callback builds its upgrade tip.
     */
    private String nextViplevel;
    /**
     * Remaining amount to the next level as 万元 text, either the server's formatted value or one
     * computed in setAccountView; read by the benefit callback for its tip.
     */
    private String needMoneystr;
    private List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean> datalist;
    private List<MemberBinnerNoticeBean.ResponseBodyBean.DetailListBean> noticelList;
    private List<MemberBinnerNoticeBean.ResponseBodyBean.BannerListBean> bannerList;
    /**
     * The two pages of the next-level benefit pager, rebuilt on each benefit response that has
     * more than six entries.
     */
    private List<Fragment> viewList;
    /**
     * Horizontal pixels the current-benefit carousel has scrolled, updated by its scroll listener;
     * it survives reloads so a freshly set adapter can be scrolled back by this amount.
     */
    private int totleDx = 0;
    /**
     * Running count of notice ticks; the notice shown is numberText modulo the list size, so with
     * three notices the ticks show indices 1, 2, 0, 1 and so on. It is not reset between loads.
     */
    private int numberText = 0;
    /**
     * Handle of the notice ticker, replaced on each load that has more than one notice and
     * unsubscribed before a new one starts or when the notice list comes back empty.
     */
    private Subscription subscribe_auto;
    /**
     * Progress ratio through the current level band, two decimals, e.g. 0.40; the runnable that
     * setAccountView posts reads this field a second later rather than a local copy.
     */
    private BigDecimal persent;
    private List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> exceptdatalist;
    /**
     * Sign-in button; its label doubles as state, since onClick compares the text with 已签到 to
     * choose between opening the calendar and signing in.
     */
    private TextView tv_singnin;
    /**
     * Source tag passed to every H5 page opened from this screen.
     */
    public static final String FROM = "membercenter";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membercenter;
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    /**
     * Has a side effect: before returning the member-center endpoint it hands the presenter a new
     * parameter map holding the stored phone number (mobile_true) and device id (imei), so the
     * default request carries those two fields.
     */
    @Override
    public String getDefaultUrl() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.setHashMap(hashMap);
        return HttpManager.MEMBER_CENTER;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host; setViewData and every request
        // callback below rely on mActivity being set.
        mActivity = (MainActivity) context;
    }

    @Override
    public void setViewData(String responseResult) {
        // When the data arrives during a pull-to-refresh, the spinner is kept for two more seconds
        // before it closes.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.getLayout().postDelayed(() -> mRefreshLayout.finishRefresh(), 2000);
        }
        // The title bar belongs to the activity, so every load reclaims the right button icon and
        // rebinds a title bar tap to scroll this page back to the top.
        mActivity.mRightButton.setVisibility(View.VISIBLE);
        mActivity.mRightButton.setImageResource(R.drawable.member_service_white);
        mActivity.titleBarLayout.setOnClickListener(view -> {
            mScrollView.smoothScrollTo(0, 0);
        });
        // A parse failure leaves vipAccountBean null; the header and level dialog are then
        // skipped, and requestPrductList and requestLevelEquityData return at once, while the
        // other requests still run.
        vipAccountBean = GsonTools.changeGsonToBean(responseResult, VipAccountBean.class);
        if (vipAccountBean != null) {
            setAccountView(vipAccountBean);
            // An empty level counts as level 1 here and everywhere else in this class.
            String viplevel = TextUtils.isEmpty(vipAccountBean.getMembershipLevel()) ? "1" : vipAccountBean.getMembershipLevel();
            // When the server sets the show flag to 1 the level dialog opens and requestShownTag
            // posts type 3 to the level-grow endpoint; any other flag cancels a dialog left open
            // by an earlier load.
            if (!TextUtils.isEmpty(vipAccountBean.getLevelCodeShowFlag()) && "1".equals(vipAccountBean.getLevelCodeShowFlag())) {
                LevelGrowDialog.getInstance().showLevelGrowDialog(mActivity, viplevel);
                requestShownTag();
            } else {
                LevelGrowDialog.getInstance().cancel();
            }
        }
        // These requests do not depend on each other and may finish in any order, each touching
        // only its own section. They run after setAccountView, so needMoneystr and nextViplevel
        // already hold this load's values when the benefit callback reads them.
        requestBirthDay();
        requestIntervalExpired();
        requestBannerData("0");
        requestLevelEquityData();
        requestTaskcenterData();
        requestPrductList();
    }

    /**
     * Shows the points about to expire. Only the exact string 0 hides the line; any other value is
     * parsed as a double and truncated, so 12.8 reads 即将过期12积分. A non-200 code or missing body
     * leaves the line as it was.
     */
    private void requestIntervalExpired() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.MEMBER_INTERVAL_EXPIRED, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Each callback in this class turns response.toString() into its own typed bean
                // and checks retCode against the string 200 before touching views.
                VipintervalExpiredBean vipintervalExpiredBean = GsonTools.changeGsonToBean(response.toString(), VipintervalExpiredBean.class);
                if (vipintervalExpiredBean != null) {
                    VipintervalExpiredBean.ResponseBodyBean body = vipintervalExpiredBean.getResponseBody();
                    if (body != null && "200".equals(vipintervalExpiredBean.getRetCode())) {
                        String expiredIntegral = body.getExpiredIntegral();
                        TextView tv_limitedIntegralPoit = getView(R.id.tv_limitedIntegralPoit);
                        if ("0".equals(expiredIntegral)) {
                            tv_limitedIntegralPoit.setVisibility(View.GONE);
                        } else {
                            tv_limitedIntegralPoit.setVisibility(View.VISIBLE);
                            double expired_int = Double.valueOf(expiredIntegral);
                            tv_limitedIntegralPoit.setText("即将过期" + ((int) expired_int) + "积分");
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求积分商城商品列表
     */
    private void requestPrductList() {
        // Without an account the level parameter cannot be built, so no request is sent and the
        // product section keeps its previous state.
        if (vipAccountBean == null) {
            return;
        }
        String viplevel = vipAccountBean.getMembershipLevel();
        viplevel = TextUtils.isEmpty(viplevel) ? "1" : vipAccountBean.getMembershipLevel();
        // The numeric level is converted to level text with CommUtils.getViplevelTextBynum, the
        // same conversion used by the H5 URL builders.
        String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("level", viplevelTextBynum);
        presenter.postRequest(HttpManager.MEMBER_PRODUCT_LIST, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MemberProductlistBean memberProductlistBean = GsonTools.changeGsonToBean(response.toString(), MemberProductlistBean.class);
                if (memberProductlistBean != null) {
                    // A non-200 code, or a 200 with an empty list, hides the title and both
                    // product rows; a 200 with a null body changes nothing.
                    if ("200".equals(memberProductlistBean.getRetCode())) {
                        MemberProductlistBean.ResponseBodyBean body = memberProductlistBean.getResponseBody();
                        if (body != null) {
                            List<MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean> datalist = body.getExchange_item_list();
                            if (datalist != null && datalist.size() > 0) {
                                getView(R.id.rl_jfdu_title).setVisibility(View.VISIBLE);
                                setProductListView(datalist, body.getPre_url());
                            } else {
                                getView(R.id.rl_jfdu_title).setVisibility(View.GONE);
                                getView(R.id.layout_pro_top).setVisibility(View.GONE);
                                getView(R.id.layout_pro_botom).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        getView(R.id.rl_jfdu_title).setVisibility(View.GONE);
                        getView(R.id.layout_pro_top).setVisibility(View.GONE);
                        getView(R.id.layout_pro_botom).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 设置积分商城商品
     *
     * @param datalist 数据
     */
    private void setProductListView(List<MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean> datalist, String preUrl) {
        // Fills a fixed grid of four slots, two per row. The size branches decide which slots
        // show: one item shows only top-left, two fill the top row, three add bottom-left, and
        // four or more fill every slot, ignoring items past the fourth. The caller never passes an
        // empty list.
        ImageView rl_image01 = getView(R.id.rl_image01);
        ImageView rl_image02 = getView(R.id.rl_image02);
        ImageView rl_image03 = getView(R.id.rl_image03);
        ImageView rl_image04 = getView(R.id.rl_image04);

        TextView tv_title01 = getView(R.id.tv_title01);
        TextView tv_title02 = getView(R.id.tv_title02);
        TextView tv_title03 = getView(R.id.tv_title03);
        TextView tv_title04 = getView(R.id.tv_title04);

        TextView tv_prize01 = getView(R.id.tv_prize01);
        TextView tv_prize02 = getView(R.id.tv_prize02);
        TextView tv_prize03 = getView(R.id.tv_prize03);
        TextView tv_prize04 = getView(R.id.tv_prize04);

        if (datalist.size() == 1) {
            getView(R.id.layout_pro_top).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_right).setVisibility(View.GONE);
            getView(R.id.layout_pro_botom).setVisibility(View.GONE);

            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item01 = datalist.get(0);

            // Glide will not start a load for a destroyed activity, so images are skipped when the
            // host is gone while titles and prices are still set.
            if (!mActivity.isActivityDestroy(mActivity)) {
                Glide.with(mActivity)
                        .load(preUrl + item01.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image01);
            }
            tv_title01.setText(item01.getTitle());

            // Prices are parsed as doubles and truncated, so 1999.00 reads 1999积分; the same
            // applies to every slot below.
            double prize01 = Double.valueOf(item01.getPrice());
            tv_prize01.setText(((int) prize01) + "积分");
        } else if (datalist.size() == 2) {
            getView(R.id.layout_pro_top).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_right).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom).setVisibility(View.GONE);

            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item01 = datalist.get(0);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item02 = datalist.get(1);

            if (!mActivity.isActivityDestroy(mActivity)) {
                Glide.with(mActivity)
                        .load(preUrl + item01.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image01);
                Glide.with(mActivity)
                        .load(preUrl + item02.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image02);
            }
            tv_title01.setText(item01.getTitle());
            tv_title02.setText(item02.getTitle());

            double prize01 = Double.valueOf(item01.getPrice());
            tv_prize01.setText(((int) prize01) + "积分");

            double prize02 = Double.valueOf(item02.getPrice());
            tv_prize02.setText(((int) prize02) + "积分");
        } else if (datalist.size() == 3) {
            getView(R.id.layout_pro_top).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_right).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom).setVisibility(View.VISIBLE);

            getView(R.id.layout_pro_botom_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom_right).setVisibility(View.GONE);

            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item01 = datalist.get(0);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item02 = datalist.get(1);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item03 = datalist.get(2);

            if (!mActivity.isActivityDestroy(mActivity)) {
                Glide.with(mActivity)
                        .load(preUrl + item01.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image01);
                Glide.with(mActivity)
                        .load(preUrl + item02.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image02);
                Glide.with(mActivity)
                        .load(preUrl + item03.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image03);
            }

            tv_title01.setText(item01.getTitle());
            tv_title02.setText(item02.getTitle());
            tv_title03.setText(item03.getTitle());

            double prize01 = Double.valueOf(item01.getPrice());
            tv_prize01.setText(((int) prize01) + "积分");

            double prize02 = Double.valueOf(item02.getPrice());
            tv_prize02.setText(((int) prize02) + "积分");

            double prize03 = Double.valueOf(item03.getPrice());
            tv_prize03.setText(((int) prize03) + "积分");
        } else {
            // This branch covers four or more items; only indices 0 to 3 are read.
            getView(R.id.layout_pro_top).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_top_right).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom_left).setVisibility(View.VISIBLE);
            getView(R.id.layout_pro_botom_right).setVisibility(View.VISIBLE);

            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item01 = datalist.get(0);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item02 = datalist.get(1);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item03 = datalist.get(2);
            MemberProductlistBean.ResponseBodyBean.ExchangeItemListBean item04 = datalist.get(3);

            if (!mActivity.isActivityDestroy(mActivity)) {
                Glide.with(mActivity)
                        .load(preUrl + item01.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image01);
                Glide.with(mActivity)
                        .load(preUrl + item02.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image02);
                Glide.with(mActivity)
                        .load(preUrl + item03.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image03);
                Glide.with(mActivity)
                        .load(preUrl + item04.getImage())
                        .placeholder(R.drawable.member_prod_defalt)
                        .error(R.drawable.member_prod_defalt)
                        .into(rl_image04);
            }

            tv_title01.setText(item01.getTitle());
            tv_title02.setText(item02.getTitle());
            tv_title03.setText(item03.getTitle());
            tv_title04.setText(item04.getTitle());

            double prize01 = Double.valueOf(item01.getPrice());
            tv_prize01.setText(((int) prize01) + "积分");

            double prize02 = Double.valueOf(item02.getPrice());
            tv_prize02.setText(((int) prize02) + "积分");

            double prize03 = Double.valueOf(item03.getPrice());
            tv_prize03.setText(((int) prize03) + "积分");

            double prize04 = Double.valueOf(item04.getPrice());
            tv_prize04.setText(((int) prize04) + "积分");
        }

        // Each slot opens the item at its fixed index with pageType 1. Slots hidden above are GONE
        // and receive no taps, so a listener only runs when its index exists in the list it
        // captured.
        getView(R.id.layout_pro_top_left).setOnClickListener(view -> {
            String item_left = datalist.get(0).getItem_id();
            clickProduct(item_left, "1");
        });
        getView(R.id.layout_pro_top_right).setOnClickListener(view -> {
            String item_left = datalist.get(1).getItem_id();
            clickProduct(item_left, "1");
        });
        getView(R.id.layout_pro_botom_left).setOnClickListener(view -> {
            String item_left = datalist.get(2).getItem_id();
            clickProduct(item_left, "1");
        });
        getView(R.id.layout_pro_botom_right).setOnClickListener(view -> {
            String item_left = datalist.get(3).getItem_id();
            clickProduct(item_left, "1");
        });
    }

    /**
     * 点击产品
     *
     * @param pageType [0.跳转到京东商城首页;1.跳转到商品详情页]
     */
    private void clickProduct(String item_id, String pageType) {
        // Opens the points mall: the server answers with a forwardUrl that is shown in an H5 page.
        // pageType 0 needs no item, while pageType 1 without an item id stops with a toast before
        // any request. Nothing happens while no account is loaded.
        if (vipAccountBean == null) {
            return;
        }
        String viplevel = vipAccountBean.getMembershipLevel();
        viplevel = TextUtils.isEmpty(viplevel) ? "1" : vipAccountBean.getMembershipLevel();
        if ("1".equals(pageType) && TextUtils.isEmpty(item_id)) {
            UIUtils.showToast("商品id为空");
            return;
        }
        // The indicator is hidden as the first step of onResponse, before the 200 check, so it
        // closes on any response that reaches the callback.
        showLoading();
        String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("userId", vipAccountBean.getUserId());
        hashMap.put("level", viplevelTextBynum);
        hashMap.put("pageType", pageType);
        // itemId is only sent when present, so storefront calls (pageType 0, item null) leave it
        // out.
        if (!TextUtils.isEmpty(item_id)) {
            hashMap.put("itemId", item_id);
        }
        // The real name is added only for users flagged real-named in SPUtils.
        if (SPUtils.getBoolean("is_realName", false)) {
            String realName = SPUtils.getString("realName", "");
            hashMap.put("userName", realName);
        }
        // Current usable points are sent exactly as the account response reported them.
        hashMap.put("point", vipAccountBean.getUseIntegralPoit());
        presenter.postRequest(HttpManager.MEMBER_LOGIN_JD, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                MemberProductJDloginBean memberProductJDloginBean = GsonTools.changeGsonToBean(response.toString(), MemberProductJDloginBean.class);
                if (memberProductJDloginBean != null && "200".equals(memberProductJDloginBean.getRetCode())) {
                    MemberProductJDloginBean.ResponseBodyBean body = memberProductJDloginBean.getResponseBody();
                    if (body != null) {
                        String forwardUrl = body.getForwardUrl();
                        UIUtils.toH5Activity("", forwardUrl, "", FROM);
                    }
                }
            }
        });
    }

    /*
     * 查询是否填写生日，并弹出生日赠送积分弹窗
     * */
    private void requestBirthDay() {
        // Skipped entirely for users not flagged real-named.
        if (!SPUtils.getBoolean("is_realName", false)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("type", "1");
        presenter.postRequest(HttpManager.MEMBER_PACKAGE, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MemberBirthdayBean memberBirthdayBean = GsonTools.changeGsonToBean(response.toString(), MemberBirthdayBean.class);
                if (memberBirthdayBean != null && "200".equals(memberBirthdayBean.getRetCode())) {
                    MemberBirthdayBean.ResponseBodyBean body = memberBirthdayBean.getResponseBody();
                    if (body != null) {
                        String isBirthdayMonth = body.getIsBirthdayMonth(); //1-生日 0-非生日
                        //保存本地以作首页显示用
                        SPUtils.saveString("vip_isbirthday", isBirthdayMonth);
                        List<MemberBirthdayBean.ResponseBodyBean.DetailListBean> datalist = body.getDetailList();
                        // The dialog needs both a birthday-month flag of 1 and at least one detail
                        // entry; the flag itself is saved for other screens whatever its value.
                        if ("1".equals(isBirthdayMonth) && datalist != null && datalist.size() > 0) {
                            body.getBirthday();
                            //当前年份
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            // The shown-marker key is the reg id followed by the current year
                            // number, so it changes each calendar year; a load that finds a
                            // non-empty value for this year skips the dialog, and the marker is
                            // written right after showing it.
                            String userRegId = SPUtils.getString("userRegId", "");
                            String vipbirthdayShow = (String) SharedPreferencesTools.getParam(mActivity, userRegId + year, "");
                            if (TextUtils.isEmpty(vipbirthdayShow)) {
                                VipBrithdayDialog.getInstance().showBirthdayGrowDialog(mActivity, datalist);
                                //保存已经展示的年份
                                SharedPreferencesTools.setParam(mActivity, userRegId + year, userRegId + year);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests notices and banners for the given type (setViewData passes 0). Notices drive the
     * height of the top area and the ticker, banners drive the pager and its dots; both are
     * handled in one callback but do not affect each other.
     */
    private void requestBannerData(String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("type", type);
        presenter.postRequest(HttpManager.MEMBER_NOTICE_BANNER, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MemberBinnerNoticeBean memberBinnerNoticeBean = GsonTools.changeGsonToBean(response.toString(), MemberBinnerNoticeBean.class);
                if (memberBinnerNoticeBean != null && "200".equals(memberBinnerNoticeBean.getRetCode())) {
                    MemberBinnerNoticeBean.ResponseBodyBean body = memberBinnerNoticeBean.getResponseBody();
                    if (body != null) {
                        bannerList = body.getBannerList();
                        noticelList = body.getDetailList();
                        //动态调整顶部布局图片的高度
                        RelativeLayout rl_topview = getView(R.id.rl_topview);
                        AutoVerticalScrollTextViewMember scrollTextViewMember = getView(R.id.tv_Scroll_TextView_member);
                        LinearLayout ll_member_notice = getView(R.id.ll_member_notice);

                        // With notices the top area grows to 245dp and uses the larger background;
                        // without them it shrinks to 210dp with the smaller one and any ticker is
                        // stopped.
                        if (noticelList != null && noticelList.size() > 0) {
                            ll_member_notice.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams params = rl_topview.getLayoutParams();
                            params.height = DensityUtil.dip2px(mActivity, 245);
                            rl_topview.setLayoutParams(params);
                            rl_topview.setBackgroundResource(R.drawable.member_public_topbg);
                            //添加滚动动画
                            if (subscribe_auto != null) {
                                // A ticker left from an earlier load is stopped before the new one
                                // may start, so repeated loads don't stack timers. The
                                // first-notice text and listener below are set on every load.
                                subscribe_auto.unsubscribe();
                            }
                                // The first notice is shown and clickable at once; with a single
                                // notice no ticker starts, so it stays in place.
                                scrollTextViewMember.setText(noticelList.get(0).getTitle());
                                scrollTextViewMember.setOnClickListener(view -> {
                                    try {
                                        // The notice page is BASE_H5_URL plus media/member/ plus
                                        // the announcement id, titled with the notice title.
                                        String navUrl = HttpManager.BASE_H5_URL + "media/member/" + noticelList.get(0).getAnnouncementId();
                                        UIUtils.toH5Activity(noticelList.get(0).getTitle(), navUrl, noticelList.get(0).getAnnouncementId(), FROM);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            // A ticker is only needed for two or more notices.
                            if (noticelList.size() > 1) {
                                // First tick after 3000 ms, then every 3000 ms. bindToLifecycle
                                // ends the stream along with the activity's lifecycle,
                                // onBackpressureDrop discards ticks the subscriber cannot keep up
                                // with, and observeOn delivers each tick on the main thread
                                // because it changes views.
                                subscribe_auto = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                                        .compose(mActivity.bindToLifecycle())
                                        .onBackpressureDrop()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            scrollTextViewMember.next();
                                            // The counter is advanced before indexing, so the
                                            // first tick shows the second notice: with three
                                            // notices successive ticks show indices 1, 2, 0.
                                            numberText++;
                                            scrollTextViewMember.setText(noticelList.get(numberText % noticelList.size()).getTitle());
                                            MemberBinnerNoticeBean.ResponseBodyBean.DetailListBean detailListBean = noticelList.get(numberText % noticelList.size());
                                            // The tap target follows the visible notice: each tick
                                            // replaces the listener with one bound to the entry
                                            // just shown.
                                            scrollTextViewMember.setOnClickListener(view -> {
                                                try {
                                                    String navUrl = HttpManager.BASE_H5_URL + "media/member/" + detailListBean.getAnnouncementId();
                                                    UIUtils.toH5Activity(detailListBean.getTitle(), navUrl, detailListBean.getAnnouncementId(), FROM);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                        });
                            }
                        } else {
                            // With no notices the running ticker is stopped so it no longer
                            // rewrites the now hidden text.
                            if (subscribe_auto != null) {
                                subscribe_auto.unsubscribe();
                            }
                            ll_member_notice.setVisibility(View.GONE);
                            ViewGroup.LayoutParams params = rl_topview.getLayoutParams();
                            params.height = DensityUtil.dip2px(mActivity, 210);
                            rl_topview.setLayoutParams(params);
                            rl_topview.setBackgroundResource(R.drawable.member_public_tobbg_sml);
                        }

                        // The banner helper gets the whole list; the dot row shows only for more
                        // than one banner.
                        if (bannerList != null && bannerList.size() > 0) {
                            getView(R.id.mBannerLayout).setVisibility(View.VISIBLE);
                            autoViewPagerMemberUtil.setDatas(bannerList);
                            if (bannerList.size() > 1) {
                                getView(R.id.mPointLayouts).setVisibility(View.VISIBLE);
                            } else {
                                getView(R.id.mPointLayouts).setVisibility(View.GONE);
                            }
                        } else {
                            getView(R.id.mBannerLayout).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求任务中心
     */
    private void requestTaskcenterData() {
        // Loads the member-center task list. The section shows only when exactly three tasks come
        // back, because setTaskView fills three fixed rows; any other count or a non-200 code
        // hides it, while a null body leaves it untouched.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        //任务类型（取值类型:4-会员中心任务）
        hashMap.put("type", "4");
        presenter.postRequest(HttpManager.MEMBER_TASK_CENTER, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                MemberTaskBean memberTaskBean = GsonTools.changeGsonToBean(response.toString(), MemberTaskBean.class);
                if (memberTaskBean != null) {
                    if ("200".equals(memberTaskBean.getRetCode())) {
                        MemberTaskBean.ResponseBodyBean body = memberTaskBean.getResponseBody();
                        if (body != null) {
                            List<MemberTaskBean.ResponseBodyBean.MemberIndexTaskListBean> memberIndexTaskListBeans = body.getMemberIndexTaskList();
                            if (memberIndexTaskListBeans != null && memberIndexTaskListBeans.size() == 3) {
                                getView(R.id.rl_task_title).setVisibility(View.VISIBLE);
                                getView(R.id.rl_layout_task).setVisibility(View.VISIBLE);
                                setTaskView(memberIndexTaskListBeans);
                            } else {
                                getView(R.id.rl_task_title).setVisibility(View.GONE);
                                getView(R.id.rl_layout_task).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        getView(R.id.rl_task_title).setVisibility(View.GONE);
                        getView(R.id.rl_layout_task).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /*设置任务视图*/
    private void setTaskView(List<MemberTaskBean.ResponseBodyBean.MemberIndexTaskListBean> memberIndexTaskListBeans) {
        // Binds three fixed rows from the first three tasks: icon by task code, title,
        // whole-number reward, one of three status labels, and the tap handler that matches the
        // status.
        RelativeLayout rl_01 = getView(R.id.rl_01);
        RelativeLayout rl_02 = getView(R.id.rl_02);
        RelativeLayout rl_03 = getView(R.id.rl_03);

        ImageView one_img = getView(R.id.one_img);
        ImageView two_img = getView(R.id.two_img);
        ImageView three_img = getView(R.id.three_img);

        TextView title01 = getView(R.id.title01);
        TextView title02 = getView(R.id.title02);
        TextView title03 = getView(R.id.title03);

        TextView integrate01 = getView(R.id.integrate01);
        TextView integrate02 = getView(R.id.integrate02);
        TextView integrate03 = getView(R.id.integrate03);

        TextView finish01 = getView(R.id.finish01);
        TextView finish02 = getView(R.id.finish02);
        TextView finish03 = getView(R.id.finish03);

        TextView incomplete01 = getView(R.id.incomplete01);
        TextView incomplete02 = getView(R.id.incomplete02);
        TextView incomplete03 = getView(R.id.incomplete03);

        TextView receive01 = getView(R.id.receive01);
        TextView receive02 = getView(R.id.receive02);
        TextView receive03 = getView(R.id.receive03);

        MemberTaskBean.ResponseBodyBean.MemberIndexTaskListBean taskListBean_one = memberIndexTaskListBeans.get(0);
        MemberTaskBean.ResponseBodyBean.MemberIndexTaskListBean taskListBean_two = memberIndexTaskListBeans.get(1);
        MemberTaskBean.ResponseBodyBean.MemberIndexTaskListBean taskListBean_three = memberIndexTaskListBeans.get(2);

        int iconOne = CommUtils.geticonBytaskcode(taskListBean_one.getTaskCode());
        int iconTwo = CommUtils.geticonBytaskcode(taskListBean_two.getTaskCode());
        int iconThree = CommUtils.geticonBytaskcode(taskListBean_three.getTaskCode());

        one_img.setImageResource(iconOne);
        two_img.setImageResource(iconTwo);
        three_img.setImageResource(iconThree);

        //处理任务
        if ("5".equals(taskListBean_one.getTaskCode())) {
            int limitValue = Integer.valueOf(taskListBean_one.getLimitValue());
            StringBuilder tip01 = new StringBuilder();
            if (limitValue >= 100000) {
                tip01.append(limitValue / 10000).append("万元的项目");
            } else {
                tip01.append(limitValue).append("元的项目");
            }
            title01.setText("出借1笔满" + tip01.toString());
        } else {
            title01.setText(taskListBean_one.getTaskName());
        }

        if ("5".equals(taskListBean_two.getTaskCode())) {
            int limitValue = Integer.valueOf(taskListBean_two.getLimitValue());
            StringBuilder tip01 = new StringBuilder();
            if (limitValue >= 100000) {
                tip01.append(limitValue / 10000).append("万元的项目");
            } else {
                tip01.append(limitValue).append("元的项目");
            }
            title02.setText("出借1笔满" + tip01.toString());
        } else {
            title02.setText(taskListBean_two.getTaskName());
        }

        if ("5".equals(taskListBean_three.getTaskCode())) {
            int limitValue = Integer.valueOf(taskListBean_three.getLimitValue());
            StringBuilder tip01 = new StringBuilder();
            if (limitValue >= 100000) {
                tip01.append(limitValue / 10000).append("万元的项目");
            } else {
                tip01.append(limitValue).append("元的项目");
            }
            title03.setText("出借1笔满" + tip01.toString());
        } else {
            title03.setText(taskListBean_three.getTaskName());
        }

        String taskOne = taskListBean_one.getTaskReward();
        String taskTwo = taskListBean_two.getTaskReward();
        String taskThree = taskListBean_three.getTaskReward();

        // Rewards are parsed and truncated to whole numbers, e.g. 30.00 becomes 30; this truncated
        // text is also what the success dialog shows after a claim.
        double task1 = Double.valueOf(taskOne);
        double task2 = Double.valueOf(taskTwo);
        double task3 = Double.valueOf(taskThree);

        taskOne = ((int) task1) + "";
        taskTwo = ((int) task2) + "";
        taskThree = ((int) task3) + "";

        integrate01.setText(taskOne);
        integrate02.setText(taskTwo);
        integrate03.setText(taskThree);

        String finishTask_one = memberIndexTaskListBeans.get(0).getStatus();
        String finishTask_two = memberIndexTaskListBeans.get(1).getStatus();
        String finishTask_three = memberIndexTaskListBeans.get(2).getStatus();
        //0-待完成 1-待领取 2-已完成
        if ("0".equals(finishTask_one)) {
            incomplete01.setVisibility(View.VISIBLE);
            finish01.setVisibility(View.GONE);
            receive01.setVisibility(View.GONE);
            String taskcode = taskListBean_one.getTaskCode();
            goFinish(rl_01, taskcode);
        } else if ("1".equals(finishTask_one)) {
            incomplete01.setVisibility(View.GONE);
            finish01.setVisibility(View.GONE);
            receive01.setVisibility(View.VISIBLE);
            receiveIntegrate(receive01, memberIndexTaskListBeans.get(0).getTaskId(), taskOne);
        } else if ("2".equals(finishTask_one)) {
            incomplete01.setVisibility(View.GONE);
            finish01.setVisibility(View.VISIBLE);
            receive01.setVisibility(View.GONE);
        }
        if ("0".equals(finishTask_two)) {
            incomplete02.setVisibility(View.VISIBLE);
            finish02.setVisibility(View.GONE);
            receive02.setVisibility(View.GONE);
            String taskcode = taskListBean_two.getTaskCode();
            goFinish(rl_02, taskcode);
        } else if ("1".equals(finishTask_two)) {
            incomplete02.setVisibility(View.GONE);
            finish02.setVisibility(View.GONE);
            receive02.setVisibility(View.VISIBLE);
            receiveIntegrate(receive02, memberIndexTaskListBeans.get(1).getTaskId(), taskTwo);
        } else if ("2".equals(finishTask_two)) {
            incomplete02.setVisibility(View.GONE);
            finish02.setVisibility(View.VISIBLE);
            receive02.setVisibility(View.GONE);
        }
        if ("0".equals(finishTask_three)) {
            incomplete03.setVisibility(View.VISIBLE);
            finish03.setVisibility(View.GONE);
            receive03.setVisibility(View.GONE);
            String taskcode = taskListBean_three.getTaskCode();
            goFinish(rl_03, taskcode);
        } else if ("1".equals(finishTask_three)) {
            incomplete03.setVisibility(View.GONE);
            finish03.setVisibility(View.GONE);
            receive03.setVisibility(View.VISIBLE);
            receiveIntegrate(receive03, memberIndexTaskListBeans.get(2).getTaskId(), taskThree);
        } else if ("2".equals(finishTask_three)) {
            incomplete03.setVisibility(View.GONE);
            finish03.setVisibility(View.VISIBLE);
            receive03.setVisibility(View.GONE);
        }
    }

    private void receiveIntegrate(TextView receive, String taskId, String integrating) {
        // Only binds a listener; the request runs on tap. Status 1 shows the success dialog with
        // the reward text and reloads the page data; any other status shows the server's
        // errorDesc. A non-200 code only hides the loading indicator.
        receive.setOnClickListener(view -> {
            showLoading();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
            hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
            hashMap.put("taskId", taskId);
            presenter.postRequest(HttpManager.MEMBER_TASK_RECEIVE, hashMap, new StringCallBack(mActivity) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    hideLoading();
                    MemberTaskReciveBean memberTaskReciveBean = GsonTools.changeGsonToBean(response.toString(), MemberTaskReciveBean.class);
                    if (memberTaskReciveBean != null && "200".equals(memberTaskReciveBean.getRetCode())) {
                        MemberTaskReciveBean.ResponseBodyBean body = memberTaskReciveBean.getResponseBody();
                        if (body != null) {
                            if ("1".equals(body.getStatus())) {
                                GetintegrationScucessDialog.getInstance().getScucessDialog(mActivity, integrating);
                                presenter.loadDefaultData();
                            } else {
                                UIUtils.showToast(memberTaskReciveBean.getErrorDesc());
                            }
                        }
                    }
                }
            });
        });
    }

    /**
     * 去完成
     *
     * @param layout   对应的布局
     * @param taskCode 任务类型
     */
    private void goFinish(RelativeLayout layout, String taskCode) {
        layout.setOnClickListener(view -> {
            if ("1".equals(taskCode)) {
                //1-签到任务不处理
            } else if ("2".equals(taskCode)) {
                //2-未实名先实名认证，已实名则激活存管账户或绑卡
                if (SPUtils.getBoolean("is_realName", false)) {
                    // Setup is checked in order: activation first when activate_status is 0,
                    // otherwise card binding when depository_account_status is 0; when neither is
                    // 0 the tap does nothing.
                    String acctActivateStatus = SPUtils.getString("activate_status", "");
                    if ("0".equals(acctActivateStatus)) {
                        applyActivation();
                    } else {
                        String bindCardStatus = SPUtils.getString("depository_account_status", "");
                        if ("0".equals(bindCardStatus)) {
                            bindDepositoryCard();
                        }
                    }
                } else {
                    // Users not yet flagged real-named are sent to IdentityActivity first.
                    startActivity(new Intent(mActivity, IdentityActivity.class));
                }
            } else if ("3".equals(taskCode)) {
                //3-进入会员权益
                gotoHYQI();
            } else if ("4".equals(taskCode)) {
                //4-进入积分详情
                gotoJFXQ();
            } else if ("6".equals(taskCode)) {
                //6-进入签到日历
                gotoQDRL();
            } else if ("7".equals(taskCode)) {
                //分享
                UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
                // The WEIXIN share target is checked first, so a missing app ends with a toast
                // before the scheme intent is fired.
                if (!umShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    UIUtils.showToast("请先安装微信");
                    return;
                }
                //打开微信
                Intent wechatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                startActivity(wechatIntent);
            } else {
                EventBus.getDefault().post("riskborrow");
            }
        });
    }

    /**
     * H5开通托管账户
     */
    private void bindDepositoryCard() {
        // Requests a bind-card page for the stored ecifId, sent as custCode, and passes non-empty
        // response data to UIUtils.toH5ActivityHtml; an empty or failed response only closes the
        // loading dialog.
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("custCode", SPUtils.getString("ecifId", ""));

        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(mActivity).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * H5开通托管账户 激活
     */
    private void applyActivation() {
        // Same flow as bindDepositoryCard, but for account activation, sending ecifId under its
        // own key to the activation endpoint.
        DialogUtils.makeLoading(mActivity).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));

        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(mActivity).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * 会员权益
     */
    private void requestLevelEquityData() {
        // The account is needed for the level check and the level icon of the next-level panel, so
        // nothing is requested without it.
        if (vipAccountBean == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("version", "v2");
        presenter.postRequest(HttpManager.MEMBER_EQUITY, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                response.getCode();
                MemberEquityBean memberEquityBean = GsonTools.changeGsonToBean(response.toString(), MemberEquityBean.class);
                if (memberEquityBean != null) {
                    // Only a non-200 code hides the whole benefit area; a 200 with a null body
                    // changes nothing.
                    if ("200".equals(memberEquityBean.getRetCode())) {
                        if (memberEquityBean.getResponseBody() != null) {
                            datalist = memberEquityBean.getResponseBody().getCurLevelRightList();
                            exceptdatalist = memberEquityBean.getResponseBody().getNextLevelRightList();
                            // The current-level carousel needs a non-empty list and a known level;
                            // otherwise it is left as it was, while the next-level panel below is
                            // still handled.
                            if (datalist != null && datalist.size() > 0 && !TextUtils.isEmpty(vipAccountBean.getMembershipLevel())) {
                                getView(R.id.ll_equit_title).setVisibility(View.VISIBLE);
                                TextView tv_currentnum = getView(R.id.tv_currentnum);
                                TextView tv_totlenum = getView(R.id.tv_totlenum);
                                // Total for the position indicator; the current position in
                                // tv_currentnum is written by the scroll listener.
                                tv_totlenum.setText(datalist.size() + "");

                                RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
                                // With canScrollVertically false, the carousel only moves sideways
                                // inside the page's scroll view; the manager is switched to
                                // horizontal and set again below.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false; //禁止纵向滚动
                                    }
                                };
                                mRecyclerView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                mRecyclerView.setLayoutManager(layoutManager);
                                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                                // attachToRecyclerView throws if the RecyclerView already has a
                                // fling listener, which a helper attached on an earlier load
                                // leaves behind, so the old one is cleared before the new helper
                                // attaches.
                                mRecyclerView.setOnFlingListener(null);
                                // PagerSnapHelper makes the carousel settle on one item per fling.
                                pagerSnapHelper.attachToRecyclerView(mRecyclerView);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        // Recomputes the scrolled distance from the first visible
                                        // item: with item width 900, first 1 and that item's left
                                        // edge at -100, totleDx is 900 * 1 + 100 = 1000. The value
                                        // stays in the field for the next reload.
                                        super.onScrolled(recyclerView, dx, dy);
                                        //第一个可见的位置
                                        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                        //第一个可见的View
                                        View currentView = recyclerView.getLayoutManager().findViewByPosition(first);
                                        //获得View的宽度
                                        int mWidth = currentView.getWidth();
                                        //总距离
                                        totleDx = mWidth * first - currentView.getLeft();

                                        //获得居中的偏差值
                                        int mOffset = mWidth - (int) TDevice.getScreenWidth() / 2;
                                        // Example: item width 900 on a 1080 px screen gives
                                        // mOffset 900 - 540 = 360; with first 0 and totleDx 400,
                                        // 400 > 360 so the indicator reads 2, while totleDx 200
                                        // reads 1.
                                        int number = getNumber(first, totleDx, mWidth, mOffset);
                                        tv_currentnum.setText(number + "");
                                    }
                                });
                                // Adapter callbacks: sign-in and claim pass through
                                // UIUtils.isFastClick so quick repeat taps are dropped, and the
                                // store link opens the points-mall home with pageType 0.
                                mRecyclerView.setAdapter(new MemberEquityAdapter(R.layout.item_member_equity, datalist, mActivity, new MemberEquityAdapter.MemberEquityCallBack() {
                                    @Override
                                    public void sigin() {
                                        if (UIUtils.isFastClick()) {
                                            return;
                                        }
                                        requestSingnin();
                                    }

                                    @Override
                                    public void receive(String id, String integrationnum) {
                                        if (UIUtils.isFastClick()) {
                                            return;
                                        }
                                        requestReceiveEquit(id, integrationnum);
                                    }

                                    @Override
                                    public void gotoJD() {
                                        clickProduct(null, "0");
                                    }
                                }));
                                // A reload sets a new adapter starting at the first item;
                                // scrolling by the remembered distance brings the carousel back
                                // near where the user left it.
                                if (totleDx != 0) {
                                    mRecyclerView.scrollBy(totleDx, 0);
                                }
                            }
                            //预期权益展示设置
                            if (exceptdatalist != null && exceptdatalist.size() > 0) {
                                // The tip reads needMoneystr and nextViplevel from setAccountView,
                                // e.g. 还差18.00万元即可升级到 followed by the next level label.
                                String tip = "还差" + needMoneystr + "万元即可升级到" + nextViplevel;
                                // Three layouts by size: up to three benefits in a three-column
                                // grid, four to six in a taller grid, more than six in a two-page
                                // pager. Each branch shows its own panel and hides the other two.
                                if (exceptdatalist.size() <= 3) {
                                    //1个vip标志，1行标题，3个元素的面积方案
                                    ImageView img_small_vip = getView(R.id.img_small_vip);
                                    TextView tv_notice_small = getView(R.id.tv_next_need_small);
                                    TextView tv_lend_grow_small = getView(R.id.tv_lend_grow_small);

                                    String viplevel = vipAccountBean.getMembershipLevel();
                                    viplevel = TextUtils.isEmpty(viplevel) ? "1" : vipAccountBean.getMembershipLevel();
                                    img_small_vip.setImageResource(CommUtils.getlevelImageBynumsmall(viplevel));
                                    tv_notice_small.setText(tip);
                                    // Posts the same riskborrow string that goFinish posts for
                                    // unhandled task codes; the other two panels do the same.
                                    tv_lend_grow_small.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post("riskborrow");
                                        }
                                    });
                                    getView(R.id.ll_lauout_small).setVisibility(View.VISIBLE);
                                    getView(R.id.ll_lauout_onepage).setVisibility(View.GONE);
                                    getView(R.id.ll_lauout_most).setVisibility(View.GONE);
                                    RecyclerView small_recylerView = getView(R.id.small_recylerView);
                                    // Three columns, so up to three benefits fit a single row.
                                    small_recylerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                                    MemberEquityexpectAdapter equityexpectAdapter = new MemberEquityexpectAdapter(R.layout.item_member_equity_except, exceptdatalist);
                                    small_recylerView.setAdapter(equityexpectAdapter);
                                } else if (exceptdatalist.size() > 3 && exceptdatalist.size() <= 6) {
                                    //1个vip标志，1行标题，最多6个权益的方案
                                    ImageView img_onepage_vip = getView(R.id.img_onepage_vip);
                                    TextView tv_notice_onepage = getView(R.id.tv_next_need_onepage);
                                    TextView tv_lend_grow_onepage = getView(R.id.tv_lend_grow_onepage);

                                    String viplevel = vipAccountBean.getMembershipLevel();
                                    viplevel = TextUtils.isEmpty(viplevel) ? "1" : vipAccountBean.getMembershipLevel();
                                    img_onepage_vip.setImageResource(CommUtils.getlevelImageBynumsmall(viplevel));
                                    tv_notice_onepage.setText(tip);
                                    tv_lend_grow_onepage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post("riskborrow");
                                        }
                                    });
                                    getView(R.id.ll_lauout_small).setVisibility(View.GONE);
                                    getView(R.id.ll_lauout_onepage).setVisibility(View.VISIBLE);
                                    getView(R.id.ll_lauout_most).setVisibility(View.GONE);
                                    RecyclerView oneRecyclerView = getView(R.id.oneRecyclerView);
                                    // Same three-column grid, so four to six benefits take two
                                    // rows.
                                    oneRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                                    MemberEquityexpectAdapter equityexpectAdapter = new MemberEquityexpectAdapter(R.layout.item_member_equity_except, exceptdatalist);
                                    oneRecyclerView.setAdapter(equityexpectAdapter);
                                } else {
                                    //不限方案
                                    ImageView img_most_vip = getView(R.id.img_most_vip);
                                    TextView tv_notice_most = getView(R.id.tv_next_need_most);
                                    TextView tv_lend_grow_most = getView(R.id.tv_lend_grow_most);

                                    String viplevel = vipAccountBean.getMembershipLevel();
                                    viplevel = TextUtils.isEmpty(viplevel) ? "1" : vipAccountBean.getMembershipLevel();
                                    img_most_vip.setImageResource(CommUtils.getlevelImageBynumsmall(viplevel));
                                    tv_notice_most.setText(tip);
                                    tv_lend_grow_most.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post("riskborrow");
                                        }
                                    });
                                    getView(R.id.ll_lauout_small).setVisibility(View.GONE);
                                    getView(R.id.ll_lauout_onepage).setVisibility(View.GONE);
                                    getView(R.id.ll_lauout_most).setVisibility(View.VISIBLE);
                                    // Both pages receive the full next-level list.
                                    viewList = new ArrayList<>();
                                    MemberEquityFragment01 memberEquityFragment01 = new MemberEquityFragment01();
                                    MemberEquityFragment02 memberEquityFragment02 = new MemberEquityFragment02();
                                    memberEquityFragment01.setDatalist(exceptdatalist);
                                    memberEquityFragment02.setDatalist(exceptdatalist);
                                    viewList.add(memberEquityFragment01);
                                    viewList.add(memberEquityFragment02);
                                    ViewPager mMemberEquityViewPager = getView(R.id.viewpager);
                                    // With only two pages, a limit of 2 keeps both alive instead
                                    // of recreating them on swipe.
                                    mMemberEquityViewPager.setOffscreenPageLimit(2); //缓存个数
                                    // The callback arrives asynchronously, so the child fragment
                                    // manager is only used while this fragment is still added.
                                    if (isAdded()) {
                                        mMemberEquityViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                                            @Override
                                            public Fragment getItem(int arg0) {
                                                return viewList.get(arg0);
                                            }

                                            @Override
                                            public int getCount() {
                                                return viewList.size();
                                            }
                                        });
                                    }
                                    mMemberEquityViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {
                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            // Page 0 shows the first dot group, any other page the
                                            // second.
                                            if (i == 0) {
                                                getView(R.id.ll_point01).setVisibility(View.VISIBLE);
                                                getView(R.id.ll_point02).setVisibility(View.GONE);
                                            } else {
                                                getView(R.id.ll_point01).setVisibility(View.GONE);
                                                getView(R.id.ll_point02).setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {
                                        }
                                    });
                                }
                            } else {
                                // An empty or missing next-level list hides all three panels.
                                getView(R.id.ll_lauout_small).setVisibility(View.GONE);
                                getView(R.id.ll_lauout_onepage).setVisibility(View.GONE);
                                getView(R.id.ll_lauout_most).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        getView(R.id.ll_equit_title).setVisibility(View.GONE);
                        getView(R.id.ll_lauout_small).setVisibility(View.GONE);
                        getView(R.id.ll_lauout_onepage).setVisibility(View.GONE);
                        getView(R.id.ll_lauout_most).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /*
     * 头部布局
     * */
    private void setAccountView(VipAccountBean vipAccountBean) {
        // Draws the header and stores what later code needs: vip_level, vip_point and vip_userid
        // in SPUtils for the H5 URL builders and other screens, and needMoneystr, nextViplevel and
        // persent in fields.
        String viplevel = TextUtils.isEmpty(vipAccountBean.getMembershipLevel()) ? "1" : vipAccountBean.getMembershipLevel();
        SPUtils.saveString("vip_level", viplevel);
        //已签到时点击跳转签到日历
        if ("1".equals(vipAccountBean.getTodaySignStatus())) {
            tv_singnin.setText("已签到");
        } else {
            tv_singnin.setText("签到领积分");
        }
        tv_singnin.setOnClickListener(this);

        NumberScrollTextView tv_useIntegralPoit = getView(R.id.tv_useIntegralPoit);
        String useIntegralPoit = TextUtils.isEmpty(vipAccountBean.getUseIntegralPoit()) ? "0" : vipAccountBean.getUseIntegralPoit();
        // Points are truncated: 12.5 becomes 12. Above ten they count up from 0 over 500 ms, with
        // the arrow image hidden during the count and shown again after the same 500 ms; ten or
        // fewer show the raw string, e.g. 8.00.
        int num = (int) Double.valueOf(useIntegralPoit).doubleValue();
        if (num > 10) {
            getView(R.id.image_jiantou).setVisibility(View.INVISIBLE);
            tv_useIntegralPoit.setFromAndEndNumber(0, num);
            tv_useIntegralPoit.setDuration(500L);
            tv_useIntegralPoit.start();
            new Handler().postDelayed(() -> {
                getView(R.id.image_jiantou).setVisibility(View.VISIBLE);
            }, 500);
        } else {
            tv_useIntegralPoit.setText(useIntegralPoit);
        }
        //保存可用积分等数据 到本地，给其他页面使用
        SPUtils.saveString("vip_point", useIntegralPoit);
        SPUtils.saveString("vip_userid", vipAccountBean.getUserId());
        ImageView img_vip = getView(R.id.img_vip);
        img_vip.setImageResource(CommUtils.getlevelImageBynum(viplevel));
        // Level 7 gets a separate panel showing only the current lent principal; the progress math
        // and the assignments to needMoneystr and nextViplevel happen only in this non-7 branch.
        if (!"7".equals(viplevel)) {
            getView(R.id.rl_common_progress).setVisibility(View.VISIBLE);
            getView(R.id.rl_svip3_progress).setVisibility(View.GONE);
            //用户当前等级,升级所需实际出借,降级所需实际出借 用于计算百分百 确定进度值
            BigDecimal membershipLevelUpLend = new BigDecimal(vipAccountBean.getMembershipLevelUpLend()); // 升级所需实际出借
            BigDecimal membershipLevelDownLend = new BigDecimal(vipAccountBean.getMembershipLevelDownLend()); //降级所需实际出借

            //实际出借总额
            BigDecimal actualAmountTotalDecimal = new BigDecimal(vipAccountBean.getActualAmountTotal());
            //实际出借总额格式化信息
            String actualAmountTotalFormat = vipAccountBean.getActualAmountTotalFormat();
            TextView tv_totle = getView(R.id.tv_totle);
            // The server-formatted total is shown as is with 万元; the raw total is only used for
            // arithmetic.
            tv_totle.setText(actualAmountTotalFormat + "万元");

            //升级所需实际出借 减 实际出借总额 获得还差金额
            BigDecimal needMoney = membershipLevelUpLend.subtract(actualAmountTotalDecimal);
            //计算还差多少钱，若后台没有数据则计算，有数据则不计算
            needMoneystr = TextUtils.isEmpty(vipAccountBean.getDistanceUpgradeAmtFormat()) ?
                    needMoney.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toString() :
                    vipAccountBean.getDistanceUpgradeAmtFormat();
            TextView tv_need_money = getView(R.id.tv_need_money);
            tv_need_money.setText("距离升级还差" + needMoneystr + "万元");

            //升级所需实际出借 减 降级所需实际出借 计算百分百 比例
            BigDecimal moneyPersent = membershipLevelUpLend.subtract(membershipLevelDownLend);
            //总额小于等于0的时候，百分比就为0
            if (moneyPersent.doubleValue() <= 0) {
                persent = new BigDecimal("0");
            } else {
                //实际出借总额 减 降级所需实际出借 除上面的moneyPersent ，得到进度百分比
                BigDecimal decimal = actualAmountTotalDecimal.subtract(membershipLevelDownLend);
                persent = decimal.divide(moneyPersent, 2, BigDecimal.ROUND_HALF_UP);
            }
            TextView tv_head_vip = getView(R.id.tv_head_vip);
            tv_head_vip.setText(CommUtils.getViplevelTextBynum(viplevel));
            TextView tv_nextViplevel = getView(R.id.tv_nextViplevel);
            nextViplevel = CommUtils.getViplevelTextBynumnext(viplevel);
            tv_nextViplevel.setText(nextViplevel);

            TopNumberProgressBar progress = getView(R.id.progress);
            RelativeLayout rl_trans_view = getView(R.id.rl_trans_view);
            //延迟计算rl_trans_view的位置并设置进度
            new Handler().postDelayed(() -> {
                int mWidth = progress.getMeasuredWidth();
                // A twentieth of the bar width, e.g. 50 px on a 1000 px bar, used to nudge the
                // marker away from the ends.
                int offset = mWidth / 20;
                //最终移动的目的地址，有不同条件确定
                int destnation;
                // Branches are tried in order, so a ratio of 0 or less stops at the first and the
                // 0 to 0.1 branch only sees values above 0. On a 1000 px bar: 0 or below gives
                // 100, 0.95 gives 900 - 50 = 850, and 0.05 gives 100 + 50 = 150.
                if (persent.doubleValue() <= 0) {
                    destnation = (mWidth * 1 / 10);
                } else if (persent.doubleValue() <= 1 && persent.doubleValue() >= 0.9) {
                    destnation = (mWidth * 9 / 10) - (offset / 1);
                } else if (persent.doubleValue() <= 0.1 && persent.doubleValue() >= 0) {
                    destnation = (mWidth * 1 / 10) + (offset / 1);
                } else {
                    // The ratio times ten picks a tenth of the bar plus a nudge that shrinks
                    // toward the middle: 0.40 gives 400 + 50 / 4 = 412, 0.70 gives 700 - 50 / 3 =
                    // 684, and exactly 0.50 is not above 5, so it gives 500 + 50 / 5 = 510.
                    BigDecimal multiply = persent.multiply(new BigDecimal(10));
                    if (multiply.compareTo(new BigDecimal(5)) == 1) {
                        //大于5时向左偏移
                        if (multiply.intValue() == 10) {
                            destnation = (mWidth * multiply.intValue() / 10) - offset;
                        } else {
                            destnation = (mWidth * multiply.intValue() / 10) - (offset / (10 - multiply.intValue()));
                        }
                    } else {
                        destnation = (mWidth * multiply.intValue() / 10) + (offset / multiply.intValue());
                    }
                }
                //移动动画
                ObjectAnimator objectAnimator = new ObjectAnimator();
                // Start and end values are equal and the duration is 1 ms, so the marker jumps to
                // destnation and its vertical translation is reset to 0 rather than sliding.
                objectAnimator = ObjectAnimator.ofFloat(rl_trans_view, "translationX", destnation, destnation);
                ObjectAnimator objectAnimatorY = new ObjectAnimator();
                objectAnimatorY = ObjectAnimator.ofFloat(rl_trans_view, "translationY", 0, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimatorY);
                animatorSet.setDuration(1);
                animatorSet.start();

                //设置进度
                if (persent.doubleValue() <= 0) {
                    progress.setProgress(5);
                } else {
                    if (persent.doubleValue() >= 0.9) {
                        progress.setProgress(90);
                    } else if (persent.doubleValue() <= 0.1 && persent.doubleValue() > 0) {
                        progress.setProgress(10);
                    } else {
                        //等于乘以100
                        progress.setProgress(persent.multiply(new BigDecimal(100)).intValue());
                    }
                }
            }, 1000);
        } else {
            //如果是7则显示3svip的进度
            getView(R.id.rl_common_progress).setVisibility(View.GONE);
            getView(R.id.rl_svip3_progress).setVisibility(View.VISIBLE);
            TextView tv_vip3current_money = getView(R.id.tv_vip3current_money);
            // Total lent divided by 10000 at two decimals, e.g. 1234567 gives 123.46.
            String vipmoney = new BigDecimal(vipAccountBean.getActualAmountTotal()).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toString();
            tv_vip3current_money.setText("当前出借本金" + vipmoney + "万元");
        }
    }

    /**
     * Posts type 3 to the level-grow endpoint after the level dialog opens; the response is
     * ignored.
     */
    private void requestShownTag() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("type", "3");
        presenter.postRequest(HttpManager.MEMBER_LEVEL_GROW, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
            }
        });
    }

    @Override
    public void initView() {
        // Sets the page_title variable that GrowingIO attaches to this page.
        GrowingIO.getInstance().setPageVariable(this, "page_title", "向前Club");
        mRefreshLayout = getView(R.id.mRefreshLayout);
        // A pull waits two seconds, then reloads with isHideRefreshLoading false and closes the
        // spinner itself, whenever the data arrives; setViewData also closes a refresh still
        // running two seconds after data lands.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.getLayout().postDelayed(() -> {
                presenter.isHideRefreshLoading = false;
                presenter.loadDefaultData();
                mRefreshLayout.finishRefresh();  // 刷新完成
            }, 2000L);
        });
        mScrollView = getView(R.id.mScrollView);
        // Pull-to-refresh is allowed only at scroll position 0, so pulling down inside a scrolled
        // page scrolls it instead of refreshing.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(mScrollView.getScrollY() == 0);
            }
        });
        // setAccountView writes to this view on every load, so it has to be bound before any
        // account response is drawn.
        tv_singnin = getView(R.id.tv_singnin);
        LinearLayout ll_top_score = getView(R.id.ll_top_score);
        LinearLayout ll_scores = getView(R.id.ll_scores);
        RelativeLayout rl_progress = getView(R.id.rl_progress);

        LinearLayout layout_icon_lqjf = getView(R.id.layout_icon_lqjf);
        LinearLayout layout_icon_qdrl = getView(R.id.layout_icon_qdrl);
        LinearLayout layout_icon_hyqy = getView(R.id.layout_icon_hyqy);
        LinearLayout layout_icon_jfsc = getView(R.id.layout_icon_jfsc);
        LinearLayout layout_icon_ask = getView(R.id.layout_icon_ask);

        TextView tv_more_mission = getView(R.id.tv_more_mission);
        TextView tv_more_product = getView(R.id.tv_more_product);

        ll_top_score.setOnClickListener(this);
        ll_scores.setOnClickListener(this);
        layout_icon_lqjf.setOnClickListener(this);
        layout_icon_qdrl.setOnClickListener(this);
        layout_icon_hyqy.setOnClickListener(this);
        layout_icon_jfsc.setOnClickListener(this);
        layout_icon_ask.setOnClickListener(this);
        tv_more_mission.setOnClickListener(this);
        tv_more_product.setOnClickListener(this);
        rl_progress.setOnClickListener(this);

        mBannerViewPagers = getView(R.id.mBannerViewPagers);
        mPointLayouts = getView(R.id.mPointLayouts);
        // The banner helper is created once here; requestBannerData only feeds it new data.
        autoViewPagerMemberUtil = new AutoViewPagerMemberUtil(mActivity, mBannerViewPagers, mPointLayouts);
    }

    @Override
    public void onRefreshData() {
        // Does nothing for logged-out users. Unlike a pull, this reload sets isHideRefreshLoading
        // to true.
        if (!SPUtils.getBoolean("is_login", false)) {
            return;
        }
        if (presenter != null) {
            presenter.isHideRefreshLoading = true;
            presenter.loadDefaultData();
        }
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
    public void onClick(View view) {
        // Taps on header views and shortcuts. The task, calendar, points-detail and benefits pages
        // are built from the values setAccountView cached in SPUtils, not from vipAccountBean.
        switch (view.getId()) {
            case R.id.ll_scores:
                //积分详情
                gotoJFXQ();
                break;
            case R.id.ll_top_score: //规则
                UIUtils.toH5Activity("规则说明", (HttpManager.BASE_H5_URL + "club/index.html#/elseCommon/integralRule"));
                break;
            case R.id.layout_icon_lqjf: //领取积分
                //去任务中心
                String viplevel = SPUtils.getString("vip_level", "1");
                String useIntegralPoit = SPUtils.getString("vip_point", "0");
                String userId = SPUtils.getString("vip_userid", "");
                String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);

                String realName = SPUtils.getString("realName", "");
                String navUrl = null;
                try {
                    navUrl = HttpManager.BASE_H5_URL + "club/index.html#/tasksCenter/index" + "?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "") + "&level="
                            + viplevelTextBynum + "&userId=" + userId + "&useIntegralPoit=" + useIntegralPoit + "&userName=" + URLEncoder.encode(realName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run; if it did, navUrl would stay null.
                    e.printStackTrace();
                }
                UIUtils.toH5Activity("任务中心", navUrl, "", FROM);
                break;
            case R.id.tv_more_mission:
                //任务中心
                viplevel = SPUtils.getString("vip_level", "1");
                useIntegralPoit = SPUtils.getString("vip_point", "0");
                userId = SPUtils.getString("vip_userid", "");
                viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);

                realName = SPUtils.getString("realName", "");
                navUrl = null;
                try {
                    navUrl = HttpManager.BASE_H5_URL + "club/index.html#/tasksCenter/index" + "?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "") + "&level="
                            + viplevelTextBynum + "&userId=" + userId + "&useIntegralPoit=" + useIntegralPoit + "&userName=" + URLEncoder.encode(realName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UIUtils.toH5Activity("任务中心", navUrl, "", FROM);
                break;
            case R.id.layout_icon_qdrl:
                //签到日历
                gotoQDRL();
                break;
            // No break: the benefits shortcut falls through to the progress area, so both open the
            // benefits page.
            case R.id.layout_icon_hyqy:
                //会员权益
            case R.id.rl_progress:
                gotoHYQI();
                break;
            // Falls through as well: the mall shortcut and the more-products link both open the
            // mall home with pageType 0.
            case R.id.layout_icon_jfsc: //积分商城
                //积分商城,产品列表0-京东商城首页1-制定商品链接
            case R.id.tv_more_product:
                clickProduct(null, "0");
                break;
            case R.id.layout_icon_ask: //每日问问
                checkQuestionAnswerStatus();
                break;
            case R.id.tv_singnin:
                // The current label decides: 已签到 opens the calendar, any other text signs in, with
                // quick repeat taps dropped.
                String membercenter_qiandao = tv_singnin.getText().toString();
                if ("已签到".equals(membercenter_qiandao)) {
                    //如果已签到，跳转签到日历H5
                    gotoQDRL();
                } else {
                    //签到
                    if (UIUtils.isFastClick()) {
                        return;
                    }
                    requestSingnin();
                }
                break;
        }
    }

    /*
     * 检查答题状态决定跳转问题内页还是答题卡
     * */
    private void checkQuestionAnswerStatus() {
        // Reads jumpFlag from the response data: 0 opens the everyDayAsking page, any other value
        // its secondPage. Data without jumpFlag throws JSONException, which is only logged, so
        // nothing opens.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("regId", SPUtils.getString("userRegId", ""));
        presenter.postRequest(HttpManager.MEMBER_ANSWERSTATUS, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response.isOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        String jumpFlag = jsonObject.getString("jumpFlag");
                        String navUrl = "0".equals(jumpFlag) ? HttpManager.BASE_H5_URL + "club/index.html#/everyDayAsking" : HttpManager.BASE_H5_URL + "club/index.html#/everyDayAsking/secondPage";
                        UIUtils.toH5Activity("每日问问", navUrl, "", FROM);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
     * 领取权益
     * */
    private void requestReceiveEquit(String id, String integrationnum) {
        // An empty id returns before the loading indicator is shown, so no indicator is left open.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("id", id);
        presenter.postRequest(HttpManager.MEMBER_RECEIVE_PACKAGE, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                MemberReceivePackageBean memberReceivePackageBean = GsonTools.changeGsonToBean(response.toString(), MemberReceivePackageBean.class);
                if (memberReceivePackageBean != null && "200".equals(memberReceivePackageBean.getRetCode())) {
                    MemberReceivePackageBean.ResponseBodyBean body = memberReceivePackageBean.getResponseBody();
                    if (body != null) {
                        // Status 1 shows the success dialog with the amount the adapter passed in
                        // and reloads the page data; any other status shows retMsg from the body.
                        if ("1".equals(body.getStatus())) {
                            GetintegrationScucessDialog.getInstance().getScucessDialog(mActivity, integrationnum);
                            presenter.loadDefaultData();
                        } else {
                            UIUtils.showToast(body.getRetMsg());
                        }
                    }
                }
            }
        });
    }

    /*
     * 签到领积分请求
     * */
    private void requestSingnin() {
        // Sends today's date as yyyy-MM-dd in the device's default time zone; a new formatter is
        // made on each call.
        showLoading();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("nowDate", format.format(nowDate) + "");
        presenter.postRequest(HttpManager.MEMBER_SIGN_IN, hashMap, new StringCallBack(mActivity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                SigninBean signinBean = GsonTools.changeGsonToBean(response.toString(), SigninBean.class);
                if (signinBean != null && "200".equals(signinBean.getRetCode())) {
                    SigninBean.ResponseBodyBean body = signinBean.getResponseBody();
                    if (body != null) {
                        //签到成功弹窗
                        if (!TextUtils.isEmpty(body.getAwardUrl())) {
                            SignInSuccessDialog.getInstance().SiginScucessDialogjump(mActivity, body.getSignDesc(), body.getAwardUrl());
                        } else {
                            SignInSuccessDialog.getInstance().SiginScucessDialog(mActivity, body.getTodaySignIntegral(), body.getSignDesc());
                        }
                        presenter.loadDefaultData();
                    }
                }
            }
        });
    }

    /**
     * Opens the signCalendar H5 page with cached level, points, user id and encoded real name;
     * unlike gotoJFXQ and gotoHYQI it does not require a loaded account.
     */
    private void gotoQDRL() {
        String viplevel = SPUtils.getString("vip_level", "1");
        String useIntegralPoit = SPUtils.getString("vip_point", "0");
        String userId = SPUtils.getString("vip_userid", "");
        String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);

        String realName = SPUtils.getString("realName", "");
        String navUrl = null;
        try {
            navUrl = HttpManager.BASE_H5_URL + "club/index.html#/signCalendar" + "?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                    + "&useIntegralPoit=" + useIntegralPoit + "&level=" + viplevelTextBynum + "&userId=" + userId + "&userName=" + URLEncoder.encode(realName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UIUtils.toH5Activity("签到日历", navUrl, "", FROM);
    }

    private void gotoJFXQ() {
        // Requires that an account has been parsed, although the URL itself uses only the SPUtils
        // cache; otherwise a busy toast is shown.
        if (vipAccountBean != null) {
            String viplevel = SPUtils.getString("vip_level", "1");
            String useIntegralPoit = SPUtils.getString("vip_point", "0");
            String userId = SPUtils.getString("vip_userid", "");
            String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);

            String realName = SPUtils.getString("realName", "");
            String navUrl = null;
            try {
                navUrl = HttpManager.BASE_H5_URL + "club/index.html#/accumulateNumber/index" + "?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                        + "&useIntegralPoit=" + useIntegralPoit + "&level=" + viplevelTextBynum + "&userId=" + userId + "&userName=" + URLEncoder.encode(realName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UIUtils.toH5Activity("积分明细", navUrl, "", FROM);
        } else {
            UIUtils.showToast("系统繁忙请稍后再试");
        }
    }

    /*
     * 跳转会员权益h5页面
     * */
    private void gotoHYQI() {
        // Same pattern as gotoJFXQ, for the membersLevel page.
        if (vipAccountBean != null) {
            String viplevel = SPUtils.getString("vip_level", "1");
            String useIntegralPoit = SPUtils.getString("vip_point", "0");
            String userId = SPUtils.getString("vip_userid", "");
            String viplevelTextBynum = CommUtils.getViplevelTextBynum(viplevel);
            String realName = SPUtils.getString("realName", "");
            String navUrl = null;
            try {
                navUrl = HttpManager.BASE_H5_URL + "club/index.html#/membersLevel/index" + "?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" +
                        SPUtils.getDefaultString("imei", "") + "&useIntegralPoit=" + useIntegralPoit + "&level=" + viplevelTextBynum
                        + "&userId=" + userId + "&userName=" + URLEncoder.encode(realName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UIUtils.toH5Activity("会员权益", navUrl, "", FROM);
        } else {
            UIUtils.showToast("系统繁忙请稍后再试");
        }
    }

    /**
     * Returns a 1-based position for the carousel indicator: first + 1 normally, first + 2 once
     * the scrolled distance passes the start of item first by more than mOffset.
     */
    private int getNumber(int first, int totleDx, int mWidth, int mOffset) {
        int number = 0;
        if (totleDx > mWidth * first + mOffset) {
            number = first + 1;
        } else {
            number = first;
        }
        return number + 1;
    }
}
