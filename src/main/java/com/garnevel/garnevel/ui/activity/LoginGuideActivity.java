/*
 * Signs a user in by phone number, with an optional WEIXIN authorization path. The phone field
 * accepts an 11-digit number starting with 1. toLogin then asks the server whether that number is
 * registered and opens RegisterActivity or LoginActivity. When the WEIXIN app is installed,
 * authListener passes the openid to queryBindAccountStatus, which either calls loginNoPwd with the
 * bound mobile or opens LoginBindMobileActivity. After a successful loginNoPwd, the user is saved
 * to preferences and the account table, device info is posted, and isOpenAccount chooses between
 * gesture setup and toMainActivity, which routes by one-shot preference flags.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.EventStringBean;
import com.garnevel.garnevel.model.bean.InitBean;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.keyboard.AutoPopLayout;
import com.garnevel.garnevel.ui.widget.keyboard.BaseInputBoard;
import com.garnevel.garnevel.ui.widget.keyboard.SoftInputBoard;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 用户登录
 */

public class LoginGuideActivity extends BaseActivity {

    /**
     * Its text may contain spaces, so every validation strips spaces before checking length.
     */
    private ClearEditText clearEditText;
    /**
     * Enabled only while the field holds non-blank text; watcher toggles both the enabled state
     * and the background.
     */
    private Button button;
    /**
     * mphone is the space-stripped number, captured once the field reaches 13 characters. mfrom
     * comes from the FROM extra and decides how initView prefills the field and whether toLogin
     * forwards "SwitchAccountsActivity".
     */
    private String mphone, mfrom;
    private LinearLayout llLoginWeChat;
    /**
     * Any broadcast with this action reaches mReceiver and closes this screen.
     */
    public static final String ACTION_LOGIN_SUCCESS = "android.intent.action.LOGIN_SUCESS";
    public static final String FROM = "from";
    public static final String PHONE = "phone";
    // 广播接收者,接收登录成功的Action,然后关闭页面
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Taken from the "position" extra. Values 2 and 3 make back navigation open MainActivity on
     * the home tab instead of only finishing.
     */
    private int position;
    /**
     * Created inside isOpenAccount and used only there, to check the API level and fingerprint
     * hardware.
     */
    private BiometricPromptManager mManager;
    private DaoSession daoSession;
    /**
     * Hosts the custom SoftInputBoard. Its isKeybordShow state drives cursor handling in etHide,
     * back-key handling and onPause.
     */
    private AutoPopLayout autoPopLayout;
    private BaseInputBoard baseInputBoard;
    /**
     * Set when the visible window frame shrinks to two-thirds of the decor height or less. It lets
     * the cursor be hidden once when the frame grows back, not on every layout pass.
     */
    private boolean keyboardFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_guide;
    }

    /**
     * Builds the screen in an order that matters: the text watchers are attached before the field
     * is prefilled. The prefill therefore runs through formatting and updates the button state.
     */
    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("");
        mRightText.setText("");
        GrowingIO.getInstance().setPageVariable(LoginGuideActivity.this,"page_title","登录验证手机号");
        //设置状态栏颜色、字体颜色
        StatusBarUtil.setStatusBarColor(LoginGuideActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(LoginGuideActivity.this);
        // sPageSource is an inherited field, filled here from the launching intent's action.
        mfrom = getIntent().getStringExtra(FROM);
        sPageSource =  getIntent().getAction();

        clearEditText = (ClearEditText) getView(R.id.login_pho_edittext);
        button = (Button) getView(R.id.login_button);
        llLoginWeChat = (LinearLayout) getView(R.id.ll_login_we_chat);
        // Starts disabled; a non-empty prefill below re-enables it through watcher.
        button.setEnabled(false);
        clearEditText.setCursorVisible(false);

        // 给输入框添加监听
        clearEditText.addTextChangedListener(watcher);
        // 自定义监听
        clearEditText.addTextChangedListener(new PhoneNumberTextWatcher(clearEditText));
        clearEditText.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.phone_hint)));
        // 注册广播,当其他项目登录成功的时候会发送广播,关闭当前页面

        registerReceiver(mReceiver, new IntentFilter(ACTION_LOGIN_SUCCESS));

        UMShareAPI mShareAPI = UMShareAPI.get(LoginGuideActivity.this);
        // The WEIXIN entry is shown only when the app is installed. A click calls getPlatformInfo,
        // whose result arrives at authListener after onActivityResult forwards it to UMShareAPI.
        boolean install = mShareAPI.isInstall(LoginGuideActivity.this, SHARE_MEDIA.WEIXIN);
        if (install) {
            llLoginWeChat.setVisibility(View.VISIBLE);
            llLoginWeChat.setOnClickListener(v -> {
                UMShareAPI mShareAPI1 = UMShareAPI.get(LoginGuideActivity.this);
                /**第三方登录*/

                mShareAPI1.getPlatformInfo(LoginGuideActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            });
        } else {
            llLoginWeChat.setVisibility(View.GONE);
        }

        // Example: "138 0013 8000" becomes "13800138000", which has length 11 and starts with 1,
        // so toLogin runs. Ten digits, or a number not starting with 1, only shows a toast.
        button.setOnClickListener(v -> {
            String phone = clearEditText.getText().toString().replace(" ", "");
            if (phone.length() == 11 && phone.startsWith("1")) {
                toLogin(phone);
            } else {
                UIUtils.showToast("手机号格式不正确");
            }
        });
        position = getIntent().getIntExtra("position", 0);
        // Matches the back-key branch in onKeyDown, so the toolbar button and the hardware back
        // key behave the same way.
        mLeftButton.setOnClickListener(v -> {
            if (position == 2 || position == 3 ) {
                Intent intent = new Intent(LoginGuideActivity.this, MainActivity.class);
                intent.putExtra("cometo", "home");
                startActivity(intent);
            } else {
                finish();
            }
        });
        // Prefill rules: when both mfrom and the saved mobile are non-empty, the PHONE extra wins
        // and the saved mobile is the fallback. When only the saved mobile exists, it is used.
        // Otherwise the field is emptied. The PHONE extra is ignored whenever no mobile has been
        // saved.
        String mobileTrue = (String) SharedPreferencesTools.getParam(LoginGuideActivity.this, "mobile_true", "");
        if (!TextUtils.isEmpty(mfrom) && !TextUtils.isEmpty(mobileTrue)) {
            String phoneNum = getIntent().getStringExtra(PHONE);
            if (!TextUtils.isEmpty(phoneNum)) {
                clearEditText.setText(phoneNum);
            } else {
                clearEditText.setText(mobileTrue);
            }
        } else if (!TextUtils.isEmpty(mobileTrue)) {
            // 填充上次登陆成功的用户名
            clearEditText.setText(mobileTrue);
        } else {
            // Setting "" still runs watcher, which keeps the button disabled.
            clearEditText.setText("");
        }
        // Enables onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(LoginGuideActivity.this);
        daoSession = DaoManager.getInstance().getDaoSession();
        autoPopLayout = (AutoPopLayout) findViewById(R.id.autoPopLayout);
        //设置哪些EditText控制键盘
        List<EditText> list = new ArrayList<>();
        // Only this field is routed to the custom keyboard.
        list.add(clearEditText);
        //设置自定义的软键盘
        baseInputBoard = new SoftInputBoard(LoginGuideActivity.this);
        autoPopLayout.hideSoftInputMethod(list, new WeakReference<>(LoginGuideActivity.this), button);
        autoPopLayout.initSoftInputBoard(baseInputBoard);

        // Installed last, after autoPopLayout is set up, because the layout listener calls
        // isKeybordShow on it.
        etHide();
    }

    /**
     * Adds a global layout listener that runs on every layout pass of the window. It applies two
     * checks in sequence: first the custom board's state, then the size of the visible window
     * frame. The second check can override the cursor state set by the first.
     */
    private void etHide() {
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // Height of the part of the window the system leaves visible; it shrinks while a
            // system keyboard covers the window.
            int mScreenHeight = r.bottom - r.top;
            int screenHeight = decorView.getHeight();
            if (autoPopLayout.isKeybordShow()) {//ture显示键盘，false隐藏键盘
                if (clearEditText.hasFocus()) {
                    clearEditText.setCursorVisible(true);
                    clearEditText.setHasFocus(true);
                } else {
                    clearEditText.setHasFocus(false);
                }

            } else {
                clearEditText.setHasFocus(false);
                clearEditText.setCursorVisible(false);
            }
            // Integer arithmetic: with a decor height of 1920, the limit is 1920/3*2 = 1280. A
            // visible height of 1200 shows the cursor and sets keyboardFlag. A later height of
            // 1800 hides the cursor once and clears the flag.
            if (mScreenHeight > (screenHeight / 3 * 2)){
                if (keyboardFlag){
                    clearEditText.setCursorVisible(false);
                    keyboardFlag = false;
                }
            }else {
            clearEditText.setCursorVisible(true);
            keyboardFlag = true;
            }
        });

    }
    /**
     * 第三方登录回调接口
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 授权数据含令牌，只记录字段名
            Logger.e("微信授权信息: " + data.keySet());
            // These keys come from the share SDK's result map. A missing key yields null, and that
            // null is stored and sent unchanged.
            String openId = data.get("openid");
            String uid = data.get("uid");
            String nickName = data.get("name");
            String avatarUrl = data.get("iconurl");
            SPUtils.saveString("we_chat_open_id", openId);
            SPUtils.saveString("we_chat_uid", uid);
            SPUtils.saveString("we_chat_nick_name", nickName);
            SPUtils.saveString("we_chat_avatar_url", avatarUrl);
            // Uses the openid just read, not the stored copy.
            queryBindAccountStatus(openId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.d("授权失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 查询第三方绑定帐号情况
     */
    private void queryBindAccountStatus(String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("bindSubject", "XQWX");
        String imei = SPUtils.getDefaultString("imei", "");
        params.put("pid", imei);
        showLoading();
        presenter.postRequest(HttpManager.QUERY_BIND_ACCOUNT_STATUS, params, new StringCallBack(LoginGuideActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int number) {
                if (response.isOk()) {
                    try {
                        String bindStatus = response.getDataJSONObject().getString("bindStatus");
                        if ("1".equals(bindStatus)) {
                            String mobile = response.getDataJSONObject().getString("mobile");
                            loginNoPwd(mobile);
                        } else {
                            finish();
                            startActivity(new Intent(LoginGuideActivity.this, LoginBindMobileActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Any posted EventStringBean replaces the field's text, which runs the formatting watcher and
     * watcher again.
     */
    @Subscribe
    public void onEventMainThread(EventStringBean eventStringBean) {
        if (eventStringBean != null) {
            clearEditText.setText(eventStringBean.getPhoneNum());
        }
    }


    /**
     * 登录
     */
    private void loginNoPwd(String mobile) {
        Map<String, String> params = new HashMap();
        params.put("mobile", mobile);
        String pid = SPUtils.getDefaultString("imei", "");
        params.put("pid", pid);
        params.put("isGesture", "1");
        presenter.postRequest(HttpManager.USER_LOGIN, params, new StringCallBack(LoginGuideActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    LoginBean loginBean = GsonTools.changeGsonToBean(response.getData(), LoginBean.class);
                    // 用于保存当前登录用户信息
                    if (loginBean != null) {
                        SPUtils.SaveUser(loginBean);
                    }
                    //已经登录了
                    SPUtils.saveBoolean("is_login", true);
                    // The analytics user id is set only when the parsed bean and its reg id are
                    // both present.
                    if (loginBean != null) {
                        if (loginBean.getUserRegId() != null) {
                            GrowingIO.getInstance().setUserId(loginBean.getUserRegId());
                        }
                    }
                    UIUtils.initIm(mobile, "111111", null);
                    // Stored in both preference helpers because each is read here: initView reads
                    // SharedPreferencesTools for the prefill, and isOpenAccount reads SPUtils
                    // right after this call.
                    SPUtils.saveString("mobile_true", mobile);
                    SharedPreferencesTools.setParam(LoginGuideActivity.this, "mobile_true", mobile);
                    //登录成功的时候      将登录成功的用户信息存到SwichAccountBean中
                    try {
                        SwichAccountBean swichAccountBean = new SwichAccountBean();
                        swichAccountBean.setPhoneNum(loginBean.getMobile());
                        swichAccountBean.setImageUrl(loginBean.getPhotoAddress());
                        swichAccountBean.setSex(loginBean.getSex());
                        SwichAccountBean swichAccount = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(mobile)).unique();
                        if (swichAccount != null && !TextUtils.isEmpty(swichAccount.getPassWord())) {
                            swichAccountBean.setPassWord(swichAccount.getPassWord());
                        }
                        daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 存储设备信息
                    savePhoneData();
                    isOpenAccount(loginBean);
                }
            }
        });
    }

    //判断是否设置并开启手势密码
    private void isOpenAccount(LoginBean loginBean) {
        Map<String, String> readGesturePwdHashMap = SPUtils.getHashMapData(LoginGuideActivity.this,
                "phone_gesture_pwd_map");
        // Relies on loginNoPwd having just saved mobile_true, so the lookups use the account that
        // logged in.
        String mobileTrue = SPUtils.getString("mobile_true", "");
        Map<String, String> readIsOpenGesturePwdHashMap = SPUtils.getHashMapData(LoginGuideActivity.this,
                "phone_is_setgesture_pwd_map");
        Map<String, String> readIsFingerPrintHashMap = SPUtils.getHashMapData(LoginGuideActivity.this,
                "phone_is_finger_touch_pwd_map");
        try {
            mManager = BiometricPromptManager.from(LoginGuideActivity.this);
            if (mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                /**安卓版本大于23 且设备有指纹硬件 */
                try {
                    // Example: with the switch map {"13800138000":"true"} and password map
                    // {"13800138000":""}, the empty password skips copying and goes straight to
                    // toMainActivity.
                    if (!readIsOpenGesturePwdHashMap.isEmpty()
                            && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                            && "true"
                            .equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                        if (!readGesturePwdHashMap.isEmpty()
                                && readGesturePwdHashMap.containsKey(mobileTrue)
                                && !TextUtils.isEmpty(readGesturePwdHashMap
                                .get(mobileTrue))) {
                            // 存在手机号，含有手势密码且不为空
                            if (readGesturePwdHashMap.containsKey(mobileTrue)) {
                                // Copies this phone's stored gesture password into the
                                // single-account keys that the gesture unlock reads.
                                SPUtils.saveString("igesture_pwd", String
                                        .valueOf(readGesturePwdHashMap
                                                .get(mobileTrue)));
                                SPUtils.saveBoolean("is_opengesture_pwd", true);
                                toMainActivity();
                            }
                        } else {
                            toMainActivity();
                        }
                    } else if (!readIsFingerPrintHashMap.isEmpty()
                            && readIsFingerPrintHashMap
                            .containsKey(mobileTrue)
                            && !TextUtils
                            .isEmpty(readIsFingerPrintHashMap
                                    .get(mobileTrue))
                            && "true".equals(readIsFingerPrintHashMap
                            .get(mobileTrue))) {
                        // 含有指纹型setgesture_pwd
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                        toMainActivity();
                    } else if (!readIsOpenGesturePwdHashMap.isEmpty()
                            && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                            && "false".equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                        SPUtils.saveBoolean("is_opengesture_pwd", false);
                        toMainActivity();
                    } else {
                        // 未设置手势锁功能 ，默认首次登录设置手势密码
                        Intent intent = new Intent(LoginGuideActivity.this,
                                GestureEditActivity.class);
                        // "fist_setpwd" marks first-time setup for GestureEditActivity. The
                        // original "from" extra is passed on so the setup screen can route the
                        // same way.
                        intent.putExtra("type_gesture_pwd", "fist_setpwd");
                        if (getIntent().hasExtra("from")) {
                            String from = getIntent().getStringExtra("from");
                            intent.putExtra("from", from);
                        }
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Exceptions inside the hardware branch stop here, so the outer catch does not
                    // run for them.
                    e.printStackTrace();
                }
            } else {
                /**安卓版本小于23 或设备没有指纹硬件 */
                if (!readIsOpenGesturePwdHashMap.isEmpty()
                        && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                        && "true".equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                    if (!readGesturePwdHashMap.isEmpty()
                            && readGesturePwdHashMap.containsKey(mobileTrue)
                            && !TextUtils.isEmpty(readGesturePwdHashMap.get(mobileTrue))) {
                        // 存在手机号，含有手势密码且不为空
                        if (readGesturePwdHashMap.containsKey(mobileTrue)) {
                            SPUtils.saveString("igesture_pwd",
                                    String.valueOf(readGesturePwdHashMap.get(mobileTrue)));
                            SPUtils.saveBoolean("is_opengesture_pwd", true);
                            toMainActivity();
                        } else {
                            toMainActivity();
                        }
                    } else {
                        toMainActivity();
                    }
                } else if (!readIsOpenGesturePwdHashMap.isEmpty()
                        && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                        && "false".equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                    SPUtils.saveBoolean("is_opengesture_pwd", false);
                    toMainActivity();
                } else {
                    // 未设置手势锁功能 ，默认首次登录设置手势密码
                    Intent intent = new Intent(LoginGuideActivity.this,
                            GestureEditActivity.class);
                    intent.putExtra("type_gesture_pwd", "fist_setpwd");
                    if (getIntent().hasExtra("from")) {
                        String from = getIntent().getStringExtra("from");
                        intent.putExtra("from", from);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // 获取指纹信息失败时只按手势密码判断
            if (!readGesturePwdHashMap.isEmpty()
                    && readGesturePwdHashMap.containsKey(mobileTrue)
                    && !TextUtils.isEmpty(readGesturePwdHashMap.get(mobileTrue))
                    && !readIsOpenGesturePwdHashMap.isEmpty()
                    && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                    && "true".equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                if (!readGesturePwdHashMap.isEmpty()
                        && readGesturePwdHashMap.containsKey(mobileTrue)
                        && !TextUtils.isEmpty(readGesturePwdHashMap.get(mobileTrue))) {
                    // 存在手机号，含有手势密码且不为空
                    if (readGesturePwdHashMap.containsKey(mobileTrue)) {
                        SPUtils.saveString("igesture_pwd",
                                String.valueOf(readGesturePwdHashMap.get(mobileTrue)));
                        SPUtils.saveBoolean("is_opengesture_pwd", true);
                        toMainActivity();
                    } else {
                        toMainActivity();
                    }
                } else {
                    toMainActivity();
                }
            } else if (!readIsOpenGesturePwdHashMap.isEmpty()
                    && readIsOpenGesturePwdHashMap.containsKey(mobileTrue)
                    && "false".equals(readIsOpenGesturePwdHashMap.get(mobileTrue))) {
                SPUtils.saveBoolean("is_opengesture_pwd", false);
                toMainActivity();
            } else {
                // 未设置手势锁功能 ，默认首次登录设置手势密码
                Intent intent = new Intent(LoginGuideActivity.this,
                        GestureEditActivity.class);
                intent.putExtra("type_gesture_pwd", "fist_setpwd");
                if (getIntent().hasExtra("from")) {
                    String from = getIntent().getStringExtra("from");
                    intent.putExtra("from", from);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Checks the one-shot origin flags in a fixed order. The first flag found true is cleared
     * before its screen opens, so each flag redirects once. When several are set, the later ones
     * stay set for the next login.
     */
    private void toMainActivity() {
        if (SPUtils.getBoolean("is_login_from_more_announce", false)) {
            SPUtils.saveBoolean("is_login_from_more_announce", false);//公告栏
            Intent intentWeb = new Intent();
            intentWeb.putExtra("comeFrom", "RecommendIcon");
            intentWeb.setClass(LoginGuideActivity.this, MessagesActivity.class);
            startActivity(intentWeb);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_integral_task", false)) {
            SPUtils.saveBoolean("is_login_from_integral_task", false);
            //会员等级
            String vip_level = SPUtils.getString("vip_level", "1");
            //会员积分
            String vip_point = SPUtils.getString("vip_point", "0");
            //会员用户ID
            String vip_userid = SPUtils.getString("vip_userid", "");
            // Turns the numeric level, default "1", into the level text sent to the page.
            String memberlevel = CommUtils.getViplevelTextBynum(vip_level);
            String realName = SPUtils.getString("realName", "");

            String url = null;
            try {
                // Builds the task-centre URL from stored profile values. Only realName is
                // URL-encoded in UTF-8; the other values are appended as stored.
                url = HttpManager.BASE_H5_URL + "club/index.html#/tasksCenter/index?mobile="
                        + SPUtils.getString("mobile_true", "")
                        + "&pid=" + SPUtils.getDefaultString("imei", "")
                        + "&useIntegralPoit=" + vip_point
                        + "&level=" + memberlevel + "&userId=" + vip_userid
                        + "&userName=" + URLEncoder.encode(realName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UIUtils.toH5Activity("任务中心", url, "", "membercenter");
            finish();
        } else if (SPUtils.getBoolean("is_login_from_right_button", false)) {//登录首页
            SPUtils.saveBoolean("is_login_from_right_button", false);
            Intent intent = new Intent();
            intent.putExtra("comeFrom", "Recommend");
            intent.setClass(LoginGuideActivity.this, MessagesActivity.class);
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_modify_pwd", false)) {//忘记密码修改密码
            // 去到首页
            SPUtils.saveBoolean("is_login_from_modify_pwd", false);
            Intent intent = new Intent(LoginGuideActivity.this,
                    MainActivity.class);
            intent.putExtra("cometo", "home");
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_mine", false)) {//登录我的
            SPUtils.saveBoolean("is_login_from_mine", false);
            Intent intent = new Intent(LoginGuideActivity.this,
                    MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_club", false)) {//登录俱乐部
            SPUtils.saveBoolean("is_login_from_club", false);
            Intent intent = new Intent(LoginGuideActivity.this,
                    MainActivity.class);
            intent.putExtra("cometo", "club");
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_on_line", false)) {
            if (SPUtils.getBoolean("is_login_from_plan_detail", false)
                    && "1".equals(SPUtils.getString("is_novice", ""))
                    && "0".equals(SPUtils.getString("isNewCust", ""))) {
                // 当风险出借有出借资格的时候，输入金额后去登录，登录成功去风险出借
                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                Intent intent = new Intent(LoginGuideActivity.this, MainActivity.class);
                intent.putExtra("cometo", "riskborrow");
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (SPUtils.getBoolean("is_login_from_plan_detail", false)) {// 当风险出借有出借资格的时候，输入金额后去登录，登录成功去风险出借
            SPUtils.saveBoolean("is_login_from_plan_detail", false);
            Intent intent = new Intent(LoginGuideActivity.this, MainActivity.class);
            intent.putExtra("cometo", "riskborrow");
            startActivity(intent);
        } else {// 其他情况，返回上一页，也可以是在首页
            finish();
        }
    }

    /**
     * Posts device info built by CommUtils with the argument "2"; the response is ignored.
     */
    private void savePhoneData() {
        presenter.postRequest(HttpManager.SAVE_MOBILE_INFO,
                CommUtils.saveTDeviceInfo(LoginGuideActivity.this, "2"),
                new StringCallBack(LoginGuideActivity.this) {

                    @Override
                    public void onResponse(BaseResponse response, int id) {

                    }
                });


    }

    /**
     * The banner is reloaded every time the screen becomes visible, so updated init data shows
     * after returning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        configsBanner();
    }

    // 根据初始化数据加载登录页横幅
    private void configsBanner() {
        // Uses the init_data stored in preferences. If it can't be parsed, or has no banner, the
        // view keeps its layout default; a null image URL shows the fallback drawable.
        InitBean initBean = GsonTools.changeGsonToBean(SPUtils.getDefaultString("init_data", ""), InitBean.class);
        if (initBean != null && initBean.getBannerListVo() != null) {
            String imgUrl = initBean.getBannerListVo().getImgUrl();
            ImageView ivgBanner = (ImageView) getView(R.id.ivg_banner);
            Glide.with(LoginGuideActivity.this).load(imgUrl).fallback(R.drawable.icon_login_img).into(ivgBanner);
        }
    }

    /**
     * 校验手机号是否已注册，未注册去注册，已注册去登录
     */
    private void toLogin(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        showLoading();
        presenter.postRequest(HttpManager.CHECK_MOBILE, params, new StringCallBack(LoginGuideActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        String isRegFlag = response.getDataJSONObject().getString("isRegFlag");
                        // Set for any readable flag, before the branch, so a caller sees RESULT_OK
                        // even when no screen is opened.
                        setResult(RESULT_OK);
                        if ("00".equals(isRegFlag)) {
                            Intent intent = new Intent(LoginGuideActivity.this, RegisterActivity.class);
                            intent.putExtra("phoneNumber", phone);
                            if (!TextUtils.isEmpty(mfrom) && "SwitchAccountsActivity".equals(mfrom)) {
                                intent.putExtra("from", "SwitchAccountsActivity");
                            }
                            startActivity(intent);
                        } else if ("01".equals(isRegFlag)) {
                            Intent intent = new Intent(LoginGuideActivity.this, LoginActivity.class);
                            intent.putExtra("phoneNumber", phone);
                            intent.putExtra("loginType", "1");
                            if (!TextUtils.isEmpty(mfrom) && "SwitchAccountsActivity".equals(mfrom)) {
                                intent.putExtra("from", "SwitchAccountsActivity");
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Keeps the button in step with the field and rejects a wrong first digit as it is typed.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 当文本长度大于0时背景变化,反之恢复初始背景
            if (s.toString().trim().length() > 0) {
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.icon_btn_login_normal);
            } else {
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.icon_btn_login_disable);
            }
            //如果输入的首位不是1  清空
            if (s.toString().trim().length() == 1 && !s.toString().trim().equals("1")){
                // Example: typing "2" into an empty field clears it. Clearing re-enters this
                // method with "", which disables the button.
                clearEditText.setText("");
            }
            // 13 trimmed characters, such as "138 0013 8000", leave 11 digits after the spaces are
            // stripped. The first-digit check here only shows a toast and leaves the text as it
            // is.
            if (s.toString().trim().length() == 13 ){
                mphone = clearEditText.getText().toString().replace(" ", "");
                if (!mphone.startsWith("1")) {
                        UIUtils.showToast("手机号格式不正确");

                }

            }
        }
    };

    /**
     * 返回键处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is acted on: an open custom keyboard is closed; otherwise the
        // same navigation as the toolbar back button runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (autoPopLayout.isKeybordShow()) {
                autoPopLayout.closeKeyboard();
                return false;
            } else {
                if (position == 2 || position == 3 ) {
                    Intent intent = new Intent(LoginGuideActivity.this, MainActivity.class);
                    intent.putExtra("cometo", "home");
                    startActivity(intent);
                } else {
                    finish();
                }
            }

        }
        // Returns true for every back key, including repeats, so the base class never handles
        // back. Other keys go to the base class.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver and the EventBus subscriber registered in initView.
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(LoginGuideActivity.this);

    }

    @Override
    public String getDefaultUrl() {
        // This screen has no default page URL for the base class.
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //在onActivityResult回调中执行如下回调代码
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
      super.onPause();
        // Closes the custom keyboard so it is not left open over the screen when the user returns.
        if (autoPopLayout.isKeybordShow()) {
            autoPopLayout.closeKeyboard();
        }
    }
}
