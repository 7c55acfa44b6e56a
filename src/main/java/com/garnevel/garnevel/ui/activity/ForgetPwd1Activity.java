/*
 * Runs the first step of password recovery: the user enters a phone number and an SMS code, and
 * the code is checked with the server before moving on to ForgetPwd2Activity. initView binds the
 * fields, a custom SafeKeyboard and the countdown buttons, and sends both requests through the
 * inherited presenter. Two TextWatchers share flag1 and flag2 to enable the next button only when
 * both fields have text. When the first countdown resets, onTimeResetListener swaps in a second
 * SMS button and a voice-code option. Leaving the screen posts an edited phone number on EventBus,
 * and onPause stops every countdown that was created.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.EventStringBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPwd1Activity extends BaseActivity implements TimeButton.onTimeResetListener{

    /**
     * True while the last layout pass looked like an on-screen keyboard. It lets etHide hide the
     * cursors only once after the keyboard closes.
     */
    private boolean keyboardFlag = false;
    /**
     * Written by both TextWatchers on every change, so whichever field changed, the button state
     * reflects both fields.
     */
    private boolean flag1 = false;
    private boolean flag2 = false;
    private ClearEditText phoEt, codeEt;
    TimeButton getCode;
    /**
     * Number passed in by the caller; the back handlers compare it with the field to decide
     * whether to post the edited number.
     */
    private String phoneNumber;
    private RelativeLayout rl_get_voice_code;
    private RelativeLayout rl_forget_pwd_root_view;
    private SafeKeyboard safeKeyboard;
    @Override
    protected int getLayoutId() {
        // FLAG_SECURE is set while the layout id is requested, so the whole window is excluded
        // from screenshots and non-secure displays from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE , WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_forget_pwd1;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected void initView() {

        GrowingIO.getInstance().setPageVariable(this, "page_title", "忘记密码");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        phoEt = (ClearEditText) getView(R.id.forget_pho_edittext);
        codeEt = (ClearEditText) getView(R.id.forget_code_edittext);
        getCode = (TimeButton) getView(R.id.forget_getcode);
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        // Starts disabled; only the TextWatchers re-enable it once both fields are non-empty.
        getView(R.id.forget_button).setEnabled(false);
        //设置倒计时
        getCode.initTimeButton(this);
        getCode.setTimeResetListener(this);

        // The formatting watcher is registered before the enable/disable watcher. Because the
        // field can contain spaces, every request strips them before validating.
        phoEt.addTextChangedListener(new PhoneNumberTextWatcher(phoEt));
        phoEt.addTextChangedListener(watcher);
        phoEt.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.phone_hint)));
        codeEt.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.code_state)));
        codeEt.addTextChangedListener(smsCodeWatcher);
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        rl_forget_pwd_root_view = (RelativeLayout) getView(R.id.rl_forget_pwd_root_view);
        //调用隐藏输入框方法
        etHide();
        LinearLayout keyBoardPlace = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        //获取数字键盘
        View view = LayoutInflater.from(ForgetPwd1Activity.this).inflate(R.layout.layout_keyboard_containor, null);
        View safeKeyboardLetter = view.findViewById(R.id.safeKeyboardLetter);
        // Both edit texts are registered with the custom keyboard, so they take input from it
        // rather than only from the system IME.
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyBoardPlace, R.layout.layout_keyboard_containor,
                safeKeyboardLetter.getId(), rl_forget_pwd_root_view);
        //加入输入框
        safeKeyboard.putEditText(phoEt.getId(), phoEt);
        safeKeyboard.putEditText(codeEt.getId(), codeEt);

        //获取手机号
        phoEt.setText(phoneNumber);

        //获取验证码
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "138 0013 8000" becomes "13800138000" (11 chars), which passes checkPho.
                String mobile = phoEt.getText().toString().replace(" ", "").trim();
                if (!checkPho(mobile))
                    return;
                showLoading();
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                // State "0" marks the code as one for password reset.
                map.put("state", "0");//0忘记密码
                presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(ForgetPwd1Activity.this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            // The countdown starts only when the server accepts the send, so a
                            // failed request leaves the button clickable.
                            getCode.onTimeButtonClick(ForgetPwd1Activity.this);
                            UIUtils.showToast(getString(R.string.code_hint));
                        }
                    }
                });
            }
        });

        //确定下一步
        RxView.clicks(getView(R.id.forget_button)).compose(ForgetPwd1Activity.this.<Void>bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String mobile = phoEt.getText().toString().trim().replace(" ","");
                    String code = codeEt.getText().toString().trim();
                    // Requires an 11-character phone and a 6-character code; anything else shows a
                    // toast and sends nothing.
                    if (!checkOption(mobile, code))
                        return;
                    showLoading();
                    presenter.postRequest(HttpManager.FORGET_PWD_VALIDATE_CAPTCHA,getRequestBody(mobile,code), new StringCallBack(ForgetPwd1Activity.this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            if (response.isOk()) {
                                // Both countdowns are reset before leaving. The second button is
                                // null until onTimeResetListener has run, hence the null and
                                // visibility checks.
                                if (getCode != null && getCode.getVisibility() == View.VISIBLE) {
                                    getCode.resetTimeButton(ForgetPwd1Activity.this);
                                }
                                if (forget_pwd_get_sms_code != null && forget_pwd_get_sms_code.getVisibility() == View.VISIBLE) {
                                    forget_pwd_get_sms_code.resetTimeButton(ForgetPwd1Activity.this);
                                }
                                Intent intent = new Intent(ForgetPwd1Activity.this, ForgetPwd2Activity.class);
                                // The validated number and code are passed on under the keys
                                // "mobile" and "captcha" for the next step.
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("captcha", code);
                                startActivity(intent);
                            }
                        }
                    });

                });

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared without removing inner spaces. Any difference from the passed-in number
                // is broadcast so an EventBus subscriber can pick up the edited number.
                String phone = phoEt.getText().toString().trim();
                if (!phone.equals(phoneNumber)) {
                    EventStringBean bean = new EventStringBean();
                    bean.setPhoneNum(phone);
                    EventBus.getDefault().post(bean);
                }
                finish();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The fields are read directly instead of using s, so the result is the same whichever
            // field triggered the change.
            flag1 = phoEt.getText().toString().trim().length() > 0;
            flag2 = codeEt.getText().toString().trim().length() > 0;
            if (flag1 && flag2) {
                getView(R.id.forget_button).setBackgroundResource(R.drawable.icon_btn_login_normal);
                getView(R.id.forget_button).setEnabled(true);
            } else {
                getView(R.id.forget_button).setBackgroundResource(R.drawable.icon_btn_login_disable);
                getView(R.id.forget_button).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enforces a leading "1": when the trimmed phone text is one character that is not
            // "1", it is cleared. Typing "5" empties the field, while "1" stays. The resulting
            // empty text has length 0, so the recursive call stops here.
            if (s.toString().trim().length() == 1) {
                if (!"1".equals(phoEt.getText().toString().trim())) {
                    phoEt.setText("");
                }
            }
        }
    };

    private TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same enable rule as the phone watcher, attached to the code field.
            flag1 = phoEt.getText().toString().trim().length() > 0;
            flag2 = codeEt.getText().toString().trim().length() > 0;
            if (flag1 && flag2) {
                getView(R.id.forget_button).setBackgroundResource(R.drawable.icon_btn_login_normal);
                getView(R.id.forget_button).setEnabled(true);
            } else {
                getView(R.id.forget_button).setBackgroundResource(R.drawable.icon_btn_login_disable);
                getView(R.id.forget_button).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Created only in onTimeResetListener; stays null until the first countdown has reset.
     */
    TimeButton forget_pwd_get_sms_code;
    private TextView forget_pwd_get_voice_code;

    @Override
    public void onTimeResetListener() {
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        forget_pwd_get_sms_code = (TimeButton) getView(R.id.forget_pwd_get_sms_code);
        forget_pwd_get_voice_code = (TextView) getView(R.id.forget_pwd_get_voice_code);
        getCode.setVisibility(View.GONE);
        rl_get_voice_code.setVisibility(View.VISIBLE);
        //设置倒计时
        forget_pwd_get_sms_code.initTimeButton(this);
        //获取验证码
        forget_pwd_get_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = phoEt.getText().toString().replace(" ", "").trim();
                if (!checkPho(mobile))
                    return;
                showLoading();
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("state", "0");//0忘记密码
                // Same send request as the first button. The new countdown starts only on a
                // successful response.
                presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(ForgetPwd1Activity.this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            forget_pwd_get_sms_code.onTimeButtonClick(ForgetPwd1Activity.this);
                            UIUtils.showToast(getString(R.string.code_hint));
                        }
                    }
                });
            }
        });
        //获取语音验证码
        forget_pwd_get_voice_code.setOnClickListener(v -> {
            // The toast is shown before the phone check, so it appears even when validation then
            // fails. The request runs without showLoading, and its response is ignored.
            UIUtils.showToast("我们将拨打您的电话，播报语音验证码");
            String mobile = phoEt.getText().toString().replace(" ", "").trim();
            if (!checkPho(mobile))
                return;
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("state", "0");//0忘记密码
            // The same send endpoint, with messageType "voice" added to ask for a spoken code.
            map.put("messageType", "voice");
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                }
            });
        });
    }

    //输入法隐藏的监听方法
    private void etHide() {
        final View decorView = getWindow().getDecorView();
        // Runs on every global layout of the window. It syncs each field's focus flag with the
        // custom keyboard and toggles the cursors depending on whether a keyboard seems to cover
        // the screen.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);

                int allHeight = decorView.getHeight();
                int visibleHeight = rect.bottom - rect.top;

                //判断现在是哪个输入框获取焦点
                if (safeKeyboard.isShow()) {
                    if (phoEt.hasFocus()) {
                        phoEt.setHasFocus(true);
                    } else {
                        phoEt.setHasFocus(false);
                    }
                    if (codeEt.hasFocus()) {
                        codeEt.setHasFocus(true);
                    } else {
                        codeEt.setHasFocus(false);
                    }
                } else {
                    phoEt.setHasFocus(false);
                    codeEt.setHasFocus(false);
                }

                // The keyboard counts as hidden when more than two-thirds of the decor height is
                // visible. With allHeight 1920, integer math gives 1920/3*2 = 1280, so 1800
                // visible hides the cursors and 1000 shows them.
                if (visibleHeight > (allHeight / 3 * 2)) {
                    if (keyboardFlag) {
                        phoEt.setCursorVisible(false);
                        codeEt.setCursorVisible(false);
                        keyboardFlag = false;
                    }
                } else {
                    phoEt.setCursorVisible(true);
                    codeEt.setCursorVisible(true);
                    keyboardFlag = true;
                }
            }
        });
    }

    /**
     * Body for captcha validation. pid is read from the "imei" preference and defaults to "" when
     * unset.
     */
    public HashMap getRequestBody(String mobile, String code) {
        HashMap map = new HashMap();
        map.put("mobile", mobile);
        map.put("smCode", code);
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        return map;
    }

    /**
     * Length-only check for the number, which must already be stripped of spaces: it must be
     * non-empty and exactly 11 characters.
     */
    private boolean checkPho(String phone) {
        String pho1 = phone;
        if (TextUtils.isEmpty(pho1)) {
            UIUtils.showToast(getResources().getString(R.string.phone_register_num));
            return false;
        } else if (pho1.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        return true;
    }

    //校验手机号和验证码
    private boolean checkOption(String phone, String code) {
        String pho1 = phone;
        String passw = code;
        if (TextUtils.isEmpty(pho1)) {
            UIUtils.showToast(getResources().getString(R.string.phone_register_num));
            return false;
        } else if (pho1.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        } else if (passw.length() != 6) {
            UIUtils.showToast("短信验证码错误");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, so key repeats from a held button do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back first closes the custom keyboard and returns false, without leaving the screen.
            if (safeKeyboard.isShow()) {
                safeKeyboard.hideKeyboard();
                return false;
            } else {
                String phone = phoEt.getText().toString().trim();
                if (!phone.equals(phoneNumber)) {
                    EventStringBean bean = new EventStringBean();
                    bean.setPhoneNum(phone);
                    EventBus.getDefault().post(bean);
                }
                finish();
            }
        }

        // Every back key counts as consumed, so the default back behaviour never runs. Other keys
        // go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both countdowns are stopped and reset when the activity pauses, so a timer does not keep
        // running in the background and the buttons are clickable again on return.
        if (null != getCode) {
            getCode.clearTimer();
            getCode.resetTimeButton(this);
        }
        if (null != forget_pwd_get_sms_code) {
            forget_pwd_get_sms_code.clearTimer();
            forget_pwd_get_sms_code.resetTimeButton(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the custom keyboard and drops the reference once the activity is torn down.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }
}
