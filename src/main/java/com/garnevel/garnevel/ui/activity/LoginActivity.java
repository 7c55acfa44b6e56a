/*
 * Drives the sign-in screen for a phone number passed in the intent, offering password login and
 * SMS-code login in two panels that share one login button. The label in tvLoginType names the
 * mode the user can switch to, and both the button handler and the switch handler branch on that
 * text. A successful login saves the user, the account list row and the device info, then
 * isOpenAccount picks gesture setup or toMainActivity. toMainActivity reads one-shot preference
 * flags to choose where to go next. setViewData builds the agreement sentence with one clickable
 * span per protocol. isCheck must be true before either login is sent while the agreement row is
 * visible.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.ContractsInfoBean;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.RegexValidateUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity implements TimeButton.onTimeResetListener {

    /**
     * Intent extra key for the calling screen. Its value "SwitchAccountsActivity" hides the mode
     * switch and turns off the wrong-password counter; isOpenAccount also passes the value on to
     * GestureEditActivity.
     */
    public static final String FROM = "from";
    /**
     * Set when the layout listener sees a short visible frame, so the next tall frame hides the
     * password cursor only once.
     */
    private boolean keyboardFlag = false;
    private PasswordEyesViewNew pwdEyesView;
    private Button btLogin;
    TimeButton getCode;
    TimeButton login_get_sms_code;
    private String phoneNumber;
    private RelativeLayout rl_get_voice_code;
    private TextView login_get_voice_code;
    /**
     * Password failures left before the SMS-login dialog appears. Each 201 response takes one
     * away, so the third failure brings it to 0 and shows the dialog.
     */
    private int num = 3;
    private DaoSession daoSession;
    private String loginType;
    private TextView tvLoginType;
    private RelativeLayout rlLoginType;
    private TextView tvLoginDesc;
    private RelativeLayout rl_loginView;
    private SafeKeyboard safeKeyboard;
    private LinearLayout llLoginPwd;
    private LinearLayout llLoginSm;
    private LinearLayout llProtocolCheck;
    private CheckBox cb;
    private TextView tvAgreement;
    private ClearEditText smcode;
    /**
     * Tracks whether the SMS-code field holds any non-blank text. It is set only by watcherSm.
     */
    private boolean flagSm = false;
    /**
     * Enables the login button and swaps its drawable whenever the SMS-code field holds non-blank
     * text, so it mirrors flagSm.
     */
    private TextWatcher watcherSm = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trim means a code of only spaces still counts as empty and keeps the button
            // disabled.
            flagSm = smcode.getText().toString().trim().length() > 0;
            if (flagSm) {
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_normal);
                btLogin.setEnabled(true);

            } else {
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_disable);
                btLogin.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private BiometricPromptManager mManager;
    private boolean flag = false;
    /**
     * Same enable rule as watcherSm, applied to the password field inside pwdEyesView.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            flag = pwdEyesView.getED().getText().toString().trim().length() > 0;
            if (flag) {
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_normal);
                btLogin.setEnabled(true);

            } else {
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_disable);
                btLogin.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private String mfrom;
    /**
     * Agreement consent. It starts true, so login is allowed until setViewData finds a protocol
     * marked "0". After that, the checkbox row and the span for the prefix text toggle it.
     */
    private boolean isCheck = true;
    private LinearLayout llAgreement;

    @Override
    public String getDefaultUrl() {
        // Query for the contract-info request. phoneNumber is sent as both mobile and businessId,
        // so a null extra sends null for both.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        hashMap.put("node", "CT002");
        hashMap.put("mobile", phoneNumber);
        hashMap.put("protocolSubjectType", "1");
        hashMap.put("businessId", phoneNumber);
        // Parameters go on the presenter, and only the endpoint is returned.
        presenter.setHashMap(hashMap);
        return HttpManager.USER_CONTRACT_INFO;
    }

    @Override
    protected void initView() {
        super.initView();
        // Tags the page for GrowingIO analytics with the page title.
        GrowingIO.getInstance().setPageVariable(this,"page_title","登录");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The phone number comes only from the intent. Every request on this screen reads this
        // field.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // loginType "2" makes both login requests carry the stored WeChat profile fields.
        loginType = getIntent().getStringExtra("loginType");
        mfrom = getIntent().getStringExtra(FROM);
        pwdEyesView = (PasswordEyesViewNew) getView(R.id.pwdEyesView);
        pwdEyesView.getED().addTextChangedListener(watcher);
        pwdEyesView.getED().setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.pwd_state)));
        btLogin = (Button) getView(R.id.login_button);
        // Starts disabled. The two text watchers are the only things in this class that enable it.
        btLogin.setEnabled(false);
        tvLoginType = (TextView) getView(R.id.tv_login_type);
        rlLoginType = (RelativeLayout) getView(R.id.rl_login_type);
        tvLoginDesc = (TextView) getView(R.id.tv_login_desc);
        rl_loginView = (RelativeLayout) getView(R.id.rl_loginView);
        llLoginPwd = (LinearLayout) getView(R.id.ll_login_pwd);
        llLoginSm = (LinearLayout) getView(R.id.ll_login_sm);
        cb = (CheckBox) getView(R.id._cb);
        tvAgreement = (TextView) getView(R.id.tvAgreement);
        llAgreement = (LinearLayout) getView(R.id.layout_agreements);
        llProtocolCheck = (LinearLayout) getView(R.id.ll_protocol_check);
        // Coming from account switching hides the row that swaps between password and SMS login,
        // so the password panel stays in use.
        if(!TextUtils.isEmpty(mfrom) && "SwitchAccountsActivity".equals(mfrom)){
            rlLoginType.setVisibility(View.GONE);
        }else{
            rlLoginType.setVisibility(View.VISIBLE);
        }
        // Registers the layout listener before safeKeyboard is assigned below. The listener
        // dereferences safeKeyboard when it runs.
        etHide();
        tvLoginType.setOnClickListener(v -> {
            // The label text names the other mode. When it reads the SMS label, password mode is
            // showing, so a click opens the SMS panel, and the reverse.
            String loginType = tvLoginType.getText().toString();
            if ("短信验证码登录".equals(loginType)) {
                changeSmLoginView();

            } else if ("密码登录".equals(loginType)) {
                changePwdLoginView();
            }

        });

        // throttleLast emits only the last click in each 800 ms window, so taps within the window
        // collapse into one login. The result is delivered back on the main thread because the
        // handler touches views.
        RxView.clicks(btLogin).compose(bindToLifecycle()).throttleLast(800L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            String loginType = tvLoginType.getText().toString();
            // The SMS label means the password panel is visible, so this path sends a password
            // login.
            if ("短信验证码登录".equals(loginType)) {
                loginPwdRequest(phoneNumber, pwdEyesView.getPassword());
            } else if ("密码登录".equals(loginType)) {
                // The password-login label appears only after changeSmLoginView, which is also
                // where smcode is assigned, so smcode is non-null here.
                String pho = phoneNumber;

                // Codes shorter than six characters after trimming are rejected locally. Longer
                // codes are sent unchanged.
                if (smcode.getText().toString().trim().length() < 6) {
                    UIUtils.showToast(getResources().getString(R.string.code_lenth_state));
                    return;
                }
                // Consent is required only while the agreement row is visible. When setViewData
                // hides the row, an unchecked state cannot block login.
                if(llAgreement.getVisibility() == View.VISIBLE && !isCheck){
                    UIUtils.showToast(getResources().getString(R.string.agreement_not));
                    return;
                }
                loginSmRequest(pho, smcode.getText().toString().trim());

            }

        });

        getView(R.id.login_forgetpwd).setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, ForgetPwd1Activity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            startActivity(intent);

        });
        // The DAO session holds the saved-accounts table that both login callbacks write.
        daoSession = DaoManager.getInstance().getDaoSession();
        LinearLayout keyboardViewPlace = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        // Inflated only to read the id of the letter keyboard view, which SafeKeyboard takes as a
        // constructor argument.
        View viewTest = LayoutInflater.from(LoginActivity.this)
                .inflate(R.layout.layout_keyboard_containor, null);
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyboardViewPlace, R.layout.layout_keyboard_containor,
                viewTest.findViewById(R.id.safeKeyboardLetter).getId(), rl_loginView);
        // The password field is registered with the custom keyboard here. The SMS field is
        // registered later in changeSmLoginView.
        safeKeyboard.putEditText(pwdEyesView.getED().getId(), pwdEyesView.getED());

    }

    /**
     * Shows the password panel. It clears the field and disables the button because watcher
     * re-enables the button only after new text arrives.
     */
    private void changePwdLoginView() {
        tvLoginType.setText("短信验证码登录");
        llLoginSm.setVisibility(View.GONE);
        llLoginPwd.setVisibility(View.VISIBLE);
        tvLoginDesc.setText("您已注册示例平台，请输入登录密码");
        btLogin.setEnabled(false);
        pwdEyesView.getED().setText("");
    }

    /**
     * Shows the SMS panel and sets up the code field and send button on each call. It also runs
     * from the too-many-failures dialog.
     */
    private void changeSmLoginView() {
        btLogin.setEnabled(false);
        tvLoginType.setText("密码登录");
        llLoginSm.setVisibility(View.VISIBLE);
        llLoginPwd.setVisibility(View.GONE);
        tvLoginDesc.setText("您已注册示例平台，请输入短信验证码");
        // getCode and smcode are looked up here rather than in initView. Code that reads them,
        // such as onPause and loginSmRequest, checks getCode for null.
        getCode = (TimeButton) getView(R.id.login_getcode);
        smcode = (ClearEditText) getView(R.id.login_smcode_edittext);
        smcode.setText("");
        smcode.setHasFocus(false);
        smcode.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.code_state)));
        smcode.addTextChangedListener(watcherSm);
        getCode.initTimeButton(LoginActivity.this);
        // Registers this activity so onTimeResetListener runs when the countdown button resets.
        getCode.setTimeResetListener(this);
        safeKeyboard.putEditText(smcode.getId(), smcode);
        // Each tap requests a code for phoneNumber. The countdown starts only when the server
        // reports success, so a failed send leaves the button clickable.
        getCode.setOnClickListener(v -> {
            showLoading();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile", phoneNumber);
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, hashMap, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        getCode.onTimeButtonClick(LoginActivity.this);
                        UIUtils.showToast(getString(R.string.code_hint));

                    }

                }
            });

        });
    }

    /**
     * Runs when the first countdown resets. It swaps getCode for a row that offers an SMS resend
     * button and a voice-call option.
     */
    @Override
    public void onTimeResetListener() {
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        login_get_sms_code = (TimeButton) getView(R.id.login_get_sms_code);
        login_get_voice_code = (TextView) getView(R.id.login_get_voice_code);
        // Hiding getCode means loginSmRequest and onPause reset only the countdown button that is
        // on screen.
        getCode.setVisibility(View.GONE);
        rl_get_voice_code.setVisibility(View.VISIBLE);
        login_get_sms_code.initTimeButton(LoginActivity.this);
        // Same send flow as getCode, on the second countdown button.
        login_get_sms_code.setOnClickListener(v -> {
            showLoading();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile", phoneNumber);
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, hashMap, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        login_get_sms_code.onTimeButtonClick(LoginActivity.this);
                        UIUtils.showToast(getString(R.string.code_hint));

                    }

                }
            });

        });
        // Sends the same request with messageType "voice". It shows its toast before sending and
        // ignores the response, so no countdown starts.
        login_get_voice_code.setOnClickListener(v -> {
            UIUtils.showToast("我们将拨打您的电话，播报语音验证码");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile", phoneNumber);
            hashMap.put("messageType", "voice");
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, hashMap, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {

                }
            });
        });

    }

    /**
     * Watches every layout pass of the window to tell whether the system keyboard covers the
     * screen, and shows or hides the password cursor to match.
     */
    private void etHide() {
        final View decorView = getWindow().getDecorView();

        //对整个Activity的根视图视图树进行监听，当键盘弹出来的时候
        // 整个视图的大小会发生改变，也就会调用OnGlobalLayoutListener
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            //获取該视图显示的区域，保存至rect中
            decorView.getWindowVisibleDisplayFrame(rect);
            //可见区域的高度
            int rootInvisibleHeight = rect.bottom - rect.top;

            //整个视图的高度
            int screenHeight = decorView.getHeight();

            //可见区域高于视图高度的2/3时，视为系统键盘已收起
            boolean isKeyboardPop = rootInvisibleHeight > screenHeight / 3*2;
            // While the custom keyboard is up, the password field's own focus flag copies its real
            // focus. Otherwise the flag is cleared.
            if (safeKeyboard.isShow()) {

                if (pwdEyesView.getED().hasFocus()) {
                    pwdEyesView.getED().setHasFocus(true);
                } else {
                    pwdEyesView.getED().setHasFocus(false);
                }

            } else {
                pwdEyesView.getED().setHasFocus(false);
            }

            // A false result, a short visible frame, shows the cursor and arms keyboardFlag. A
            // later true result hides the cursor once and disarms it.
            if (!isKeyboardPop) {
                pwdEyesView.getED().setCursorVisible(true);
                keyboardFlag = true;
            } else if (isKeyboardPop) {
                if (keyboardFlag) {
                    pwdEyesView.getED().setCursorVisible(false);
                    keyboardFlag = false;
                }
            }
        });
    }

    /**
     * 密码登录
     *
     * @param pwd
     */
    private void loginPwdRequest(String moblie, String pwd) {
        // checkOption shows its own toast, so an empty password or missing consent simply stops
        // here.
        if (!checkOption(pwd)) {
            return;
        }
        showLoading();
        presenter.postRequest(HttpManager.USER_LOGIN, getRequestBody(moblie, pwd), new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // 201 is handled as a wrong password. The toast below shows the server message
                // unless the counter has just reached zero.
                if (response.getCode() == 201) {
                    // 切换账号时不计错误次数，也不弹出验证码登录的对话框
                    if (!"SwitchAccountsActivity".equals(mfrom)){
                        num = num - 1;
                        // num keeps going down on each failure, so every failure after the third
                        // shows the dialog again.
                        if (num <= 0) {
                            DefaultDialog makeDefault = DialogUtils.makeDefault(LoginActivity.this);
                            makeDefault.setLeftStr("取消");
                            makeDefault.setRightStr("验证码登录");
                            makeDefault.setTitle("提示");
                            makeDefault.setMessage("您密码错误次数过多，请尝试验证码登录");
                            makeDefault.setLeftBtListener(view -> DialogUtils.cancelDefault(LoginActivity.this));
                            makeDefault.setRightBtListener(view -> {
                                changeSmLoginView();
                                DialogUtils.cancelDefault(LoginActivity.this);

                            });
                            makeDefault.show();
                            VdsAgent.showDialog((Dialog) makeDefault);
                            // Returning here skips the server message toast while the dialog is on
                            // screen.
                            return;
                        }
                    }

                    if (!TextUtils.isEmpty(response.getMessage())) {
                        UIUtils.showToast(response.getMessage());
                    }
                }

                // Independent of the 201 branch, so a success response runs this path even if code
                // 201 was also handled above.
                if (response.isOk()) {
                    LoginBean loginBean = GsonTools.changeGsonToBean(response.getData(), LoginBean.class);
                    SPUtils.SaveUser(loginBean);
                    // The user bean and the logged-in flag are saved before the broadcast below,
                    // so any receiver can read them.
                    SPUtils.saveBoolean("is_login", true);
                    if (loginBean.getUserRegId() != null) {
						// Ties later analytics events to the server's user id when one is present.
						GrowingIO.getInstance().setUserId(loginBean.getUserRegId());
                    }
                    // The same fixed string is passed for every account. Its meaning is decided by
                    // UIUtils.initIm.
                    UIUtils.initIm(moblie, "111111", null);
                    // mobile_true must be written before isOpenAccount, which reads it back to
                    // look up this number's gesture and fingerprint settings.
                    SPUtils.saveString("mobile_true", moblie);
                    SPUtils.saveString("mobile_pwd", pwd);
                    SharedPreferencesTools.setParam(LoginActivity.this, "mobile_true", moblie);
                    sendBroadcast(new Intent("android.intent.action.LOGIN_SUCESS"));
                    // Writes this account to the saved-accounts table with the password as typed.
                    // A database exception is logged and does not stop the login.
                    try {
                        SwichAccountBean swichAccountBean = new SwichAccountBean();
                        swichAccountBean.setPhoneNum(loginBean.getMobile());
                        swichAccountBean.setPassWord(pwd);
                        swichAccountBean.setImageUrl(loginBean.getPhotoAddress());
                        swichAccountBean.setSex(loginBean.getSex());
                        daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A password that fails RegexValidateUtil.checkPwd brings up a dialog. "暂不"
                    // continues to isOpenAccount, while the other button opens
                    // UpdateLoginPwdActivity without calling isOpenAccount.
                    if(!RegexValidateUtil.checkPwd(pwd)){
                        DefaultDialog dialog = DialogUtils.makeDefault(LoginActivity.this).setTitle(null).setMessage("用户密码过于简单，请及时修改！").setLeftStr("暂不").setRightStr("确认").setLeftBtListener(view -> isOpenAccount(loginBean)).setRightBtListener(view -> {
                            startActivity(new Intent(LoginActivity.this, UpdateLoginPwdActivity.class));
                        });
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    }else{
                        isOpenAccount(loginBean);
                    }
                     // Runs right after the dialog is shown or the navigation starts, so device
                     // info is posted whichever way the user answers.
                     savePhoneData();

                }

            }
        });

    }

    /**
     * 短信登录
     *
     * @param phoneNumber
     */
    private void loginSmRequest(String phoneNumber, String smCode) {
        // The parameter phoneNumber shadows the field. The map uses the field, and the callback
        // uses the parameter, which the only caller passes from the field.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", this.phoneNumber);
        hashMap.put("smCode", smCode);
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        // Type "2" adds the stored WeChat profile fields. bindSubject is added only when a WeChat
        // uid is saved.
        if ("2".equals(loginType)) {
            hashMap.put("openId", SPUtils.getString("we_chat_open_id", ""));
            hashMap.put("uinId", SPUtils.getString("we_chat_uid", ""));
            hashMap.put("wxUinName", SPUtils.getString("we_chat_nick_name", ""));
            hashMap.put("wxAvatarUrl", SPUtils.getString("we_chat_avatar_url", ""));
            if (!TextUtils.isEmpty(SPUtils.getString("we_chat_uid", ""))) {
                hashMap.put("bindSubject", "XQWX");
            }
        }

        presenter.postRequest(HttpManager.USER_SMCODE_LOGIN, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    // Stops whichever countdown button is showing, so the next visit starts from a
                    // clean button.
                    if (getCode != null && getCode.getVisibility() == View.VISIBLE) {
                        getCode.resetTimeButton(LoginActivity.this);
                    }
                    if (login_get_sms_code != null && login_get_sms_code.getVisibility() == View.VISIBLE) {
                        login_get_sms_code.resetTimeButton(LoginActivity.this);
                    }
                    LoginBean loginBean = GsonTools.changeGsonToBean(response.getData(), LoginBean.class);
                    SPUtils.SaveUser(loginBean);
                    SPUtils.saveBoolean("is_login", true);

                    if (loginBean.getUserRegId() != null) {
                       GrowingIO.getInstance().setUserId(loginBean.getUserRegId());
                    }
                    // Mirrors the password path, using the same fixed string for the IM setup.
                    UIUtils.initIm(phoneNumber, "111111", null);
                    SPUtils.saveString("mobile_true", phoneNumber);
                    SharedPreferencesTools.setParam(LoginActivity.this, "mobile_true", phoneNumber);
                    sendBroadcast(new Intent("android.intent.action.LOGIN_SUCESS"));

                    try {
                        SwichAccountBean swichAccountBean = new SwichAccountBean();
                        swichAccountBean.setPhoneNum(loginBean.getMobile());
                        swichAccountBean.setImageUrl(loginBean.getPhotoAddress());
                        swichAccountBean.setSex(loginBean.getSex());
                        // The SMS path has no password. It copies one from an existing row for
                        // this number so that insertOrReplace keeps the stored password.
                        SwichAccountBean unique = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(phoneNumber)).unique();
                        if (unique != null && !TextUtils.isEmpty(unique.getPassWord())) {
                            swichAccountBean.setPassWord(unique.getPassWord());
                        }
                        daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // No weak-password check here, since no password was typed, so this path goes
                    // straight to routing.
                    isOpenAccount(loginBean);
                    savePhoneData();
                }
            }
        });
    }

    /**
     * Returns false after showing a toast when the password is empty, or when the agreement row is
     * visible and consent is off.
     */
    private boolean checkOption(String pwd) {

        if (TextUtils.isEmpty(pwd)) {
            UIUtils.showToast(getResources().getString(R.string.pwd_state));
            return false;
        }
        if(llAgreement.getVisibility() == View.VISIBLE && !isCheck){
            UIUtils.showToast(getResources().getString(R.string.agreement_not));
            return false;
        }
        return true;
    }

    /**
     * Builds the password login body. The password is AES-encrypted with the key from Jniaes,
     * while the mobile number and device id are sent as plain text.
     */
    public HashMap getRequestBody(String pho, String pwd) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", pho);
        hashMap.put("loginPwd", AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY()));
        // Device id saved under "imei", or an empty string when none is stored.
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        if ("2".equals(loginType)) {
            hashMap.put("openId", SPUtils.getString("we_chat_open_id", ""));
            hashMap.put("uinId", SPUtils.getString("we_chat_uid", ""));
            hashMap.put("wxUinName", SPUtils.getString("we_chat_nick_name", ""));
            hashMap.put("wxAvatarUrl", SPUtils.getString("we_chat_avatar_url", ""));
            if (!TextUtils.isEmpty(SPUtils.getString("we_chat_uid", ""))) {
                hashMap.put("bindSubject", "XQWX");
            }
        }
        return hashMap;
    }


    /**
     * Posts device info from CommUtils.saveTDeviceInfo with "2" after a login. The response is
     * ignored.
     */
    private void savePhoneData() {

        presenter.postRequest(HttpManager.SAVE_MOBILE_INFO, CommUtils.saveTDeviceInfo(this, "2"), new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {

            }
        });

    }

    //根据手势密码、指纹密码的设置决定登录后的去向
    private void isOpenAccount(LoginBean loginBean) {

        // Three per-number maps are read: map1 holds the gesture password, map2 whether gesture
        // lock is on ("true" or "false"), and map3 whether fingerprint unlock is on. All are keyed
        // by the mobile_true value saved just before.
        Map<String, String> map1 = SPUtils.getHashMapData(this, "phone_gesture_pwd_map");
        String mobile_true = SPUtils.getString("mobile_true", "");
        Map<String, String> map2 = SPUtils.getHashMapData(this, "phone_is_setgesture_pwd_map");
        Map<String, String> map3 = SPUtils.getHashMapData(this, "phone_is_finger_touch_pwd_map");
        try {
            mManager = BiometricPromptManager.from(this);
            // With API 23 or higher and fingerprint hardware, the order is: gesture "true", then
            // fingerprint "true", then gesture "false", and otherwise first-time gesture setup.
            // Exceptions in this block are only logged.
            if (mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                try {
                    if (!map2.isEmpty() && map2.containsKey(mobile_true) && "true".equals(map2.get(mobile_true))) {
                        // Gesture lock is on and a gesture password is stored, so that password is
                        // restored into the single-user keys before going on.
                        if (!map1.isEmpty() && map1.containsKey(mobile_true) && !TextUtils.isEmpty(map1.get(mobile_true))) {
                            if (map1.containsKey(mobile_true)) {
                                SPUtils.saveString("igesture_pwd", String.valueOf(map1.get(mobile_true)));
                                SPUtils.saveBoolean("is_opengesture_pwd", true);
                                toMainActivity();

                            }
                        } else {
                            toMainActivity();
                        }
                    } else if (!map3.isEmpty() && map3.containsKey(mobile_true) && !TextUtils.isEmpty(map3.get(mobile_true)) && "true".equals(map3.get(mobile_true))) {
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                        toMainActivity();

                    } else if (!map2.isEmpty() && map2.containsKey(mobile_true) && "false".equals(map2.get(mobile_true))) {
                        SPUtils.saveBoolean("is_opengesture_pwd", false);
                        toMainActivity();
                    } else {
                        // No saved choice for this number, so the user is sent to set a gesture
                        // first. The caller's FROM extra goes along, and this screen finishes.
                        Intent intent = new Intent(LoginActivity.this, GestureEditActivity.class);
                        intent.putExtra("type_gesture_pwd", "fist_setpwd");
                        if (getIntent().hasExtra(FROM)) {
                            intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                        }
                        startActivity(intent);
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without fingerprint support, map3 is skipped. A number with only fingerprint
                // unlock set ends in the gesture setup branch.
                if (!map2.isEmpty() && map2.containsKey(mobile_true) && "true".equals(map2.get(mobile_true))) {
                    if (!map1.isEmpty() && map1.containsKey(mobile_true) && !TextUtils.isEmpty(map1.get(mobile_true))) {
                        if (map1.containsKey(mobile_true)) {
                            SPUtils.saveString("igesture_pwd", String.valueOf(map1.get(mobile_true)));
                            SPUtils.saveBoolean("is_opengesture_pwd", true);
                            toMainActivity();

                        } else {
                            toMainActivity();
                        }
                    } else {
                        toMainActivity();
                    }
                } else if (!map2.isEmpty() && map2.containsKey(mobile_true) && "false".equals(map2.get(mobile_true))) {
                    SPUtils.saveBoolean("is_opengesture_pwd", false);
                    toMainActivity();
                } else {
                    Intent intent = new Intent(LoginActivity.this, GestureEditActivity.class);
                    intent.putExtra("type_gesture_pwd", "fist_setpwd");
                    if (getIntent().hasExtra(FROM)) {
                        intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                    }
                    startActivity(intent);
                    finish();
                }

            }

        } catch (Exception e) {
            // Runs when getting or querying BiometricPromptManager throws. It uses the same
            // choices as the branch without fingerprint support, with the gesture-password check
            // joined into the first condition.
            if (!map1.isEmpty() && map1.containsKey(mobile_true) && !TextUtils.isEmpty(map1.get(mobile_true))
                    && !map2.isEmpty() && map2.containsKey(mobile_true) && "true".equals(map2.get(mobile_true))) {
                if (!map1.isEmpty() && map1.containsKey(mobile_true) && !TextUtils.isEmpty(map1.get(mobile_true))) {
                    if (map1.containsKey(mobile_true)) {
                        SPUtils.saveString("igesture_pwd", String.valueOf(map1.get(mobile_true)));
                        SPUtils.saveBoolean("is_opengesture_pwd", true);
                        toMainActivity();

                    } else {
                        toMainActivity();
                    }
                } else {
                    toMainActivity();
                }
            } else if (!map2.isEmpty() && map2.containsKey(mobile_true) && "false".equals(map2.get(mobile_true))) {
                SPUtils.saveBoolean("is_opengesture_pwd", false);
                toMainActivity();
            } else {
                Intent intent = new Intent(LoginActivity.this, GestureEditActivity.class);
                intent.putExtra("type_gesture_pwd", "fist_setpwd");
                if (getIntent().hasExtra(FROM)) {
                    intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                }
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * 跳转
     */
    private void toMainActivity() {
        // Each one-shot flag is cleared as it is used, and only the first flag that is set in this
        // order picks the target. Later flags stay set for a future login.
        if (SPUtils.getBoolean("is_login_from_more_announce", false)) {
            SPUtils.saveBoolean("is_login_from_more_announce", false);
            Intent intent = new Intent();
            intent.putExtra("comeFrom", "RecommendIcon");
            intent.setClass(this, MessagesActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if (SPUtils.getBoolean("is_login_from_integral_task", false)) {
            SPUtils.saveBoolean("is_login_from_integral_task", false);
            // Default level "1" and points "0" are used when the member data is not cached.
            String vip_level = SPUtils.getString("vip_level", "1");
            String vip_point = SPUtils.getString("vip_point", "0");
            String vip_userid = SPUtils.getString("vip_userid", "");
            String viplevelTextBynum = CommUtils.getViplevelTextBynum(vip_level);
            String user_name = SPUtils.getString("realName", "");
            String taskCenterUrl = null;
            try {
                // Builds the task-center page address. Only the user name is URL-encoded, because
                // it may hold non-ASCII text. If UTF-8 is unsupported, taskCenterUrl stays null
                // and is still passed on.
                taskCenterUrl = HttpManager.BASE_H5_URL
                        + "club/index.html#/tasksCenter/index?mobile="
                        + SPUtils.getString("mobile_true", "")
                        + "&pid="
                        + SPUtils.getDefaultString(
                        "imei", "")
                        + "&useIntegralPoit=" + vip_point + "&level="
                        + viplevelTextBynum + "&userId=" + vip_userid
                        + "&userName="
                        + URLEncoder.encode(user_name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UIUtils.toH5Activity("任务中心", taskCenterUrl, "", "membercenter");
            finish();
            return;
        }
        if (SPUtils.getBoolean("is_login_from_right_button", false)) {
            SPUtils.saveBoolean("is_login_from_right_button", false);
            Intent intent = new Intent();
            intent.putExtra("comeFrom", "Recommend");
            intent.setClass(this, MessagesActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if (SPUtils.getBoolean("is_login_from_modify_pwd", false)) {
            SPUtils.saveBoolean("is_login_from_modify_pwd", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "home");
            startActivity(intent);
            finish();
            return;
        }
        if (SPUtils.getBoolean("is_login_from_mine", false)) {
            SPUtils.saveBoolean("is_login_from_mine", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
            finish();
            return;
        }
        if (SPUtils.getBoolean("is_login_from_club", false)) {
            SPUtils.saveBoolean("is_login_from_club", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "club");
            startActivity(intent);
            finish();
            return;
        }
        // When is_on_line is set, a plan-detail login goes to the riskborrow tab only for
        // is_novice "1" with isNewCust "0". Any other case just closes this screen.
        if (SPUtils.getBoolean("is_on_line", false)) {
            if (SPUtils.getBoolean("is_login_from_plan_detail", false)) {
                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                if ("1".equals(SPUtils.getString("is_novice", "")) &&
                        "0".equals(SPUtils.getString("isNewCust", ""))) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("cometo", "riskborrow");
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // When is_on_line is not set, a plan-detail login always opens the riskborrow tab, and
            // this branch does not call finish.
            if (SPUtils.getBoolean("is_login_from_plan_detail", false)) {
                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "riskborrow");
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    public void setViewData(String requestJson) {
            // Handles the contract-info response. A list of one or more protocols shows the
            // agreement row; a null or empty list hides it.
            ContractsInfoBean agreementbean = GsonTools.changeGsonToBean(requestJson, ContractsInfoBean.class);
            if (agreementbean != null) {
                List<ContractsInfoBean.DetailListBean> detailList = agreementbean.getDetailList();
                if (detailList != null  && detailList.size() > 0) {
                    llAgreement.setVisibility(View.VISIBLE);
                    // Tapping the row flips isCheck and the checkbox drawable together, so the two
                    // stay in step.
                    llProtocolCheck.setOnClickListener(v -> {
                        if (!isCheck) {
                            cb.setBackgroundResource(R.drawable.common_circle_selected);
                            cb.setChecked(true);
                            isCheck = true;
                        } else {
                            cb.setBackgroundResource(R.drawable.common_circle_gray);
                            cb.setChecked(false);
                            isCheck = false;
                        }
                    });
                    // The box is drawn unchecked, but isCheck stays true unless some protocol has
                    // isChecked "0".
                    cb.setBackgroundResource(R.drawable.common_circle_gray);
                    cb.setChecked(false);
                    StringBuffer sb = new StringBuffer();
                    sb.append("我已阅读并同意");
                    for (int i = 0;i < detailList.size();i++){
                        // Any single "0" entry turns consent off. If every entry is accepted, the
                        // row is hidden below and login needs no tick.
                        if("0".equals(detailList.get(i).getIsChecked())){
                            isCheck = false;
                        }
                        sb.append(detailList.get(i).getProtocolName());

                    }
                    if(isCheck) {
                        llAgreement.setVisibility(View.GONE);
                    }
                    // The sentence is the seven-character prefix followed by the protocol names
                    // with no separators. Names of length 6 and 4 give spans 0–7, 7–13 and 13–17.
                    String str = sb.toString();
                    SpannableString spannableString = new SpannableString(str);
                    // Clickable spans are built only for lists of one to four protocols. A longer
                    // list still gets the text and the blue color, but no links.
                    switch (detailList.size()) {
                        case 1:
                            // The prefix span uses an empty link. Its protocolName makes the click
                            // handler toggle consent instead of opening a page.
                            setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
                            setClickableSpan(spannableString, 7, 7 + detailList.get(0).getProtocolName().length(), detailList.get(0).getAppProtocolLinkAddress(), detailList.get(0).getProtocolName());
                            break;
                        case 2:
                            setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
                            setClickableSpan(spannableString,7, 7 + detailList.get(0).getProtocolName().length(),detailList.get(0).getAppProtocolLinkAddress(),  detailList.get(0).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length(),detailList.get(1).getAppProtocolLinkAddress(),  detailList.get(1).getProtocolName());
                            break;
                        case 3:
                            setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
                            setClickableSpan(spannableString,7, 7 + detailList.get(0).getProtocolName().length(),  detailList.get(0).getAppProtocolLinkAddress(), detailList.get(0).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length(),  detailList.get(1).getAppProtocolLinkAddress(), detailList.get(1).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length() + detailList.get(2).getProtocolName().length(),  detailList.get(2).getAppProtocolLinkAddress(), detailList.get(2).getProtocolName());
                            break;
                        case 4:
                            setClickableSpan(spannableString, 0, 7, "", "我已阅读并同意");
                            setClickableSpan(spannableString,7, 7 + detailList.get(0).getProtocolName().length(), detailList.get(0).getAppProtocolLinkAddress(), detailList.get(0).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length(), detailList.get(1).getAppProtocolLinkAddress(), detailList.get(1).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length() + detailList.get(2).getProtocolName().length(), detailList.get(2).getAppProtocolLinkAddress(), detailList.get(2).getProtocolName());
                            setClickableSpan(spannableString,7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length() + detailList.get(2).getProtocolName().length(), 7 + detailList.get(0).getProtocolName().length() + detailList.get(1).getProtocolName().length() + detailList.get(2).getProtocolName().length() + detailList.get(3).getProtocolName().length(), detailList.get(3).getAppProtocolLinkAddress(), detailList.get(3).getProtocolName());
                            break;
                    }
                    // Every character from index 7 to the end is colored blue, which covers all
                    // the protocol names.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_4B8DFA)), 7, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvAgreement.setText(spannableString);
                    tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                    // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent
                    // highlight hides the selection color on press.
                    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                }else{
                    llAgreement.setVisibility(View.GONE);
                }
            }

    }

    /**
     * Attaches one ClickableSpan over [strat, end). The prefix text toggles consent, and any other
     * name opens its link address in the H5 screen.
     */
    private void setClickableSpan(SpannableString spannableString, int strat, int end, String linkadress, String protocolName) {

        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this, widget);
                if("我已阅读并同意".equals(protocolName)) {
                    if (!isCheck) {
                        cb.setBackgroundResource(R.drawable.common_circle_selected);
                        cb.setChecked(true);
                        isCheck = true;
                    } else {
                        cb.setBackgroundResource(R.drawable.common_circle_gray);
                        cb.setChecked(false);
                        isCheck = false;
                    }
                }else{
                    UIUtils.toH5Activity(protocolName, linkadress);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //设置文字无下划线
                ds.clearShadowLayer();//去除文字底部阴影
            }

        };
        spannableString.setSpan(clickableSpan, strat, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }


    @Override
    protected int getLayoutId() {

        // FLAG_SECURE is set before the layout id is returned. The window content is then excluded
        // from screenshots and from non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_login;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while the custom keyboard is up only hides it. The activity closes
        // on the next press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (safeKeyboard.isShow()) {
                safeKeyboard.hideKeyboard();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Resets getCode whether or not it is shown. The second button is reset only when visible,
        // so a countdown never survives leaving the screen.
        if (getCode != null) {
            getCode.clearTimer();
            getCode.resetTimeButton(this);
        }
        if (login_get_sms_code != null && login_get_sms_code.getVisibility() == View.VISIBLE) {
            login_get_sms_code.clearTimer();
            login_get_sms_code.resetTimeButton(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the custom keyboard and clears the field. onKeyDown reads safeKeyboard without
        // a null check, so this must run last.
        if(safeKeyboard != null){
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }
}
