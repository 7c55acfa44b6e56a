/*
 * Runs the second step of phone registration. The phone number comes from the launching intent,
 * and the screen collects an SMS code, a password and an optional invite code, all three
 * registered with a SafeKeyboard. Code requests post to USER_REGISTER_SEND and start a TimeButton
 * countdown only after the server accepts; once the first countdown resets, a second SMS button
 * and a voice-code link replace it. A register click validates the form and either registers
 * directly or first checks the invite code with USER_QUERY_MANAGERINFO. Agreement consent comes
 * from a checkbox driven by RiskHintsDialog, which reports to handleResult through a WeakHandler;
 * success stores the session and opens IdentityActivity.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.ButtonTextBean;
import com.garnevel.garnevel.model.bean.InitBean;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.ui.widget.RiskHintsDialog;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.ChannelUtil;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.RegexValidateUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TimeButton.onTimeResetListener {

    /**
     * Launch source read from the "from" extra; only the value "SwitchAccountsActivity" changes
     * what registerRequest forwards to IdentityActivity.
     */
    private String mFrom;

    /**
     * Carries CLOSE and READ from the risk dialog back to handleResult; it is created in initView
     * before any dialog can be shown.
     */
    private WeakHandler mHandler;
    /**
     * Non-null only while a risk dialog is open; checkProtocol uses this to avoid a second dialog,
     * and handleResult sets it back to null.
     */
    private RiskHintsDialog riskHintsDialog;
    private ImageView mIvBanner;
    private TextView tvAgreement;
    /**
     * Phone number from the launching intent; the screen never edits it, and every code, lookup
     * and register request sends it.
     */
    private String phoneNumber;
    private ClearEditText codeEditText;
    private ClearEditText consultantEditText;
    /**
     * Agreement checkbox; registerRequest posts nothing unless it is checked.
     */
    private CheckBox _cb;
    /**
     * Message codes for handleResult: CLOSE unchecks the agreement box, READ checks it.
     */
    public static final int CLOSE = 0;
    public static final String FROM = "from";
    public static final int READ = 1;
    TimeButton codeBtn;//获取验证码按钮
    TimeButton register_get_sms_code;//获取短信验证码按钮
    private RelativeLayout rl_get_voice_code;//重新获取验证码区域
    private TextView register_get_voice_code;//获取语音验证码按钮
    private PasswordEyesViewNew pwdEyesView;
    /**
     * Invite code, read from its field on each register click and then used both by the invite
     * lookup and as userNo in the register body.
     */
    private String guwens;
    /**
     * Login type from the intent; the value "2" makes getRequestBody add the stored we_chat_*
     * fields.
     */
    private String loginType;
    private Button button;
    private ButtonTextBean buttonTextBean;
    private SafeKeyboard safeKeyboard;
    /**
     * Set once the visible frame drops below two thirds of the window height, so the cursors are
     * hidden only once after it grows back.
     */
    private boolean keyboardFlag = false;

    @Override
    protected int getLayoutId() {
        // FLAG_SECURE is set before the layout id is returned, which keeps this window's content
        // out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_register;
    }

    @Override
    public String getDefaultUrl() {
        return HttpManager.BUTTON_TEXT;
    }

    @Override
    public void setViewData(String result) {
        // The label is replaced only when registerButton is non-empty, so the layout's own text
        // stays otherwise.
        buttonTextBean = GsonTools.changeGsonToBean(result, ButtonTextBean.class);
        button = (Button) getView(R.id.register1_button);
        if (!StringUtils.isEmpty(buttonTextBean.getRegisterButton())) {
            button.setText(buttonTextBean.getRegisterButton());
        }
    }

    @Override
    protected void initView() {
        mTvTitle.setText("");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "注册");
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        // Any of these extras may be null; a null phone number makes checkOption stop at its first
        // check with a toast.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        mFrom = getIntent().getStringExtra("from");
        loginType = getIntent().getStringExtra("loginType");
        // The handler must exist before checkProtocol can pass it to a RiskHintsDialog.
        mHandler = new WeakHandler(this);
        _cb = (CheckBox) getView(R.id._cb);
        tvAgreement = (TextView) getView(R.id.tvAgreement);
        pwdEyesView = (PasswordEyesViewNew) getView(R.id.pwdEyesView);
        codeEditText = (ClearEditText) getView(R.id.register2_captchacode);
        consultantEditText = (ClearEditText) getView(R.id.register1_guwen_edittext);

        // One watcher serves all three fields, so any edit recomputes whether the register button
        // is enabled.
        pwdEyesView.getED().addTextChangedListener(watcher);
        codeEditText.addTextChangedListener(watcher);
        consultantEditText.addTextChangedListener(watcher);

        //输入验证码
        codeEditText.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.code_state)));
        //输入密码
        pwdEyesView.getED().setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.new_input_pwd)));
        //邀请码（选填）
        consultantEditText.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.id_invited_code_hint)));
        codeBtn = (TimeButton) getView(R.id.register2_getcode);
        // Registering this activity lets onTimeResetListener swap in the voice and second SMS
        // controls when this button's countdown resets.
        codeBtn.setTimeResetListener(this);
        RelativeLayout rl_registerview = (RelativeLayout) getView(R.id.rl_registerview);

        codeBtn.initTimeButton(RegisterActivity.this);
        // Installs the layout listener that keeps cursors and focus flags in step with the
        // keyboards.
        etHide();

        //点击获取验证码
        codeBtn.setOnClickListener(view -> {
            // The countdown starts only inside the data.isOk() branch, so a rejected request
            // leaves the button ready for another tap.
            showLoading();
            //获取验证码的请求
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            map.put("state", "1");
            // The device id comes from the "imei" preference and falls back to an empty string
            // when none was saved.
            map.put("pid", SPUtils.getDefaultString("imei", ""));
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse data, int id) {
                    if (data.isOk()) {
                        UIUtils.showToast(getString(R.string.code_hint));
                        codeBtn.onTimeButtonClick(RegisterActivity.this);// 进行时间渲染
                    }
                }
            });
        });
        // Any change of checked state, a programmatic one included, opens the risk dialog unless
        // one is already open.
        _cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkProtocol();
        });
        // throttleLast emits the last click of each 800 ms window, so a burst of taps yields one
        // call, made at the end of its window.
        RxView.clicks(getView(R.id.ll_protocol_check))
                .compose(this.bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)    //800毫秒内只接收1次事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    checkProtocol();
                });
        RxView.clicks(getView(R.id.register1_button))
                .compose(this.bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)    //800毫秒内只接收1次事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String phone = phoneNumber;
                    String pwd = pwdEyesView.getPassword();
                    String smCode = codeEditText.getText().toString().trim();
                    guwens = consultantEditText.getText().toString().trim();
                    // With an invite code the form is validated before the lookup, so no lookup is
                    // made for an incomplete form; registerRequest then validates again. Without
                    // one, registerRequest does the validation itself.
                    if (!StringUtils.isEmpty(guwens)) {
                        if (checkOption(phone, pwd, smCode)) {
                            queryManager(phone, pwd, smCode);
                        }
                    } else {
                        registerRequest(phone, pwd, smCode);
                    }
                });

        // Needed by registerRequest, which stores the new account through this session.
        daoSession = DaoManager.getInstance().getDaoSession();
        setStoryCustomerAgreement();
        LinearLayout safeKeyboardLayout = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        // The container is inflated only to read the id of its safeKeyboardLetter view, which
        // SafeKeyboard receives along with the layout resource.
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_containor, null);
        int safeKeyboardLetterId = customView.findViewById(R.id.safeKeyboardLetter).getId();
        safeKeyboard = new SafeKeyboard(getApplicationContext(), safeKeyboardLayout, R.layout.layout_keyboard_containor,
                safeKeyboardLetterId, rl_registerview);
        // Each field is registered under its own view id, so the keyboard can target whichever
        // field is focused.
        safeKeyboard.putEditText(codeEditText.getId(), codeEditText);
        safeKeyboard.putEditText(pwdEyesView.getED().getId(), pwdEyesView.getED());
        safeKeyboard.putEditText(consultantEditText.getId(), consultantEditText);
    }

    @Override
    public void onTimeResetListener() {
        // These views are looked up only here, so register_get_sms_code stays null until the first
        // reset; the null checks in registerRequest and onPause rely on that.
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        register_get_sms_code = (TimeButton) getView(R.id.register_get_sms_code);
        register_get_voice_code = (TextView) getView(R.id.register_get_voice_code);
        // The first button stays hidden from now on; later SMS requests go through the button
        // inside the voice-code area.
        codeBtn.setVisibility(View.GONE);
        rl_get_voice_code.setVisibility(View.VISIBLE);
        register_get_sms_code.initTimeButton(RegisterActivity.this);
        //点击获取验证码
        register_get_sms_code.setOnClickListener(view -> {
            showLoading();
            //获取验证码的请求
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            map.put("state", "1");
            map.put("pid", SPUtils.getDefaultString("imei", ""));
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse data, int id) {
                    if (data.isOk()) {
                        UIUtils.showToast(getString(R.string.code_hint));
                        register_get_sms_code.onTimeButtonClick(RegisterActivity.this);// 进行时间渲染
                    }
                }
            });
        });
        //点击获取语音验证码
        register_get_voice_code.setOnClickListener(view -> {
            // Unlike the SMS path, the toast shows at once with no loading indicator, pid is left
            // out and messageType is "voice"; onResponse does nothing.
            UIUtils.showToast("我们将拨打您的电话，播报语音验证码");
            //获取验证码的请求
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            map.put("state", "1");
            map.put("messageType", "voice");
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse data, int id) {
                }
            });
        });
    }

    private void etHide() {
        // Both keyboards change the window's visible frame, so each global layout pass re-reads it
        // to update focus flags and cursors.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取View可见区域
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rect.bottom - rect.top;
                int keyHeight = decorView.getHeight();
                // While the SafeKeyboard is shown, each field's setHasFocus mirrors its real
                // focus; once it is hidden, all three are cleared.
                if (safeKeyboard.isShow()) {
                    if (codeEditText.hasFocus()) {
                        codeEditText.setHasFocus(true);
                    } else {
                        codeEditText.setHasFocus(false);
                    }
                    if (pwdEyesView.getED().hasFocus()) {
                        pwdEyesView.getED().setHasFocus(true);
                    } else {
                        pwdEyesView.getED().setHasFocus(false);
                    }
                    if (consultantEditText.hasFocus()) {
                        consultantEditText.setHasFocus(true);
                    } else {
                        consultantEditText.setHasFocus(false);
                    }
                } else {
                    codeEditText.setHasFocus(false);
                    pwdEyesView.getED().setHasFocus(false);
                    consultantEditText.setHasFocus(false);
                }
                //可见区域超过三分之二时隐藏光标，否则显示光标
                if (screenHeight > keyHeight / 3 * 2) {
                    if (keyboardFlag) {
                        codeEditText.setCursorVisible(false);
                        pwdEyesView.getED().setCursorVisible(false);
                        consultantEditText.setCursorVisible(false);
                        keyboardFlag = false;
                    }
                } else {
                    codeEditText.setCursorVisible(true);
                    pwdEyesView.getED().setCursorVisible(true);
                    consultantEditText.setCursorVisible(true);
                    keyboardFlag = true;
                }
            }
        });
    }

    /**
     * Opens the risk dialog only when none is held; the dialog reports the outcome through
     * mHandler, and handleResult clears the field so a later call can open a fresh one.
     */
    private void checkProtocol(){
        if (riskHintsDialog == null) {
            riskHintsDialog = new RiskHintsDialog(RegisterActivity.this, mHandler);
            riskHintsDialog.show();
            VdsAgent.showDialog((Dialog) riskHintsDialog);
            // The back key sends CLOSE, so leaving the dialog that way unchecks the agreement.
            riskHintsDialog.setDialogOnKeyDownListener(new RiskHintsDialog.DialogOnKeyDownListener() {

                @Override
                public void onKeyDownListener(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mHandler.sendEmptyMessage(CLOSE);
                    }
                }
            });
        }
    }

    private void setStoryCustomerAgreement() {
        String str = "我已阅读并同意《示例平台会员注册服务协议》《电子签章服务协议》《网络借贷风险和禁止性行为提示书》《示例平台隐私权政策》";
        SpannableString spannableString = new SpannableString(str);

        // Offsets count the title brackets: 0–7 is the leading phrase, then 7–21, 21–31, 31–48 and
        // 48–59 cover each bracketed title, and 59 is the full length; any edit to the string
        // needs these recounted.
        setClickableSpan(spannableString, 0, 7
                , "", "我已阅读并同意");

        setClickableSpan(spannableString, 7, 21
                , HttpManager.REGISTE_PROTOCOL, "示例平台会员注册服务协议");

        setClickableSpan(spannableString, 21, 31
                , HttpManager.ELECTRONIC_SEAL, "电子签章服务协议");

        setClickableSpan(spannableString, 31, 48
                , HttpManager.RISK_WARNING_BOOK, "网络借贷风险和禁止性行为提示书");

        setClickableSpan(spannableString, 48, 59
                , HttpManager.REGISTE_PRIVACY_POLICY, "示例平台隐私权政策");

        // The color span starts at 7, so the leading phrase keeps the view's default color.
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue_7bade9));
        spannableString.setSpan(fcs, 7, 59, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // A transparent highlight keeps a tapped span from flashing; LinkMovementMethod is needed
        // for ClickableSpan clicks to reach onClick at all.
        tvAgreement.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds a clickable span over start..end whose title also picks its action.
     */
    private void setClickableSpan(SpannableString spannableString, int start, int end
            , String url, String title) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                // The leading phrase toggles the agreement through the risk dialog; every other
                // span opens its url in an H5 page under its title.
                if ("我已阅读并同意".equals(title)) {
                    checkProtocol();
                } else {
                    UIUtils.toH5Activity(title, url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline and shadow; the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false); //去掉下划线
                ds.clearShadowLayer();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the cached init_data JSON and, when it holds a banner, loads its image; Glide's
     * fallback drawable is shown when the image url is null.
     */
    private void configsBanner() {
        String initData = SPUtils.getDefaultString("init_data", "");
        InitBean initBean = GsonTools.changeGsonToBean(initData, InitBean.class);

        if (initBean != null) {
            if (initBean.getBannerListVo() != null) {
                String imgUrl = initBean.getBannerListVo().getImgUrl();
                Glide.with(RegisterActivity.this).load(imgUrl).fallback(R.drawable.register_default_banner).into(mIvBanner);
            }
        }
    }

    /**
     * Validates again, requires the agreement box, then posts the register body; on success it
     * persists the session and moves to IdentityActivity.
     */
    private void registerRequest(String phone, String pwd, String smCode) {
        if (checkOption(phone, pwd, smCode)) {
            if (_cb.isChecked()) {
                showLoading();
                //注册的请求
                presenter.postRequest(HttpManager.USER_REGISTER, getRequestBody(phone, pwd, smCode), new StringCallBack(RegisterActivity.this) {
                    @Override
                    public void onResponse(BaseResponse data, int id) {
                        if (data.isOk()) {
                            // Only a visible button has a running countdown; the null check covers
                            // register_get_sms_code, which exists only after the first reset.
                            if (codeBtn != null && codeBtn.getVisibility() == View.VISIBLE) {
                                codeBtn.resetTimeButton(RegisterActivity.this);
                            }

                            if (register_get_sms_code != null && register_get_sms_code.getVisibility() == View.VISIBLE) {
                                register_get_sms_code.resetTimeButton(RegisterActivity.this);
                            }
                            // The saved user, the login flag and the phone number under
                            // "mobile_true" in two stores are all written before the next screen
                            // starts.
                            LoginBean bean = GsonTools.changeGsonToBean(data.getData(), LoginBean.class);
                            SPUtils.SaveUser(bean);
                            SPUtils.saveBoolean("is_login", true);
                            SPUtils.saveString("mobile_true", phone);
                            SharedPreferencesTools.setParam(RegisterActivity.this, "mobile_true", phone);
                            //标记需要弹隐私政策弹窗
                            SPUtils.saveString("should_privacy_dialog", "1");
                            //注册成功的时候，保存手机号和密码位切换账户做准备
                            SwichAccountBean swichAccountBean = new SwichAccountBean();
                            // The phone comes from the response rather than the input;
                            // insertOrReplace overwrites an existing row with the same key instead
                            // of adding a duplicate.
                            swichAccountBean.setPhoneNum(bean.getMobile());
                            swichAccountBean.setPassWord(pwd);
                            daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
                            //注册成功后向GIO中存储userId
                            if (bean.getUserRegId() != null) {
                                GrowingIO.getInstance().setUserId(bean.getUserRegId());
                            }
                            // Fire-and-forget: its onResponse is empty, and finish() follows a few
                            // lines later.
                            savePhoneData();

                            Intent intent = new Intent(RegisterActivity.this, IdentityActivity.class);
                            if (bean.getImageUrlList() != null && bean.getImageUrlList().size() > 0) {
                                intent.putExtra("imageUrl", bean.getImageUrlList().get(0).getImgUrl());
                            }
                            // "mfrom" is forwarded only for the SwitchAccountsActivity source,
                            // while "from" is always set to RegisterActivity.
                            if (!TextUtils.isEmpty(mFrom) && "SwitchAccountsActivity".equals(mFrom)) {
                                intent.putExtra("mfrom", "SwitchAccountsActivity");
                            }
                            intent.putExtra("from", "RegisterActivity");
                            startActivity(intent);
                            // The LOGIN_SUCESS broadcast goes out after the next screen is started
                            // and before this one finishes.
                            sendBroadcast(new Intent("android.intent.action.LOGIN_SUCESS"));
                            finish();
                        }
                    }
                });
            } else {
                UIUtils.showToast("请阅读并同意相关协议条款。");
            }
        }
    }

    private DaoSession daoSession;

    /**
     * Posts device info built by CommUtils.saveTDeviceInfo with argument "2"; the response is
     * ignored.
     */
    private void savePhoneData() {
        presenter.postRequest(HttpManager.SAVE_MOBILE_INFO,
                CommUtils.saveTDeviceInfo(RegisterActivity.this, "2"), new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse data, int id) {

                    }
                });
    }

    /**
     * Builds the register request body from the inputs, stored preferences and the app's channel
     * metadata.
     */
    public HashMap getRequestBody(String phone, String pwd, String smCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The password goes into the map only AES-encrypted through AESUtils, with the key from
        // Jniaes; the plain text is not added.
        map.put("loginPwd", AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY()));
        map.put("smCode", smCode);
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("regChannelCode", ChannelUtil.getAppMetaData(RegisterActivity.this, "UMENG_CHANNEL"));
        // guwens is set by the click handler before any path reaches here, and is an empty string
        // when no invite code was typed.
        map.put("userNo", guwens);
        if ("2".equals(loginType)) {
            map.put("openId", SPUtils.getString("we_chat_open_id", ""));
            map.put("uinId", SPUtils.getString("we_chat_uid", ""));
            map.put("wxUinName", SPUtils.getString("we_chat_nick_name", ""));
            map.put("wxAvatarUrl", SPUtils.getString("we_chat_avatar_url", ""));
            // bindSubject is added only when a we_chat_uid is stored, even though the other four
            // fields are sent with empty defaults.
            if (!TextUtils.isEmpty(SPUtils.getString("we_chat_uid", ""))) {
                map.put("bindSubject", "XQWX");
            }
        }

        return map;
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false; e.g.
     * phone "13800000000", password "abc12345" and code "123456" pass every length check, and the
     * password regex decides the rest.
     */
    private boolean checkOption(String phone, String pwd, String smCode) {
        //手机号判断
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast(getResources().getString(R.string.register_phone));
            return false;
        }
        // Exactly 11 characters is required; digits are not checked here.
        if (phone.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        //密码判断
        if (TextUtils.isEmpty(pwd)) {
            UIUtils.showToast(getResources().getString(R.string.register_pwd_null));
            return false;
        }
        // Lengths 8 to 16 inclusive pass; 7 or 17 characters fail here with the same message the
        // regex check uses.
        if (pwd.length() < 8 || pwd.length() > 16) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        }
        //密码格式校验
        if (!(RegexValidateUtil.checkPwd(pwd))) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        }
        //验证码判断
        if (TextUtils.isEmpty(smCode)) {
            UIUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        }
        // The code must be exactly six characters after trimming.
        if (smCode.length() != 6) {
            UIUtils.showToast("短信验证码错误");
            return false;
        }
        return true;
    }

    /**
     * Applies the risk dialog's outcome to the checkbox and disposes of the dialog.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case CLOSE:
                _cb.setBackgroundResource(R.drawable.common_circle_gray);
                // setChecked fires the checkbox listener, which calls checkProtocol; because
                // riskHintsDialog is still non-null at this point, no new dialog opens. Nulling it
                // first would reopen the dialog.
                _cb.setChecked(false);
                if (riskHintsDialog != null) {
                    if (riskHintsDialog.isShowing()) {
                        riskHintsDialog.dismiss();
                    }
                    // dismiss runs only when the dialog is showing, cancel always runs, and the
                    // null reference lets the next checkProtocol build a new dialog.
                    riskHintsDialog.cancel();
                    riskHintsDialog = null;
                }
                break;
            case READ:
                // Mirrors CLOSE, with the selected drawable and a checked box.
                _cb.setBackgroundResource(R.drawable.common_circle_selected);
                _cb.setChecked(true);
                if (riskHintsDialog != null) {
                    if (riskHintsDialog.isShowing()) {
                        riskHintsDialog.dismiss();
                    }
                    riskHintsDialog.cancel();
                    riskHintsDialog = null;
                }
                break;
        }
    }

    //查询邀请码
    private void queryManager(String phone, String pwd, String smcode) {
        // Looks up the invite code with the phone number and registers when it exists; a non-ok
        // response ends the flow with no registration.
        showLoading();
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("mobile", phone);
        requestBody.put("managerUserId", guwens);
        presenter.postRequest(HttpManager.USER_QUERY_MANAGERINFO, requestBody, new StringCallBack(RegisterActivity.this) {

            @Override
            public void onResponse(BaseResponse data, int id) {
                if (data.isOk()) {
                    try {
                        // "0" opens the retry dialog, any other value registers; a missing key
                        // throws JSONException, which is only printed, so nothing is registered.
                        if ("0".equals(data.getDataJSONObject().getString("isExist"))) {
                            ClearEditText edit = (ClearEditText) getView(R.id.register1_guwen_edittext);
                            DefaultDialog loginDialogInputPwd = DialogUtils.makeDefault(RegisterActivity.this)
                                    .setTitle("提示")
                                    .setMessage("邀请码错误")
                                    .setRightStr("重新输入")
                                    .setLeftStr("跳过")
                                    .setRightBtListener(v -> {
                                        // "重新输入" clears the field and closes the dialog so the
                                        // user can retype; "跳过" clears it, closes the dialog and
                                        // registers with the same phone, password and code.
                                        edit.setText("");
                                        DialogUtils.cancelDefault(RegisterActivity.this);
                                    })
                                    .setLeftBtListener(v -> {
                                        DialogUtils.cancelDefault(RegisterActivity.this);
                                        edit.setText("");
                                        registerRequest(phone, pwd, smcode);
                                    });
                            loginDialogInputPwd.show();
                            VdsAgent.showDialog((Dialog) loginDialogInputPwd);
                        } else {
                            registerRequest(phone, pwd, smcode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Enables the register button only while both the password and the code hold text.
     */
    private TextWatcher watcher = new TextWatcher() {

        private boolean flag3;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only input count as empty; flag3 is computed but has no
            // effect on the button.
            flag1 = pwdEyesView.getED().getText().toString().trim().length() > 0 ? true : false;
            flag2 = codeEditText.getText().toString().trim().length() > 0 ? true : false;
            flag3 = consultantEditText.getText().toString().trim().length() > 0 ? true : false;
            //密码和验证码都有值则按钮高亮显示 否则按钮不可点击
            if (flag1 && flag2) {
                // The drawable and the enabled state change together, so the button never looks
                // active while it is disabled.
                getView(R.id.register1_button).setBackgroundResource(R.drawable.icon_btn_login_normal);
                getView(R.id.register1_button).setEnabled(true);
            } else {
                getView(R.id.register1_button).setBackgroundResource(R.drawable.icon_btn_login_disable);
                getView(R.id.register1_button).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private boolean flag1 = false;
    private boolean flag2 = false;

    @Override
    protected void onPause() {

        super.onPause();
        // Clears and resets each visible countdown on pause, so no timer keeps running while the
        // screen is away; register_get_sms_code is null until the first reset.
        if (codeBtn != null && codeBtn.getVisibility() == View.VISIBLE) {
            codeBtn.clearTimer();
            codeBtn.resetTimeButton(this);
        }

        if (register_get_sms_code != null && register_get_sms_code.getVisibility() == View.VISIBLE) {
            register_get_sms_code.clearTimer();
            register_get_sms_code.resetTimeButton(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the keyboard and drops the reference, so later layout callbacks cannot reach a
        // released instance through this field.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }

    //弱引用handle
    public static class WeakHandler extends Handler {

        /**
         * A weak reference, so pending messages do not keep the activity alive.
         */
        private WeakReference<RegisterActivity> refreence;

        public WeakHandler(RegisterActivity activity) {
            refreence = new WeakReference<RegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is fetched on each message and handleResult is called on it directly.
            RegisterActivity mActivity = refreence.get();
            mActivity.handleResult(msg);
        }
    }
}
