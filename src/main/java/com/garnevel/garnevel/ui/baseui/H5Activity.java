/*
 * Hosts web pages in one of two WebView wrappers and links them to native screens; the
 * pull-to-refresh wrapper is used when the web_content extra is exactly "MyFragmentNew".
 * chooseType copies the intent extras into fields and picks a page type. loadPage then loads a
 * URL, a POST body or inline HTML and binds the back button to match. Pages call the JSNotify
 * object, registered as "xiangshang" or "depository", to open screens, show dialogs, share or read
 * stored user data, and those calls arrive off the UI thread. The back button, onKeyDown and
 * comeBack all decide what to do from TYPE, comeFrom and the title currently shown.
 */
package com.garnevel.garnevel.ui.baseui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.App2WebCoupon;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.H5Bean;
import com.garnevel.garnevel.model.bean.MemberProductJDloginBean;
import com.garnevel.garnevel.model.bean.PrizeListBean;
import com.garnevel.garnevel.model.bean.RedpacketListBean;
import com.garnevel.garnevel.model.bean.VipAccountBeandialog;
import com.garnevel.garnevel.ui.activity.BillDetailActivity;
import com.garnevel.garnevel.ui.activity.ChatActivity;
import com.garnevel.garnevel.ui.activity.CouponsActivity;
import com.garnevel.garnevel.ui.activity.GoldAccountActivity;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.ManagerInvestUserListActivity;
import com.garnevel.garnevel.ui.activity.ManagerMyColleagueListActivity;
import com.garnevel.garnevel.ui.activity.MorePlanListActivity;
import com.garnevel.garnevel.ui.activity.MyLendListActivity;
import com.garnevel.garnevel.ui.activity.MyScatteredPlanListActivity;
import com.garnevel.garnevel.ui.activity.OrderCommitActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.activity.PresenterCouponsActivity;
import com.garnevel.garnevel.ui.widget.CustomWebView;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.ProgressWebView;
import com.garnevel.garnevel.ui.widget.ShareDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedIntegralDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedIntegralOneDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedRedpacketDialog;
import com.garnevel.garnevel.ui.widget.SignInSuccessDialog;
import com.garnevel.garnevel.util.Base64Util;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.FileUtils;
import com.garnevel.garnevel.util.GetintegrationScucessDialog;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.PhotoUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面，包含与原生交互内容
 */
public class H5Activity extends BaseActivity implements CustomWebView.onTitleChangeListener, CustomWebView.MyOnPageFinishedListener {
    /**
     * Request code for the login guide and identity screens. When either comes back with
     * RESULT_OK, onActivityResult injects a script into mWebView and reloads the page so it picks
     * up the new login state.
     */
    private static final int TOACTIVITY = 10001;
    /**
     * Inner WebView of mCustomWebView, used for every page except the refreshable one. onDestroy
     * destroys it and sets it to null, so no callback may touch it after that.
     */
    private ProgressWebView mWebView;
    /**
     * Inner WebView of mRefreshWebView. It is the target only when content equals "MyFragmentNew",
     * and it is also destroyed and nulled in onDestroy.
     */
    private ProgressWebView refreshWebView;
    /**
     * chooseType overwrites this and the string fields below with getStringExtra results, which
     * are null when an extra is absent. That is why most checks use TextUtils.isEmpty or a
     * literal-first equals rather than calling methods on the field.
     */
    private String webUrl = "";
    /**
     * Carries several meanings depending on comeFrom: the "MyFragmentNew" marker, inline HTML, a
     * "borrowContractUrl:"/"transferContractUrl:" link, an announcement id or a coupon number.
     * applyActivation and bindDepositoryCardPost replace it with server HTML.
     */
    private String content = "";
    private String title = "";
    /**
     * Form body for TYPE_POST pages. rechargeDepositoryAccount also cuts the recharge amount out
     * of it.
     */
    private String postParam = "";
    private Parcelable tag;
    /**
     * Tag of the screen that opened this page. Back handling and several JS results branch on it,
     * and gotoHYQI changes it to "membercenter" at runtime.
     */
    private String comeFrom = "";
    /**
     * Value handed back to the page by returnParam2Web, and only for a "SuccessPostMessage"
     * request.
     */
    private String h5MethodParam = "";
    /**
     * Current page type, copied from the web_type extra. It flips to TYPE_HTML when server HTML
     * for activation or card binding is loaded. onKeyDown uses it to tell result-style pages
     * (message, POST, HTML) from ordinary browsing pages.
     */
    public int TYPE = 1;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_POST = 5;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_HTML = 6;
    /**
     * Last generic message parsed in JSNotify.method. The title styling and the delayed check in
     * onPageFinishedListener read it to see whether the page last sent type "31".
     */
    private H5Bean h5Bean;
    private CustomWebView mCustomWebView;
    private LinearLayout llService;
    private LinearLayout view_line;
    /**
     * Set when a contract link or a search icon is offered. After a web back step onKeyDown uses
     * it to show mRightText again instead of hiding it.
     */
    private boolean isShowRightText = false;
    /**
     * Set by getCookieData when the payment-success title is shown. After that, back on htmlData
     * or result pages goes to MainActivity's "mine" tab instead of stepping back.
     */
    private boolean isPayPageShow = false;
    private TextView mTvError;
    private TextView mRefreshError;
    private RelativeLayout errorLayout;
    private RelativeLayout refreshLayout;
    /**
     * Raw HTML from the "htmlData" extra. When it is present, loadPage loads it into mWebView and
     * returns before the general back handler is bound.
     */
    private String htmlData;
    /**
     * Raw share JSON saved by getShareData. initActivityShare parses it only when the share text
     * is clicked, so the latest value wins.
     */
    private String shareData;
    private SwipeRefreshLayout mRefreshLayout;
    private CustomWebView mRefreshWebView;
    /**
     * Pull-to-refresh reloads only when the page is scrolled to the very top. The spinner is
     * always stopped, so a pull in mid-page just springs back. initView disables refresh until the
     * page sends "isRefreshEnable".
     */
    private SwipeRefreshLayout.OnRefreshListener mListener = () -> {
        if (refreshWebView.getScrollY() == 0) {
            refreshWebView.reload();
        }
        mRefreshLayout.setRefreshing(false);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    /**
     * initView already runs chooseType on getIntent() and calls loadPage. The new intent's extras
     * are then applied and the page is loaded again, so the second load reflects the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        if (intent != null) {
            chooseType(intent);
        }
        loadPage();
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    /**
     * Registers the "xiangshang" bridge on mWebView on every resume. A WebView exposes an added
     * interface object to pages from the next load on, and adding again under the same name
     * replaces the object.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.addJavascriptInterface(new JSNotify(), "xiangshang");
    }

    /**
     * Views must be bound before chooseType, because chooseType styles the title and registers
     * bridges on these views. Both wrappers report title changes here, but only mCustomWebView
     * reports page-finished events.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView() {
        super.initView();
        llService = getView(R.id.ll_service);
        view_line = getView(R.id.view_line);
        mCustomWebView = getView(R.id.mCustomWebView);
        mRefreshLayout = getView(R.id.mRefreshLayout);
        mRefreshWebView = getView(R.id.refreshWebView);
        // Both inner WebViews are kept as fields so that loadPage, the back paths and the JS
        // bridge can drive them directly.
        mWebView = mCustomWebView.getmWebView();
        refreshWebView = mRefreshWebView.getmWebView();
        // The refresh wrapper is handed the SwipeRefreshLayout it sits in.
        mRefreshWebView.setmRefreshLayout(mRefreshLayout);
        mTvError = mCustomWebView.getmTvError();
        mRefreshError = mRefreshWebView.getmTvError();
        errorLayout = mCustomWebView.getmErrorLayout();
        refreshLayout = mRefreshWebView.getmErrorLayout();
        // Refresh starts disabled. Only a page message of type "isRefreshEnable" turns it on, and
        // mListener then reloads only at scroll top.
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(mListener);
        mRefreshLayout.setEnabled(false);
        mUnderLine.setVisibility(View.VISIBLE);
        mCustomWebView.setTitleChangeListener(this);
        mRefreshWebView.setTitleChangeListener(this);
        mCustomWebView.setMyOnpageFinishedListerner(this);
        // getIntent() is null-checked before its extras are read. loadPage runs after chooseType
        // either way and falls back to the empty-field defaults.
        if (getIntent() != null) {
            chooseType(getIntent());
        }
        loadPage();
        // Tapping the title bar asks both pages to scroll to the top through their own
        // handleScrollTop JS function. changeStatusBarByTitle triggers the same action with
        // performClick for two titles.
        titleBarLayout.setOnClickListener(view -> {
            runOnUiThread(() -> {
                mWebView.loadUrl("javascript:handleScrollTop()");
                CustomWebView mRefreshWebView = this.mRefreshWebView;
                ProgressWebView refreshWebView = mRefreshWebView.getmWebView();
                refreshWebView.loadUrl("javascript:handleScrollTop()");
            });
        });
    }

    /**
     * Picks what to load from the fields chooseType filled. With no URL it loads inline content
     * and/or htmlData; with a URL it either POSTs (TYPE_POST) or GETs (any type but TYPE_MESSAGE)
     * and syncs cookies. The htmlData and POST paths bind their own back handler and return early.
     * Every other path falls through to the contract-link setup and the general back handler at
     * the end.
     */
    private void loadPage() {
        if (TextUtils.isEmpty(webUrl)) {
            // With no URL, the error label is reused as a loading placeholder until the inline
            // HTML renders.
            mTvError.setText("加载中...");
            if (!TextUtils.isEmpty(content)) {
                if (content.equals("MyFragmentNew")) {
                    mRefreshError.setText("加载中...");
                    refreshLayout.setVisibility(View.GONE);
                    // With a null base URL the content is loaded with no site origin. The
                    // "MyFragmentNew" literal itself becomes the markup of the refresh view here.
                    refreshWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
            if (!TextUtils.isEmpty(htmlData)) {
                // On Android P and above the HTML goes in as base64 so WebView does not treat it
                // as URL-encoded text. For example "<p>a</p>" is encoded from its default-charset
                // bytes, with the trailing '=' padding left off because of NO_PADDING.
                String newConnect = android.util.Base64.encodeToString(htmlData.getBytes(), Base64.NO_PADDING);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mWebView.loadData(newConnect, "text/html", "base64");
                } else {
                    mWebView.loadData(htmlData, "text/html; charset=UTF-8", null);
                }
                // Back handler for htmlData pages. It goes to MainActivity's "mine" tab when
                // opened from RechargeActivity, when titled as the recharge result, or once the
                // payment-success page has been seen; otherwise it defers to comeBack.
                mLeftButton.setOnClickListener(view -> {
                    //从RechargeActivity的html支付方式跳转,关闭或返回，都跳转到资金管理页面
                    //若从充值结果页跳转，关闭或返回，都跳转到原生资金管理页面
                    if ("RechargeActivity".equals(comeFrom) || "充值结果".equals(title) || isPayPageShow) {
                        SPUtils.saveBoolean("is_login_from_h5", true);
                        Intent intent = new Intent(H5Activity.this, MainActivity.class);
                        intent.putExtra("cometo", "mine");
                        startActivity(intent);
                    } else {
                        comeBack();
                    }
                });
                return;
            }
        } else {
            if (TYPE == TYPE_POST) {
                // The form body is posted as bytes from param4Bytes. This path binds its own back
                // handler and returns, so it skips the contract-link and general back-handler
                // setup below.
                mWebView.postUrl(webUrl, param4Bytes(postParam, "BASE64"));
                // Back on POST pages opened from OrderCommitActivity depends on the current title.
                // Some titles close the screen, some step back one page, and the success title
                // returns to MainActivity's "mine" tab. Each of those three branches records the
                // page title with GrowingIO first.
                mLeftButton.setOnClickListener(view -> {
                    if ("OrderCommitActivity".equals(comeFrom)) {
                        String currentTitle = mTvTitle.getText().toString();
                        if ("验证密码".equals(currentTitle)
                                || "快捷充值".equals(currentTitle)
                                || "充值成功".equals(currentTitle)
                                || "异常信息".equals(currentTitle)
                                || "处理中".equals(currentTitle)) {

                            GrowingIO.getInstance().setPageVariable(this, "page_title", currentTitle);

                            finish();
                        } else if ("重置交易密码".equals(currentTitle)
                                || "修改交易密码".equals(currentTitle)
                                || "提示信息".equals(currentTitle)) {

                            GrowingIO.getInstance().setPageVariable(this, "page_title", currentTitle);

                            // Steps WebView history back and pops the matching title. With titles
                            // [A, B, C], C is removed and B is shown. The size check keeps the
                            // first title so the list is never emptied.
                            mWebView.goBack();
                            if (mCustomWebView.getTitles().size() > 1) {
                                mCustomWebView.getTitles().remove(mCustomWebView.getTitles().size() - 1);
                                mTvTitle.setText(mCustomWebView.getTitles().get(mCustomWebView.getTitles().size() - 1));
                            }

                        } else if (currentTitle.equals("成功")) {

                            GrowingIO.getInstance().setPageVariable(this, "page_title", "常规出借成功");

                            SPUtils.saveBoolean("is_login_from_h5", true);
                            Bundle bundle = new Bundle();
                            bundle.putString("cometo", "mine");
                            comeBack(MainActivity.class.getName(), bundle);
                        } else {
                            finish();
                        }
                    } else if ("membercenter".equals(comeFrom)) {
                        comeBack();
                    } else {
                        finish();
                    }
                });
                return;
            } else if (TYPE != TYPE_MESSAGE) {
                if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                    refreshWebView.loadUrl(webUrl);
                } else {
                    mWebView.loadUrl(webUrl);
                }
                // Native HTTP cookies for BASE_URL are read from OkHttp's cookie jar. Only the
                // first one is copied into the WebView for the page's host, and the cookie is
                // written to whichever wrapper loaded the URL.
                List<Cookie> cookies = OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.parse(HttpManager.BASE_URL));
                if (cookies != null && cookies.size() > 0) {
                    if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                        mRefreshWebView.synCookies(URI.create(webUrl).getHost(), cookies.get(0).toString());
                    } else {
                        mCustomWebView.synCookies(URI.create(webUrl).getHost(), cookies.get(0).toString());
                    }
                }
            }
        }

        // Collect-card pages hide the native title bar and give their content to the wrapper.
        // getCookieData later returns that same content to the page.
        if (!TextUtils.isEmpty(content) && "ActionCollectCard".equals(comeFrom)) {
            getView(R.id.titleBarLayout).setVisibility(View.GONE);
            mCustomWebView.setApp2WebData(content);
        }
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("borrowContractUrl:")) {
                String url = content.replace("borrowContractUrl:", "");
                if (!TextUtils.isEmpty(url)) {
                    isShowRightText = true;
                    mRightText.setText("借款协议");
                    mRightText.setVisibility(View.VISIBLE);
                    mRightText.setOnClickListener(view -> {
                        mWebView.loadUrl(url);
                        mRightText.setVisibility(View.INVISIBLE);
                    });
                }
            }
            if (content.contains("transferContractUrl:")) {
                String url = content.replace("transferContractUrl:", "");
                if (!TextUtils.isEmpty(url)) {
                    isShowRightText = true;
                    mRightText.setText("转让协议");
                    mRightText.setVisibility(View.VISIBLE);
                    mRightText.setOnClickListener(view -> {
                        mWebView.loadUrl(url);
                        mRightText.setVisibility(View.INVISIBLE);
                    });
                }
            }
        }
        // General back handler. Because it is bound last, it replaces the handlers set earlier on
        // every path that did not return. The refresh page only steps back or finishes. Other
        // pages first clear the right-side controls and then step back in history or leave based
        // on comeFrom.
        mLeftButton.setOnClickListener(view -> {
            if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                //刷新页面
                if (refreshWebView.canGoBack()) {
                    refreshWebView.goBack();
                    if (mRefreshWebView.getTitles().size() > 1) {
                        mRefreshWebView.getTitles().remove(mRefreshWebView.getTitles().size() - 1);
                        mTvTitle.setText(mRefreshWebView.getTitles().get(mRefreshWebView.getTitles().size() - 1));
                    }
                } else {
                    finish();
                }
            } else {
                //其余的都是这个
                if (mRightText.getVisibility() == View.VISIBLE) {
                    mRightText.setVisibility(View.GONE);
                }
                if (mRightButton.getVisibility() == View.VISIBLE) {
                    mRightButton.setVisibility(View.GONE);
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    if (mCustomWebView.getTitles().size() > 1) {
                        mCustomWebView.getTitles().remove(mCustomWebView.getTitles().size() - 1);
                        mTvTitle.setText(mCustomWebView.getTitles().get(mCustomWebView.getTitles().size() - 1));
                    }
                } else if ("OrderCommitActivity".equals(comeFrom)) {
                    GrowingIO.getInstance().setPageVariable(this, "page_title", mTvTitle.getText().toString());
                } else if ("PlanDetailActivity".equals(comeFrom)) {
                    // RESULT_OK is returned to the plan detail screen that started this page.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if ("GameChanceDialog".equals(comeFrom) || "CouponListDialog".equals(comeFrom)) {
                    SPUtils.saveBoolean("is_login_from_h5", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("cometo", "mine");
                    comeBack(MainActivity.class.getName(), bundle);
                } else if ("SplashActivity_ad".equals(comeFrom)) {
                    // Records "toMain" under the splash-ad key before leaving.
                    SPUtils.saveString("SplashActivity_ad", "toMain");
                    comeBack();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Turns the right text into a share button. When clicked by a logged-in user it parses
     * shareData, which must hold isShare, title, content, url and imgUrl. A missing key throws
     * JSONException, which is caught, so no dialog appears. Logged-out users are sent to the login
     * guide with a flag marking that they came from an H5 page.
     */
    private void initActivityShare() {
        mRightText.setText("分享");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(view -> {
            if (SPUtils.getBoolean("is_login", false)) {
                try {
                    if (!TextUtils.isEmpty(shareData)) {
                        JSONObject jsonObj = new JSONObject(shareData);
                        String isShare = jsonObj.getString("isShare");
                        String title = jsonObj.getString("title");
                        String content = jsonObj.getString("content");
                        String url = jsonObj.getString("url");
                        String imgUrl = jsonObj.getString("imgUrl");
                        ShareDialog shareDialog = DialogUtils.makeShare(H5Activity.this)
                                .setTitle(title)
                                .setText(content)
                                .setTargetUrl(url)
                                .setImgUrl(imgUrl)
                                .setmListener(listener);
                        shareDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                SPUtils.saveBoolean("is_login_from_h5_activity", true);
                startActivity(new Intent(H5Activity.this, LoginGuideActivity.class));
            }


        });
    }

    /**
     * Encodes data with the named charset. If the name is not a supported charset, getBytes throws
     * UnsupportedEncodingException and the platform default charset is used instead.
     */
    public byte[] param4Bytes(String data, String encodeType) {
        try {
            return data.getBytes(encodeType);
        } catch (UnsupportedEncodingException e) {

        }

        return data.getBytes();
    }

    /**
     * 判断当前页面类型
     *
     * @param intent
     */
    private void chooseType(Intent intent) {
        int type = intent.getIntExtra("web_type", TYPE_DEFAULT);
        webUrl = intent.getStringExtra("web_url");
        title = intent.getStringExtra("web_title");
        content = intent.getStringExtra("web_content");
        postParam = intent.getStringExtra("web_param");
        comeFrom = intent.getStringExtra("web_from");
        h5MethodParam = intent.getStringExtra("web_method_param");
        tag = intent.getParcelableExtra("web_tag");
        htmlData = intent.getStringExtra("htmlData");
        switch (type) {
            case TYPE_DEFAULT://一般的H5页面
                TYPE = TYPE_DEFAULT;
                setStatusBarWhite();

                // Shows the refresh layout and routes title updates and the bridge to the refresh
                // wrapper. Only the exact "MyFragmentNew" content selects it.
                if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                    //可下拉刷新的页面
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mRefreshWebView.setmTitleTextView(mTvTitle);
                    refreshWebView.addJavascriptInterface(new JSNotify(), "xiangshang");

                } else {
                    mCustomWebView.setmTitleTextView(mTvTitle);
                    mWebView.addJavascriptInterface(new JSNotify(), "xiangshang");
                }
                break;
            case TYPE_MESSAGE:
                TYPE = TYPE_MESSAGE;
                setStatusBarWhite();

                mWebView.addJavascriptInterface(new JSNotify(), "xiangshang");
                mTvTitle.setText("消息详情");
                getView(R.id.layout_message).setVisibility(View.VISIBLE);
                // For message pages webUrl is an API endpoint, not a page. A successful response
                // supplies title, content and sendTime; the native header shows the title and
                // time, and the content is rendered as HTML in mWebView. A missing key throws and
                // is caught, so nothing is shown.
                presenter.getRequest(webUrl, new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            try {
                                String mTitle = response.getDataJSONObject().getString("title");
                                String mContent = response.getDataJSONObject().getString("content");
                                String mTime = response.getDataJSONObject().getString("sendTime");
                                TextView tv_msg_title = getView(R.id.tv_msg_title);
                                TextView tv_msg_time = getView(R.id.tv_msg_time);
                                tv_msg_title.setText(mTitle);
                                tv_msg_time.setText(mTime);
                                errorLayout.setVisibility(View.GONE);
                                mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case TYPE_POST:
                TYPE = TYPE_POST;
                setStatusBarWhite();

                mWebView.addJavascriptInterface(new JSNotify(), "depository");
                mCustomWebView.setmTitleTextView(mTvTitle);
                break;
            case TYPE_HTML:
                TYPE = TYPE_HTML;
                setStatusBarWhite();

                mWebView.addJavascriptInterface(new JSNotify(), "depository");
                mCustomWebView.setmTitleTextView(mTvTitle);
                break;
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 根据标题更改状态栏
     */

    private void changeStatusBarByTitle(String title) {
        // The close button is looked up on each call because it is not held in a field.
        ImageButton tv_close = (ImageButton) getView(R.id.left_button_close);
        if ("签到日历".equals(title)) {//签到界面，需要自定义特殊的界面元素
            mUnderLine.setVisibility(View.GONE);
            //修改状态栏颜色
            Drawable statusDrawable = ContextCompat.getDrawable(H5Activity.this, R.drawable.bar_member_sigin);
            // UltimateBar paints the status bar with a drawable, so it matches the sign-in title
            // bar image set just below.
            UltimateBar.Companion.with(this).statusDrawable(statusDrawable).create().drawableBar();

            titleBarLayout.setBackgroundResource(R.drawable.title_member_sigin);
            mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mLeftButton.setImageResource(R.drawable.icon_white_back);
            tv_close.setImageResource(R.drawable.icon_h5_close);
        } else if ("任务中心规则说明".equals(title)) {
            mRightText.setVisibility(View.INVISIBLE);
        } else if ("任务中心".equals(title)) {
            mRightText.setText("规则说明");
            mRightText.setVisibility(View.VISIBLE);
            // The rule link loads in the same WebView. Back then returns to the task center, where
            // the title logic shows the link again.
            mRightText.setOnClickListener(view -> {
                String webUrl = HttpManager.BASE_H5_URL + "club/index.html#/elseCommon/taskRule";
                mWebView.loadUrl(webUrl);
                mRightText.setVisibility(View.INVISIBLE);
            });
        } else if ("积分明细".equals(title)) {
            mRightText.setText("规则说明");
            mUnderLine.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setOnClickListener(view -> {
                String webUrl = HttpManager.BASE_H5_URL + "club/index.html#/elseCommon/integralRule";
                mWebView.loadUrl(webUrl);
                mRightText.setVisibility(View.INVISIBLE);
            });

            tv_close.setImageResource(R.drawable.icon_h5_close_black);
        } else if ("会员权益".equals(title)) {//需要自定义特殊的界面元素
            mRightText.setText("规则说明");
            mRightText.setTextColor(Color.parseColor("#ffffff"));
            mUnderLine.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setOnClickListener(view -> {
                String webUrl = HttpManager.BASE_H5_URL + "club/index.html#/elseCommon/memberRule";
                mWebView.loadUrl(webUrl);
                mRightText.setVisibility(View.INVISIBLE);
            });

            mUnderLine.setVisibility(View.GONE);
            Drawable statusDrawable = ContextCompat.getDrawable(H5Activity.this, R.drawable.bar_member_level);
            UltimateBar.Companion.with(this).statusDrawable(statusDrawable).create().drawableBar();
            titleBarLayout.setBackgroundResource(R.drawable.title_member_level);
            mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mLeftButton.setImageResource(R.drawable.icon_white_back);
            tv_close.setImageResource(R.drawable.icon_h5_close);

            // Fires the title-bar click listener from initView, which calls handleScrollTop in
            // both pages.
            titleBarLayout.performClick();
        } else if ("月度礼包".equals(title)) {
            mUnderLine.setVisibility(View.VISIBLE);
            tv_close.setImageResource(R.drawable.icon_h5_close_black);
        } else if ("兑换记录".equals(title)) {
            // The "view details" action is offered only when the page's last message was type
            // "31". onPageFinishedListener repeats this check one second after the page loads.
            if (h5Bean != null && "31".equals(h5Bean.getType())) {
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickProduct();
                    }
                });
            }
            tv_close.setImageResource(R.drawable.icon_h5_close_black);
        } else if ("签到日历规则说明".equals(title)) {
            setStatusBarWhite();
            tv_close.setImageResource(R.drawable.icon_h5_close_black);
            mRightText.setVisibility(View.INVISIBLE);
        } else if ("会员等级规则说明".equals(title)) {
            setStatusBarWhite();
            tv_close.setImageResource(R.drawable.icon_h5_close_black);
            mRightText.setVisibility(View.INVISIBLE);
        } else if ("幸运大抽奖".equals(title)) {
            mRightText.setVisibility(View.GONE);
        } else if ("会员消息".equals(title)) {
            mUnderLine.setVisibility(View.VISIBLE);
        } else if ("3周年庆典抢头彩".equals(title)) {
            mUnderLine.setVisibility(View.GONE);
            //修改状态栏颜色
            Drawable statusDrawable = ContextCompat.getDrawable(H5Activity.this, R.drawable.title_anniversary);
            UltimateBar.Companion.with(this).statusDrawable(statusDrawable).create().drawableBar();
            titleBarLayout.setBackgroundResource(R.drawable.title_anniversary);
            mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mLeftButton.setImageResource(R.drawable.icon_white_back);
            mRightText.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("司庆豪礼大放送".equals(title)) {
            mUnderLine.setVisibility(View.GONE);
            // Same scroll-to-top trigger as the member-rights title, run before the anniversary
            // styling.
            titleBarLayout.performClick();
            //修改状态栏颜色
            Drawable statusDrawable = ContextCompat.getDrawable(H5Activity.this, R.drawable.title_anniversary);
            UltimateBar.Companion.with(this).statusDrawable(statusDrawable).create().drawableBar();
            titleBarLayout.setBackgroundResource(R.drawable.title_anniversary);
            mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mLeftButton.setImageResource(R.drawable.icon_white_back);
            mRightText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Posts the stored member fields to MEMBER_LOGIN_JD. userName is sent only for real-name
     * verified users, and level is the text CommUtils derives from vip_level (default "1"). The
     * loading dialog is hidden on any response. Only retCode "200" with a body opens forwardUrl in
     * a new H5Activity tagged "membercenter".
     */
    private void clickProduct() {
        showLoading();
        String points = SPUtils.getString("vip_point", "");
        String additional_place_level = CommUtils.getViplevelTextBynum(SPUtils.getString("vip_level", "1"));

        Map<String, String> post = new HashMap<String, String>();
        post.put("mobile", SPUtils.getString("mobile_true", ""));
        post.put("pid", SPUtils.getDefaultString("imei", ""));
        post.put("userId", SPUtils.getString("vip_userid", ""));
        if (SPUtils.getBoolean("is_realName", false)) {
            post.put("userName", SPUtils.getString("realName", ""));
        }
        post.put("level", additional_place_level);
        post.put("pageType", "2");
        post.put("point", points);
        presenter.postRequest(HttpManager.MEMBER_LOGIN_JD, post, new StringCallBack(H5Activity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                MemberProductJDloginBean memberProductJDloginBean = GsonTools.changeGsonToBean(response.toString(), MemberProductJDloginBean.class);
                if (memberProductJDloginBean != null && "200".equals(memberProductJDloginBean.getRetCode())) {
                    MemberProductJDloginBean.ResponseBodyBean body = memberProductJDloginBean.getResponseBody();
                    if (body != null) {
                        UIUtils.toH5Activity("", body.getForwardUrl(), "", "membercenter");
                    }
                }
            }
        });
    }

    /**
     * Shares the current page address with the title. When webUrl is empty it shows a toast and
     * returns without opening a dialog.
     */
    private void sharePage() {
        //先判断webUrl是否为空,为空情况特殊处理
        String shareUrl = "";
        if (TextUtils.isEmpty(webUrl)) {
            UIUtils.showToast("url为空");
            return;
        } else {
            shareUrl = webUrl;
        }
        ShareDialog shareDialog = DialogUtils.makeShare(H5Activity.this)
                .setTitle(title)
                .setTargetUrl(shareUrl);
        shareDialog.show();
    }


    /**
     * On result-style pages (message, POST, HTML) back is always consumed: listed result titles
     * ignore it, and other titles go to the "mine" tab or comeBack. Elsewhere, history in either
     * WebView lets back step back, but the view that goes back is chosen by content. The other
     * comeFrom cases run their side effect and, except for the splash-ad case, still pass the key
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String currentTitle = mTvTitle.getText().toString();
        if ((TYPE == TYPE_MESSAGE || TYPE == TYPE_POST || TYPE == TYPE_HTML) && keyCode == KeyEvent.KEYCODE_BACK) {
            //结果类页面不响应返回键
            if (!"支付成功".equals(currentTitle)
                    && !"支付失败".equals(currentTitle)
                    && !"授权管理".equals(currentTitle)
                    && !"提现结果".equals(currentTitle)
                    && !"修改/重置交易密码".equals(currentTitle)
                    && !"更换银行预留手机号".equals(currentTitle)
                    && !"解绑银行卡".equals(currentTitle)
                    && !"添加银行卡".equals(currentTitle)
                    && !"开户成功".equals(currentTitle)
                    && !"开户失败".equals(currentTitle)
                    && !"激活失败".equals(currentTitle)) {
                //从RechargeActivity的html支付方式跳转,关闭或返回，都跳转到资金管理页面
                //若从充值结果页跳转，关闭或返回，都跳转到原生资金管理页面
                if ("RechargeActivity".equals(comeFrom) || "充值结果".equals(currentTitle) || isPayPageShow) {
                    SPUtils.saveBoolean("is_login_from_h5", true);
                    Intent intent = new Intent(H5Activity.this, MainActivity.class);
                    intent.putExtra("cometo", "mine");
                    startActivity(intent);
                } else {
                    comeBack();
                }
            }
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()
                    || keyCode == KeyEvent.KEYCODE_BACK && refreshWebView.canGoBack()) {
                // The refresh view goes back only for "MyFragmentNew" pages; every other page
                // steps back in mWebView. Each view trims its own title list.
                if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                    refreshWebView.goBack();
                    if (mRefreshWebView.getTitles().size() > 1) {
                        mRefreshWebView.getTitles().remove(mRefreshWebView.getTitles().size() - 1);
                        mTvTitle.setText(mRefreshWebView.getTitles().get(mRefreshWebView.getTitles().size() - 1));
                    }
                } else {
                    mWebView.goBack();
                    if (mCustomWebView.getTitles().size() > 1) {
                        mCustomWebView.getTitles().remove(mCustomWebView.getTitles().size() - 1);
                        mTvTitle.setText(mCustomWebView.getTitles().get(mCustomWebView.getTitles().size() - 1));
                    }
                }
                // After a web back step the right text is shown again when a contract link or
                // search icon was set up; otherwise it is hidden. A visible right button is always
                // hidden.
                if (isShowRightText) {
                    mRightText.setVisibility(View.VISIBLE);
                } else if (mRightText.getVisibility() == View.VISIBLE) {
                    mRightText.setVisibility(View.GONE);
                }
                if (mRightButton.getVisibility() == View.VISIBLE) {
                    mRightButton.setVisibility(View.GONE);
                }
                return true;
            } else if ("PlanDetailActivity".equals(comeFrom) && keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(Activity.RESULT_OK);
            } else if (keyCode == KeyEvent.KEYCODE_BACK
                    && ("GameChanceDialog".equals(comeFrom) || "CouponListDialog".equals(comeFrom))) {
                SPUtils.saveBoolean("is_login_from_h5", true);
                Bundle bundle = new Bundle();
                bundle.putString("cometo", "mine");
                comeBack(MainActivity.class.getName(), bundle);
            } else if (keyCode == KeyEvent.KEYCODE_BACK && "SplashActivity_ad".equals(comeFrom)) {
                SPUtils.saveString("SplashActivity_ad", "toMain");
                comeBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Before the views are torn down, the cookie WebView holds for the current page URL is copied
     * into OkHttp's jar, so native requests see cookies the page set. Cookie.parse reads the
     * string as one Set-Cookie header, giving a single cookie or null. Both WebViews are then
     * destroyed and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are shared instances, so one left open must not keep this screen alive.
        ShowLendSucceedIntegralDialog.getInstance().cancel();
        ShowLendSucceedIntegralOneDialog.getInstance().cancel();
        ShowLendSucceedRedpacketDialog.getInstance().cancel();
        if (mWebView != null || refreshWebView != null) {
            if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) || refreshWebView != null && !TextUtils.isEmpty(refreshWebView.getUrl())) {
                String url;
                // The URL is read from the refresh view only for "MyFragmentNew" pages, matching
                // the view loadPage used.
                if (!StringUtils.isEmpty(content) && content.equals("MyFragmentNew")) {
                    url = refreshWebView.getUrl();
                } else {
                    url = mWebView.getUrl();
                }
                String cookieString = CookieManager.getInstance().getCookie(url);
                Cookie cookie = TextUtils.isEmpty(cookieString) ? null : Cookie.parse(HttpUrl.parse(url), cookieString);
                if (cookie != null) {
                    List<Cookie> cookies = new ArrayList<>();
                    cookies.add(cookie);
                    if (cookies != null && !cookies.isEmpty() && cookies.size() > 0) {
                        try {
                            OkHttpUtils.getInstance().getOkHttpClient().cookieJar().saveFromResponse(null, cookies);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
            if (refreshWebView != null) {
                refreshWebView.destroy();
                refreshWebView = null;
            }
        }
    }

    /**
     * Google app-indexing client: built in onCreate, connected with a started view action in
     * onStart, and ended and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds the view action that onStart passes to start and onStop passes to end. Both calls
     * receive an equal, freshly built action each time.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("H5 Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Every lookup pushes a default Configuration into the resources, so font scale and the other
     * config values return to their defaults and system font-size changes do not resize this
     * screen's native text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }


    public class JSNotify {

        @JavascriptInterface
        public void method(String data) throws JSONException {
            Logger.d("H5传递过来的String:" + data);
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            Logger.d("H5传递过来的Type:" + type);
            if ("successVipList".equals(type)) {
                JSONObject successPage = jsonObject.getJSONObject("data");
                String prizeList = successPage.getString("prizeList");
                ArrayList<PrizeListBean> listProduct = GsonTools.stringToList(prizeList, PrizeListBean.class);
                if (listProduct != null && listProduct.size() > 0) {
                    // Two or more prizes use the multi-item dialog and exactly one uses the
                    // single-item dialog. An empty or unparsable list shows nothing. For example,
                    // a prizeList with three entries opens ShowLendSucceedIntegralDialog.
                    if (listProduct.size() >= 2) {
                        ShowLendSucceedIntegralDialog dialog = ShowLendSucceedIntegralDialog.getInstance();
                        dialog.show(H5Activity.this, listProduct, presenter);
                    } else {
                        ShowLendSucceedIntegralOneDialog dialog = ShowLendSucceedIntegralOneDialog.getInstance();
                        dialog.show(H5Activity.this, listProduct, presenter);
                    }
                }
            } else if ("successRedpacket".equals(type)) {
                JSONObject successPage = jsonObject.getJSONObject("data");
                String cashWrappedInRedList = successPage.getString("cashWrappedInRedList");
                try {
                    ArrayList<RedpacketListBean> listProduct = GsonTools.stringToList(cashWrappedInRedList, RedpacketListBean.class);
                    UIUtils.runOnUiThread(() -> {
                        ShowLendSucceedRedpacketDialog dialog = ShowLendSucceedRedpacketDialog.getInstance();
                        dialog.show(H5Activity.this, listProduct);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Stored in the field rather than a local so that the title styling and the
                // delayed check in onPageFinishedListener can later see the last type the page
                // sent.
                h5Bean = GsonTools.changeGsonToBean(data, H5Bean.class);
                Logger.d("H5传递过来的Type:" + h5Bean.getType());
                Logger.d("H5传递过来的Data:" + h5Bean.toString());
                try {
                    //需要登录的页面先检测用户的登录状态
                    if (LoginGuideActivity.class.getName().equals(h5Bean.getType()) || "8".equals(h5Bean.getType())) {
                        if (!SPUtils.getBoolean("is_login", false)) {
                            SPUtils.clearSpUser();
                            SPUtils.saveBoolean("is_login_from_h5_activity", true);
                            Intent intent = new Intent(H5Activity.this, LoginGuideActivity.class);
                            startActivityForResult(intent, TOACTIVITY);
                        }
                    } else if (OrderCommitActivity.class.getName().equals(h5Bean.getType())) {
                        // Renames the page's goodsId to dealId and passes it with money and
                        // goodsType as the "params_map" extra.
                        HashMap data1 = h5Bean.getData();
                        Intent intent = new Intent(H5Activity.this, OrderCommitActivity.class);
                        HashMap<String, Object> paramsHashmap = new HashMap<>();
                        paramsHashmap.put("dealId", data1.get("goodsId"));
                        paramsHashmap.put("money", data1.get("money"));
                        paramsHashmap.put("goodsType", data1.get("goodsType"));
                        intent.putExtra("params_map", paramsHashmap);
                        startActivity(intent);
                    } else if ("PlanDetailItemClick".equals(h5Bean.getType())) {
                        HashMap data1 = h5Bean.getData();
                        UIUtils.runOnUiThread(() -> {
                            // data.url is loaded in mWebView. loadUrl must run on the UI thread,
                            // hence the post.
                            mWebView.loadUrl((String) data1.get("url"));
                        });
                    }
                    //开户
                    else if ("1".equals(h5Bean.getType())) {
                        openDepositAccount(h5Bean);
                    }
                    //绑卡
                    else if ("2".equals(h5Bean.getType())) {
                        bindDepositoryCard(h5Bean);
                    }
                    //充值
                    else if ("3".equals(h5Bean.getType())) {
                        rechargeDepositoryAccount(h5Bean);
                    }
                    //提现
                    else if ("4".equals(h5Bean.getType())) {
                        withdrawDepositoryAccount(h5Bean);
                    }
                    //修改手机号
                    else if ("5".equals(h5Bean.getType())) {
                        updateMobile(h5Bean);
                    }
                    //修改/重置交易密码/授权管理 的确定按钮
                    else if ("6".equals(h5Bean.getType())) {
                        // Status "2" records that authorization was granted before the page
                        // closes. Any status closes it.
                        if ("2".equals(h5Bean.getData().get("status"))) {
                            //授权过的标识
                            SPUtils.saveString("isauthorized", "1");
                        }
                        finishCurrentPage();
                    }
                    //高危借
                    else if ("7".equals(h5Bean.getType())) {
                        // finish() only marks the screen to close, so the next line still opens
                        // data.url in a new H5Activity.
                        finishCurrentPage();
                        UIUtils.toH5Activity(null, (String) h5Bean.getData().get("url"));
                    }
                    //高危借跳转登录后返回主界面首页
                    else if ("9".equals(h5Bean.getType())) {
                        SPUtils.saveBoolean("is_login_from_h5", true);
                        Intent intent = new Intent(H5Activity.this, MainActivity.class);
                        intent.putExtra("cometo", "riskborrow");
                        startActivity(intent);
                    }
                    //选择优惠券
                    else if ("10".equals(h5Bean.getType())) {
                        Intent intent = new Intent(H5Activity.this, CouponsActivity.class);
                        intent.putExtra("comeFrom", "CouponListDialog");
                        startActivity(intent);
                    }
                    //保存图片
                    else if ("11".equals(h5Bean.getType())) {
                        // The page sends the image as a base64 string in data.imgbase64. It is
                        // decoded to a bitmap, written to the gallery, and a toast confirms. A
                        // missing key throws JSONException, which is caught, so no toast appears.
                        try {
                            HashMap<String, String> data1 = h5Bean.getData();
                            JSONObject dd = new JSONObject(data1);
                            String imgbase64 = dd.getString("imgbase64");
                            FileUtils.saveImageToGallery(getApplicationContext(), FileUtils.base64ToBitmap(imgbase64));
                            UIUtils.showToast("已保存到系统相册");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //设置银行卡预留手机号
                    else if ("20".equals(h5Bean.getType())) {
                        modifyBankMobileDepositoryCard(h5Bean);
                    }
                    //修改登录密码 和更换手机号
                    else if ("21".equals(h5Bean.getType())) {
                        finishCurrentPage();
                    }
                    //开通/充值
                    else if ("22".equals(h5Bean.getType())) {
                        // Status "2" marks both the account-activation and depository-account
                        // flags as "1" before closing. Other statuses only close.
                        if ("2".equals(h5Bean.getData().get("status"))) {
                            //激活状态
                            SPUtils.saveString("activate_status", "1");
                            //开通银行存管标识
                            SPUtils.saveString("depository_account_status", "1");
                        }
                        finishCurrentPage();
                    }
                    //充值 校验交易密码
                    else if ("23".equals(h5Bean.getType())) {
                        checkPayPwd(h5Bean);
                    }
                    //常规出借
                    else if ("24".equals(h5Bean.getType())) {
                        buySuccess(h5Bean);
                    }
                    //分享
                    else if ("shareToFriends".equals(h5Bean.getType())) {
                        // The raw message is parsed again to reach data.data, which must hold
                        // title, content, url and imgUrl. shareCircleOfFriends picks a direct
                        // target: "WechatSession" maps to WEIXIN and "WechatTimeLine" to
                        // WEIXIN_CIRCLE, and any other value shares nothing. Without that key the
                        // platform picker dialog opens. isShareSuccseTip is stored for
                        // listener.onResult.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!TextUtils.isEmpty(data)) {
                                        // 解析 data 对象
                                        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                                        Logger.d("当前type传递的data:" + jsonObject);
                                        //获取数据
                                        String title = jsonObject.getString("title");
                                        String content = jsonObject.getString("content");
                                        String url = jsonObject.getString("url");
                                        String imgUrl = jsonObject.getString("imgUrl");
                                        //各种数据可以点击分享，也可以分享到微信好友、微信朋友圈
                                        if (jsonObject.has("isShareSuccseTip")) {
                                            isShareSuccseTip = jsonObject.getString("isShareSuccseTip");
                                        }
                                        if (jsonObject.has("shareCircleOfFriends")) {
                                            shareCircleOfFriends = jsonObject.getString("shareCircleOfFriends");
                                            if (!TextUtils.isEmpty(shareCircleOfFriends) && "WechatSession".equals(shareCircleOfFriends)) {
                                                runOnUiThread(() -> {
                                                    showShare(H5Activity.this, title, content, url, imgUrl, "WEIXIN");
                                                });
                                            } else if (!TextUtils.isEmpty(shareCircleOfFriends) && "WechatTimeLine".equals(shareCircleOfFriends)) {
                                                runOnUiThread(() -> {
                                                    showShare(H5Activity.this, title, content, url, imgUrl, "WEIXIN_CIRCLE");
                                                });
                                            }
                                        } else {
                                            ShareDialog shareDialog = DialogUtils.makeShare(H5Activity.this)
                                                    .setTitle(title)
                                                    .setText(content)
                                                    .setTargetUrl(url)
                                                    .setImgUrl(imgUrl)
                                                    .setmListener(listener);
                                            shareDialog.show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    //体验金转让
                    else if ("couponTransfer".equals(h5Bean.getType())) {
                        HashMap<String, String> data1 = h5Bean.getData();
                        Intent intent = new Intent(H5Activity.this, PresenterCouponsActivity.class);
                        intent.putExtra("assigneeMobile", data1.get("assigneeMobile"));
                        intent.putExtra("assigneeName", data1.get("assigneeName"));
                        startActivity(intent);
                    }
                    //拨打电话
                    else if ("telePhone".equals(h5Bean.getType())) {
                        HashMap data1 = h5Bean.getData();
                        String telePhoneNo = (String) data1.get("telePhoneNo");
                        if (!StringUtils.isEmpty(telePhoneNo)) {
                            runOnUiThread(() -> {
                                DefaultDialog dialog = DialogUtils.makeDefault(H5Activity.this)
                                        .setTitle(null)
                                        .setMessage(telePhoneNo)
                                        .setRightStr("呼叫")
                                        .setRightBtListener(v -> {
                                            call(telePhoneNo);
                                        })
                                        .setLeftBtListener(null);
                                dialog.show();
                            });
                        }
                    }
                    //再次返回到列表页面
                    else if ("back".equals(h5Bean.getType())) {
                        // Goes back two screens, then opens the coupon gift list again.
                        goBackActivityMultiple(2);
                        Intent intent = new Intent(H5Activity.this, PresenterCouponsActivity.class);
                        startActivity(intent);
                    }
                    //下拉刷新动作
                    else if ("isRefreshEnable".equals(h5Bean.getType())) {
                        // The flag is a string read with Boolean.parseBoolean, which accepts only
                        // "true" in any letter case. For example "TRUE" enables pull-to-refresh,
                        // while "1" or "yes" disables it.
                        try {
                            HashMap data1 = h5Bean.getData();
                            String isRefresh = (String) data1.get("isRefresh");
                            if (!TextUtils.isEmpty(isRefresh)) {
                                runOnUiThread(() -> {
                                    setStatusBarWhite();
                                    if (Boolean.parseBoolean(isRefresh)) {
                                        mRefreshLayout.setEnabled(true);
                                    } else {
                                        mRefreshLayout.setEnabled(false);
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    //去往计划详情页面
                    else if ("14".equals(h5Bean.getType())) {
                        Intent intent = new Intent(H5Activity.this, PlanDetailActivity.class);
                        intent.putExtra("planNo", (String) h5Bean.getData().get("planNo"));
                        startActivity(intent);
                    }
                    //去往散标计划列表页面
                    else if ("15".equals(h5Bean.getType())) {
                        Intent intent = new Intent(H5Activity.this, MorePlanListActivity.class);
                        startActivity(intent);
                    }
                    //设置标题栏，显示分享按钮
                    else if ("toShare".equals(h5Bean.getType())) {
                        // isShare "1" makes the right text a share button that rechecks login when
                        // clicked and reads the captured shareObject. "2" shows the service icon,
                        // which opens customer_url. Any other value hides both right-side
                        // controls. A missing isShare key throws and is caught.
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                JSONObject shareObject = new JSONObject(data).getJSONObject("data");
                                Logger.d("当前type传递的data:" + shareObject);
                                if ("1".equals(shareObject.getString("isShare"))) {
                                    runOnUiThread(() -> {
                                        mRightText.setText("分享");
                                        mRightText.setVisibility(View.VISIBLE);
                                        mRightText.setOnClickListener(view -> {
                                            if (SPUtils.getBoolean("is_login", false)) {
                                                try {
                                                    String title = shareObject.getString("title");
                                                    String content = shareObject.getString("content");
                                                    String url = shareObject.getString("url");
                                                    String imgUrl = shareObject.getString("imgUrl");
                                                    //各种数据可以点击分享，也可以分享到微信好友、微信朋友圈
                                                    if (shareObject.has("isShareSuccseTip")) {
                                                        isShareSuccseTip = shareObject.getString("isShareSuccseTip");
                                                    }
                                                    if (shareObject.has("shareCircleOfFriends")) {
                                                        shareCircleOfFriends = shareObject.getString("shareCircleOfFriends");
                                                        if (!TextUtils.isEmpty(shareCircleOfFriends) && "WechatSession".equals(shareCircleOfFriends)) {
                                                            runOnUiThread(() -> {
                                                                showShare(H5Activity.this, title, content, url, imgUrl, "WEIXIN");
                                                            });
                                                        } else if (!TextUtils.isEmpty(shareCircleOfFriends) && "WechatTimeLine".equals(shareCircleOfFriends)) {
                                                            runOnUiThread(() -> {
                                                                showShare(H5Activity.this, title, content, url, imgUrl, "WEIXIN_CIRCLE");
                                                            });
                                                        }
                                                    } else {
                                                        ShareDialog shareDialog = DialogUtils.makeShare(H5Activity.this)
                                                                .setTitle(title)
                                                                .setText(content)
                                                                .setTargetUrl(url)
                                                                .setImgUrl(imgUrl)
                                                                .setmListener(listener);
                                                        shareDialog.show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            } else {
                                                SPUtils.saveBoolean("is_login_from_h5_activity", true);
                                                startActivity(new Intent(H5Activity.this, LoginGuideActivity.class));
                                            }


                                        });
                                    });
                                } else if ("2".equals(shareObject.getString("isShare"))) {
                                    runOnUiThread(() -> {
                                        mRightButton.setVisibility(View.VISIBLE);
                                        mRightButton.setImageResource(R.drawable.icon_introduce_white);
                                        mRightButton.setOnClickListener(view -> {
                                            UIUtils.toH5Activity(null, SPUtils.getString("customer_url", ""));
                                        });
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        if (mRightText.getVisibility() == View.VISIBLE) {
                                            mRightText.setVisibility(View.GONE);
                                        }
                                        if (mRightButton.getVisibility() == View.VISIBLE) {
                                            mRightButton.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //去往身份认证
                    else if ("16".equals(h5Bean.getType())) {
                        // Started for TOACTIVITY, so a successful verification reloads the page
                        // through onActivityResult.
                        Intent intent = new Intent(H5Activity.this, IdentityActivity.class);
                        startActivityForResult(intent, TOACTIVITY);
                    }
                    //去往开通金牛账户
                    else if ("17".equals(h5Bean.getType())) {
                        // Posted to the UI thread because applyActivation shows a loading dialog
                        // and later loads HTML into mWebView.
                        UIUtils.runOnUiThread(() -> {
                            applyActivation();
                        });
                    }
                    //去往开通充值
                    else if ("18".equals(h5Bean.getType())) {
                        // Both tasks go to the UI thread in order: the right text is hidden before
                        // the card-binding request starts.
                        UIUtils.runOnUiThread(() -> {
                            mRightText.setVisibility(View.GONE);
                        });
                        UIUtils.runOnUiThread(() -> {
                            bindDepositoryCardPost();
                        });
                    }
                    //返回首页
                    else if ("19".equals(h5Bean.getType())) {
                        SPUtils.saveBoolean("is_login_from_h5", true);
                        Intent intent = new Intent(H5Activity.this, MainActivity.class);
                        intent.putExtra("cometo", "home");
                        startActivity(intent);
                    }
                    //常规出借 返回余额模块
                    else if ("25".equals(h5Bean.getType())) {
                        SPUtils.saveBoolean("is_login_from_h5", true);
                        Intent intent = new Intent(H5Activity.this, MainActivity.class);
                        intent.putExtra("cometo", "mine");
                        startActivity(intent);
                    }
                    //常规出借成功
                    else if ("26".equals(h5Bean.getType())) {
                        GrowingIO.getInstance().setPageVariable(H5Activity.this, "page_title", "常规出借成功");
                        Intent intent = new Intent();
                        intent.putExtra("comefrom", "H5Activity");
                        intent.setClass(H5Activity.this, MyLendListActivity.class);
                        startActivity(intent);
                    }
                    //散标购买结果
                    else if ("27".equals(h5Bean.getType())) {
                        buyScatteredPlanSuccess(h5Bean);
                    }
                    //修改银行预留手机号
                    else if ("28".equals(h5Bean.getType())) {
                        modifyBankMobileDepositoryCard(h5Bean);
                    }
                    //开通先行赔付
                    else if ("30".equals(h5Bean.getType())) {
                        //去往身份认证
                        if (!SPUtils.getBoolean("is_realName", false)) {
                            startActivity(new Intent(H5Activity.this, IdentityActivity.class));
                        } else if ("2".equals(SPUtils.getString("customerType", ""))) {
                            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                                //申请激活金牛账户
                                UIUtils.runOnUiThread(() -> {
                                    applyActivation();
                                });
                            } else if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                                //申请激活充值
                                UIUtils.runOnUiThread(() -> {
                                    bindDepositoryCardPost();
                                });
                            }
                        }
                    }
                    //去往兑换记录
                    else if ("31".equals(h5Bean.getType())) {
                        // Only shows the text here. onPageFinishedListener and
                        // changeStatusBarByTitle attach the click action once the title is the
                        // exchange-record one.
                        runOnUiThread(() -> {
                            mRightText.setText("查看详情");
                            mRightText.setVisibility(View.VISIBLE);
                        });
                    }

                    //去往会员中心
                    else if ("32".equals(h5Bean.getType())) {
                        gotoHYQI();
                    }
                    //去往金账户
                    else if ("33".equals(h5Bean.getType())) {
                        startActivity(new Intent(H5Activity.this, GoldAccountActivity.class));
                    }
                    //PDF合同下载
                    else if ("PDF".equals(h5Bean.getType())) {
                        HashMap<String, String> data1 = h5Bean.getData();
                        String url = data1.get("url");
                        String fileName = data1.get("fileName");
                        Intent intent = new Intent(H5Activity.this, BillDetailActivity.class);
                        intent.putExtra("filePath", url);
                        intent.putExtra("fileName", fileName);
                        // investNum is a random 20-character string from TDevice.
                        intent.putExtra("investNum", TDevice.getRandomString(20));
                        startActivity(intent);
                    }
                    //去往链接页
                    else if ("rightButton".equals(h5Bean.getType())) {
                        HashMap data1 = h5Bean.getData();
                        runOnUiThread(() -> {
                            mRightButton.setVisibility(View.VISIBLE);
                            mRightButton.setImageResource(R.drawable.icon_web_link);
                            mRightButton.setOnClickListener(view -> {
                                mWebView.loadUrl((String) data1.get("urlString"));
                                mRightButton.setVisibility(View.GONE);
                            });
                        });
                    }
                    //右上角活动规则
                    else if ("rightText".equals(h5Bean.getType())) {
                        // Status "1" shows an activity-rules link that calls the page's
                        // openDialog(3); "0" hides it; other values leave it as it is.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status = (String) h5Bean.getData().get("status");
                                if ("1".equals(status)) {
                                    mRightText.setText("活动规则");
                                    mRightText.setTextColor(Color.parseColor("#4B8DFA"));
                                    mRightText.setVisibility(View.VISIBLE);
                                    mRightText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mWebView.loadUrl("javascript:openDialog(3)");
                                        }
                                    });
                                } else if ("0".equals(status)) {
                                    mRightText.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                    //关闭当前界面
                    else if ("finishCurrentPage".equals(h5Bean.getType())) {
                        finishCurrentPage();
                    }
                    //显示左上角的关闭按钮
                    else if ("DoubleButton".equals(h5Bean.getType())) {
                        runOnUiThread(() -> {
                            mLeftButtonClose.setVisibility(View.VISIBLE);
                            mLeftButtonClose.setOnClickListener(view -> {
                                // Both branches finish; the splash-ad case first records "toMain".
                                if ("SplashActivity_ad".equals(comeFrom)) {
                                    SPUtils.saveString("SplashActivity_ad", "toMain");
                                    finish();
                                } else {
                                    finish();
                                }
                            });
                        });
                    }
                    //设置标题栏图标，搜索图标
                    else if ("search".equals(h5Bean.getType())) {
                        // isSearchShow "1" shows a search icon and sets isShowRightText. Tapping
                        // it opens the colleague list for "colleague" or the friend list for
                        // "friend", using an intent created once per message. "0" hides the icon,
                        // and other values change nothing.
                        HashMap data1 = h5Bean.getData();
                        String searchType = (String) data1.get("searchType");
                        String isSearchShow = (String) data1.get("isSearchShow");

                        Intent intent = new Intent();
                        runOnUiThread(() -> {
                            setStatusBarWhite();
                            if ("1".equals(isSearchShow)) {
                                //可以点击的时候显示
                                isShowRightText = true;
                                mRightButton.setVisibility(View.VISIBLE);
                                mRightButton.setImageResource(R.drawable.icon_search_big);
                                mRightButton.setOnClickListener(view -> {
                                    if ("colleague".equals(searchType)) {
                                        //我的同事
                                        intent.setClass(H5Activity.this, ManagerMyColleagueListActivity.class);
                                    } else if ("friend".equals(searchType)) {
                                        //我的好友
                                        intent.setClass(H5Activity.this, ManagerInvestUserListActivity.class);
                                    }
                                    startActivity(intent);
                                });
                            } else if ("0".equals(isSearchShow)) {
                                //其余时间都隐藏
                                mRightButton.setVisibility(View.GONE);
                            }
                        });

                    }
                    //签到成功
                    else if ("sign".equals(h5Bean.getType())) {
                        HashMap data1 = h5Bean.getData();
                        // With no linkUrl the sign-in dialog shows the points and message; with a
                        // linkUrl a variant that can jump to the link is shown instead.
                        String point = (String) data1.get("nums");
                        String content = (String) data1.get("msg");
                        String linkUrl = (String) data1.get("linkUrl");
                        if (TextUtils.isEmpty(linkUrl)) {
                            SignInSuccessDialog.getInstance().SiginScucessDialog(H5Activity.this, point, content);
                        } else {
                            SignInSuccessDialog.getInstance().SiginScucessDialogjump(H5Activity.this, content, linkUrl);
                        }
                    }
                    //规则
                    else if ("rule".equals(h5Bean.getType())) {
                        String rule = (String) h5Bean.getData().get("linkUrl");
                        UIUtils.toH5Activity("", rule);
                    }

                    //弹出积分提示
                    else if ("point".equals(h5Bean.getType())) {
                        String point = (String) h5Bean.getData().get("nums");
                        GetintegrationScucessDialog.getInstance().getScucessDialog(H5Activity.this, point);
                    }
                    //去打开微信
                    else if ("WeChat".equals(h5Bean.getType())) {
                        if (UMShareAPI.get(H5Activity.this).isInstall(H5Activity.this, SHARE_MEDIA.WEIXIN)) {
                            Uri uri = Uri.parse("weixin://");
                            Intent goWX = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goWX);
                        } else {
                            UIUtils.showToast("请先安装微信");
                        }
                    }
                    //唤起银行APP
                    else if ("wakeUpBank".equals(h5Bean.getType())) {
                        String bankName = SPUtils.getString("bank_name", "");
                        // The bank's app package is looked up in the CommUtils map by the stored
                        // bank name and launched.
                        TDevice.launchBankAPK(H5Activity.this, (String) CommUtils.getBankPackageName().get(bankName));
                    }
                    //上传身份证
                    else if ("takePhoto".equals(h5Bean.getType())) {
                        takePhoto();
                    } else {
                        // Fallback for any other type: the string is loaded as a class name and
                        // that activity is started with the page data.
                        Class<?> cls = Class.forName(h5Bean.getType());
                        //把data的内容传到下个界面去
                        Intent intent = new Intent(H5Activity.this, cls);
                        intent.putExtra("params_map", h5Bean.getData());
                        UIUtils.startActivity(intent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 申请激活金牛账户
         */
        private void applyActivation() {
            DialogUtils.makeLoading(H5Activity.this).show();
            Map<String, String> post = new HashMap<>();
            post.put("mobile", SPUtils.getString("mobile_true", ""));
            post.put("ecifId", SPUtils.getString("ecifId", ""));
            presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, post, new StringCallBack(H5Activity.this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    //取消加载对话框
                    DialogUtils.makeLoading(H5Activity.this).dismiss();
                    //处理响应数据
                    if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                        TYPE = TYPE_HTML;
                        mWebView.addJavascriptInterface(new JSNotify(), "depository");
                        content = response.getData();
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }


                }
            });
        }

        /**
         * 绑卡
         */
        private void bindDepositoryCardPost() {
            DialogUtils.makeLoading(H5Activity.this).show();
            Map<String, String> post = new HashMap<>();
            post.put("mobile", SPUtils.getString("mobile_true", ""));
            post.put("custCode", SPUtils.getString("ecifId", ""));
            presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, post, new StringCallBack(H5Activity.this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    //取消加载对话框
                    DialogUtils.makeLoading(H5Activity.this).dismiss();
                    //处理响应数据
                    if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                        TYPE = TYPE_HTML;
                        mWebView.addJavascriptInterface(new JSNotify(), "depository");
                        content = response.getData();
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                }
            });
        }

        /**
         * 开户结果
         * status  0 开户失败
         * 1、2 开户成功
         *
         * @param h
         */
        public void openDepositAccount(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                SPUtils.saveBoolean("open_acc_completed", false);
                if ("IdentityActivity".equals(comeFrom)) {
                    goMainRecommend();
                }
                finishCurrentPage();
            } else if ("2".equals(status) || "1".equals(status)) {
                SPUtils.saveBoolean("open_acc_completed", true);
                SPUtils.saveString("depository_account_status", "1");

                if ("IdentityActivity".equals(comeFrom)) {
                    goMainRecommend();
                }
                finishCurrentPage();
            }
        }

        /**
         * 绑卡结果
         *
         * @param h
         */
        public void bindDepositoryCard(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                finishCurrentPage();
            } else if ("2".equals(status) || "1".equals(status)) {
                SPUtils.saveString("depository_account_status", "1");
                if ("OrderCommitActivity".equals(comeFrom)) {
                    sendBroadcast(new Intent("android.intent.action.ADD_BANK"));
                    goBackActivityMultiple(2);
                } else {
                    sendBroadcast(new Intent("android.intent.action.UPDATE_BANK"));
                    goBackActivityMultiple(1);
                }
            }
        }

        /**
         * 修改银行预留手机号
         *
         * @param h
         */
        public void modifyBankMobileDepositoryCard(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                goBackActivityMultiple(1);
            } else if ("2".equals(status) || "1".equals(status)) {
                sendBroadcast(new Intent("android.intent.action.UPDATE_BANK"));
                goBackActivityMultiple(1);
            }
        }

        /**
         * 校验交易密码，失败时关闭当前页面
         *
         * @param h
         */
        public void checkPayPwd(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                finishCurrentPage();
            }
        }

        /**
         * 常规出借结果
         *
         * @param h
         */
        public void buySuccess(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                finishCurrentPage();
                GrowingIO.getInstance().setPageVariable(H5Activity.this, "page_title", "常规出借失败");
            } else if ("2".equals(status) || "1".equals(status)) {
                GrowingIO.getInstance().setPageVariable(H5Activity.this, "page_title", "常规出借成功");
                Intent intent = new Intent(H5Activity.this, MyLendListActivity.class);
                intent.putExtra("comefrom", "H5Activity");
                startActivity(intent);
            }
        }

        /**
         * 散标购买
         *
         * @param h
         */
        public void buyScatteredPlanSuccess(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                finishCurrentPage();
                GrowingIO.getInstance().setPageVariable(H5Activity.this, "page_title", "散标出借失败");
            } else if ("2".equals(status) || "1".equals(status)) {
                GrowingIO.getInstance().setPageVariable(H5Activity.this, "page_title", "散标出借成功");
                Intent intent = new Intent();
                intent.putExtra("comefrom", "H5Activity");
                intent.setClass(H5Activity.this, MyScatteredPlanListActivity.class);
                startActivity(intent);
            }
        }

        /**
         * 充值结果
         * 0 支付失败
         *
         * @param h
         */
        public void rechargeDepositoryAccount(H5Bean h) {
            if (!TextUtils.isEmpty(postParam)) {
                int start = postParam.indexOf("&amount=") + 8;
                int amount = postParam.lastIndexOf("&trustChannelCode=");
                successMoney = postParam.substring(start, amount);
            }
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                SPUtils.saveBoolean("is_login_from_h5", true);
                Intent intent = new Intent(H5Activity.this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else if ("2".equals(status) || "1".equals(status)) {
                if ("RechargeActivity".equals(comeFrom)) {
                    //从RechargeActivity跳转过来的，跳转到首页出借界面
                    SPUtils.saveBoolean("is_login_from_h5", true);
                    Intent intent = new Intent(H5Activity.this, MainActivity.class);
                    intent.putExtra("cometo", "riskborrow");
                    startActivity(intent);
                }
            }
        }

        /**
         * 提现
         *
         * @param h
         */
        public void withdrawDepositoryAccount(H5Bean h) {
            String status = (String) h.getData().get("status");
            if ("0".equals(status)) {
                finishCurrentPage();
            } else if ("2".equals(status) || "1".equals(status) || "4".equals(status)) {
                //关闭两个界面
                goBackActivityMultiple(2);
            }
        }

        /**
         * 修改手机
         * status	String	修改手机的状态
         * 2、1 改手机号成功
         * 0 改手机号失败
         *
         * @param h
         */
        public void updateMobile(H5Bean h) {
            String status = (String) h.getData().get("status");
            String customerType = SPUtils.getString("customerType", "");
            String depository = SPUtils.getString("depository", "02");
            if ("2".equals(customerType) && "02".equals(depository)) {
                finishCurrentPage();
            } else if ("0".equals(status)) {
                finishCurrentPage();
            } else if ("2".equals(status) || "1".equals(status)) {
                goBackActivityMultiple(2);
            }
        }


        /**
         * 弹出分享框
         *
         * @param url
         * @param imgUrl
         */
        @JavascriptInterface
        public void share(String title, String content, String url, String imgUrl) {
            runOnUiThread(() -> {
                if (!H5Activity.this.isFinishing()) {
                    ShareDialog shareDialog = DialogUtils.makeShare(H5Activity.this)
                            .setTitle(title)
                            .setText(content)
                            .setTargetUrl(url)
                            .setImgUrl(imgUrl)
                            .setmListener(listener);
                    shareDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void getShareData(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String isShare = jsonObject.getString("isShare");
                if ("1".equals(isShare)) {
                    //activity分享，记录分享相关的数据
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initActivityShare();
                            shareData = data;
                        }
                    });
                } else if ("2".equals(isShare)) {
                    //显示右上角客服标识，点击跳转客服页面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRightButton.setVisibility(View.VISIBLE);
                            mRightButton.setImageResource(R.drawable.icon_introduce_white);
                            mRightButton.setOnClickListener(view -> {
                                UIUtils.toH5Activity(null, SPUtils.getString("customer_url", ""));
                            });
                        }
                    });

                } else {
                    //其余情况，隐藏右上角文字按钮
                    runOnUiThread(() -> {
                        mRightText.setVisibility(View.GONE);
                        mRightText.setOnClickListener(null);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 传递JSON串，指定平台分享
         *
         * @param s
         */
        @JavascriptInterface
        public void share(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                String url = jsonObject.getString("url");
                String imgUrl = jsonObject.getString("imgUrl");
                String share_type = jsonObject.getString("type");
                runOnUiThread(() -> {
                    UIUtils.showShare(H5Activity.this, title, content, url, imgUrl, share_type);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void finishCurrentPage() {
            finish();
        }

        @JavascriptInterface
        public String returnParam2Web(String data) {
            H5Bean h5Bean1 = GsonTools.changeGsonToBean(data, H5Bean.class);
            if (h5Bean1 != null && "SuccessPostMessage".equals(h5Bean1.getType())) {
                return h5MethodParam;
            }
            return "";
        }

        /**
         * 获取用户信息
         *
         * @return
         */
        @JavascriptInterface
        public String getCookieData() {
            App2WebCoupon app2WebCoupon = new App2WebCoupon();
            app2WebCoupon.setPid(SPUtils.getDefaultString("imei", ""));
            app2WebCoupon.setEcifId(SPUtils.getString("ecifId", ""));
            app2WebCoupon.setMobile(SPUtils.getString("mobile_true", ""));
            // Login and flag values are sent as 1/0 numbers or "1"/"0" strings, and missing
            // preferences count as false.
            app2WebCoupon.setIsLogin(SPUtils.getBoolean("is_login", false) == true ? 1 : 0);
            app2WebCoupon.setName(SPUtils.getString("name", ""));
            try {
                // The real name is URL-encoded as UTF-8 and then base64-encoded before it reaches
                // the page.
                app2WebCoupon.setCustomerName(Base64Util.getBase64(URLEncoder.encode(SPUtils.getString("realName", ""), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            app2WebCoupon.setHasBroker(SPUtils.getBoolean("is_broker", false) == true ? "1" : "0");                 //当前用户是否是机构用户
            app2WebCoupon.setIsRealAuth(SPUtils.getBoolean("is_realName", false) == true ? "1" : "0");             //当前用户是否实名
            app2WebCoupon.setActivateStatus(SPUtils.getString("activate_status", ""));                              //金牛账户状态
            app2WebCoupon.setDepositoryAccountStatus(SPUtils.getString("depository_account_status", ""));           //存管用户状态：1 存管开户
            app2WebCoupon.setUserRegId(SPUtils.getString("userRegId", ""));       //引荐人id
            app2WebCoupon.setManagerUserId(SPUtils.getString("userNo", ""));      //当前用户的经纪人
            app2WebCoupon.setSex(SPUtils.getString("user_gender", ""));          //用户性别
            app2WebCoupon.setBankCardNo(SPUtils.getString("bank_card_no", ""));
            app2WebCoupon.setBankName(SPUtils.getString("bank_name", ""));
            app2WebCoupon.setCardNo(SPUtils.getString("idCard", ""));
            app2WebCoupon.setAppVersion(TDevice.getVersionName());
            // Member-center links pass content as the announcement id; coupon pages pass it as the
            // coupon number together with ecifId.
            if (!StringUtils.isEmpty(content) && "membercenter".equals(comeFrom)) {//会员消息跳转单个界面传递公告id
                app2WebCoupon.setAnnouncementId(content);
            }
            if ("CouponPager".equals(comeFrom)) {//体验金页面跳转传递券编号
                app2WebCoupon.setCouponSn(content);
                app2WebCoupon.setTransferId(SPUtils.getString("ecifId", ""));
            }
            if (!TextUtils.isEmpty(content) && "ActionCollectCard".equals(comeFrom)) {
                //表示直接放行，直接传递给H5数据
                return JSON.toJSONString(content);
            }

            Logger.d("传给H5的参数已生成");
            String currentTitle = mTvTitle.getText().toString();
            Logger.d("H5标题：" + currentTitle);
            //根据当前标题来修改H5页面的返回按钮状态
            runOnUiThread(() -> {
                // Result titles hide both the back and close buttons so the flow ends through the
                // page's own message. The payment-success title also sets isPayPageShow.
                if ("支付成功".equals(currentTitle) || "支付失败".equals(currentTitle)
                        || "开户成功".equals(currentTitle) || "开户失败".equals(currentTitle)
                        || "激活失败".equals(currentTitle) || "授权管理".equals(currentTitle)
                        || "提现结果".equals(currentTitle) || "修改/重置交易密码".equals(currentTitle)
                        || "更换银行预留手机号".equals(currentTitle) || "解绑银行卡".equals(currentTitle) || "添加银行卡".equals(currentTitle)) {
                    if ("支付成功".equals(currentTitle)) {
                        isPayPageShow = true;
                    }
                    mLeftButton.setVisibility(View.GONE);
                    ImageButton tv_close = (ImageButton) getView(R.id.left_button_close);
                    tv_close.setVisibility(View.GONE);
                } else {
                    mLeftButton.setVisibility(View.VISIBLE);
                }
            });
            //根据当前标题来修改界面样式
            runOnUiThread(() -> {
                // The customer-service title shows the native service panel and an "about us"
                // link. Tapping the link loads ABOUNT_XQ and hides the panel again.
                if ("我的客服".equals(currentTitle)) {
                    mUnderLine.setVisibility(View.GONE);
                    llService.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    mRightText.setVisibility(View.VISIBLE);
                    mRightText.setText("关于我们");
                    mRightText.setOnClickListener(view -> {
                        String webUrl = HttpManager.ABOUNT_XQ;
                        mWebView.loadUrl(webUrl);
                        mUnderLine.setVisibility(View.VISIBLE);
                        llService.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        mRightText.setVisibility(View.GONE);
                    });
                    getView(R.id.ll_service_mobile).setOnClickListener(view -> {
                        // The service number comes from default preferences, and the given
                        // fallback is used when none is stored.
                        String service_mobile = SPUtils.getDefaultString("service_mobile", "4000000000");
                        DefaultDialog dialog = DialogUtils.makeDefault(H5Activity.this)
                                .setTitle(null)
                                .setMessage(service_mobile)
                                .setRightStr("呼叫")
                                .setRightBtListener(v -> {
                                    call(service_mobile);
                                })
                                .setLeftBtListener(null);
                        dialog.show();
                    });
                    getView(R.id.ll_service_online).setOnClickListener(view -> {
                        // Opens the help-desk chat at once when the chat client has logged in
                        // before. Otherwise it logs in with the stored mobile and opens chat on
                        // success, or shows a network toast on error.
                        if (ChatClient.getInstance().isLoggedInBefore()) {
                            Intent intent = new IntentBuilder(H5Activity.this)
                                    // 替换为对应kefuChannelImId
                                    .setTargetClass(ChatActivity.class)
                                    .setServiceIMNumber("<kefu-im-number>")
                                    .build();
                            startActivity(intent);
                        } else {
                            String custid = SPUtils.getString("mobile_true", "");
                            String pwd = "<im-password>";
                            UIUtils.initIm(custid, pwd, new Callback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new IntentBuilder(H5Activity.this)
                                            // 替换为对应kefuChannelImId
                                            .setTargetClass(ChatActivity.class)
                                            .setServiceIMNumber("<kefu-im-number>")
                                            .build();
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(int i, String s) {
                                    Logger.d("构造IMid登录" + "失败");
                                    UIUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }
                    });
                } else {
                    llService.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
            });
            runOnUiThread(() -> {
                changeStatusBarByTitle(currentTitle);
            });
            return JSON.toJSONString(app2WebCoupon);
        }

        /**
         * Only logs the route change the page reports.
         */
        @JavascriptInterface
        public void h5ChangeUrl(String to, String from) {
            Logger.i("H5Activity h5ChangeUrl");
            Logger.i("to:" + to);
            Logger.i("from:" + from);
        }
    }

    @Override
    public void onTitleChangeListener(String url) {
        if ("我的推荐".equals(url)) {
            setStatusBarRed();
            mRightButton.setVisibility(View.GONE);
        } else if ("会员消息".equals(url) || "注册操作指南".equals(url)
                || "充值操作指南".equals(url) || "提现操作指南".equals(url) || "出借操作指南".equals(url)) {
            //本界面标题栏需要特殊处理
            llService.setVisibility(View.GONE);
            mRightText.setVisibility(View.GONE);//去除活动规则
            mUnderLine.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
        } else {
            mUnderLine.setVisibility(View.VISIBLE);
            setStatusBarWhite();
        }
    }

    /**
     * 白底黑字的状态栏
     */
    private void setStatusBarWhite() {
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        titleBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mLeftButton.setImageResource(R.drawable.ic_back_new);
        mRightText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 红底白字的状态栏
     */
    private void setStatusBarRed() {
        StatusBarUtil.setStatusBarColor(this, R.color.color_F65245);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        titleBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F65245));
        mUnderLine.setVisibility(View.GONE);
        mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        mLeftButton.setImageResource(R.drawable.icon_white_back);
        mRightText.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private PhotoUtils photoUtils;
    String base64Str = null;

    /**
     * Shows PhotoUtils' picker. The chosen bitmap is compressed to "personal_id.jpg", turned into
     * base64 and passed to the page. onActivityResult has to forward results to photoUtils for the
     * callback to run.
     */
    public void takePhoto() {

        photoUtils = new PhotoUtils(this, (bitmap) -> {
            //需要先进行图片压缩，否则base64字符串过长
            base64Str = FileUtils.fileToBase64(FileUtils.compressImage(bitmap, "personal_id.jpg"));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("base64EncodeImgStr", base64Str);
                //通过JS把图片数据传给H5
                String js = "javascript:receiveBase64StrData(" + jsonObject.toString() + ")";
                mWebView.loadUrl(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        );
        photoUtils.showSelectAvatarDialog();
    }


    /**
     * 拨打电话
     *
     * @param tel
     */
    private void call(String tel) {
        RxPermissions
                .getInstance(H5Activity.this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        //直接拨打电话
                        H5Activity.this.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                    } else {
                        //打开应用设置界面
                        UIUtils.openPermissionSetting(this);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
        String currentTitle = mTvTitle.getText().toString();
        //修改界面样式，关闭按钮放到了右上角
        if (!TextUtils.isEmpty(comeFrom) && "membercenter".equals(comeFrom)) {
            ImageButton tv_close = (ImageButton) getView(R.id.left_button_close);
            tv_close.setImageResource(R.drawable.icon_h5_close_black);
            if (mWebView != null && mWebView.canGoBack()) {
                getView(R.id.left_button_close).setVisibility(View.VISIBLE);
                getView(R.id.left_button_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                getView(R.id.left_button_close).setVisibility(View.GONE);
            }
            changeStatusBarByTitle(currentTitle);

            //延时更新兑换记录页面的右上角按钮
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentTitle.equals("兑换记录")) {
                        if (h5Bean != null && "31".equals(h5Bean.getType())) {
                            mRightText.setVisibility(View.VISIBLE);
                            mRightText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickProduct();
                                }
                            });
                        }
                    }
                }
            }, 1000);
        }
        if (currentTitle.contains("商城")) {
            setStatusBarWhite();
            if (mRightText.getVisibility() == View.VISIBLE) {
                mRightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts mobile and pid to MEMBER_CENTER. On retCode "200" with a body it sets comeFrom to
     * "membercenter" and stores level, points and member id. It builds the members-level URL from
     * those values, with the level converted to text and the real name URL-encoded, and loads it
     * in mWebView.
     */
    private void gotoHYQI() {
        Map<String, String> post = new HashMap<String, String>();
        post.put("mobile", SPUtils.getString("mobile_true", ""));
        post.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.MEMBER_CENTER, post, new StringCallBack(H5Activity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                VipAccountBeandialog vipAccountBeandialog = GsonTools.changeGsonToBean(response.toString(), VipAccountBeandialog.class);
                VipAccountBeandialog.ResponseBodyBean body = vipAccountBeandialog.getResponseBody();
                if (body != null) {
                    if ("200".equals(vipAccountBeandialog.getRetCode())) {
                        comeFrom = "membercenter";
                        SPUtils.saveString("vip_level", body.getMembershipLevel());//会员等级
                        SPUtils.saveString("vip_point", body.getUseIntegralPoit());//会员经验值
                        SPUtils.saveString("vip_userid", body.getUserId());//会员id
                        // Values are read back right after saving, with fallbacks "1", "0" and ""
                        // if the saved body field was null.
                        String vip_level = SPUtils.getString("vip_level", "1");
                        String vip_point = SPUtils.getString("vip_point", "0");
                        String vip_userid = SPUtils.getString("vip_userid", "");
                        String level = CommUtils.getViplevelTextBynum(vip_level);
                        String realname = SPUtils.getString("realName", "");
                        String url = null;
                        try {
                            url = HttpManager.BASE_H5_URL + "club/index.html#/membersLevel/index" + "?mobile=" + SPUtils.getString("mobile_true", "") +
                                    "&pid=" + SPUtils.getDefaultString("imei", "") + "&" + "useIntegralPoit=" + vip_point + "&" + "level=" + level + "&" + "userId=" + vip_userid +
                                    "&" + "userName=" + URLEncoder.encode(realname, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl(url);
                    }
                }

            }
        });


    }

    /**
     * Dismisses the shared loading dialog only when it is showing.
     */
    private void dissmissDialog() {
        if (DialogUtils.makeLoading(H5Activity.this).isShowing()) {
            DialogUtils.makeLoading(H5Activity.this).dismiss();
        }
    }


    /**
     * Set only by rechargeDepositoryAccount.
     */
    private String successMoney;
    /**
     * Value "0" makes a successful share call the page's shareSuccessCallBack instead of showing a
     * toast.
     */
    private String isShareSuccseTip;//分享成功是否出tips
    private String shareCircleOfFriends;//分享到哪个平台
    /**
     * Share callbacks for the dialogs and direct shares started here. Success is handled only for
     * WEIXIN and WEIXIN_CIRCLE: a QQ success, for example, returns before any toast or dialog
     * dismissal. Errors and cancels show a toast for every platform.
     */
    private UMShareListener listener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (!platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE) && !platform.equals(SHARE_MEDIA.WEIXIN)) {
                return;
            }
            if (!TextUtils.isEmpty(isShareSuccseTip) && "0".equals(isShareSuccseTip)) {
                mWebView.loadUrl("javascript:shareSuccessCallBack()");
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.share_success));
            }
            dissmissDialog();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIUtils.showToast(UIUtils.getString(R.string.share_error));
            dissmissDialog();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UIUtils.showToast(UIUtils.getString(R.string.share_cancel));
            dissmissDialog();
        }
    };


    /**
     * Results go first to Umeng and then to PhotoUtils. After a successful login or identity
     * result, a script is injected that defines share() and init() and runs init() at once, so
     * getParaFromApp2Web gets fresh getCookieData output when the page defines it. The page is
     * then reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 下面的方法如果不执行，会导致分享回调不执行
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (photoUtils != null) {
            photoUtils.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOACTIVITY && resultCode == Activity.RESULT_OK) {
            mWebView.loadUrl("javascript:function share(){" +
                    "try {" +
                    "var isShare = document.getElementsByName('share')[0].value;" +
                    "var title = document.getElementsByName('share')[1].value;" +
                    "var content = document.getElementsByName('share')[2].value;  " +
                    "var imgUrl = document.getElementsByName('share')[3].value;" +
                    "var url = document.getElementsByName('share')[4].value;" +
                    "var jsonObj = {\"isShare\":isShare,\"title\":title,\"content\":content,\"imgUrl\":imgUrl,\"url\":url};" +
                    "} catch(e) {}" +
                    "};" +
                    "window.onload = init();" +
                    "function init(){ if (typeof getParaFromApp2Web==\"function\"){" +
                    "var cookieData = window.xiangshang.getCookieData();" +
                    "getParaFromApp2Web(JSON.parse(cookieData));}" +
                    "share();" +
                    "}");
            mWebView.reload();

        }
    }

    /**
     * Requests storage permission first, then builds the media. When both text and targetUrl are
     * empty and imgUrl is set, an image-only share is prepared; otherwise it is a web link with
     * imgUrl, or the bundled logo, as thumbnail. type chooses QQ, WEIXIN, WEIXIN_CIRCLE, SMS or
     * the picker dialog ("ALL"), and any other type does nothing.
     */
    public void showShare(Activity activity, final String title, final String text, final String targetUrl, final String imgUrl, String type) {

        RxPermissions
                .getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 构建分享内容
                        UMImage image = null;
                        UMWeb web = null;
                        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(imgUrl)) {
                            //网络图片分享，注意图片大小是具有限制的，如果图片过大，则无法分享
                            image = new UMImage(activity, imgUrl);
                            UMImage thumb = new UMImage(activity, imgUrl);
                            image.setThumb(thumb);
                        } else {
                            // The page's image is used only when it matches Patterns.WEB_URL; an
                            // empty imgUrl, for example, falls back to the bundled share_logo.
                            if (!TextUtils.isEmpty(imgUrl) && Patterns.WEB_URL.matcher(imgUrl).matches()) {
                                image = new UMImage(activity, imgUrl);
                            } else {
                                image = new UMImage(activity, BitmapFactory.decodeResource(UIUtils.getResource(), R.drawable.share_logo));
                            }
                            web = new UMWeb(targetUrl);
                            web.setTitle(title);//标题
                            web.setThumb(image);  //缩略图
                            web.setDescription(text);//描述
                        }

                        switch (type) {
                            case "QQ":
                                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                                    // With no text and no link the image-only media is sent;
                                    // otherwise the web link is sent. The same check is repeated
                                    // for each app platform.
                                    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl)) {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(image)
                                                .setCallback(listener)
                                                .share();
                                    } else {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(web)
                                                .setCallback(listener)
                                                .share();
                                    }
                                } else {
                                    UIUtils.showToast("请先安装QQ");
                                }

                                break;
                            case "WEIXIN":
                                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                                    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl)) {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(image)
                                                .setCallback(listener)
                                                .share();
                                    } else {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(web)
                                                .setCallback(listener)
                                                .share();
                                    }
                                } else {
                                    UIUtils.showToast("请先安装微信");
                                }
                                break;
                            case "WEIXIN_CIRCLE":
                                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl)) {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(image)
                                                .setCallback(listener)
                                                .share();
                                    } else {
                                        new ShareAction(activity)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(listener)
                                                .share();
                                    }
                                } else {
                                    UIUtils.showToast("请先安装微信");
                                }
                                break;
                            case "SMS":
                                // SMS sends plain text joined by newlines: title "T", text "D" and
                                // link "U" give "T\nD\nU".
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS)
                                        .withText(title + "\n" + text + "\n" + targetUrl)
                                        .setCallback(listener)
                                        .share();
                                break;

                            case "ALL":
                                ShareDialog shareDialog = DialogUtils.makeShare(activity)
                                        .setTitle(title)
                                        .setText(text)
                                        .setTargetUrl(targetUrl)
                                        .setImgUrl(imgUrl)
                                        .setmListener(listener);
                                shareDialog.show();
                                break;
                            default:
                                break;
                        }
                    } else {
                        UIUtils.showToast("缺少必要的分享权限");
                    }
                });
    }

    @Override
    protected void comeBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
