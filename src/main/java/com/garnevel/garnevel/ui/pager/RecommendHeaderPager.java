/*
 * Builds and refreshes a header view made of a banner carousel, an icon grid, a rotating notice
 * line, a novice onboarding strip and several product sections. initView inflates the layout and
 * caches the views, and it must run before anything else. setViewData then parses a JSON string
 * into HomePageBean and fills the activity, qualified, quit and novice sections.
 * setDiscountTransferData fills the transfer card, and the banner, icon and notice setters are
 * followed by updateBannerAndIconsAndAffichesData. The quit and transfer sections share one spot,
 * so whichever of setViewData and setDiscountTransferData runs last decides which one shows. Login
 * and account flags are read from SPUtils at call time and again at click time, and the two
 * countdown timers and the notice ticker are each stopped before they are replaced.
 */
package com.garnevel.garnevel.ui.pager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.ChangeStatusListener;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.DiscountTransferDetailBean;
import com.garnevel.garnevel.model.bean.HomePageBean;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.model.bean.QuitPlanListBean;
import com.garnevel.garnevel.model.bean.VipAccountBeandialog;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.MessagesActivity;
import com.garnevel.garnevel.ui.activity.MorePlanListNewActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BasePager;
import com.garnevel.garnevel.ui.widget.AutoVerticalScrollTextView;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.MyGridVeiw;
import com.garnevel.garnevel.ui.widget.SlantedTextView;
import com.garnevel.garnevel.util.AutoViewPagerUtil;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements View.OnClickListener only for the notice text and the notice side link, which
 * updateBannerAndIconsAndAffichesData registers with this object. Every other tap target gets its
 * own lambda or anonymous listener, set where that view is bound.
 */
public class RecommendHeaderPager extends BasePager implements View.OnClickListener {
    /**
     * The banner carousel is driven through pagerUtil. Apart from that, it is only passed to
     * GrowingIO.trackBanner together with the banner names.
     */
    private AutoViewPager mBannerViewPager;
    private MyGridVeiw mGridView;
    /**
     * transfer and quit occupy the same place in the header. setViewData hides transfer, and
     * setDiscountTransferData hides quit when it shows transfer. Both methods look the two views
     * up again from the root view instead of trusting these fields.
     */
    private View transfer;
    private View quit;
    /**
     * limitPlanListRV shows the novice product rows through limitPlanAdapter.
     */
    private RecyclerView limitPlanListRV, planGroupListRV;
    private HomePageBean homePageBean;
    /**
     * Created lazily on the first setViewData and kept for later calls, which only swap its data.
     */
    private LimitPlanAdapter limitPlanAdapter;
    /**
     * The banner, icon and notice lists come only from the three setters and are read when
     * updateBannerAndIconsAndAffichesData runs. IconAdapter reads mLists directly on every
     * getCount and getView call and keeps no copy of its own.
     */
    private List<BannerBean> mDatas;
    private List<HomePageBean.IconsBean> mLists;
    private List<HomePageBean.LimitPlanListBean> limitPlanList;
    private List<HomePageBean.AffichesBean> affiches;
    /**
     * The quit plan list taken from HomePageBean.getPlanList. Only its first two entries are ever
     * bound to cards.
     */
    private List<QuitPlanListBean.QuitListBean> quitPlanListBeans;
    /**
     * Wraps the carousel and its dot container. It receives the banner list in
     * updateBannerAndIconsAndAffichesData.
     */
    private AutoViewPagerUtil pagerUtil;
    private LinearLayout mPointLayout;
    /**
     * The context handed to the constructor. Some methods use it and others use the context field
     * that this class inherits. IconAdapter and the notice ticker cast that inherited one to
     * BaseActivity.
     */
    private Context mContext;
    private IconAdapter iconAdapter;
    /**
     * Product lists filled by setViewData. activityList drives the activity card, activityListMore
     * the list opened by its more link, noviceList the novice rows, and qualifiedList the
     * qualified-investor card.
     */
    private List<ProductBean> activityList;
    private List<ProductBean> activityListMore;
    private List<ProductBean> noviceList;
    private List<ProductBean> qualifiedList;
    /**
     * Companion views that are shown and hidden together with the activity, qualification and
     * novice sections.
     */
    private View viewActivity;
    private View viewQualification;
    private View viewNovice;
    /**
     * Views of the novice strip set by initNoviceTripleGift. Each step image switches between a
     * light and a gray drawable to show how far the account has progressed.
     */
    private ImageView iv_register_finish;
    private LinearLayout ll_novice_triple_gift;
    private ImageView iv_step_left;
    private ImageView iv_open_deposit;
    private ImageView iv_step_right;
    private ImageView iv_first_invest;
    private Button btn_novice_triple_gift;
    private View view_novice_triple_gift;
    /**
     * Kept so that the next load, or a load with no notices, can unsubscribe the running ticker
     * before anything else drives tvNews.
     */
    private Subscription subscribe_auto_news;//公告轮播
    /**
     * Holds the remaining milliseconds of a pending quit plan just before its countdown is built.
     * Both quit cards write it in turn, and its only use is as the timer's start value.
     */
    private long timeStamp;
    /**
     * 获取公告列表的序号
     */
    private int numberText = 0;
    /**
     * timer counts down for the first quit card and timerSecond for the second. cancelQuitTimers
     * stops both, and initQuitPlanListData calls it before creating new ones, so an older
     * countdown never keeps writing into rebound views.
     */
    private CountDownTimer timer;
    private CountDownTimer timerSecond;

    /**
     * Stores the context in mContext as well as passing it to the base pager. The adapters and
     * several click handlers use mContext.
     */
    public RecommendHeaderPager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The loading hooks are left empty. The network calls in this class show progress through
     * DialogUtils.makeLoading instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Returns no URL and false. This pager issues no default request of its own and is filled
     * through setViewData and the public setters.
     */
    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public View initView() {
        // Inflates the header layout and caches every child view the other methods reuse. That is
        // why this must run before initNoviceTripleGift, setViewData or
        // updateBannerAndIconsAndAffichesData.
        View view = View.inflate(UIUtils.getContext(), R.layout.headerview_recommend, null);
        mBannerViewPager = UIUtils.getView(view, R.id.mBannerViewPager);
        mPointLayout = UIUtils.getView(view, R.id.mPointLayout);
        // The AutoViewPagerUtil built here binds the carousel to its dot layout. Banner data
        // reaches it later, when updateBannerAndIconsAndAffichesData calls setDatas.
        pagerUtil = new AutoViewPagerUtil(context, mBannerViewPager, mPointLayout);
        mGridView = UIUtils.getView(view, R.id.mGridView);
        viewActivity = UIUtils.getView(view, R.id.view_activity);
        viewQualification = UIUtils.getView(view, R.id.view_qualification);
        viewNovice = UIUtils.getView(view, R.id.view_novice);
        limitPlanListRV = UIUtils.getView(view, R.id.limitPlanListRV);
        // The novice list is made non-focusable, so it cannot take focus inside the header when
        // its rows change.
        limitPlanListRV.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        limitPlanListRV.setLayoutManager(linearLayoutManager);
        iv_register_finish = UIUtils.getView(view, R.id.iv_register_finish);
        ll_novice_triple_gift = UIUtils.getView(view, R.id.ll_novice_triple_gift);
        iv_step_left = UIUtils.getView(view, R.id.iv_step_left);
        iv_open_deposit = UIUtils.getView(view, R.id.iv_open_deposit);
        iv_step_right = UIUtils.getView(view, R.id.iv_step_right);
        iv_first_invest = UIUtils.getView(view, R.id.iv_first_invest);
        btn_novice_triple_gift = UIUtils.getView(view, R.id.btn_novice_triple_gift);
        view_novice_triple_gift = UIUtils.getView(view, R.id.view_novice_triple_gift);
        return view;
    }

    /**
     * Sets the novice strip from stored SPUtils values and can be called again when they change. A
     * logged-out user sees every step gray and a button to the login guide. A logged-in user whose
     * setup is incomplete sees the register step lit and a button that walks through setup. Once
     * setup is complete the deposit step is lit too, and then the strip either offers an invest
     * button or is hidden.
     */
    public void initNoviceTripleGift() {
        if (SPUtils.getBoolean("is_login", false)) {
            ll_novice_triple_gift.setVisibility(View.VISIBLE);
            view_novice_triple_gift.setVisibility(View.VISIBLE);
            iv_register_finish.setImageResource(R.drawable.icon_register_finish_light);
            // The account counts as set up only when is_realName is true and both status strings
            // equal "1". Any other value, including the empty default, goes to the setup branch
            // below.
            if (SPUtils.getBoolean("is_realName", false)
                    && "1".equals(SPUtils.getString("activate_status", ""))
                    && "1".equals(SPUtils.getString("depository_account_status", ""))) {
                iv_step_left.setImageResource(R.drawable.icon_step_light);
                iv_step_right.setImageResource(R.drawable.icon_step_gray);
                iv_open_deposit.setImageResource(R.drawable.icon_open_deposit_light);
                // Only a true is_first_invest keeps the strip visible. Its button opens
                // MainActivity with the cometo extra set to riskborrow, and a false value hides
                // the strip and its companion view.
                if (SPUtils.getBoolean("is_first_invest", false)) {
                    btn_novice_triple_gift.setText("立即出借");
                    iv_first_invest.setImageResource(R.drawable.icon_first_invest_gray);
                    btn_novice_triple_gift.setOnClickListener(view -> {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("cometo", "riskborrow");
                        mContext.startActivity(intent);
                    });
                } else {
                    ll_novice_triple_gift.setVisibility(View.GONE);
                    view_novice_triple_gift.setVisibility(View.GONE);
                }
            } else {
                btn_novice_triple_gift.setText("开通存管");
                iv_step_left.setImageResource(R.drawable.icon_step_gray);
                iv_step_right.setImageResource(R.drawable.icon_step_gray);
                iv_open_deposit.setImageResource(R.drawable.icon_open_deposit_gray);
                // The flags are read again when the button is tapped, not when the listener is
                // set. A user without real-name status is sent to IdentityActivity first. After
                // that, only customerType "2" leads anywhere: activate_status "0" starts
                // applyActivation, and otherwise depository_account_status "0" starts
                // bindDepositoryCard. Any other customerType makes the tap do nothing.
                btn_novice_triple_gift.setOnClickListener(view -> {
                    if (!SPUtils.getBoolean("is_realName", false)) {
                        UIUtils.startActivity(new Intent(mContext, IdentityActivity.class));
                    } else if ("2".equals(SPUtils.getString("customerType", ""))) {
                        if ("0".equals(SPUtils.getString("activate_status", ""))) {
                            applyActivation();
                        } else if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                            bindDepositoryCard();
                        }
                    }
                });
            }
        } else {
            ll_novice_triple_gift.setVisibility(View.VISIBLE);
            view_novice_triple_gift.setVisibility(View.VISIBLE);
            btn_novice_triple_gift.setText("注册/登录");
            // Clears seven login-origin flags before opening the login guide, so none of them is
            // still true when that screen starts from this button.
            btn_novice_triple_gift.setOnClickListener(view -> {
                SPUtils.saveBoolean("is_login_from_right_button", false);
                SPUtils.saveBoolean("is_login_from_more_announce", false);
                SPUtils.saveBoolean("is_login_from_mine", false);
                SPUtils.saveBoolean("is_login_from_club", false);
                SPUtils.saveBoolean("is_login_from_integral_task", false);
                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                SPUtils.saveBoolean("is_login_from_h5_activity", false);
                mContext.startActivity(new Intent(mContext, LoginGuideActivity.class));
            });
            iv_step_left.setImageResource(R.drawable.icon_step_gray);
            iv_step_right.setImageResource(R.drawable.icon_step_gray);
            iv_register_finish.setImageResource(R.drawable.icon_register_finish_gray);
            iv_open_deposit.setImageResource(R.drawable.icon_open_deposit_gray);
            iv_first_invest.setImageResource(R.drawable.icon_first_invest_gray);
        }
    }

    /**
     * Either timer is still null until a pending quit plan has been shown, which is why both are
     * null-checked. Cancelling a timer that has already finished has no effect on CountDownTimer.
     */
    private void cancelQuitTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerSecond != null) {
            timerSecond.cancel();
        }
    }

    /**
     * Posts the stored mobile number and ecifId, the latter sent under the key custCode, to the
     * depository bind-card endpoint. An OK response with non-empty data passes that data to
     * UIUtils.toH5ActivityHtml. Anything else ends without opening a page.
     */
    private void bindDepositoryCard() {
        DialogUtils.makeLoading(mContext).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("custCode", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, map, new StringCallBack(mContext) {
            @Override
            public void onResponse(BaseResponse response, int i) {
                // The loading dialog is dismissed before the result is checked. A non-OK or empty
                // response therefore still closes it once onResponse runs.
                DialogUtils.makeLoading(RecommendHeaderPager.this.mContext).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    /**
     * Follows the same flow as bindDepositoryCard, but posts to the activation endpoint and sends
     * ecifId under its own key name.
     */
    private void applyActivation() {
        DialogUtils.makeLoading(mContext).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, map, new StringCallBack(mContext) {
            @Override
            public void onResponse(BaseResponse response, int i) {
                DialogUtils.makeLoading(RecommendHeaderPager.this.mContext).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    @Override
    public void setViewData(String result) {
        // Parses the JSON into HomePageBean and lays out each section from it. A section is shown
        // only when its list is non-null and non-empty; otherwise it is hidden along with its
        // companion view. The qualified section also requires is_login to be true. The adapter for
        // the novice rows is created and attached only on the first call.
        homePageBean = GsonTools.changeGsonToBean(result, HomePageBean.class);
        activityList = homePageBean.getActivityList();
        activityListMore = homePageBean.getActivityListMore();
        noviceList = homePageBean.getNoviceList();
        qualifiedList = homePageBean.getQualifiedList();
        limitPlanList = homePageBean.getLimitPlanList();
        quitPlanListBeans = homePageBean.getPlanList();
        // Section roots are looked up by id from the pager root. quit_viewStub is the view with id
        // activity and goes to initActivityData. transferactiviString_viewStub is the view with id
        // qualification and goes to initQualifiedData.
        View quit_viewStub = UIUtils.getView(getRootView(), R.id.activity);
        View transferactiviString_viewStub = UIUtils.getView(getRootView(), R.id.qualification);
         quit = UIUtils.getView(getRootView(), R.id.quit);
         transfer = UIUtils.getView(getRootView(), R.id.transfer);
        if (activityList != null && activityList.size() > 0) {//活动专区
            initActivityData(quit_viewStub);
        } else {
            viewActivity.setVisibility(View.GONE);
            quit_viewStub.setVisibility(View.GONE);
        }
        if (SPUtils.getBoolean("is_login", false)) {
            if (qualifiedList != null && qualifiedList.size() > 0) {//合格投资者专区
                initQualifiedData(transferactiviString_viewStub);
            } else {
                viewQualification.setVisibility(View.GONE);
                transferactiviString_viewStub.setVisibility(View.GONE);
            }
        } else {
            viewQualification.setVisibility(View.GONE);
            transferactiviString_viewStub.setVisibility(View.GONE);
        }
        // transfer is hidden in both branches, so after this method only setDiscountTransferData
        // can show it. If setDiscountTransferData ran before this call, the card it showed is
        // hidden again here.
        if (quitPlanListBeans != null && quitPlanListBeans.size() > 0) {
            initQuitPlanListData(quitPlanListBeans, quit);
            if (transfer.getVisibility() == View.VISIBLE) {
                transfer.setVisibility(View.GONE);
            }
        } else {
            //不显示退出专区处理
            cancelQuitTimers();
            // The countdowns are stopped before the quit section is hidden, so timers from an
            // earlier non-empty list stop updating its cards.
            quit.setVisibility(View.GONE);
            if (transfer.getVisibility() == View.VISIBLE) {
                transfer.setVisibility(View.GONE);
            }
        }
        // The adapter is created once and attached once. Later calls only hand it new data through
        // setNewData.
        if (limitPlanAdapter == null) {
            limitPlanAdapter = new LimitPlanAdapter();
        }
        if (limitPlanListRV.getAdapter() == null) {
            limitPlanListRV.setAdapter(limitPlanAdapter);
        }

        View viewLimitPlanList = UIUtils.getView(getRootView(), R.id.novice);
        // When the novice list is empty, the adapter still gets a fresh empty list, so rows from
        // an earlier load do not stay in it while the section is hidden.
        if (noviceList != null && noviceList.size() > 0) {//新手专享
            viewLimitPlanList.setVisibility(View.VISIBLE);
            limitPlanListRV.setVisibility(View.VISIBLE);
            viewNovice.setVisibility(View.VISIBLE);
            TextView title = UIUtils.getView(viewLimitPlanList, R.id.tvTypeName);
            TextView tv_new_area_desc = UIUtils.getView(viewLimitPlanList, R.id.tv_new_area_desc);
            title.setText("新手专区");
            tv_new_area_desc.setVisibility(View.VISIBLE);
            limitPlanAdapter.setNewData(noviceList);
        } else {
            viewLimitPlanList.setVisibility(View.GONE);
            viewNovice.setVisibility(View.GONE);
            limitPlanListRV.setVisibility(View.GONE);
            limitPlanAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * 折让转让专区
     *
     * @param bean
     */
    public void setDiscountTransferData(DiscountTransferDetailBean bean) {
        // Fills the discount-transfer card from bean and decides whether it replaces the quit
        // section. Only a showDiscountFlag of "1" shows the card; any other value, null or empty,
        // hides it. bean itself must be non-null, because its getters are called right away.
        transfer = UIUtils.getView(getRootView(), R.id.transfer);
        quit = UIUtils.getView(getRootView(), R.id.quit);
        Button button_transfer_status = UIUtils.getView(transfer, R.id.btn_transfer_status);
        TextView transfer_status = UIUtils.getView(transfer, R.id.tv_transfer_status);
        ImageView transfer_status_verify_step_arrow_two = UIUtils.getView(transfer, R.id.img_transfer_status_verify_step_arrow_two);
        ImageView transfer_status_verify_arrow_three = UIUtils.getView(transfer, R.id.img_transfer_status_verify_arrow_three);
        ImageView transfer_status_verify_step_two = UIUtils.getView(transfer, R.id.img_transfer_status_verify_step_two);
        TextView step_two = UIUtils.getView(transfer, R.id.tv_transfer_status_verify_step_two);
        ImageView transfer_status_verify_step_three = UIUtils.getView(transfer, R.id.img_transfer_status_verify_step_three);
        TextView step_three = UIUtils.getView(transfer, R.id.tv_transfer_status_verify_step_three);
        ImageView transfer_status_verify_step_four = UIUtils.getView(transfer, R.id.img_transfer_status_verify_step_four);
        TextView step_four = UIUtils.getView(transfer, R.id.tv_transfer_status_verify_step_four);
        TextView transfer_status_desc_one = UIUtils.getView(transfer, R.id.tv_status_desc_one);
        TextView transfer_status_desc_two = UIUtils.getView(transfer, R.id.tv_status_desc_two);
        if (!StringUtils.isEmpty(bean.getShowDiscountFlag())) {
            if (TextUtils.equals("1", bean.getShowDiscountFlag())) {
                transfer.setVisibility(View.VISIBLE);
                // Hides quit whenever the transfer card appears, so the two sections never show at
                // the same time.
                if (quit.getVisibility() == View.VISIBLE) {
                    quit.setVisibility(View.GONE);
                }
                transfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UIUtils.toH5Activity("", bean.getDiscountListUrl());
                    }
                });
                //折让转让状态
                transfer_status.setText(bean.getShowStatusName());
                //取现补充资料状态
                if (!StringUtils.isEmpty(bean.getWithdrawExtraFlag())) {
                    // A withdraw-extra flag of "0" makes the button active, pointing to the detail
                    // page, and shows the warning line. "1" disables the button and removes its
                    // listener. Other values leave the button as it was. This switch runs before
                    // the status switch below, which overwrites the button for some statuses.
                    switch (bean.getWithdrawExtraFlag()) {
                        case "0"://去补充
                            button_transfer_status.setText("立即补充");
                            transfer_status_desc_two.setVisibility(View.VISIBLE);
                            transfer_status_desc_two.setText("请尽快补全信息，否则将无法成功支付！");
                            button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short);
                            button_transfer_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    UIUtils.toH5Activity("", bean.getDetailJumpUrl());
                                }
                            });
                            break;
                        case "1"://已补充
                            button_transfer_status.setText("已补充");
                            transfer_status_desc_two.setVisibility(View.GONE);
                            button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short_disable);
                            button_transfer_status.setOnClickListener(null);
                            break;
                    }
                }
                //审核进度显示
                if (!StringUtils.isEmpty(bean.getShowStatus())) {
                    // Sets the progress steps from showStatus. Steps two to four each get a text
                    // colour and an image, and two arrows sit between them; in the code the first
                    // colour marks a reached step and the second one not yet reached. Statuses "0"
                    // and "5" replace the button set above, "2" applies the withdraw-extra rule
                    // again, and "3" and "4" keep the button as the earlier switch left it. Any
                    // other status changes nothing here.
                    switch (bean.getShowStatus()) {
                        case "0"://待签约
                            step_two.setTextColor(Color.parseColor("#F65245"));
                            step_four.setTextColor(Color.parseColor("#9FA5AF"));
                            step_three.setTextColor(Color.parseColor("#9FA5AF"));
                            transfer_status_verify_step_two.setImageResource(R.drawable.icon_transfer_status_verify_step_two_light);
                            transfer_status_verify_step_three.setImageResource(R.drawable.icon_transfer_status_verify_step_three_gray);
                            transfer_status_verify_step_four.setImageResource(R.drawable.icon_transfer_status_verify_step_four_gray);
                            transfer_status_verify_step_arrow_two.setImageResource(R.drawable.icon_transfer_status_step_no);
                            transfer_status_verify_arrow_three.setImageResource(R.drawable.icon_transfer_status_step_no);
                            step_two.setText("待签约");
                            transfer_status_desc_one.setText("请耐心等待工作人员处理~");
                            transfer_status_desc_two.setVisibility(View.VISIBLE);
                            transfer_status_desc_two.setText("为避免影响您的审核进度，请尽快签约！");
                            button_transfer_status.setText("去签约");
                            button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short);
                            button_transfer_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    UIUtils.toH5Activity("", bean.getDetailJumpUrl());
                                }
                            });
                            break;
                        case "2"://初审中
                            step_two.setTextColor(Color.parseColor("#F65245"));
                            step_three.setTextColor(Color.parseColor("#9FA5AF"));
                            step_four.setTextColor(Color.parseColor("#9FA5AF"));
                            transfer_status_verify_step_two.setImageResource(R.drawable.icon_transfer_status_verify_step_two_light);
                            transfer_status_verify_step_three.setImageResource(R.drawable.icon_transfer_status_verify_step_three_gray);
                            transfer_status_verify_step_four.setImageResource(R.drawable.icon_transfer_status_verify_step_four_gray);
                            transfer_status_verify_step_arrow_two.setImageResource(R.drawable.icon_transfer_status_step_no);
                            transfer_status_verify_arrow_three.setImageResource(R.drawable.icon_transfer_status_step_no);
                            step_two.setText("初审中");
                            transfer_status_desc_one.setText("请耐心等待工作人员处理~");
                            if (!StringUtils.isEmpty(bean.getWithdrawExtraFlag())) {
                                switch (bean.getWithdrawExtraFlag()) {
                                    case "0"://去补充
                                        button_transfer_status.setText("立即补充");
                                        transfer_status_desc_two.setVisibility(View.VISIBLE);
                                        transfer_status_desc_two.setText("请尽快补全信息，否则将无法成功支付！");
                                        button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short);
                                        button_transfer_status.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                UIUtils.toH5Activity("", bean.getDetailJumpUrl());
                                            }
                                        });
                                        break;
                                    case "1"://已补充
                                        button_transfer_status.setText("已补充");
                                        transfer_status_desc_two.setVisibility(View.GONE);
                                        button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short_disable);
                                        button_transfer_status.setOnClickListener(null);
                                        break;
                                }
                            }
                            break;
                        case "3"://审核中
                            step_two.setTextColor(Color.parseColor("#F65245"));
                            step_three.setTextColor(Color.parseColor("#F65245"));
                            step_four.setTextColor(Color.parseColor("#9FA5AF"));
                            // From status "3" on, step two shows the done image and the first
                            // arrow switches to its yes form, while the second arrow stays at no.
                            transfer_status_verify_step_two.setImageResource(R.drawable.icon_transfer_status_yes);
                            transfer_status_verify_step_three.setImageResource(R.drawable.icon_transfer_status_verify_step_three_light);
                            transfer_status_verify_step_four.setImageResource(R.drawable.icon_transfer_status_verify_step_four_gray);
                            transfer_status_verify_step_arrow_two.setImageResource(R.drawable.icon_transfer_status_step_yes);
                            transfer_status_verify_arrow_three.setImageResource(R.drawable.icon_transfer_status_step_no);
                            step_two.setText("审核中");
                            transfer_status_desc_one.setText("请耐心等待复审结果~");
                            break;
                        case "4":
                            step_two.setTextColor(Color.parseColor("#F65245"));
                            step_three.setTextColor(Color.parseColor("#F65245"));
                            step_four.setTextColor(Color.parseColor("#F65245"));
                            // Status "4" marks all three steps and both arrows as done and
                            // replaces the first description line.
                            transfer_status_verify_step_two.setImageResource(R.drawable.icon_transfer_status_yes);
                            transfer_status_verify_step_three.setImageResource(R.drawable.icon_transfer_status_yes);
                            transfer_status_verify_step_four.setImageResource(R.drawable.icon_transfer_status_yes);
                            transfer_status_verify_step_arrow_two.setImageResource(R.drawable.icon_transfer_status_step_yes);
                            transfer_status_verify_arrow_three.setImageResource(R.drawable.icon_transfer_status_step_yes);
                            step_two.setText("初审中");
                            transfer_status_desc_one.setText("持本人有效身份证在中国大陆范围内任意一家工行网点柜面均可支取电子存单资金");
                            break;
                        case "5"://审核拒绝
                            step_two.setTextColor(Color.parseColor("#F65245"));
                            step_three.setTextColor(Color.parseColor("#9FA5AF"));
                            step_four.setTextColor(Color.parseColor("#9FA5AF"));
                            // A rejection puts the reject image on step two, while the first arrow
                            // keeps its yes form. The button leads back to MainActivity with
                            // cometo set to riskborrow.
                            transfer_status_verify_step_two.setImageResource(R.drawable.icon_transfer_status_verify_step_reject);
                            transfer_status_verify_step_three.setImageResource(R.drawable.icon_transfer_status_verify_step_three_gray);
                            transfer_status_verify_step_four.setImageResource(R.drawable.icon_transfer_status_verify_step_four_gray);
                            transfer_status_verify_step_arrow_two.setImageResource(R.drawable.icon_transfer_status_step_yes);
                            transfer_status_verify_arrow_three.setImageResource(R.drawable.icon_transfer_status_step_no);
                            step_two.setText("审核拒绝");
                            transfer_status_desc_one.setText("为提高您的通过率，\n建议您以较低的兑换比例重新发起申请");
                            button_transfer_status.setText("重新申请");
                            button_transfer_status.setBackgroundResource(R.drawable.icon_btn_short);
                            button_transfer_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.putExtra("cometo", "riskborrow");
                                    UIUtils.startActivity(intent);
                                }
                            });
                            break;
                    }
                }
            } else {
                transfer.setVisibility(View.GONE);
            }
        } else {
            transfer.setVisibility(View.GONE);
        }
    }

    public void updateBannerAndIconsAndAffichesData() {
        // Pushes the lists from the three setters into their views. setBannerData must have
        // supplied a non-null list, because its size is read directly. Banner names are collected
        // in list order and reported to GrowingIO.trackBanner for the carousel. A null or empty
        // icon list leaves the grid untouched, while an empty notice list hides the notice bar.
        pagerUtil.setDatas(mDatas);
        List<String> bannerList = new ArrayList<>();
        for (int i=0;i<mDatas.size();i++){
            bannerList.add(mDatas.get(i).getName());
        }
        GrowingIO.trackBanner(mBannerViewPager, bannerList);
        //图标数据
        if (mLists != null && mLists.size()>0) {
            // The column count follows the icon count. One to four icons use that many columns,
            // five use 4 (a row of 4 and a row of 1), six use 3 (two full rows), and seven and
            // eight use 4. Counts above eight match no branch and keep whatever column count the
            // grid already had.
            if (mLists.size() == 1) {
                mGridView.setNumColumns(1);
            } else if (mLists.size() == 2) {
                mGridView.setNumColumns(2);
            } else if (mLists.size() == 3) {
                mGridView.setNumColumns(3);
            } else if (mLists.size() == 4) {
                mGridView.setNumColumns(4);
            } else if (mLists.size() == 5) {
                mGridView.setNumColumns(4);
            } else if (mLists.size() == 6) {
                mGridView.setNumColumns(3);
            } else if (mLists.size() == 7) {
                mGridView.setNumColumns(4);
            } else if (mLists.size() == 8) {
                mGridView.setNumColumns(4);
            }
            // The adapter is attached on first use. Later calls only notify it, and because it
            // reads mLists directly it picks up the newly set list.
            if (iconAdapter == null) {
                iconAdapter = new IconAdapter();
            }
            if (mGridView.getAdapter() == null) {
                mGridView.setAdapter(iconAdapter);
            } else {
                iconAdapter.notifyDataSetChanged();
            }
        }
        // The notice bar and its two child views are looked up from the root on every call.
        View news_viewStub = UIUtils.getView(getRootView(), R.id.layoutNews);
        if (affiches != null && affiches.size() > 0) {
            news_viewStub.setVisibility(View.VISIBLE);
            AutoVerticalScrollTextView tvNews = UIUtils.getView(getRootView(), R.id.tvNews);
            LinearLayout llNewsRight = UIUtils.getView(getRootView(), R.id.llNewsRight);
            // Only one ticker may drive tvNews, so any earlier subscription is cancelled before a
            // new one starts. The first title and its tap target are set on every load.
            if (subscribe_auto_news != null) {
                subscribe_auto_news.unsubscribe();
            }
            numberText = 0;
            tvNews.setText(affiches.get(0).getTitle());
            if (affiches.size() > 1) {
                // The ticker fires every 3000 ms starting 3000 ms after subscribing. numberText
                // grows by one per tick, and the title index is taken modulo the list size. With
                // 3 affiches the ticks show entries 1, 2, 0, 1 and so on. numberText is reset on
                // every load, so after a refresh the rotation starts again from the first entry.
                subscribe_auto_news = Observable.interval(3000L, 3000L, TimeUnit.MILLISECONDS)
                        .compose(((BaseActivity) context).bindToLifecycle())
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            tvNews.next();
                            // After each tick, numberText modulo the list size is the index of the
                            // title on screen. onClick reuses that value to find the matching
                            // link.
                            numberText++;
                            tvNews.setText(affiches.get(numberText % affiches.size()).getTitle());
                        });
                llNewsRight.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of the side link when there is only
                // one notice and nothing rotates.
                llNewsRight.setVisibility(View.INVISIBLE);
            }
            tvNews.setOnClickListener(this);
            llNewsRight.setOnClickListener(this);
        } else {
            // With no notices, the ticker is stopped as well as the bar hidden, so it stops
            // writing to a view nobody sees.
            if (subscribe_auto_news != null) {
                subscribe_auto_news.unsubscribe();
            }
            news_viewStub.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick passes the tap to the GrowingIO SDK before the switch runs. Only the
        // two notice views registered in updateBannerAndIconsAndAffichesData reach this method.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.llNewsRight:
                // A logged-in user goes straight to MessagesActivity with a comeFrom extra.
                // Otherwise is_login_from_more_announce is set true and four other origin flags
                // false before the login guide opens.
                if (SPUtils.getBoolean("is_login", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("comeFrom", "RecommendIcon");
                    intent.setClass(mContext, MessagesActivity.class);
                    UIUtils.startActivity(intent);
                } else {
                    SPUtils.saveBoolean("is_login_from_more_announce", true);
                    SPUtils.saveBoolean("is_login_from_right_button", false);
                    SPUtils.saveBoolean("is_login_from_mine", false);
                    SPUtils.saveBoolean("is_login_from_club", false);
                    SPUtils.saveBoolean("is_login_from_h5_activity", false);
                    UIUtils.startActivity(new Intent(mContext, LoginGuideActivity.class));
                }
                break;
            case R.id.tvNews:
                // Uses the same index as the ticker, so the link matches the title on screen:
                // numberText 4 with 3 notices opens entry 1. A link containing AfficheView: has
                // that marker removed and the rest shown in a toast. Any other non-empty link
                // opens in the H5 page, and an empty link does nothing.
                String url = affiches.get(numberText % affiches.size()).getLinkUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("AfficheView:")) {
                        UIUtils.showToast("跳转公告：" + url.replace("AfficheView:", ""));
                    } else {
                        UIUtils.toH5Activity("", url);
                    }
                }
                break;
        }
    }

    //去任务中心
    private void goTaskCenter() {
        // Fetches member data, stores the level, points and user id in SPUtils, then opens the
        // task center H5 page with those values in its query string. It is reached only from
        // IconAdapter, when a logged-in user taps the icon whose name matches the task label.
        DialogUtils.makeLoading(context).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.MEMBER_CENTER, map, new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int i) {
                // The response is turned back into a string and parsed again as
                // VipAccountBeandialog. Only a non-null body together with retCode "200" continues
                // past this point.
                VipAccountBeandialog mVipAccountBeandialog = GsonTools.changeGsonToBean(response.toString(), VipAccountBeandialog.class);
                VipAccountBeandialog.ResponseBodyBean responseBody = mVipAccountBeandialog.getResponseBody();
                if (responseBody != null && "200".equals(mVipAccountBeandialog.getRetCode())) {
                    DialogUtils.makeLoading(RecommendHeaderPager.this.context).dismiss();
                    SPUtils.saveString("vip_level", responseBody.getMembershipLevel());
                    SPUtils.saveString("vip_point", responseBody.getUseIntegralPoit());
                    SPUtils.saveString("vip_userid", responseBody.getUserId());
                    String userLevel = SPUtils.getString("vip_level", "1");
                    String userPoint = SPUtils.getString("vip_point", "0");
                    String userId = SPUtils.getString("vip_userid", "");
                    // The stored level number is turned into display text by
                    // CommUtils.getViplevelTextBynum before it is placed in the URL.
                    String viplevelTextBynum = CommUtils.getViplevelTextBynum(userLevel);
                    String userName = SPUtils.getString("realName", "");
                    String safeUrl = null;
                    try {
                        // Only userName is URL-encoded. UTF-8 is a charset every Java platform
                        // must support, so the catch is not expected to run; if it did, safeUrl
                        // would remain null.
                        safeUrl = HttpManager.BASE_H5_URL + "club/index.html#/tasksCenter/index?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "") + "&useIntegralPoit=" + userPoint + "&level=" + viplevelTextBynum + "&userId=" + userId + "&userName=" + URLEncoder.encode(userName, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UIUtils.toH5Activity("任务中心", safeUrl, "", "membercenter");
                }
            }
        });
    }

    /**
     * 初始化退出专区
     *
     * @param plan_second
     */
    public void initQuitPlanListData(List<QuitPlanListBean.QuitListBean> quitPlanListBeans, View plan_second) {
        // Lays out one or two quit plan cards inside plan_second and starts a countdown for each
        // pending card. Old countdowns are stopped first, so they cannot write into cards that are
        // being rebound. A list longer than two matches neither branch below, and only the section
        // visibility is set.
        cancelQuitTimers();
        if (quitPlanListBeans.size() > 0) {
            plan_second.setVisibility(View.VISIBLE);
            RelativeLayout rl_quit_plan_first = UIUtils.getView(plan_second, R.id.rl_quit_plan_first);
            RelativeLayout rl_quit_plan_second = UIUtils.getView(plan_second, R.id.rl_quit_plan_second);
            if (quitPlanListBeans.size() == 1) {
                rl_quit_plan_first.setVisibility(View.VISIBLE);
                rl_quit_plan_second.setVisibility(View.GONE);
                TextView tv_quit_plan_first_name = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_name);
                tv_quit_plan_first_name.setText(quitPlanListBeans.get(0).getPlanName());
                LinearLayout ll_quit_plan_first_card_content = UIUtils.getView(plan_second, R.id.ll_quit_plan_first_card_content);
                TextView tv_quit_plan_first_card_content_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_first);
                TextView tv_quit_plan_first_card_content_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_second);
                TextView tv_quit_plan_first_card_content_third = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_third);
                // Card lines: a list of 1, 2 or 3 strings fills that many lines and hides the
                // rest, and a null or empty list hides the whole line group. Other sizes match no
                // branch and leave the lines as they were.
                if (quitPlanListBeans.get(0).getCardList() != null && quitPlanListBeans.get(0).getCardList().size() > 0) {
                    ll_quit_plan_first_card_content.setVisibility(View.VISIBLE);
                    if (quitPlanListBeans.get(0).getCardList().size() == 1) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                    } else if (quitPlanListBeans.get(0).getCardList().size() == 2) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                        tv_quit_plan_first_card_content_second.setText(quitPlanListBeans.get(0).getCardList().get(1));
                    } else if (quitPlanListBeans.get(0).getCardList().size() == 3) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                        tv_quit_plan_first_card_content_second.setText(quitPlanListBeans.get(0).getCardList().get(1));
                        tv_quit_plan_first_card_content_third.setText(quitPlanListBeans.get(0).getCardList().get(2));
                    }
                } else {
                    ll_quit_plan_first_card_content.setVisibility(View.GONE);
                }
                TextView planAmount = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_amount);
                // The amount is passed through MoneyUtils.num2thousand and given the numeric
                // typeface. The slanted tag appears only when getMarkerName is non-empty.
                planAmount.setText(MoneyUtils.num2thousand(quitPlanListBeans.get(0).getPlanAmount()));
                UIUtils.setTextTypeFace(planAmount);
                SlantedTextView stv_quit_plan_first_tag = UIUtils.getView(plan_second, R.id.stv_quit_plan_first_tag);
                if (!TextUtils.isEmpty(quitPlanListBeans.get(0).getMarkerName())) {
                    stv_quit_plan_first_tag.setVisibility(View.VISIBLE);
                    stv_quit_plan_first_tag.setText(quitPlanListBeans.get(0).getMarkerName());
                } else {
                    stv_quit_plan_first_tag.setVisibility(View.GONE);
                }
                Button btn_quit_plan_sale_on_first = UIUtils.getView(plan_second, R.id.btn_quit_plan_sale_on_first);
                LinearLayout ll_quit_plan_sale_will_first = UIUtils.getView(plan_second, R.id.ll_quit_plan_sale_will_first);
                TextView tv_quit_plan_sale_will_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_will_first);
                TextView tv_quit_plan_sale_remaining_time_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_remaining_time_first);
                Button btn_quit_plan_sold_out_first = UIUtils.getView(plan_second, R.id.btn_quit_plan_sold_out_first);
                // Status "1" shows the pending block with a countdown, "2" the on-sale button and
                // "3" the sold-out button. Each status shows one of the three and hides the other
                // two, and all three open the plan's H5 URL. getPlanStatus must be non-null, since
                // a switch on a null String throws NullPointerException.
                switch (quitPlanListBeans.get(0).getPlanStatus()) {
                    case "1"://待上架
                        ll_quit_plan_sale_will_first.setVisibility(View.VISIBLE);
                        ll_quit_plan_sale_will_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        btn_quit_plan_sale_on_first.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_first.setVisibility(View.GONE);
                        timeStamp = quitPlanListBeans.get(0).getSaleRemainingTime();
                        // Counts down from getSaleRemainingTime milliseconds with a one-second
                        // tick, splitting what is left into days, hours, minutes and seconds by
                        // integer division. For 90061000 ms: d is 1, leaving 3661000; h is 1,
                        // leaving 61000; m is 1, leaving 1000; seconds is 1. The text reads
                        // 1天1小时1分1秒.
                        timer = new CountDownTimer(timeStamp, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //天
                                long d = millisUntilFinished / (1000 * 60 * 60 * 24);
                                //小时
                                long h = (millisUntilFinished - d * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                //分钟
                                long m = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60)) / (1000 * 60);
                                //秒
                                long sss = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60) - m * (1000 * 60)) / (1000);
                                tv_quit_plan_sale_remaining_time_first.setText((d > 0 ? d + "天" : "") + h + "小时" + m + "分" + sss + "秒");
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the remaining-time line is hidden and
                                // the pending label text changes. The plan status and the click
                                // target stay as they were.
                                tv_quit_plan_sale_remaining_time_first.setVisibility(View.GONE);
                                tv_quit_plan_sale_will_first.setText("立即上车");
                            }
                        };
                        timer.start();
                        break;
                    case "2"://上架
                        ll_quit_plan_sale_will_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        break;
                    case "3"://已售罄
                        ll_quit_plan_sale_will_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_first.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        break;
                }
            } else if (quitPlanListBeans.size() == 2) {
                // With two plans, the first card is bound the same way as in the single-plan case.
                // The second card is then bound from index 1, using its own views and timerSecond.
                rl_quit_plan_first.setVisibility(View.VISIBLE);
                rl_quit_plan_second.setVisibility(View.VISIBLE);
                TextView tv_quit_plan_first_name = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_name);
                tv_quit_plan_first_name.setText(quitPlanListBeans.get(0).getPlanName());
                LinearLayout ll_quit_plan_first_card_content = UIUtils.getView(plan_second, R.id.ll_quit_plan_first_card_content);
                TextView tv_quit_plan_first_card_content_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_first);
                TextView tv_quit_plan_first_card_content_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_second);
                TextView tv_quit_plan_first_card_content_third = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_card_content_third);
                if (quitPlanListBeans.get(0).getCardList() != null && quitPlanListBeans.get(0).getCardList().size() > 0) {
                    ll_quit_plan_first_card_content.setVisibility(View.VISIBLE);
                    if (quitPlanListBeans.get(0).getCardList().size() == 1) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                    } else if (quitPlanListBeans.get(0).getCardList().size() == 2) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                        tv_quit_plan_first_card_content_second.setText(quitPlanListBeans.get(0).getCardList().get(1));
                    } else if (quitPlanListBeans.get(0).getCardList().size() == 3) {
                        tv_quit_plan_first_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_third.setVisibility(View.VISIBLE);
                        tv_quit_plan_first_card_content_first.setText(quitPlanListBeans.get(0).getCardList().get(0));
                        tv_quit_plan_first_card_content_second.setText(quitPlanListBeans.get(0).getCardList().get(1));
                        tv_quit_plan_first_card_content_third.setText(quitPlanListBeans.get(0).getCardList().get(2));
                    }
                } else {
                    ll_quit_plan_first_card_content.setVisibility(View.GONE);
                }
                TextView planAmount = UIUtils.getView(plan_second, R.id.tv_quit_plan_first_amount);
                planAmount.setText(MoneyUtils.num2thousand(quitPlanListBeans.get(0).getPlanAmount()));
                UIUtils.setTextTypeFace(planAmount);
                SlantedTextView stv_quit_plan_first_tag = UIUtils.getView(plan_second, R.id.stv_quit_plan_first_tag);
                if (!TextUtils.isEmpty(quitPlanListBeans.get(0).getMarkerName())) {
                    stv_quit_plan_first_tag.setVisibility(View.VISIBLE);
                    stv_quit_plan_first_tag.setText(quitPlanListBeans.get(0).getMarkerName());
                } else {
                    stv_quit_plan_first_tag.setVisibility(View.GONE);
                }
                Button btn_quit_plan_sale_on_first = UIUtils.getView(plan_second, R.id.btn_quit_plan_sale_on_first);
                LinearLayout ll_quit_plan_sale_will_first = UIUtils.getView(plan_second, R.id.ll_quit_plan_sale_will_first);
                TextView tv_quit_plan_sale_will_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_will_first);
                TextView tv_quit_plan_sale_remaining_time_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_remaining_time_first);
                Button btn_quit_plan_sold_out_first = UIUtils.getView(plan_second, R.id.btn_quit_plan_sold_out_first);
                switch (quitPlanListBeans.get(0).getPlanStatus()) {
                    case "1"://待上架
                        ll_quit_plan_sale_will_first.setVisibility(View.VISIBLE);
                        ll_quit_plan_sale_will_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        btn_quit_plan_sale_on_first.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_first.setVisibility(View.GONE);
                        timeStamp = quitPlanListBeans.get(0).getSaleRemainingTime();
                        // Same countdown as the single-plan case, but for the first of two cards.
                        // The second card, when also pending, keeps its own countdown in
                        // timerSecond.
                        timer = new CountDownTimer(timeStamp, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //天
                                long d = millisUntilFinished / (1000 * 60 * 60 * 24);
                                //小时
                                long h = (millisUntilFinished - d * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                //分钟
                                long m = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60)) / (1000 * 60);
                                //秒
                                long sss = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60) - m * (1000 * 60)) / (1000);
                                tv_quit_plan_sale_remaining_time_first.setText((d > 0 ? d + "天" : "") + h + "小时" + m + "分" + sss + "秒");
                            }

                            @Override
                            public void onFinish() {
                                tv_quit_plan_sale_remaining_time_first.setVisibility(View.GONE);
                                tv_quit_plan_sale_will_first.setText("立即上车");
                            }
                        };
                        timer.start();
                        break;
                    case "2"://上架
                        ll_quit_plan_sale_will_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        break;
                    case "3"://已售罄
                        ll_quit_plan_sale_will_first.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_first.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_first.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(0).getH5Url());
                            }
                        });
                        break;
                }

                TextView tv_quit_plan_second_name = UIUtils.getView(plan_second, R.id.tv_quit_plan_second_name);
                tv_quit_plan_second_name.setText(quitPlanListBeans.get(1).getPlanName());
                LinearLayout ll_quit_plan_second_card_content = UIUtils.getView(plan_second, R.id.ll_quit_plan_second_card_content);
                TextView tv_quit_plan_second_card_content_first = UIUtils.getView(plan_second, R.id.tv_quit_plan_second_card_content_first);
                TextView tv_quit_plan_second_card_content_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_second_card_content_second);
                TextView tv_quit_plan_second_card_content_third = UIUtils.getView(plan_second, R.id.tv_quit_plan_second_card_content_third);
                if (quitPlanListBeans.get(1).getCardList() != null && quitPlanListBeans.get(1).getCardList().size() > 0) {
                    ll_quit_plan_second_card_content.setVisibility(View.VISIBLE);
                    if (quitPlanListBeans.get(1).getCardList().size() == 1) {
                        tv_quit_plan_second_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_second.setVisibility(View.GONE);
                        tv_quit_plan_second_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_second_card_content_first.setText(quitPlanListBeans.get(1).getCardList().get(0));
                    } else if (quitPlanListBeans.get(1).getCardList().size() == 2) {
                        tv_quit_plan_second_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_third.setVisibility(View.GONE);
                        tv_quit_plan_second_card_content_first.setText(quitPlanListBeans.get(1).getCardList().get(0));
                        tv_quit_plan_second_card_content_second.setText(quitPlanListBeans.get(1).getCardList().get(1));
                    } else if (quitPlanListBeans.get(1).getCardList().size() == 3) {
                        tv_quit_plan_second_card_content_first.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_second.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_third.setVisibility(View.VISIBLE);
                        tv_quit_plan_second_card_content_first.setText(quitPlanListBeans.get(1).getCardList().get(0));
                        tv_quit_plan_second_card_content_second.setText(quitPlanListBeans.get(1).getCardList().get(1));
                        tv_quit_plan_second_card_content_third.setText(quitPlanListBeans.get(1).getCardList().get(2));
                    }
                } else {
                    ll_quit_plan_second_card_content.setVisibility(View.GONE);
                }
                TextView tv_quit_plan_sale_amount_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_second_amount);
                tv_quit_plan_sale_amount_second.setText(MoneyUtils.num2thousand(quitPlanListBeans.get(1).getPlanAmount()));
                UIUtils.setTextTypeFace(tv_quit_plan_sale_amount_second);
                SlantedTextView stv_quit_plan_second_tag = UIUtils.getView(plan_second, R.id.stv_quit_plan_second_tag);
                if (!TextUtils.isEmpty(quitPlanListBeans.get(1).getMarkerName())) {
                    stv_quit_plan_second_tag.setVisibility(View.VISIBLE);
                    stv_quit_plan_second_tag.setText(quitPlanListBeans.get(1).getMarkerName());
                } else {
                    stv_quit_plan_second_tag.setVisibility(View.GONE);
                }
                Button btn_quit_plan_sale_on_second = UIUtils.getView(plan_second, R.id.btn_quit_plan_sale_on_second);
                LinearLayout ll_quit_plan_sale_will_second = UIUtils.getView(plan_second, R.id.ll_quit_plan_sale_will_second);
                TextView tv_quit_plan_sale_will_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_will_second);
                TextView tv_quit_plan_sale_remaining_time_second = UIUtils.getView(plan_second, R.id.tv_quit_plan_sale_remaining_time_second);
                Button btn_quit_plan_sold_out_second = UIUtils.getView(plan_second, R.id.btn_quit_plan_sold_out_second);
                switch (quitPlanListBeans.get(1).getPlanStatus()) {
                    case "1"://待上架
                        ll_quit_plan_sale_will_second.setVisibility(View.VISIBLE);
                        ll_quit_plan_sale_will_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(1).getH5Url());
                            }
                        });
                        btn_quit_plan_sale_on_second.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_second.setVisibility(View.GONE);
                        // timeStamp is shared by both cards, so this overwrites the value the
                        // first card stored above; this card's countdown is held in timerSecond.
                        timeStamp = quitPlanListBeans.get(1).getSaleRemainingTime();
                        timerSecond = new CountDownTimer(timeStamp, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //天
                                long d = millisUntilFinished / (1000 * 60 * 60 * 24);
                                //小时
                                long h = (millisUntilFinished - d * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                //分钟
                                long m = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60)) / (1000 * 60);
                                //秒
                                long sss = (millisUntilFinished - d * (1000 * 60 * 60 * 24) - h * (1000 * 60 * 60) - m * (1000 * 60)) / (1000);
                                // The day part is left out when d is 0. For 3725000 ms, h is 1, m
                                // is 2 and the seconds are 5, so the text reads 1小时2分5秒.
                                tv_quit_plan_sale_remaining_time_second.setText((d > 0 ? d + "天" : "") + h + "小时" + m + "分" + sss + "秒");
                            }

                            @Override
                            public void onFinish() {
                                tv_quit_plan_sale_remaining_time_second.setVisibility(View.GONE);
                                tv_quit_plan_sale_will_second.setText("立即上车");
                            }
                        };
                        timerSecond.start();
                        break;
                    case "2"://上架
                        ll_quit_plan_sale_will_second.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_second.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_second.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(1).getH5Url());
                            }
                        });
                        break;
                    case "3"://已售罄
                        ll_quit_plan_sale_will_second.setVisibility(View.GONE);
                        btn_quit_plan_sale_on_second.setVisibility(View.GONE);
                        btn_quit_plan_sold_out_second.setVisibility(View.VISIBLE);
                        btn_quit_plan_sold_out_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UIUtils.toH5Activity("", quitPlanListBeans.get(1).getH5Url());
                            }
                        });
                        break;
                }
            }
        }
    }


    /**
     * 初始化合格投资者入口专区
     *
     * @param qualified
     */
    public void initQualifiedData(View qualified) {
        // qualifiedList must be non-null here, which setViewData checks before calling. Only the
        // first plan is shown on the card, and the more link appears only when there are at least
        // two plans.
        if (qualifiedList.size() <= 0) {
            return;
        }
        qualified.setVisibility(View.VISIBLE);
        viewQualification.setVisibility(View.VISIBLE);
        LinearLayout ll_qualification_more = UIUtils.getView(qualified, R.id.ll_qualification_more);
        View btnLayoutView = UIUtils.getView(qualified, R.id.btn_qualification_plan);
        if (qualifiedList.size() > 1) {
            ll_qualification_more.setVisibility(View.VISIBLE);
            ll_qualification_more.setOnClickListener(view -> {
                Intent intent = new Intent(context, MorePlanListNewActivity.class);
                intent.putExtra("comeFrom", "qualification");
                // The cast works only if the runtime list class is Serializable. The receiving
                // screen gets the full list, including the plan already shown on the card.
                intent.putExtra("planBeanList", (Serializable) qualifiedList);
                context.startActivity(intent);
            });
        } else {
            ll_qualification_more.setVisibility(View.GONE);
        }
        TextView tv_plan_name = UIUtils.getView(qualified, R.id.tv_plan_name);
        TextView rate = UIUtils.getView(qualified, R.id.tv_rate);
        TextView tv_lock_days = UIUtils.getView(qualified, R.id.tv_lock_days);
        tv_plan_name.setText(qualifiedList.get(0).getPlanName());
        UIUtils.setTextTypeFace(rate);
        UIUtils.setTextTypeFace(tv_lock_days);
        // setTextViewMoney receives the rate and two sizes, 42 and 30 here. The activity card uses
        // 42 and 26, and novice rows use 36 and 26.
        UIUtils.setTextViewMoney(rate, qualifiedList.get(0).getProductInterestRate(), 42, 30);
        String dueTimeType = qualifiedList.get(0).getDueTimeType();
        String endTime = "";
        // A dueTimeType of "1", "2" or "3" picks the unit appended after closePeriod. Any other
        // value, or an empty one, shows the number alone. For example, closePeriod 30 with type
        // "2" gives 30月.
        if (!TextUtils.isEmpty(dueTimeType)) {
            if (dueTimeType.equals("1")) {
                endTime = "天";
            } else if (dueTimeType.equals("2")) {
                endTime = "月";
            } else if (dueTimeType.equals("3")) {
                endTime = "年";
            }
        }
        tv_lock_days.setText(qualifiedList.get(0).getClosePeriod() + endTime);
        //跳转到详情
        btnLayoutView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PlanDetailActivity.class);
            intent.putExtra("productBean", qualifiedList.get(0));
            intent.putExtra("comeFrom", "首页");
            context.startActivity(intent);
        });
    }

    /**
     * 活动专区
     *
     * @param activity
     */
    public void initActivityData(View activity) {
        // activityList must be non-null, which setViewData checks first. The more link depends on
        // activityListMore, a separate list, and appears only when that list has more than one
        // entry. A single extra entry therefore does not show it.
        if (activityList.size() <= 0) {
            return;
        }
        activity.setVisibility(View.VISIBLE);
        viewActivity.setVisibility(View.VISIBLE);
        LinearLayout llActivityMore = UIUtils.getView(activity, R.id.ll_activity_more);
        if (activityListMore != null && activityListMore.size() > 1) {
            llActivityMore.setVisibility(View.VISIBLE);
            llActivityMore.setOnClickListener(view -> {
                Intent intent = new Intent(context, MorePlanListNewActivity.class);
                intent.putExtra("comeFrom", "activity");
                intent.putExtra("planBeanList", (Serializable) activityListMore);
                context.startActivity(intent);
            });
        } else {
            llActivityMore.setVisibility(View.GONE);
        }
        LinearLayout btnLayoutView = UIUtils.getView(activity, R.id.ll_activity_top);
        TextView tv_plan_name = UIUtils.getView(activity, R.id.tv_plan_name);
        TextView rate = UIUtils.getView(activity, R.id.tv_rate);
        TextView tv_lock_days = UIUtils.getView(activity, R.id.tv_close_period);
        TextView tv_singleMinAmt = UIUtils.getView(activity, R.id.tv_singleMinAmt);
        TextView tv_remain_amt = UIUtils.getView(activity, R.id.tv_remain_amt);
        // The balance limit is divided by 10000 before MoneyUtils.dotDouble formats it and the
        // unit text is appended. For example, 1250000 becomes 125.0 before formatting.
        tv_remain_amt.setText(MoneyUtils.dotDouble((double) (Double.valueOf(activityList.get(0).getBlanceLimitAmt()) / 10000)) + "万元");
        tv_plan_name.setText(activityList.get(0).getPlanName());
        UIUtils.setTextTypeFace(rate);
        UIUtils.setTextTypeFace(tv_singleMinAmt);
        UIUtils.setTextTypeFace(tv_lock_days);
        UIUtils.setTextViewMoney(rate, activityList.get(0).getProductInterestRate(), 42, 26);
        String dueTimeType = activityList.get(0).getDueTimeType();
        String endTime = "";
        if (!TextUtils.isEmpty(dueTimeType)) {
            if (dueTimeType.equals("1")) {
                endTime = "天";
            } else if (dueTimeType.equals("2")) {
                endTime = "月";
            } else if (dueTimeType.equals("3")) {
                endTime = "年";
            }
        }
        tv_lock_days.setText(activityList.get(0).getClosePeriod() + endTime);
        tv_singleMinAmt.setText(activityList.get(0).getSingleMinAmt() + "元");
        //跳转到计划详情
        btnLayoutView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PlanDetailActivity.class);
            intent.putExtra("productBean", activityList.get(0));
            intent.putExtra("comeFrom", "首页");
            context.startActivity(intent);
        });
    }

    /**
     * Applies one colour set to ten text views. Most colour arguments are resource ids resolved
     * through context. singleMinAmt_remain_color and tv_sale_status_color are used directly as
     * colour values, and remain_flag_color is a drawable resource set as a background.
     */
    private void changeSellStatusColor(TextView tv_name, TextView tv_recommend_end_or_begin, TextView tv_interest_rate, TextView tv_interest_rate_one, TextView tv_lock_days, TextView tv_remain_lock_days, TextView tv_singleMinAmt, TextView tv_remain_singleMinAmt, TextView tv_remain_flag, TextView tv_sale_status, int name_color, int end_color, int lock_number_color, int lock_tag_color, int singleMinAmt_remain_color, int remain_flag_color, int tv_sale_status_color) {
        tv_name.setTextColor(context.getResources().getColor(name_color));
        tv_recommend_end_or_begin.setTextColor(context.getResources().getColor(end_color));
        tv_interest_rate.setTextColor(context.getResources().getColor(lock_number_color));
        tv_interest_rate_one.setTextColor(context.getResources().getColor(lock_tag_color));
        tv_lock_days.setTextColor(context.getResources().getColor(lock_number_color));
        tv_remain_lock_days.setTextColor(context.getResources().getColor(lock_tag_color));
        tv_singleMinAmt.setTextColor(singleMinAmt_remain_color);
        tv_remain_singleMinAmt.setTextColor(context.getResources().getColor(lock_tag_color));
        tv_remain_flag.setTextColor(context.getResources().getColor(lock_number_color));
        tv_sale_status.setBackgroundResource(remain_flag_color);
        tv_sale_status.setTextColor(tv_sale_status_color);
    }

    private void changeSellStatusBgColor(TextView tv_name, TextView tv_recommend_end_or_begin, TextView tv_lock_number, TextView tv_annualRate, TextView tv_lock_days, TextView tv_rate_and_lock_tag, TextView rate_tag, TextView remain_flag, TextView tv_sale_status, int name_color, int end_color, int lock_number_color, int lock_tag_color, int rate_tag_color, int remain_flag_color, int tv_sale_status_color) {
        // Applies one colour set to nine views through mContext. rate_tag_color and
        // tv_sale_status_color are raw colour values, and remain_flag_color is a drawable set as a
        // background. tv_lock_number, tv_rate_and_lock_tag and tv_lock_days all take
        // lock_number_color, while tv_annualRate and rate_tag take lock_tag_color.
        tv_name.setTextColor(mContext.getResources().getColor(name_color));
        tv_recommend_end_or_begin.setTextColor(mContext.getResources().getColor(end_color));
        tv_lock_number.setTextColor(mContext.getResources().getColor(lock_number_color));
        tv_annualRate.setTextColor(mContext.getResources().getColor(lock_tag_color));
        tv_rate_and_lock_tag.setTextColor(mContext.getResources().getColor(lock_number_color));
        tv_lock_days.setTextColor(mContext.getResources().getColor(lock_number_color));
        rate_tag.setTextColor(mContext.getResources().getColor(lock_tag_color));
        remain_flag.setTextColor(rate_tag_color);
        tv_sale_status.setBackgroundResource(remain_flag_color);
        tv_sale_status.setTextColor(tv_sale_status_color);
    }

    /**
     * Grid adapter over mLists. Each getView rebinds the image, name, pending dot and click
     * handler. In every branch it sets or clears the listener, so a recycled cell never keeps the
     * previous icon's action.
     */
    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 复用已有的 convertView
            if (convertView == null) {
                convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_home_icon, null);
            }
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            ImageView iv_integral_pending = (ImageView) convertView.findViewById(R.id.iv_integral_pending);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            HomePageBean.IconsBean iconsBean = mLists.get(position);
            // The pending dot shows only on the icon whose name matches the task label, and only
            // while is_claimed_task_exist is true. INVISIBLE keeps the cell layout stable when it
            // is off.
            if ("积分任务".equals(iconsBean.getName()) && SPUtils.getBoolean("is_claimed_task_exist", false)) {
                iv_integral_pending.setVisibility(View.VISIBLE);
            } else {
                iv_integral_pending.setVisibility(View.INVISIBLE);
            }
            // With Glide, fallback covers a null image URL and error covers a failed load. Both
            // show the same placeholder drawable.
            Glide.with(context)
                    .load(iconsBean.getImgUrl())
                    .fallback(R.drawable.icon_home_error)
                    .error(R.drawable.icon_home_error)
                    .into(iv_icon);
            tv_name.setText(iconsBean.getName());
            if (!TextUtils.isEmpty(iconsBean.getLinkUrl())) {
                // A link starting with LoginView: marks a login-gated entry. The task icon sends a
                // logged-out user to the login guide, after setting its own origin flag and
                // clearing six others, and sends a logged-in user to goTaskCenter. Any other icon
                // opens the link with the marker removed.
                if (iconsBean.getLinkUrl().startsWith("LoginView:")) {
                    convertView.setOnClickListener(view -> {
                        if ("积分任务".equals(iconsBean.getName())) {
                            if (!SPUtils.getBoolean("is_login", false)) {
                                SPUtils.saveBoolean("is_login_from_integral_task", true);
                                SPUtils.saveBoolean("is_login_from_mine", false);
                                SPUtils.saveBoolean("is_login_from_club", false);
                                SPUtils.saveBoolean("is_login_from_right_button", false);
                                SPUtils.saveBoolean("is_login_from_more_announce", false);
                                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                                SPUtils.saveBoolean("is_login_from_h5_activity", false);
                                context.startActivity(new Intent(context, LoginGuideActivity.class));
                            } else {
                                goTaskCenter();
                            }
                        } else {
                            UIUtils.toH5Activity(iconsBean.getName(), iconsBean.getLinkUrl().replace("LoginView:", ""));
                        }
                    });
                } else if (iconsBean.getLinkUrl().contains("PlanView:")) {
                    //去往计划详情
                    convertView.setOnClickListener(view -> {
                        // PlanView: is matched with contains rather than as a prefix. The marker
                        // is removed and the rest becomes the plan number of a fresh RowsBean,
                        // which is the only field set before PlanDetailActivity receives it.
                        if (!SPUtils.getBoolean("is_login", false)) {
                            context.startActivity(new Intent(context, LoginGuideActivity.class));
                        } else {
                            Intent intent = new Intent(context, PlanDetailActivity.class);
                            PlanListBean.RowsBean planBean = new PlanListBean.RowsBean();
                            planBean.setPlanNo(iconsBean.getLinkUrl().replace("PlanView:", ""));
                            intent.putExtra("productBean", planBean);
                            intent.putExtra("comeFrom", "首页");
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // A link of exactly "#" means the icon has no action, so its listener is
                    // cleared. Any other link follows the same task-icon rule as above, or opens
                    // unchanged.
                    if (!"#".equals(iconsBean.getLinkUrl())) {
                        convertView.setOnClickListener(view -> {
                            if ("积分任务".equals(iconsBean.getName())) {
                                if (!SPUtils.getBoolean("is_login", false)) {
                                    SPUtils.saveBoolean("is_login_from_integral_task", true);
                                    SPUtils.saveBoolean("is_login_from_mine", false);
                                    SPUtils.saveBoolean("is_login_from_club", false);
                                    SPUtils.saveBoolean("is_login_from_right_button", false);
                                    SPUtils.saveBoolean("is_login_from_more_announce", false);
                                    SPUtils.saveBoolean("is_login_from_plan_detail", false);
                                    SPUtils.saveBoolean("is_login_from_h5_activity", false);
                                    context.startActivity(new Intent(context, LoginGuideActivity.class));
                                } else {
                                    goTaskCenter();
                                }
                            } else {
                                UIUtils.toH5Activity(iconsBean.getName(), iconsBean.getLinkUrl());
                            }
                        });
                    } else {
                        convertView.setOnClickListener(null);
                    }
                }
            } else {
                //没有赋值地址的情况下，提示该模块未开通服务
                convertView.setOnClickListener(view -> {
                    // An icon with an empty link opens a one-button dialog whose button has no
                    // listener. VdsAgent.showDialog reports the dialog to GrowingIO after it is
                    // shown.
                    DefaultDialog dialog = DialogUtils.makeDefault(context)
                            .setTitle("提示")
                            .setMessage("服务未开通")
                            .setOneButtonStr("取消")
                            .setOneButtonListener(null);
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                });
            }
            return convertView;
        }
    }

    public ChangeStatusListener getListener() {
        return listener;
    }

    /**
     * Accessor pair for the ChangeStatusListener field declared just below.
     */
    public void setListener(ChangeStatusListener listener) {
        this.listener = listener;
    }

    private ChangeStatusListener listener;

    public void setBannerData(List<BannerBean> arr) {
        // The three setters only store references and copy nothing. Nothing is drawn until
        // updateBannerAndIconsAndAffichesData runs.
        mDatas = arr;
    }

    public void setIcons(List<HomePageBean.IconsBean> lists) {
        mLists = lists;
    }

    public void setAffiches(List<HomePageBean.AffichesBean> affiches) {
        this.affiches = affiches;
    }

    /**
     * 新手专享专区
     */
    private class LimitPlanAdapter extends BaseQuickAdapter<ProductBean> {

        public LimitPlanAdapter() {
            // Starts with no data. setViewData supplies the novice rows through setNewData, or an
            // empty list when there are none.
            super(R.layout.item_recommend_novice, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductBean item) {
            // Binds one novice product row: name, optional marker and card text, status-dependent
            // colours and button, rate, period, minimum amount, and a tap that opens
            // PlanDetailActivity. Most checks set visibility or listeners in both branches, so a
            // reused row does not keep another item's state.
            final View convertView = helper.getConvertView();
            String planStatus = item.getPlanStatus();
            TextView tv_plan_name = helper.getView(R.id.tv_plan_name);
            TextView interestRate = helper.getView(R.id.tv_rate);
            TextView tv_rate_text = helper.getView(R.id.tv_rate_text);
            TextView tv_close_period = helper.getView(R.id.tv_close_period);
            TextView tv_close_period_type = helper.getView(R.id.tv_close_period_type);
            TextView tv_close_period_desc = helper.getView(R.id.tv_close_period_desc);
            TextView tv_singleMinAmt = helper.getView(R.id.tv_singleMinAmt);
            TextView tv_singleMinAmt_desc = helper.getView(R.id.tv_singleMinAmt_desc);
            TextView tvCardContent = helper.getView(R.id.tv_card_content);
            TextView tv_markerName = helper.getView(R.id.tv_markerName);
            TextView tv_lendbtn = helper.getView(R.id.tv_lendbtn);
            View view_margin = helper.getView(R.id.view_margin);
            TextView tv_sale_time = helper.getView(R.id.tv_sale_time);

            TextView tv_rate_unit = helper.getView(R.id.tv_rate_unit);

            tv_plan_name.setText(item.getPlanName());
            if (!TextUtils.isEmpty(item.getMarkerName())) {
                tv_markerName.setText(item.getMarkerName());
                tv_markerName.setVisibility(View.VISIBLE);
            } else {
                tv_markerName.setVisibility(View.GONE);
            }
            // Card text hides the spacer view when shown and restores it when absent. Its tap
            // target depends on getCardLinkAddress, and a null, empty or "#" address clears the
            // listener.
            if (!TextUtils.isEmpty(item.getCardContent())) {
                tvCardContent.setVisibility(View.VISIBLE);
                tvCardContent.setText(item.getCardContent());
                view_margin.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCardLinkAddress())) {
                    // A LoginView: card link goes through the same gates as the novice button. A
                    // logged-out user goes to the login guide, a user without real-name status
                    // goes to IdentityActivity, and anyone else gets the H5 page with the marker
                    // removed.
                    if (item.getCardLinkAddress().startsWith("LoginView:")) {
                        tvCardContent.setOnClickListener(view -> {
                            if (!SPUtils.getBoolean("is_login", false)) {
                                mContext.startActivity(new Intent(mContext, LoginGuideActivity.class));
                            } else {
                                if (!SPUtils.getBoolean("is_realName", false)) {
                                    mContext.startActivity(new Intent(mContext, IdentityActivity.class));
                                } else {
                                    UIUtils.toH5Activity(item.getCardContent(), item.getCardLinkAddress().replace("LoginView:", ""));
                                }
                            }
                        });
                    } else if (!"#".equals(item.getCardLinkAddress())) {
                        tvCardContent.setOnClickListener(view -> UIUtils.toH5Activity(item.getCardContent(), item.getCardLinkAddress()));
                    } else {
                        tvCardContent.setOnClickListener(null);
                    }
                } else {
                    tvCardContent.setOnClickListener(null);
                }
            } else {
                tvCardContent.setVisibility(View.GONE);
                view_margin.setVisibility(View.VISIBLE);
            }
            // A sold-out row uses the color_80 resources and "#80F65245", whose 0x80 alpha in
            // Android's ARGB notation dims the row to about half opacity. The card text gets the
            // gray card background.
            if (TextUtils.equals("SELL_OUT", planStatus)) {
                tv_sale_time.setVisibility(View.GONE);
                tv_lendbtn.setText("已售罄");
                tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_finish);
                tv_rate_unit.setTextColor(Color.parseColor("#80F65245"));
                // Arguments bind by position, not by name. The plan name gets the first colour and
                // the rate the second. tv_rate_text, tv_close_period_type and tv_close_period_desc
                // get the third, tv_close_period and tv_singleMinAmt the fourth, and
                // tv_singleMinAmt_desc the raw fifth value. tvCardContent takes the drawable as
                // its background and the last raw colour as its text colour.
                changeSellStatusBgColor(tv_plan_name, interestRate, tv_rate_text, tv_close_period, tv_close_period_type, tv_close_period_desc, tv_singleMinAmt, tv_singleMinAmt_desc, tvCardContent, R.color.color_80000000, R.color.color_80f65245, R.color.color_808D929A, R.color.color_80333333, mContext.getResources().getColor(R.color.color_808D929A), R.drawable.shape_prod_item_cardbg_gray, mContext.getResources().getColor(R.color.color_80333333));
            } else {
                tv_rate_unit.setTextColor(Color.parseColor("#F65245"));
                changeSellStatusBgColor(tv_plan_name, interestRate, tv_rate_text, tv_close_period, tv_close_period_type, tv_close_period_desc, tv_singleMinAmt, tv_singleMinAmt_desc, tvCardContent, R.color.black_000000, R.color.color_F65245, R.color.color_8D929A, R.color.color_333333, mContext.getResources().getColor(R.color.color_80333333), R.drawable.shape_prod_item_cardbg, mContext.getResources().getColor(R.color.blue_4B8DFA));
            }
            // SELL_WILL shows the sale time with a suffix and a disabled-looking button. SELL_ON
            // shows the lend button and hides the sale time.
            if (TextUtils.equals("SELL_WILL", planStatus)) { //预热中
                tv_sale_time.setVisibility(View.VISIBLE);
                tv_sale_time.setText(item.getSaleTime() + " 开售");
                tv_lendbtn.setText("即将开售");
                tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_disable);
                // Names longer than 17 characters are cut to the first 17 followed by "...", so a
                // 20-character name shows as 17 characters plus the dots. This replaces the text
                // set at the top of the method.
                if (item.getPlanName().length() > 17) {
                    tv_plan_name.setText(item.getPlanName().substring(0, 17) + "...");
                } else {
                    tv_plan_name.setText(item.getPlanName());
                }
            } else if (TextUtils.equals("SELL_ON", planStatus)) { //在售中
                tv_lendbtn.setText("立即出借");
                tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend);
                tv_sale_time.setVisibility(View.GONE);
            }
            UIUtils.setTextTypeFace(interestRate);
            UIUtils.setTextTypeFace(tv_singleMinAmt);
            UIUtils.setTextTypeFace(tv_close_period);
            UIUtils.setTextViewMoney(interestRate, item.getProductInterestRate(), 36, 26);
            String dueTimeType = item.getDueTimeType();
            String endTime = "";
            if (!TextUtils.isEmpty(dueTimeType)) {
                if (dueTimeType.equals("1")) {
                    endTime = "天";
                } else if (dueTimeType.equals("2")) {
                    endTime = "月";
                } else if (dueTimeType.equals("3")) {
                    endTime = "年";
                }
            }
            // The period number and its unit go into separate views, with the unit chosen from
            // dueTimeType as in the qualified card. An unknown type leaves the unit view empty.
            helper.setText(R.id.tv_close_period, item.getClosePeriod());
            helper.setText(R.id.tv_close_period_type, endTime);
            helper.setText(R.id.tv_singleMinAmt, item.getSingleMinAmt());
            // Tapping the row opens PlanDetailActivity with the bound ProductBean and a comeFrom
            // extra.
            convertView.setOnClickListener(view -> {
                Intent intent = new Intent(RecommendHeaderPager.this.context, PlanDetailActivity.class);
                intent.putExtra("productBean", item);
                intent.putExtra("comeFrom", "首页");
                RecommendHeaderPager.this.context.startActivity(intent);
            });
            // The last row hides its divider and shows a bottom spacer instead. Every other row
            // does the reverse, so reused holders switch correctly.
            if(helper.getLayoutPosition() == getData().size() - 1) {
                helper.getView(R.id.viewDivider).setVisibility(View.GONE);
                helper.getView(R.id.view_space_below_divider).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.viewDivider).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_space_below_divider).setVisibility(View.GONE);
            }
        }
    }

}
