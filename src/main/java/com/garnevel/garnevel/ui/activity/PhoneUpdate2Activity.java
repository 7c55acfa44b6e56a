/*
 * Runs the second step of changing the account's phone number: the user enters a new number,
 * requests an SMS code for it, and submits that code together with the old number and the step-one
 * code carried in the launching Intent. The first countdown button sends the code; when its timer
 * resets, onTimeResetListener swaps it for a row holding a second SMS countdown button and a
 * voice-code link. One shared TextWatcher enables the submit button. A SafeKeyboard serves both
 * fields, and a layout listener toggles their cursors and focus state as the keyboard appears and
 * disappears. A successful submit clears the stored user, saves the new number and opens
 * MainActivity.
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
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 手机号修改二
 */
public class PhoneUpdate2Activity extends BaseActivity implements TimeButton.onTimeResetListener {
    private ClearEditText phoEt;
    private ClearEditText codeEt;

    /**
     * The first send-code button; the second TimeButton below and the voice-code views stay null
     * until onTimeResetListener first runs, which is why later code null-checks them.
     */
    TimeButton timeButton;
    TimeButton up_pho_two_get_sms_code;
    private RelativeLayout rl_get_voice_code;
    private TextView up_pho_two_get_voice_code;
    private Button up_photwo_button;

    private SafeKeyboard safeKeyboard;
    /**
     * Set to true whenever the layout is judged to have a keyboard up, and cleared on the first
     * layout after it goes away, so cursors are hidden once per hide rather than on every layout
     * pass.
     */
    private boolean keyboardFlag = false;//判断软键盘是否弹出


    @Override
    protected int getLayoutId() {
        // FLAG_SECURE keeps this window out of screenshots and non-secure screen capture while
        // numbers and codes are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_phone_update_two;
    }

    @Override
    protected void initView() {
        // GrowingIO 设置页面变量
        GrowingIO.getInstance().setPageVariable(this, "page_title", "手机号修改二");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        phoEt = (ClearEditText) getView(R.id.up_photwo_edittext);
        UIUtils.setEditTextHintSize(phoEt, "请输入新的手机号", 15);

        // The same watcher is attached to both fields, so typing in either one re-evaluates the
        // submit button against both.
        phoEt.addTextChangedListener(watcher);

        codeEt = (ClearEditText) getView(R.id.up_photwo_captchacode);
        UIUtils.setEditTextHintSize(codeEt, "请输入验证码", 15);

        codeEt.addTextChangedListener(watcher);

        timeButton = (TimeButton) getView(R.id.up_photwo_getcode);
        timeButton.setTimeResetListener(this);
        // Validates the new number with checkPho before any request; an invalid number only shows
        // a toast.
        timeButton.setOnClickListener(v -> {
            String pho = phoEt.getText().toString().trim();
            if (checkPho(pho)) {
                showLoading();
                presenter.postRequest(HttpManager.USER_REGISTER_SEND, getRequestBody(pho), new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            // The countdown starts only after the server reports success, so a
                            // failed send leaves the button clickable.
                            timeButton.onTimeButtonClick(PhoneUpdate2Activity.this);
                            UIUtils.showToast(PhoneUpdate2Activity.this.getString(R.string.code_hint));
                        }
                    }
                });
            }
        });

        RelativeLayout content = (RelativeLayout) getView(R.id.layout_updata_two);

        LinearLayout keyboardViewPlace = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        View v_keyboard = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_containor, null);
        // The keyboard container is inflated here only to read the letter keyboard's view id;
        // SafeKeyboard receives the layout id and that id and places itself in keyboardViewPlace.
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyboardViewPlace, R.layout.layout_keyboard_containor, v_keyboard.findViewById(R.id.safeKeyboardLetter).getId(), content);
        safeKeyboard.putEditText(phoEt.getId(), phoEt);
        safeKeyboard.putEditText(codeEt.getId(), codeEt);

        //根据软键盘的显示状态切换EditText光标
        etHide();

        up_photwo_button = (Button) getView(R.id.up_photwo_button);
        // throttleLast(800 ms) emits only the last click in each 800 ms window, so a burst of taps
        // produces at most one submit per window.
        RxView.clicks(getView(R.id.up_photwo_button))
                .compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    final String phone = phoEt.getText().toString().trim();
                    String code = codeEt.getText().toString().trim();
                    if (checkOption(phone, code)) {
                        // The body pairs the old number and step-one code with the new number and
                        // the code just entered; see getRequestParamBody.
                        presenter.postRequest(HttpManager.VALIDATE_NEW_PHONE_CAPTCHA, getRequestParamBody(phone, code), new StringCallBack(this) {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response.isOk()) {
                                    // Both countdowns are reset only if they exist and are
                                    // visible, since the second one exists only after the first
                                    // timer has reset.
                                    if (null != timeButton && timeButton.getVisibility() == View.VISIBLE) {
                                        timeButton.resetTimeButton(PhoneUpdate2Activity.this);
                                    }
                                    if (null != up_pho_two_get_sms_code && up_pho_two_get_sms_code.getVisibility() == View.VISIBLE) {
                                        up_pho_two_get_sms_code.resetTimeButton(PhoneUpdate2Activity.this);
                                    }
                                    // The stored user is cleared first; the new number is then
                                    // written under mobile_true, and a toLoginGuide flag is set
                                    // after MainActivity is started.
                                    SPUtils.clearSpUser();
                                    SharedPreferencesTools.setParam(PhoneUpdate2Activity.this, "mobile_true", phone);
                                    UIUtils.showToast("手机号码修改成功");
                                    Intent intent = new Intent(PhoneUpdate2Activity.this, MainActivity.class);
                                    startActivity(intent);
                                    SharedPreferencesTools.setParam(PhoneUpdate2Activity.this , "toLoginGuide" , "toLoginGuide");
                                }
                            }
                        });
                    }
                });
    }

    //根据软键盘的显示状态切换EditText光标
    private void etHide() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // height is the visible window area and keyHeight the full decor view height;
                    // a much smaller visible area is treated as the keyboard being up.
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int height = rect.bottom - rect.top;
                    int keyHeight = decorView.getHeight();
                    // While the safe keyboard shows, each field's setHasFocus mirrors its real
                    // focus; when it is hidden, both are forced to false.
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
                    // Integer math divides before multiplying: with a decor height of 1800 the
                    // threshold is 600*2=1200, so a visible height of 1000 counts as keyboard
                    // shown and turns both cursors on.
                    if ((height) > (keyHeight / 3 * 2)) {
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

    @Override
    public void onTimeResetListener() {

        // Called when the first countdown resets; it looks up the second-stage views, hides the
        // first button and shows the resend row in its place.
        rl_get_voice_code = (RelativeLayout) getView(R.id.rl_get_voice_code);
        up_pho_two_get_sms_code = (TimeButton) getView(R.id.up_pho_two_get_sms_code);
        up_pho_two_get_voice_code = (TextView) getView(R.id.up_pho_two_get_voice_code);
        timeButton.setVisibility(View.GONE);
        rl_get_voice_code.setVisibility(View.VISIBLE);

        // The new countdown button is prepared before its click listener is attached; like the
        // first one, it counts down only after a successful send.
        up_pho_two_get_sms_code.initTimeButton(this);

        up_pho_two_get_sms_code.setOnClickListener(v -> {
            String pho = phoEt.getText().toString().trim();
            if (checkPho(pho)) {
                showLoading();
                presenter.postRequest(HttpManager.USER_REGISTER_SEND, getRequestBody(pho), new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            up_pho_two_get_sms_code.onTimeButtonClick(PhoneUpdate2Activity.this);
                            UIUtils.showToast(PhoneUpdate2Activity.this.getString(R.string.code_hint));
                        }
                    }
                });
            }
        });

        // Uses the same send endpoint as SMS, adding messageType voice; the response is ignored,
        // and the toast appears even if the number then fails validation.
        up_pho_two_get_voice_code.setOnClickListener(v -> {
            UIUtils.showToast("我们将拨打您的电话，播报语音验证码");
            String pho = phoEt.getText().toString().trim();
            if (checkPho(pho)) {
                HashMap map = new HashMap();
                map.put("mobile", pho);
                map.put("messageType", "voice");

                presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                    }
                });
            }
        });
    }

    @Override
    public void setViewData(String response) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    /**
     * Used on submit. An empty number, a length other than 11, or a code length other than 6 each
     * shows a toast and returns false.
     */
    private boolean checkOption(String pho, String code) {
        if (TextUtils.isEmpty(pho)) {
            UIUtils.showToast(getResources().getString(R.string.new_phone_num));
            return false;
        }
        if (pho.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        if (code.length() != 6) {
            UIUtils.showToast("验证码应为6位数字");
            return false;
        }
        return true;
    }

    /**
     * Checks in order empty, length 11 and a leading 1, showing a toast on the first failure:
     * 13800000000 passes, 23800000000 fails only the last check. substring cannot throw here
     * because the length is already 11.
     */
    private boolean checkPho(String pho) {

        if (TextUtils.isEmpty(pho)) {
            UIUtils.showToast(getResources().getString(R.string.new_phone_num));
            return false;
        }
        if (pho.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        boolean isPho = pho.substring(0, 1).equals("1");
        if (!isPho) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        return true;
    }

    /**
     * mobile comes from SPUtils and smCode from the captcha Intent extra, so this screen depends
     * on the launching activity supplying that extra.
     */
    public HashMap getRequestParamBody(String newPhone, String verifyCode) {
        HashMap paramMap = new HashMap();
        paramMap.put("mobile", SPUtils.getString("mobile", ""));
        paramMap.put("smCode", getIntent().getStringExtra("captcha"));
        paramMap.put("newMobile", newPhone);
        paramMap.put("newSMCode", verifyCode);
        return paramMap;
    }

    /**
     * Body for the SMS send request; only the new number is sent.
     */
    public HashMap getRequestBody(String pho) {
        HashMap paramMap = new HashMap();
        paramMap.put("mobile", pho);
        return paramMap;
    }

    /**
     * Reads both fields on every change rather than relying on s, so an edit in either field gives
     * the same result; trimmed whitespace alone leaves the button disabled.
     */
    private TextWatcher watcher = new TextWatcher() {
        boolean flag1 = false;
        boolean flag2 = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            flag1 = (phoEt.getText().toString().trim().length() > 0);
            flag2 = (codeEt.getText().toString().trim().length() > 0);
            if (flag1 && flag2) {
                up_photwo_button.setBackgroundResource(R.drawable.icon_btn_login_normal);
                up_photwo_button.setEnabled(true);
            } else {
                up_photwo_button.setBackgroundResource(R.drawable.icon_btn_login_disable);
                up_photwo_button.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and resets any running countdown when the screen is paused, so the timers restart
        // from their initial state when the user returns.
        if (null != timeButton) {
            timeButton.clearTimer();
            timeButton.resetTimeButton(PhoneUpdate2Activity.this);
        }
        if (null != up_pho_two_get_sms_code) {
            up_pho_two_get_sms_code.clearTimer();
            up_pho_two_get_sms_code.resetTimeButton(PhoneUpdate2Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the safe keyboard and drops the reference; onKeyDown dereferences safeKeyboard
        // without a null check, so it must not run after this.
        if (null != safeKeyboard) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // A back press while the safe keyboard is showing only hides it and skips super, so
            // this press does not reach the default back handling; repeated key events and other
            // keys go straight to super.
            if (safeKeyboard.isShow()) {
                safeKeyboard.hideKeyboard();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
