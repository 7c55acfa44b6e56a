/*
 * Runs the first step of changing the account's phone number. It shows the stored mobile number in
 * masked form, sends an SMS code to it, and checks the typed 6-digit code with the server. If the
 * check passes, it opens PhoneUpdate2Activity and passes the code as the "captcha" extra. When the
 * first countdown button resets, a second row appears with another SMS button and a voice-call
 * option. Code entry goes through a SafeKeyboard bound to codeEt, and a layout listener tracks
 * whether that keyboard is visible.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneUpdate1Activity extends BaseActivity implements TimeButton.onTimeResetListener {

    private ClearEditText codeEt;
    private boolean flag = false;
    private Button up_pho_button;
    private TextView phonum;
    private String phonumber;
    TimeButton codeBtn;
    TimeButton up_pho_get_sms_code;
    private TextView up_pho_get_voice_code;
    private RelativeLayout rl_get_voice_code;
    private SafeKeyboard safeKeyboard;
    private boolean keyboardFlag;
    private RelativeLayout rl_phone_update_one_root_view;

    @Override
    protected int getLayoutId() {
        //禁止截屏和录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_phone_update_one;
    }

    @Override
    protected void initView() {
        GrowingIO.getInstance().setPageVariable(this, "page_title", "手机号修改一");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // Read once here. Every send and verify request uses this raw value, so a later change to
        // the stored "mobile" is not picked up by this screen.
        phonumber = SPUtils.getString("mobile", "");
        phonum = (TextView) getView(R.id.up_pho_edittext);
        // Reads the same key again, but only the masked form from getProtectedMobile is displayed.
        // The raw number stays in phonumber.
        phonum.setText(StringUtils.getProtectedMobile(SPUtils.getString("mobile", "")));
        codeEt = (ClearEditText) getView(R.id.up_pho_captchacode);
        rl_phone_update_one_root_view = (RelativeLayout) getView(R.id.rl_phone_update_one_root_view);
        UIUtils.setEditTextHintSize(codeEt, "请输入验证码", 15);
        // Once set, this watcher enables or disables up_pho_button on every edit, based on the
        // trimmed length.
        codeEt.addTextChangedListener(watcher);
        codeBtn = (TimeButton) getView(R.id.up_pho_getcode);
        codeBtn.initTimeButton(this);
        // Registers this activity so onTimeResetListener runs when codeBtn's countdown resets.
        codeBtn.setTimeResetListener(this);
        LinearLayout placeLayout = (LinearLayout) findViewById(R.id.keyboardViewPlace);

        // Inflated only to look up the id of safeKeyboardLetter. The inflated view is never
        // attached to the window.
        View keyboardContainer =
                LayoutInflater.from(this).inflate(
                        R.layout.layout_keyboard_containor, null);
        //创建自定义键盘并绑定指定的输入框
        safeKeyboard = new SafeKeyboard(getApplicationContext(), placeLayout, R.layout.layout_keyboard_containor,
                keyboardContainer.findViewById(R.id.safeKeyboardLetter).getId(), rl_phone_update_one_root_view);
        safeKeyboard.putEditText(codeEt.getId(), codeEt);
        // Must come after safeKeyboard is created, because the layout listener calls
        // safeKeyboard.isShow() on every layout pass.
        etHide();
        // The countdown starts only after a successful send response. On a failed response nothing
        // changes here, and the button stays clickable.
        codeBtn.setOnClickListener(v -> {
            showLoading();
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, getRequestBody(phonumber), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse result, int id) {
                    if (result.isOk()) {
                        PhoneUpdate1Activity.this.codeBtn.onTimeButtonClick(PhoneUpdate1Activity.this);
                        UIUtils.showToast(PhoneUpdate1Activity.this.getString(R.string.code_hint));
                    }
                }
            });

        });

        up_pho_button = (Button) getView(R.id.up_pho_button);
        // throttleLast emits only the last click of each 800 ms window, so a burst of taps gives
        // one verify request after the window closes. Results are observed on the main thread
        // because the handler touches views, and bindToLifecycle ties the subscription to the
        // activity.
        RxView.clicks(getView(R.id.up_pho_button))
                .compose(this.bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String codes = codeEt.getText().toString().trim();
                    if (checkOption(codes)) {
                        showLoading();
                        // The body holds mobile, smCode and a pid taken from the default
                        // preferences key "imei".
                        presenter.postRequest(HttpManager.FORGET_PWD_VALIDATE_CAPTCHA, getRequestBody(phonumber, codes), new StringCallBack(this) {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response.isOk()) {
                                    // Only one countdown button is visible at a time: codeBtn
                                    // before its first reset, up_pho_get_sms_code after. Whichever
                                    // is showing gets reset before moving on.
                                    if (codeBtn != null && codeBtn.getVisibility() == View.VISIBLE) {
                                        codeBtn.resetTimeButton(PhoneUpdate1Activity.this);
                                    }
                                    if (up_pho_get_sms_code != null && up_pho_get_sms_code.getVisibility() == View.VISIBLE) {
                                        up_pho_get_sms_code.resetTimeButton(PhoneUpdate1Activity.this);
                                    }
                                    Intent intent = new Intent(PhoneUpdate1Activity.this, PhoneUpdate2Activity.class);
                                    // The raw code itself, not a token, is what the next step
                                    // receives.
                                    intent.putExtra("captcha", codes);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void setViewData(String string) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    /**
     * Runs when codeBtn's countdown resets. Until then up_pho_get_sms_code is null, which is why
     * the verify callback and onPause check it for null. Each reset repeats these lookups and
     * rebinds the listeners. The second button gets no reset listener, so its own reset never
     * re-enters here.
     */
    @Override
    public void onTimeResetListener() {
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        up_pho_get_sms_code = (TimeButton) getView(R.id.up_pho_get_sms_code);
        up_pho_get_voice_code = (TextView) getView(R.id.up_pho_get_voice_code);
        codeBtn.setVisibility(View.GONE);
        rl_get_voice_code.setVisibility(View.VISIBLE);
        up_pho_get_sms_code.initTimeButton(this);
        up_pho_get_sms_code.setOnClickListener(v -> {
            showLoading();
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, getRequestBody(phonumber), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse result, int id) {
                    if (result.isOk()) {
                        PhoneUpdate1Activity.this.up_pho_get_sms_code.onTimeButtonClick(PhoneUpdate1Activity.this);
                        UIUtils.showToast(PhoneUpdate1Activity.this.getString(R.string.code_hint));
                    }
                }
            });
        });
        // Calls the same send endpoint with messageType "voice". The toast appears before the
        // request is sent and whatever the outcome, and there is no loading indicator or response
        // handling.
        up_pho_get_voice_code.setOnClickListener(v -> {
            UIUtils.showToast("我们将拨打您的电话，播报语音验证码");
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phonumber);
            params.put("messageType", "voice");
            presenter.postRequest(HttpManager.USER_REGISTER_SEND, params, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse result, int id) {

                }
            });
        });

    }

    /**
     * The listener stays registered for the life of the decor view and runs on every global layout
     * pass.
     */
    private void etHide() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //get the visible area of the window
                        decorView.getWindowVisibleDisplayFrame(r);
                        // The visible frame height shrinks while a keyboard covers the window. It
                        // is compared below with the full decor height.
                        int screenHeight = r.bottom - r.top;
                        //get the full height of the decor view
                        int height = decorView.getHeight();
                        // The net effect is that codeEt is marked focused only when the safe
                        // keyboard is showing and codeEt really has focus. In every other case it
                        // is marked unfocused.
                        if (safeKeyboard.isShow()) {
                            if (codeEt.hasFocus()) {
                                codeEt.setHasFocus(true);
                            } else {
                                codeEt.setHasFocus(false);
                            }
                        } else {
                            codeEt.setHasFocus(false);
                        }
                        // The threshold is integer division then doubling. For a decor height of
                        // 1920, (1920/3)*2 = 1280, so a visible height of 1800 counts as hidden
                        // and 1100 counts as shown.
                        if (screenHeight > (height / 3) * 2) {//keyboard hidden
                            // keyboardFlag makes the cursor hide only once, on the transition from
                            // shown to hidden, rather than on every layout pass.
                            if (keyboardFlag) {
                                codeEt.setCursorVisible(false);
                                keyboardFlag = false;
                            }
                        } else {//keyboard show
                            codeEt.setCursorVisible(true);
                            keyboardFlag = true;
                        }
                    }
                }
        );
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts any characters after trimming, not only digits. So "12345" disables the
            // button, while "123456" and "123456 " both enable it.
            flag = codeEt.getText().toString().trim().length() == 6;
            if (flag) {
                up_pho_button.setBackgroundResource(R.drawable.icon_btn_login_normal);
                up_pho_button.setEnabled(true);
            } else {
                up_pho_button.setBackgroundResource(R.drawable.icon_btn_login_disable);
                up_pho_button.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A second check at click time: an empty code shows the code_state toast, any length other
     * than 6 shows a toast, and only length 6 returns true. Digits are not checked.
     */
    private boolean checkOption(String code) {
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        } else if (code.length() != 6) {
            UIUtils.showToast("验证码为6位数字");
            return false;
        }
        return true;

    }

    /**
     * pid is read with getDefaultString, a different accessor from the getString used for
     * "mobile".
     */
    public HashMap getRequestBody(String mobile, String smCode) {
        HashMap<String, String> map = new HashMap();
        map.put("mobile", mobile);
        map.put("smCode", smCode);
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        return map;
    }

    /**
     * Sends only the mobile number, with no messageType, unlike the voice request.
     */
    public HashMap getRequestBody(String mobile) {
        HashMap<String, String> map = new HashMap();
        map.put("mobile", mobile);
        return map;
    }

    /**
     * Stops and resets both countdowns whenever the screen leaves the foreground, including when
     * PhoneUpdate2Activity starts, so no timer keeps running in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (codeBtn != null) {
            codeBtn.clearTimer();
            codeBtn.resetTimeButton(PhoneUpdate1Activity.this);
        }
        if (up_pho_get_sms_code != null) {
            up_pho_get_sms_code.clearTimer();
            up_pho_get_sms_code.resetTimeButton(PhoneUpdate1Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and then nulling the keyboard keeps later code from using a released keyboard.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) while the safe keyboard is showing only hides the
        // keyboard. Returning false stops the activity from closing on that press. Repeated
        // presses and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (event.getRepeatCount() == 0)
                if (safeKeyboard.isShow()) {
                    safeKeyboard.hideKeyboard();
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            else {
                return super.onKeyDown(keyCode, event);
            }
        return super.onKeyDown(keyCode, event);
    }
}
