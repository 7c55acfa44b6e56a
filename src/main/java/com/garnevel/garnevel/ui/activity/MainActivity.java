/*
 * Hosts the app's four bottom tabs in a pager and sends every way of reaching a tab through
 * clickBottomTab: taps, push-message bundles, new intents, EventBus strings and stored
 * preferences. clickBottomTab restyles the shared title bar and status bar, moves the pager, and
 * then calls changeTab to recolor the tab icons. getFragment builds the fragments lazily and
 * caches them, and the pager adapter calls it too, so both use one instance per position.
 * Presenter requests fetch the tab icons, a centre ad, an expired-lending count, popup lists and a
 * quit-plan dialog, and their callbacks fill fields that later tab switches and onResume read.
 * Preference keys such as is_login, class_url and page_index hold pending navigation across the
 * login and gesture screens until onResume or onActivityResult uses it.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.BaseApplication;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.AppTabBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.InitBean;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.PopWindowBean;
import com.garnevel.garnevel.model.bean.QuitPlanDialogBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.fragment.FinanceAllFragment;
import com.garnevel.garnevel.ui.fragment.MemberCenterFragment;
import com.garnevel.garnevel.ui.fragment.MyFragment;
import com.garnevel.garnevel.ui.fragment.MyFragmentNew;
import com.garnevel.garnevel.ui.fragment.QuitPlanFragment;
import com.garnevel.garnevel.ui.fragment.RecommendFragment;
import com.garnevel.garnevel.ui.widget.AutoNoScrollViewPager;
import com.garnevel.garnevel.ui.widget.CustomerServiceTypeDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.PopupDialog;
import com.garnevel.garnevel.ui.widget.PrizeThreeDialog;
import com.garnevel.garnevel.ui.widget.PrizeTwoDialog;
import com.garnevel.garnevel.ui.widget.QuitPlanActivityDialog;
import com.garnevel.garnevel.ui.widget.floatwindow.FloatingView;
import com.garnevel.garnevel.ui.widget.snackbar.TopSnackBar;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.PrivacyPolicyDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the first-run guide screen. When it returns with RESULT_OK,
     * onActivityResult shows the privacy dialog and asks for permissions.
     */
    private static final int TO_LOGIN_GUIDE = 20002;
    /**
     * Public so other classes can read the current page. clickBottomTab is the only place in this
     * activity that moves it, and it always switches without animation.
     */
    public AutoNoScrollViewPager mViewPager;

    /**
     * 首页，退出计划，会员，我的 Fragment
     */
    private SparseArray<BaseFragment> mFragments = new SparseArray<>();
    /**
     * The single fragment instances behind the position cache. Each is created at most once by
     * getFragment and is given this activity through its mActivity field before it is returned.
     */
    private RecommendFragment recommendFragment;
    private QuitPlanFragment quitPlanFragment;
    private FinanceAllFragment financingFragment;
    private MemberCenterFragment memberCenterFragment;
    private MyFragment myFragment;
    /**
     * Used for tab 3 instead of myFragment when the default preference is_query_new_lend_list
     * equals "true" at the moment tab 3 is first requested.
     */
    private MyFragmentNew myFragmentNew;
    /**
     * Server-supplied tab list. It is kept non-null only when a response held exactly four
     * entries, and selectChanged uses that as the switch between remote and bundled icons.
     */
    private List<AppTabBean.AppTabListBean> mAppTabBeanList;
    /**
     * Tab 不同状态下的文字颜色
     */
    private Integer[] textColors;
    /**
     * 底部 Tab 布局数组
     */
    public View[] layouts;
    /**
     * Tab 显示文字数组
     */
    private String[] mTitlesFour = UIUtils.getStringArray(R.array.main_tabs_four);

    /**
     * Text views of the four tabs, in the same index order as layouts and tabIcons. selectChanged
     * recolors them on each change of tab.
     */
    private TextView[] tabTexts;
    /**
     * 底部 Tab 显示图标数组
     */
    private ImageView[] tabIcons;

    /**
     * Tab 未选中样式图片资源Id数组
     */
    private int[] mIconUnSelectIdsFour = {
            R.drawable.tab_recommend_default,
            R.drawable.tab_financing_default,
            R.drawable.tab_member_default,
            R.drawable.tab_me_default};

    /**
     * Tab 选中样式图片资源Id数组
     */
    private int[] mIconSelectIdsFour = {
            R.drawable.tab_recommend_selected,
            R.drawable.tab_financing_selected,
            R.drawable.tab_member_selected,
            R.drawable.tab_me_selected};

    /**
     * Tab position set by the last clickBottomTab that got past its login checks. It stays
     * unchanged when the member or mine tab sends a logged-out user to login, so onResume keeps
     * treating the previous tab as current.
     */
    private int mPosition;
    /**
     * Time of the last back press that showed the exit hint. Starting at zero means the first
     * press always warns instead of exiting.
     */
    private long mExitTime = 0;
    /**
     * Popups from the latest POP_WINDOW response. The whole list is replaced on each successful
     * response, not merged.
     */
    private List<PopWindowBean> mPopWindowBeanList = new ArrayList<>();
    /**
     * Prefix that showPopupDialog puts in front of each popupPic to build the image address.
     */
    private String picPrefix;
    /**
     * URLs of the selected (pressed) and unselected icons, index-aligned with the four tab views.
     * Both lists are cleared and refilled together, only from a four-item tab response.
     */
    private List<String> iconDrawablesPress = new ArrayList<>();
    private List<String> iconDrawables = new ArrayList<>();
    /**
     * At most one popup exists at a time: showPopupDialog does nothing while this is non-null, and
     * destroyDialog sets it back to null.
     */
    private PopupDialog mPopupDialog;
    /**
     * Number of popups still to show, also used as the next list index. For a three-item list it
     * goes 3 → 2 → 1 → 0, so the popups appear in the order 0, 2, 1.
     */
    private int popWindowCount = 0;
    /**
     * 记录当前选中的 Tab 显示位置
     */
    private int currentTabIndex;
    //底部导航栏 position
    private String popupTriggerPage;
    /**
     * Prize dialogs; this class only releases them, in destroyDialog.
     */
    private PrizeTwoDialog mPrizeTwoDialog;
    private PrizeThreeDialog mPrizeThreeDialog;
    /**
     * Raw count string from QUERY_CUSTOMER_TRANSFER_COUNT. It is parsed as an integer before the
     * banner is shown.
     */
    private String noTransferCount;
    /**
     * Kept so that switching to the lend, member or mine tab can dismiss the expired-lending
     * banner while it is shown.
     */
    private TopSnackBar topSnackBar;
    /**
     * 是否从通知栏消息进入
     */
    public boolean isPushJump;
    /**
     * Target class name from the launch bundle. It is compared by suffix and otherwise passed to
     * Class.forName.
     */
    private String classUrl;
    /**
     * True when the expired-lending count should be fetched on the next home-tab selection or
     * home-page onResume. getNoTransferCount clears it, and onNewIntent sets it again unless
     * is_login_from_h5 is set.
     */
    private boolean isNoTransferCountRequest = true;
    /**
     * Set when the user takes a popup's jump action. onResume then continues with the remaining
     * popups instead of requesting a new list.
     */
    private boolean isJumpPageClicked;
    /**
     * 记录从其他页面跳转而来时，tab 方位的位置
     */
    private String jumpTabPosition;
    /**
     * False only between onNewIntent choosing a tab from its cometo extra and the next onResume.
     * While it is false, clickBottomTab skips the popup request, the user refresh and the fragment
     * refresh.
     */
    private boolean isJumpNotFromNewIntent = true;
    /**
     * Cleared once the quit-plan dialog has been shown. initView checks it before requesting the
     * dialog content.
     */
    public boolean isQuitPlanDialogShow = true;
    /**
     * Quit-plan dialog entries; only the first entry is ever read.
     */
    List<QuitPlanDialogBean> mQuitPlanDialogBeanList = new ArrayList<>();
    /**
     * Assigned near the end of initView. refreshUserInfo's callback uses it to update the stored
     * accounts table.
     */
    private DaoSession daoSession;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reports the page to the GrowingIO analytics SDK. clickBottomTab sets the name again on
        // each tab selection.
        GrowingIO.getInstance().setPageName(this, "首页");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "首页");

        mViewPager = (AutoNoScrollViewPager) getView(R.id.mViewPager);

        // Index order is 0 home, 1 lend (quit plan), 2 member, 3 mine. This must match the pager
        // positions, both icon arrays, tabIcons, tabTexts and onTabSelect.
        layouts = new View[4];
        layouts[0] = getView(R.id.home_tab);
        layouts[1] = getView(R.id.lend_tab);
        layouts[2] = getView(R.id.member_tab);
        layouts[3] = getView(R.id.mine_tab);

        for (int i = 0; i < layouts.length; i++) {
            // All four tab layouts share this activity's onClick, which passes the clicked view id
            // to clickBottomTab.
            layouts[i].setOnClickListener(this);
        }

        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) findViewById(R.id.home_icon);
        tabIcons[1] = (ImageView) findViewById(R.id.lend_icon);
        tabIcons[2] = (ImageView) findViewById(R.id.member_icon);
        tabIcons[3] = (ImageView) findViewById(R.id.mine_icon);

        tabTexts = new TextView[4];
        tabTexts[0] = (TextView) findViewById(R.id.home_text);
        tabTexts[1] = (TextView) findViewById(R.id.lend_text);
        tabTexts[2] = (TextView) findViewById(R.id.member_text);
        tabTexts[3] = (TextView) findViewById(R.id.mine_text);

        // Index 0 is the selected text color and index 1 the unselected one, as selectChanged
        // reads them.
        textColors = new Integer[2];
        textColors[0] = ContextCompat.getColor(this, R.color.color_F65245);
        textColors[1] = ContextCompat.getColor(this, R.color.color_686D73);

        // The adapter has to be in place before selectChanged or any tab switch, because those
        // read the pager's current item and fetch fragments through getFragment.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Starts with the home-style title bar, matching the default tab 0.
        initHomeTitleArea();
        /**
         * 将默认选中的tab设置选中样式
         */
        selectChanged(0);

        // Push-message payload at launch. A msgUrl starting with "http" takes priority over
        // classUrl, and both paths need a logged-in user.
        Bundle bundle = getIntent().getBundleExtra("params_map");
        if (bundle != null) {
            String msgTitle = bundle.getString("msgTitle");
            String msgUrl = bundle.getString("msgUrl");
            String messageIndex = bundle.getString("messageIndex");
            if (!StringUtils.isEmpty(msgUrl) && msgUrl.startsWith("http")) {
                // A logged-out user is only sent to the login guide. The http URL is not saved
                // here, so nothing reopens it after login.
                if (!SPUtils.getBoolean("is_login", false)) {
                    Intent intent = new Intent(MainActivity.this, LoginGuideActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.toH5Activity(msgTitle, msgUrl);
                }
                //intent跳转
            } else {
                // Stored in the field and, when the user is logged out, also in the class_url
                // preference.
                classUrl = bundle.getString("classUrl");
                if (!StringUtils.isEmpty(classUrl)) {
                    if (!SPUtils.getBoolean("is_login", false)) {
                        // Saved so that onResume can open the target once is_login becomes true
                        // after login.
                        SPUtils.saveString("class_url", classUrl);
                        Intent intent = new Intent(MainActivity.this, LoginGuideActivity.class);
                        startActivity(intent);
                    } else {
                        try {
                            // A target ending in "MainActivity" with a stored page_index means
                            // "switch tab". The index is parsed as an integer, and onTabSelect
                            // ignores values outside 0–3.
                            if (classUrl.endsWith("MainActivity") && !StringUtils.isEmpty(SPUtils.getString("page_index", ""))) {
                                // Marks the launch as push-driven, so onResume skips the
                                // expired-lending request. Selecting the home tab clears the mark
                                // again.
                                isPushJump = true;
                                // Posted 500 ms later so that the tab switch runs after initView
                                // has returned.
                                new Handler().postDelayed(() -> onTabSelect(Integer.valueOf(SPUtils.getString("page_index", ""))), 500);
                                SPUtils.getString("page_index", "");
                            } else if (classUrl.endsWith("MessagesActivity")) {
                                Intent intent = new Intent(MainActivity.this, MessagesActivity.class);
                                if (!StringUtils.isEmpty(messageIndex)) {
                                    intent.putExtra("messageIndex", messageIndex);
                                }
                                startActivity(intent);
                            } else {
                                // Any other value is loaded as a class name and started. When no
                                // such class exists, only the stack trace is printed.
                                startActivity(new Intent(MainActivity.this, Class.forName(classUrl)));
                            }
                            // Cleared after a successful start so that onResume does not open the
                            // same target again.
                            SPUtils.saveString("class_url", "");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // On the first run the guide is started for a result. Privacy consent and permissions are
        // handled when it returns with RESULT_OK, not here.
        if (SPUtils.getDefaultBoolean("is_first_in", true)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivityForResult(intent, TO_LOGIN_GUIDE);
        } else {
            // 动态获取存储权限和设备识别权限
            if (SPUtils.getDefaultBoolean("is_permission_show", true)) {
                boolean is_privacy_policy_agree = SPUtils.getDefaultBoolean("is_privacy_policy_agree", false);
                // Privacy consent must come before the permission request. Once consent is stored,
                // later launches go straight to the request below.
                if (!is_privacy_policy_agree) {
                    PrivacyPolicyDialog.getInstance().showPrivacyPolicyDialog(this, new PrivacyPolicyDialog.PrivacyPolicyCallBack() {
                        @Override
                        public void agree() {
                            // Consent is stored first, so a launch after this goes to the direct
                            // permission request even if this request is interrupted.
                            SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
                            RxPermissions.getInstance(MainActivity.this)
                                    .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                                    .subscribe(granted -> {
                                        // Written whether or not the permissions were granted, so
                                        // the request is not repeated. Push is re-initialised only
                                        // when both were granted.
                                        SPUtils.saveDefaultBoolean("is_permission_show", false);
                                        // 获取权限后重新初始化推送
                                        if (granted) {
                                            BaseApplication.reInitPush(MainActivity.this);
                                        }
                                    });
                        }

                        @Override
                        public void disagree() {
                            // Declining opens a confirm dialog. Its right button accepts with the
                            // same steps as agree; its left button stores the refusal and exits
                            // the app.
                            DefaultDialog defaultDialog = DefaultDialog.getInstance(MainActivity.this)
                                    .setLeftStr("不同意")
                                    .setRightStr("同意")
                                    .setTitle(null)
                                    .setMessage("不同意将无法使用我们的产品和服务,并会退出App。").setRightBtListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DefaultDialog.getInstance(MainActivity.this).dismiss();
                                            SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
                                            RxPermissions.getInstance(MainActivity.this)
                                                    .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                                                    .subscribe(granted -> {
                                                        SPUtils.saveDefaultBoolean("is_permission_show", false);
                                                        // 获取权限后重新初始化推送
                                                        if (granted) {
                                                            BaseApplication.reInitPush(MainActivity.this);
                                                        }
                                                    });
                                        }
                                    })
                                    .setLeftBtListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SPUtils.saveDefaultBoolean("is_privacy_policy_agree", false);
                                            DefaultDialog.getInstance(MainActivity.this).dismiss();
                                            exitApp();
                                        }
                                    });
                            defaultDialog.show();
                        }
                    });
                } else {
                    RxPermissions.getInstance(this)
                            .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                            .subscribe(granted -> {
                                SPUtils.saveDefaultBoolean("is_permission_show", false);
                                // 获取权限后重新初始化推送
                                if (granted) {
                                    BaseApplication.reInitPush(MainActivity.this);
                                }
                            });
                }
            }
        }
        // Cleared at start. The home tab sets it to true and the lend tab clears it.
        SPUtils.saveBoolean("is_home_tab_clicked", false);
        //获取底部 tab 信息
        getTabList();
        //注册 event_bus
        EventBus.getDefault().register(this);
        // Used only by refreshUserInfo to update the switch-account table.
        daoSession = DaoManager.getInstance().getDaoSession();
        //获取退出计划弹框信息
        if (isQuitPlanDialogShow) {
            getQuitPlanDialogInfo();
        }
    }

    /**
     * Fetches how many lendings have expired and shows a top banner for them. It runs only when
     * the user is logged in and ecifId is non-empty; otherwise it does nothing and leaves
     * isNoTransferCountRequest unchanged.
     */
    private void getNoTransferCount() {
        if (SPUtils.getBoolean("is_login", false) && !StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
            // Cleared before sending, so another request happens only after onNewIntent or the
            // is_switch_account flag sets the trigger again, whether or not this request succeeds.
            isNoTransferCountRequest = false;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("mobile", SPUtils.getString("mobile", ""));
            hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
            hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
            presenter.postRequest(HttpManager.QUERY_CUSTOMER_TRANSFER_COUNT, hashMap, new StringCallBack(MainActivity.this) {
                @Override
                public void onResponse(BaseResponse baseResponse, int id) {
                    if (baseResponse.isOk()) {
                        try {
                            noTransferCount = baseResponse.getDataJSONObject().getString("noTransferCount");
                            // The banner appears only for a count above zero. For example, "2"
                            // shows "您有2笔出借已到期" for 5000 ms, while "0" or an empty value shows
                            // nothing.
                            if (!StringUtils.isEmpty(noTransferCount) && Integer.parseInt(noTransferCount) > 0) {
                                topSnackBar = TopSnackBar.make(MainActivity.this, getWindow().getDecorView(), "您有" + noTransferCount + "笔出借已到期", 5000)
                                        .setCallback(new TopSnackBar.Callback() {
                                            @Override
                                            public void onShown(TopSnackBar transientBottomBar) {
                                                super.onShown(transientBottomBar);
                                                // Makes the status bar transparent while the banner
                                                // covers the top of the window.
                                                UltimateBar.Companion.with(MainActivity.this).create().transparentBar();
                                            }

                                            @Override
                                            public void onDismissed(TopSnackBar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                // Restores the white status bar only if the user is
                                                // still on the home page, because the other tabs set
                                                // their own status-bar style.
                                                if (mViewPager.getCurrentItem() == 0) {
                                                    setStatusBarColor();
                                                }
                                            }
                                        }).setAction("前往查看", view -> startActivity(new Intent(MainActivity.this, MyLendListActivity.class)));
                                topSnackBar.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载底部 Tab 栏信息
     */
    private void getTabList() {
        // Asks for the APPTAB icon set. The response carries both the four tab icons and an
        // optional centre ad.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("iconType", "APPTAB");
        presenter.postRequest(HttpManager.APP_TAB_LIST, hashMap, new StringCallBack(MainActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                AppTabBean appTabBean = GsonTools.changeGsonToBean(baseResponse.getData(), AppTabBean.class);
                if (appTabBean != null) {
                    mAppTabBeanList = appTabBean.getAppTabList();
                    //判断底部栏信息是否返回，返回个数是否为 4 个（只有返回 4 个才加载），否则不加载
                    if (null != mAppTabBeanList && mAppTabBeanList.size() > 0) {
                        if (null != mAppTabBeanList && mAppTabBeanList.size() == 4) {
                            iconDrawablesPress.clear();
                            iconDrawables.clear();
                            for (int i = 0; i < mAppTabBeanList.size(); i++) {
                                // getImgUrl gives the selected icon and getImgUrlUnchecked the
                                // unselected one, added in tab order.
                                iconDrawablesPress.add(mAppTabBeanList.get(i).getImgUrl());
                                iconDrawables.add(mAppTabBeanList.get(i).getImgUrlUnchecked());
                            }
                        } else {
                            mAppTabBeanList = null;
                        }
                    } else {
                        mAppTabBeanList = null;
                    }

                    //中间广告栏展示
                    AppTabBean.CenterAPPTabBean centerAPPTabBean = appTabBean.getCenterAPPTab();
                    // Centre ad views. They are shown only when the response has an ad with a
                    // non-empty image URL; otherwise both are hidden.
                    LinearLayout mLineLayout = (LinearLayout) getView(R.id.ad_tab);
                    ImageView mADImageView = (ImageView) getView(R.id.img_ad);
                    if (null != centerAPPTabBean) {
                        if (!TextUtils.isEmpty(centerAPPTabBean.getImgUrl())) {
                            mLineLayout.setVisibility(View.VISIBLE);
                            mADImageView.setVisibility(View.VISIBLE);
                            // The callback can arrive after the activity is destroyed, and Glide
                            // refuses loads for a destroyed activity, so the image load is skipped
                            // then.
                            if (!isActivityDestroy(MainActivity.this)) {
                                Glide.with(MainActivity.this)
                                        .load(centerAPPTabBean.getImgUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(mADImageView);
                            }
                            mLineLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(centerAPPTabBean.getLinkUrl())) {
                                        String linkUrl = centerAPPTabBean.getLinkUrl().trim();
                                        // The "LoginView:" prefix marks a link that needs login.
                                        // The prefix is removed before opening; for example,
                                        // "LoginView:abc" opens "abc" with the ad's name as title.
                                        if (linkUrl.startsWith("LoginView:")) {
                                            if (!SPUtils.getBoolean("is_login", false)) {
                                                startActivity(new Intent(MainActivity.this, LoginGuideActivity.class));
                                            } else {
                                                UIUtils.toH5Activity(centerAPPTabBean.getName(), linkUrl.replace("LoginView:", ""));
                                            }
                                        } else if (!"#".equals(linkUrl)) {
                                            UIUtils.toH5Activity(centerAPPTabBean.getName(), linkUrl);
                                        }
                                    }
                                }
                            });
                        } else {
                            mLineLayout.setVisibility(View.GONE);
                            mADImageView.setVisibility(View.GONE);
                        }
                    } else {
                        mLineLayout.setVisibility(View.GONE);
                        mADImageView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network error the list is dropped, so selectChanged uses the bundled icons.
                mAppTabBeanList = null;
            }
        });
    }

    /**
     * 切换底部 tab 的图标和文字颜色
     *
     * @param position
     */
    private void selectChanged(int position) {
        /*
        如果栏目列表不为空且大小等于 4，就加载网络图标，否则就加载本地图标
        */
        if (null != mAppTabBeanList && mAppTabBeanList.size() == 4) {
            for (int i = 0; i < tabIcons.length; i++) {
                // For example, with position 2, tabs 0, 1 and 3 load their unchecked URLs and tab
                // 2 loads its checked URL.
                String imgUrl = i == position ? iconDrawablesPress.get(i) : iconDrawables.get(i);
                //这里的 color 表示的是 tab 点击和未点击的文字样式颜色
                int color = i == position ? textColors[0] : textColors[1];
                // Skips Glide once the activity is destroyed, for the same reason as in
                // getTabList. The text color is still set.
                if (!isActivityDestroy(this)) {
                    Glide.with(this)
                            .load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(tabIcons[i]);
                }
                tabTexts[i].setTextColor(color);
            }
        } else {
            for (int i = 0; i < tabIcons.length; i++) {
                // Local fallback: position 0 uses tab_recommend_selected, and the others use their
                // _default drawables.
                int drawable = i == position ? mIconSelectIdsFour[i] : mIconUnSelectIdsFour[i];
                int color = i == position ? textColors[0] : textColors[1];
                tabIcons[i].setImageResource(drawable);
                tabTexts[i].setTextColor(color);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating view is attached on each start and detached in onStop. The lend, member and
        // mine tabs also remove it.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onNewIntent before onResume, so flags set here (isNoTransferCountRequest,
        // isJumpNotFromNewIntent, class_url) are read by the onResume that follows.
        if (intent != null) {
            /*
             is_login_from_h5 为 false 时需要请求未转让的笔数
             */
            if (!SPUtils.getBoolean("is_login_from_h5", false)) {
                isNoTransferCountRequest = true;
            }
            String cometo = intent.getStringExtra("cometo");
            //判断是否存在 jumpTabPosition 参数，如果存在就将 jumpTabPosition 赋值
            if (intent.hasExtra("jumpTabPosition")) {
                jumpTabPosition = intent.getStringExtra("jumpTabPosition");
            }
            // cometo names map to positions: home 0, riskborrow 1, club 2, mine 3. Any non-empty
            // cometo, even an unknown one, still turns off the refresh for tab switches until
            // onResume.
            if (!TextUtils.isEmpty(cometo)) {
                //非新界面跳转
                isJumpNotFromNewIntent = false;
                if ("home".equals(cometo)) {
                    onTabSelect(0);
                } else if ("riskborrow".equals(cometo)) {
                    onTabSelect(1);
                } else if ("club".equals(cometo)) {
                    onTabSelect(2);
                } else if ("mine".equals(cometo)) {
                    onTabSelect(3);
                }
            }
            Bundle bundle = intent.getBundleExtra("params_map");
            if (bundle != null) {
                String msgTitle = bundle.getString("msgTitle");
                String msgUrl = bundle.getString("msgUrl");
                String classUrl = bundle.getString("classUrl");
                /*
                 * messageType 消息类型
                 */
                String messageType = bundle.getString("messageType");
                /*
                 * messageIndex 消息列表索引
                 */
                String messageIndex = bundle.getString("messageIndex");
                // Both are saved so that onActivityResult can open the target after gesture
                // verification, and onResume can open class_url after login.
                SPUtils.saveString("message_url", msgUrl);
                SPUtils.saveString("class_url", classUrl);
                // With the GestureVerifyActivity flag, the user verifies first, and the
                // destination is opened in onActivityResult under TO_ACTIVITY_GESTURE_VERIFY.
                if (!StringUtils.isEmpty(bundle.getString("flag")) && bundle.getString("flag").equals("GestureVerifyActivity")) {
                    intent = new Intent(this, GestureVerifyActivity.class);
                    intent.putExtra("from_tag", "SplashActivity");
                    intent.putExtra("from_tag_gerverify", "fromLogin");
                    startActivityForResult(intent, TO_ACTIVITY_GESTURE_VERIFY);
                } else {
                    if (!StringUtils.isEmpty(msgUrl) && msgUrl.startsWith("http")) {
                        if (!SPUtils.getBoolean("is_login", false)) {
                            Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                            startActivity(intent1);
                        } else {
                            // For messageType "3", users without is_broker land on the home tab
                            // instead of the URL.
                            if ("3".equals(messageType) && !SPUtils.getBoolean("is_broker", false)) {
                                onTabSelect(0);
                            } else {
                                UIUtils.toH5Activity(msgTitle, msgUrl);
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(classUrl)) {
                            // class_url was already saved above, so after login onResume opens the
                            // target.
                            if (!SPUtils.getBoolean("is_login", false)) {
                                Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                                startActivity(intent1);
                            } else {
                                try {
                                    if (classUrl.endsWith("MainActivity") && !StringUtils.isEmpty(SPUtils.getString("page_index", ""))) {
                                        // Unlike initView, the page index is applied right away
                                        // here, with no delay.
                                        onTabSelect(Integer.valueOf(SPUtils.getString("page_index", "")));
                                        SPUtils.getString("page_index", "");
                                    } else if (classUrl.endsWith("MessagesActivity")) {
                                        Intent intent1 = new Intent(MainActivity.this, MessagesActivity.class);
                                        if (!StringUtils.isEmpty(messageIndex)) {
                                            intent1.putExtra("messageIndex", messageIndex);
                                        }
                                        startActivity(intent1);
                                    } else {
                                        // Other targets are loaded by class name. A missing class
                                        // prints a stack trace and leaves class_url set.
                                        startActivity(new Intent(MainActivity.this, Class.forName(classUrl)));
                                    }
                                    SPUtils.saveString("class_url", "");
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cached fragment for a position, or builds and caches it on first use. Positions
     * 0–3 give a fragment; any other position caches and returns null.
     */
    public BaseFragment getFragment(int position) {
        BaseFragment baseFragment = mFragments.get(position);
        if (null == baseFragment) {
            //首页，退出计划，会员中心，我的
            switch (position) {
                case 0:
                    // When tab 0's fragment is first created, a white status bar with dark icons
                    // is applied, except on API 21–23. For example, API 22 is skipped and API 24
                    // gets it.
                    if (android.os.Build.VERSION.SDK_INT < 21 || android.os.Build.VERSION.SDK_INT > 23) {
                        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
                        StatusBarUtil.statusBarLightMode(this);
                    }
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment();
                        recommendFragment.mActivity = this;
                    }
                    baseFragment = recommendFragment;
                    break;

                case 1:
                    if (quitPlanFragment == null) {
                        quitPlanFragment = new QuitPlanFragment();
                        quitPlanFragment.mActivity = this;
                    }
                    baseFragment = quitPlanFragment;
                    break;

                case 2:
                    if (memberCenterFragment == null) {
                        memberCenterFragment = new MemberCenterFragment();
                        memberCenterFragment.mActivity = this;
                    }
                    baseFragment = memberCenterFragment;
                    break;

                case 3:
                    // Decided once: the cache keeps whichever fragment was built first, so a later
                    // change to is_query_new_lend_list has no effect in this activity instance.
                    if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))){
                        if (myFragmentNew == null) {
                            myFragmentNew = new MyFragmentNew();
                            myFragmentNew.mActivity = this;
                        }
                        baseFragment = myFragmentNew;
                    } else {
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                            myFragment.mActivity = this;
                        }
                        baseFragment = myFragment;
                    }

                    break;
            }
            // Cached even when null, so a later call with the same position returns the cached
            // value without building again.
            mFragments.put(position, baseFragment);
        }
        return baseFragment;
    }

    /**
     * Pager adapter over four fixed positions. getItem delegates to getFragment, so the adapter
     * and the activity's refresh calls work on the same fragment objects.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitlesFour must hold at least four entries for the four pager positions.
            return mTitlesFour[position];
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at four, matching the tab views and the cases in getFragment.
            return 4;
        }

    }

    /**
     * EventBus subscriber, registered in initView and unregistered in onDestroy. "club" switches
     * to tab 2 and "riskborrow" to tab 1; any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String message) {
        //根据事件切换到会员或出借界面
        if ("club".equals(message)) {
            onTabSelect(2);
        } else if ("riskborrow".equals(message)) {
            onTabSelect(1);
        }
    }

    // 切换到指定 tab
    public void onTabSelect(int position) {
        // Maps a position to its tab view id and runs the same path as a tap. Values outside 0–3
        // do nothing.
        switch (position) {
            case 0:
                clickBottomTab(R.id.home_tab);
                break;
            case 1:
                clickBottomTab(R.id.lend_tab);
                break;
            case 2:
                clickBottomTab(R.id.member_tab);
                break;
            case 3:
                clickBottomTab(R.id.mine_tab);
                break;
        }
    }

    /**
     * White status bar with dark icons. Used by the home and quit-plan tabs, and when the banner
     * hides on the home page.
     */
    private void setStatusBarColor() {
        UltimateBar.Companion.with(MainActivity.this)
                .statusDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")))
                .statusDark(true)
                .create()
                .drawableBar();
    }

    /**
     * Home title layout: logo visible, back button and title hidden, white background, no
     * underline. Called from initView and on every home selection, because the other tabs change
     * these same views.
     */
    private void initHomeTitleArea() {
        titleBarLayout.setVisibility(View.VISIBLE);
        mImgHomeIcon.setVisibility(View.VISIBLE);
        mLeftButton.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        titleBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mUnderLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view's id into the shared tab-switch path.
        int id = view.getId();
        clickBottomTab(id);
    }

    /**
     * Each case restyles the shared title bar and status bar and sets mPosition and
     * popupTriggerPage. The member and mine cases return early for logged-out users, which leaves
     * the pager, mPosition and the tab icons unchanged.
     */
    private void clickBottomTab(int id) {
        switch (id) {
            case R.id.home_tab:
                // is_home_tab_clicked records that home was chosen by a tab selection.
                SPUtils.saveBoolean("is_home_tab_clicked", true);
                initHomeTitleArea();
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setImageResource(R.drawable.icon_mail_black);
                // The listener is replaced on each home selection. A logged-out tap sets
                // is_login_from_right_button and clears the other is_login_from_* flags, so
                // exactly one origin flag is true when login starts.
                mRightButton.setOnClickListener(view1 -> {
                    if (SPUtils.getBoolean("is_login", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("comeFrom", "Recommend");
                        intent.setClass(MainActivity.this, MessagesActivity.class);
                        startActivity(intent);
                    } else {
                        SPUtils.saveBoolean("is_login_from_right_button", true);
                        SPUtils.saveBoolean("is_login_from_integral_task", false);
                        SPUtils.saveBoolean("is_login_from_more_announce", false);
                        SPUtils.saveBoolean("is_login_from_plan_detail", false);
                        SPUtils.saveBoolean("is_login_from_mine", false);
                        SPUtils.saveBoolean("is_login_from_club", false);
                        SPUtils.saveBoolean("is_login_from_h5_activity", false);
                        startActivity(new Intent(MainActivity.this, LoginGuideActivity.class));
                    }
                });
                GrowingIO.getInstance().setPageName(this, "首页");
                GrowingIO.getInstance().setPageVariable(this, "page_title", "首页");

                mPosition = 0;
                //首页 position
                popupTriggerPage = "1";
                setStatusBarColor();
                membershipLayout.setVisibility(View.GONE);
                if (isPushJump) {
                    isPushJump = false;
                }
                /*
                isNoTransferCountRequest 或切换账号标记为真时，请求未转让笔数
                 */
                boolean isSwitchAccount = SPUtils.getBoolean("is_switch_account", false);
                // The count is requested only if the trigger is armed or an account switch
                // happened. For example, if both are false it is skipped; otherwise the switch
                // flag is reset so it fires only once.
                if (!isNoTransferCountRequest && !isSwitchAccount) {
                    break;
                }
                SPUtils.saveBoolean("is_switch_account", false);
                if (!isPushJump) {
                    getNoTransferCount();
                }
                break;
            case R.id.lend_tab:
                //如果存在 toast 则销毁它
                if (topSnackBar != null && topSnackBar.isShown()) {
                    topSnackBar.dismiss();
                }
                SPUtils.saveBoolean("is_home_tab_clicked", false);
                titleBarLayout.setVisibility(View.VISIBLE);
                mUnderLine.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("退出计划");
                mTvTitle.setTextColor(Color.parseColor("#333333"));
                mImgHomeIcon.setVisibility(View.GONE);
                membershipLayout.setVisibility(View.GONE);
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                mTvUnreadMsgCount.setVisibility(View.GONE);
                GrowingIO.getInstance().setPageName(this, "退出计划");
                GrowingIO.getInstance().setPageVariable(this, "page_title", "退出计划");

                setStatusBarColor();
                mPosition = 1;
                //退出计划界面 position
                popupTriggerPage = "2";
                // 切换到该界面时，销毁悬浮窗口
                FloatingView.get().remove();
                titleBarLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.member_tab:
                GrowingIO.getInstance().setPageName(this, "向前Club");
                GrowingIO.getInstance().setPageVariable(this, "page_title", "向前Club");
                // A logged-out user gets is_login_from_club set as the only origin flag and goes
                // to the login guide with action "MainActivity" and position 2. The early return
                // keeps the current tab.
                if (!SPUtils.getBoolean("is_login", false)) {
                    SPUtils.saveBoolean("is_login_from_club", true);
                    SPUtils.saveBoolean("is_login_from_mine", false);
                    SPUtils.saveBoolean("is_login_from_integral_task", false);
                    SPUtils.saveBoolean("is_login_from_right_button", false);
                    SPUtils.saveBoolean("is_login_from_more_announce", false);
                    SPUtils.saveBoolean("is_login_from_plan_detail", false);
                    SPUtils.saveBoolean("is_login_from_h5_activity", false);
                    Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                    intent1.setAction("MainActivity");
                    intent1.putExtra("position", 2);
                    startActivity(intent1);
                    return;
                }
                //如果存在 toast 则销毁它
                if (topSnackBar != null && topSnackBar.isShown()) {
                    topSnackBar.dismiss();
                }
                mPosition = 2;
                //会员界面 position
                popupTriggerPage = "3";
                titleBarLayout.setVisibility(View.VISIBLE);
                membershipLayout.setVisibility(View.GONE);
                FloatingView.get().remove();
                mRightButton.setVisibility(View.VISIBLE);
                mTvUnreadMsgCount.setVisibility(View.GONE);
                mRightButton.setImageResource(R.drawable.member_service_white);
                mRightButton.setOnClickListener(view1 -> {
                    CustomerServiceTypeDialog customerServiceTypeDialog = CustomerServiceTypeDialog.getInstance(MainActivity.this);
                    customerServiceTypeDialog.show();
                });
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("向前Club");
                mImgHomeIcon.setVisibility(View.GONE);
                mTvTitle.setTextColor(Color.parseColor("#ffffff"));
                mUnderLine.setVisibility(View.GONE);
                // The member tab uses a drawable for both the status bar and the title-bar
                // background, with a white title.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bar_member_home);
                UltimateBar.Companion.with(MainActivity.this)
                        .statusDrawable(drawable)
                        .create()
                        .drawableBar();
                titleBarLayout.setBackgroundResource(R.drawable.title_member_home);
                break;

            case R.id.mine_tab:
                // A logged-out user gets is_login_from_mine as the only origin flag and goes to
                // the login guide with position 3; the return keeps the current tab.
                if (!SPUtils.getBoolean("is_login", false)) {
                    SPUtils.saveBoolean("is_login_from_mine", true);
                    SPUtils.saveBoolean("is_login_from_club", false);
                    SPUtils.saveBoolean("is_login_from_integral_task", false);
                    SPUtils.saveBoolean("is_login_from_right_button", false);
                    SPUtils.saveBoolean("is_login_from_more_announce", false);
                    SPUtils.saveBoolean("is_login_from_plan_detail", false);
                    SPUtils.saveBoolean("is_login_from_h5_activity", false);
                    Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                    intent1.setAction("MainActivity");
                    intent1.putExtra("position", 3);
                    startActivity(intent1);
                    return;
                }
                //如果存在 toast 则销毁它
                if (topSnackBar != null && topSnackBar.isShown()) {
                    topSnackBar.dismiss();
                }
                titleBarLayout.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setImageResource(R.drawable.icon_message_unread);
                mRightButton.setOnClickListener(view1 -> {
                    Intent intent1 = new Intent();
                    intent1.putExtra("comeFrom", "Recommend");
                    intent1.setClass(MainActivity.this, MessagesActivity.class);
                    startActivity(intent1);
                });
                GrowingIO.getInstance().setPageName(this, "我的");
                GrowingIO.getInstance().setPageVariable(this, "page_title", "我的");
                mPosition = 3;
                // The mine tab shares "3" with member, but isShowPopupDialog never requests popups
                // on position 3.
                popupTriggerPage = "3";
                Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.shape_my_header_bg);

                UltimateBar.Companion.with(MainActivity.this)
                        .statusDrawable(drawable2)
                        .create()
                        .drawableBar();
                titleBarLayout.setBackgroundResource(R.drawable.shape_my_header_bg);
                mImgHomeIcon.setVisibility(View.GONE);
                mUnderLine.setVisibility(View.GONE);
                FloatingView.get().remove();
                membershipLayout.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);

                break;
        }
        // Reached only after a case that did not return, so the pager follows mPosition without
        // animation.
        mViewPager.setCurrentItem(mPosition, false);
        //判断是否为本地跳转
        if (isJumpNotFromNewIntent) {
            if (currentTabIndex != mPosition) {
                // 每次底部 Tab 变更时请求中转接口控制弹窗
                isShowPopupDialog();
                refreshUserInfo();
                // 刷新当前 Fragment 数据
                BaseFragment baseFragment = getFragment(mPosition);
                baseFragment.onRefreshData();
            }
        }
        // Must come after the check above, because it overwrites currentTabIndex with mPosition.
        changeTab();
        // Any of "0", "1" and "2" lands on tab 1 (quit plan); other values are ignored. The field
        // is cleared before the nested onTabSelect, so the inner clickBottomTab finds it null and
        // does not recurse again.
        if (!StringUtils.isEmpty(jumpTabPosition)) {
            int position = -1;
            switch (jumpTabPosition) {
                case "0":
                    position = 0;
                    break;
                case "1":
                    position = 1;
                    break;
                case "2":
                    position = 2;
                    break;
            }
            jumpTabPosition = null;
            if (position == 0 || position == 1 || position == 2) {
                onTabSelect(1);
            }
        }
    }

    /**
     * 根据点击的 tab 变更 tab 位置和显示
     */
    private void changeTab() {
        // 当 currentTabIndex 与记录当前使用的 tab 位置不同时，更新 tab 显示
        if (currentTabIndex != mPosition) {
            // Starts at 0 to match initView's selectChanged(0), so selecting the tab already shown
            // does not redraw the icons.
            currentTabIndex = mPosition;
            // tab 位置显示变更
            selectChanged(mPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //点击会员客服后返回时，重置标记并直接返回
        boolean isClubClicked = SPUtils.getBoolean("is_club_customer_service_clicked", false);
        // Returning from the club customer-service screen skips the whole resume refresh once and
        // resets the flag.
        if (isClubClicked) {
            SPUtils.saveBoolean("is_club_customer_service_clicked", false);
            return;
        }
        // Rebuilds popupTriggerPage from the current position. Position 3 keeps the previous
        // value, which is harmless because popups are never requested on tab 3.
        switch (mPosition) {
            case 0:
                popupTriggerPage = "1";
                break;
            case 1:
                popupTriggerPage = "2";
                break;
            case 2:
                popupTriggerPage = "3";
                break;
        }

        // After a popup's jump action, the remaining popups continue from index popWindowCount
        // when more than one was fetched and the user is still logged in. Otherwise a fresh popup
        // list is requested.
        if (isJumpPageClicked && popWindowCount > 0 && mPopWindowBeanList.size() > 1 && SPUtils.getBoolean("is_login", false)) {
            showPopupDialog(mPopWindowBeanList, popWindowCount);
        } else {
            isShowPopupDialog();
        }
        refreshUserInfo();
        // Turns refresh on tab switches back on after an onNewIntent-driven switch.
        if (!isJumpNotFromNewIntent) {
            isJumpNotFromNewIntent = true;
        }
        // Opens a class_url held back earlier for a logged-out user, once is_login is true. It is
        // cleared after a successful start so it runs only once.
        if (!StringUtils.isEmpty(SPUtils.getString("class_url", "")) && SPUtils.getBoolean("is_login", false)) {
            try {
                if (SPUtils.getString("class_url", "").endsWith("MainActivity") && !StringUtils.isEmpty(SPUtils.getString("page_index", ""))) {
                    onTabSelect(Integer.valueOf(SPUtils.getString("page_index", "")));
                    SPUtils.getString("page_index", "");
                } else {
                    startActivity(new Intent(MainActivity.this, Class.forName(SPUtils.getString("class_url", ""))));
                }
                SPUtils.saveString("class_url", "");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 刷新当前 Fragment 数据
        BaseFragment baseFragment = getFragment(mViewPager.getCurrentItem());
        baseFragment.onRefreshData();
        // The toLoginGuide value in SharedPreferencesTools asks for home plus the login guide. It
        // is cleared right away so this happens once.
        String sharedPrder = (String) SharedPreferencesTools.getParam(this, "toLoginGuide", "");
        if (!TextUtils.isEmpty(sharedPrder)) {
            if ("toLoginGuide".equals(sharedPrder)) {
                onTabSelect(0);
                Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                startActivity(intent1);
                SharedPreferencesTools.setParam(this, "toLoginGuide", "");
            }
        }
        // The expired-lending request on resume runs only when the trigger is armed, the launch
        // was not push-driven, and the home page is showing.
        if (isNoTransferCountRequest && !isPushJump) {
            if (mViewPager.getCurrentItem() == 0) {
                getNoTransferCount();
            }
        }
    }

    @Override
    public String getDefaultUrl() {
        // The presenter's parameters are set before the USER_INIT URL is returned, so the request
        // that uses this URL sends pid.
        presenter.setHashMap(params());
        return HttpManager.USER_INIT;
    }

    public HashMap params() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // pid comes from the default-preferences "imei" value, which may be empty.
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        return hashMap;
    }

    @Override
    public void setViewData(String data) {
        // The raw init JSON is cached under init_data, and the help, service phone, about and
        // insurance fields are cached under their own keys for other screens.
        InitBean initBean = GsonTools.changeGsonToBean(data, InitBean.class);
        SPUtils.saveDefaultString("init_data", data);
        SPUtils.saveDefaultString("help_url", initBean.getHelp());
        SPUtils.saveDefaultString("service_mobile", initBean.getServiceMobile());
        SPUtils.saveDefaultString("user_about", initBean.getAboutUrl());
        SPUtils.saveDefaultString("safe_url", initBean.getInsurance());
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Only for logged-in users: reloads the user from USER_REFRESH and stores it with
        // SPUtils.SaveUser.
        if (SPUtils.getBoolean("is_login", false)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("mobile", SPUtils.getString("mobile", ""));
            hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
            presenter.postRequest(HttpManager.USER_REFRESH, hashMap, new StringCallBack(MainActivity.this) {
                @Override
                public void onResponse(BaseResponse baseResponse, int id) {
                    if (baseResponse.isOk()) {
                        LoginBean loginBean = GsonTools.changeGsonToBean(baseResponse.getData(), LoginBean.class);
                        if (loginBean != null) {
                            SPUtils.SaveUser(loginBean);
                            // 将刷新后的用户信息更新到切换用户数据库中
                            try {
                                SwichAccountBean swichAccountBean = new SwichAccountBean();
                                // The new account row has only the phone and the photo. The stored
                                // password and sex are copied from the existing row with the same
                                // phone, because insertOrReplace writes the whole row.
                                swichAccountBean.setPhoneNum(loginBean.getMobile());
                                swichAccountBean.setImageUrl(loginBean.getPhotoAddress());
                                SwichAccountBean account = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(loginBean.getMobile())).unique();
                                if (account != null && !TextUtils.isEmpty(account.getPassWord())) {
                                    swichAccountBean.setPassWord(account.getPassWord());
                                }
                                if (account != null && !TextUtils.isEmpty(account.getSex())) {
                                    swichAccountBean.setSex(account.getSex());
                                }
                                // An error in this account-table step does not undo the user data
                                // saved with SaveUser just before.
                                daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否展示弹窗
     */
    private void isShowPopupDialog() {
        // No popups on tab 3 or for logged-out users.
        if (mPosition == 3 || !SPUtils.getBoolean("is_login", false)) {
            return;
        }
        getPopupDialogInfo();
    }

    private void getPopupDialogInfo() {
        final HashMap<String, Object> hashMap = new HashMap<>();
        // Sends mobile_true together with the page code set by the last tab selection or onResume.
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("popupTriggerPage", popupTriggerPage);
        presenter.postRequest(HttpManager.POP_WINDOW, hashMap, new StringCallBack(MainActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                if (baseResponse.isOk()) {
                    try {
                        JSONObject dataJo = baseResponse.getDataJSONObject();
                        if (dataJo.has("popWindowList")) {
                            String str = baseResponse.getDataJSONObject().getString("popWindowList");
                            picPrefix = baseResponse.getDataJSONObject().getString("picPrefix");
                            if (!StringUtils.isEmpty(str)) {
                                Gson gson = new Gson();
                                // Replaces the popup list, resets popWindowCount to its size and
                                // shows the first entry at index 0.
                                mPopWindowBeanList = gson.fromJson(str, new TypeToken<List<PopWindowBean>>() {
                                }.getType());
                                if (mPopWindowBeanList != null && mPopWindowBeanList.size() > 0) {
                                    popWindowCount = mPopWindowBeanList.size();
                                    showPopupDialog(mPopWindowBeanList, 0);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 退出计划弹框信息
     */
    private void getQuitPlanDialogInfo() {
        final HashMap<String, Object> hashMap = new HashMap<>();
        // Fixed page and element codes select the content for the quit-plan activity dialog.
        hashMap.put("pageCode", "ac-tcjh");
        hashMap.put("elementCode", "e001");
        presenter.postRequest(HttpManager.ACTIVITY_PAGE_QUERY_LIST, hashMap, new StringCallBack(MainActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int id) {
                if (baseResponse.isOk()) {
                    try {
                        JSONObject dataJo = baseResponse.getDataJSONObject();
                        if (dataJo.has("detailList")) {
                            String str = baseResponse.getDataJSONObject().getString("detailList");
                            if (!StringUtils.isEmpty(str)) {
                                Gson gson = new Gson();
                                mQuitPlanDialogBeanList = gson.fromJson(str, new TypeToken<List<QuitPlanDialogBean>>() {
                                }.getType());
                                if (mQuitPlanDialogBeanList != null && mQuitPlanDialogBeanList.size() > 0) {
                                    // Only the first entry is used, and the dialog appears only
                                    // when its image URL is non-empty.
                                    String imgUrl = mQuitPlanDialogBeanList.get(0).getImgUrl();
                                    String linkUrl = mQuitPlanDialogBeanList.get(0).getLinkUrl();
                                    if (!StringUtils.isEmpty(imgUrl)) {
                                        isQuitPlanDialogShow = false;
                                        QuitPlanActivityDialog quitPlanActivityDialog = QuitPlanActivityDialog.getInstance(MainActivity.this, imgUrl, linkUrl);
                                        quitPlanActivityDialog.show();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the popup at the given index unless one is already open. Entries with an empty picture
     * are skipped without using up the count.
     */
    private void showPopupDialog(final List<PopWindowBean> mPopWindowBeanList, int index) {
        String popupPic = mPopWindowBeanList.get(index).getPopupPic().trim();
        String jumpPage = mPopWindowBeanList.get(index).getJumpPage().trim();
        String jumpPageUrl = null;
        // Only jump type "5" carries a URL; other types pass null to PopupDialog.
        if ("5".equals(jumpPage)) {
            jumpPageUrl = mPopWindowBeanList.get(index).getJumpPageUrl().trim();
        }
        if (!StringUtils.isEmpty(popupPic)) {
            if (mPopupDialog == null) {
                mPopupDialog = new PopupDialog(MainActivity.this, picPrefix + popupPic, jumpPage, jumpPageUrl);
                // Decremented after creation, so the count then points at the next popup to show.
                popWindowCount--;
                mPopupDialog.show();
                mPopupDialog.setOnPopupWindowClickListener(new PopupDialog.OnPopupWindowClickListener() {
                    @Override
                    public void onClose() {
                        destroyDialog();
                        // The next popup follows while some remain, more than one was fetched and
                        // the user is still logged in. For example, with 3 entries, closing index
                        // 0 shows index 2 and closing that shows index 1.
                        if (popWindowCount > 0 && mPopWindowBeanList.size() > 1 && SPUtils.getBoolean("is_login", false)) {
                            showPopupDialog(mPopWindowBeanList, popWindowCount);
                        }
                    }

                    @Override
                    public void onJumpPage() {
                        // Following a jump does not show the next popup. onResume picks the
                        // sequence up when the user comes back.
                        isJumpPageClicked = true;
                        destroyDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with attach in onStart.
        FloatingView.get().detach(this);
        if (mPopupDialog != null) {
            // Pauses Glide requests while stopped, but only when a popup exists.
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the floating view and any open dialogs, and unregisters from the EventBus that
        // initView registered with.
        FloatingView.get().remove();
        destroyDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each dialog is dismissed if showing, cancelled, then set to null, so that showPopupDialog
     * can create a new popup later.
     */
    private void destroyDialog() {
        if (mPopupDialog != null) {
            if (mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
            mPopupDialog.cancel();
            mPopupDialog = null;
        }
        if (mPrizeTwoDialog != null) {
            if (mPrizeTwoDialog.isShowing()) {
                mPrizeTwoDialog.dismiss();
            }
            mPrizeTwoDialog.cancel();
            mPrizeTwoDialog = null;
        }
        if (mPrizeThreeDialog != null) {
            if (mPrizeThreeDialog.isShowing()) {
                mPrizeThreeDialog.dismiss();
            }
            mPrizeThreeDialog.cancel();
            mPrizeThreeDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exiting needs two back presses within 2000 ms. For example, a press at 10000 shows
            // the hint; one at 11500 exits, while one at 12500 only shows the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                UIUtils.showToast(UIUtils.getString(R.string.click_again));
                mExitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // The back key is always consumed here, so the default handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Request code for gesture verification, started from onNewIntent.
     */
    private static final int TO_ACTIVITY_GESTURE_VERIFY = 20001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TO_ACTIVITY_GESTURE_VERIFY:
                // After verification, a stored http message_url opens as an H5 page; otherwise a
                // stored class_url is opened, which needs login.
                if (!StringUtils.isEmpty(SPUtils.getString("message_url", ""))
                        && SPUtils.getString("message_url", "").startsWith("http")) {
                    UIUtils.toH5Activity(null, SPUtils.getString("message_url", ""));
                    //intent跳转
                } else if (!StringUtils.isEmpty(SPUtils.getString("class_url", ""))) {
                    if (!SPUtils.getBoolean("is_login", false)) {
                        Intent intent1 = new Intent(MainActivity.this, LoginGuideActivity.class);
                        startActivity(intent1);
                    } else {
                        try {
                            if (SPUtils.getString("class_url", "").endsWith("MainActivity") && !StringUtils.isEmpty(SPUtils.getString("page_index", ""))) {
                                onTabSelect(Integer.valueOf(SPUtils.getString("page_index", "")));
                                SPUtils.getString("page_index", "");
                            } else {
                                startActivity(new Intent(MainActivity.this, Class.forName(SPUtils.getString("class_url", ""))));
                            }
                            SPUtils.saveString("class_url", "");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case TO_LOGIN_GUIDE:
                //未同意隐私政策时弹出隐私政策弹框，同意后动态获取权限
                boolean is_privacy_agree = SPUtils.getDefaultBoolean("is_privacy_policy_agree", false);
                if (!is_privacy_agree) {
                    PrivacyPolicyDialog.getInstance().showPrivacyPolicyDialog(this, new PrivacyPolicyDialog.PrivacyPolicyCallBack() {
                        @Override
                        public void agree() {
                            SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
                            RxPermissions.getInstance(MainActivity.this)
                                    .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                                    .subscribe(granted -> {
                                        // 获取权限后重新初始化推送
                                        if (granted) {
                                            BaseApplication.reInitPush(MainActivity.this);
                                        }
                                    });
                        }

                        @Override
                        public void disagree() {
                            String leftstr = "不同意";
                            String rightStr = "同意";
                            // Declining asks again. The right button stores consent and requests
                            // permissions; the left button stores refusal and exits.
                            DefaultDialog defaultDialog = DefaultDialog.getInstance(MainActivity.this).setLeftStr(leftstr).setRightStr(rightStr).setTitle(null).setMessage("不同意将无法使用我们的产品和服务,并会退出App。").setRightBtListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.saveDefaultBoolean("is_privacy_policy_agree", true);
                                    DefaultDialog.getInstance(MainActivity.this).dismiss();
                                    RxPermissions.getInstance(MainActivity.this)
                                            .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                                            .subscribe(granted -> {
                                                // 获取权限后重新初始化推送
                                                if (granted) {
                                                    BaseApplication.reInitPush(MainActivity.this);
                                                }
                                            });
                                }
                            }).setLeftBtListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.saveDefaultBoolean("is_privacy_policy_agree", false);
                                    DefaultDialog.getInstance(MainActivity.this).dismiss();
                                    exitApp();
                                }
                            });
                            defaultDialog.show();
                        }
                    });
                }
                break;
        }
    }
}
