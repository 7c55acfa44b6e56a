package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.ResponseCallback;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SpUtils;
import com.garnevel.garnevel.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * One-page registration with mobile, password and captcha. On success it stores the login state
 * and moves on to VerifiedStepActivity.
 */
public class RegisteStep1Activity extends BaseActivity {

    private TimeButton getCodeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registe_step1;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public void bindData(String s) {

    }

    @Override
    protected void initViews() {
        tvTitle.setText("注册");
        final ClearEditText mobileEditText = (ClearEditText) findView(R.id.register1_pho_edittext);
        final ClearEditText passwordEditText = (ClearEditText) findView(R.id.register1_pwd_edittext);
        final ClearEditText capchaEditText = (ClearEditText) findView(R.id.register2_captchacode);
        getCodeButton = (TimeButton) findView(R.id.register2_getcode);
        // init must run before any click, since the captcha response starts the countdown on this
        // button.
        getCodeButton.init(this);
        getCodeButton.setOnClickListener(v -> onGetCodeClick(mobileEditText, v));

        // The subscription is bound to the lifecycle so it ends with the activity. throttleLast
        // passes on only the last click of each sampling window.
        RxView.clicks(findView(R.id.register1_button)).compose(bindToLifecycle())
                .throttleLast(800L, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRegisterClick(mobileEditText, passwordEditText, capchaEditText, aVoid));
        findView(R.id.tv_registe_protocol).setOnClickListener(RegisteStep1Activity::onProtocolClick);
        findView(R.id.tv_registe_risk).setOnClickListener(RegisteStep1Activity::onRiskClick);
    }

    // 获取验证码
    private void onGetCodeClick(ClearEditText mobileEditText, View v) {
        MobclickAgent.onEvent(this, "register_click_getcode");
        String mobile = mobileEditText.getText().toString().trim();
        // The mobile is checked only for being non-empty and exactly 11 characters after trimming.
        // The characters themselves are not checked here.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getResources().getString(R.string.register_phone));
            return;
        } else if (mobile.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.pho_state_error));
            return;
        }

        String[][] params = {{"mobile", mobile}};

        showLoading();
        httpManager.request(ApiUrls.SEND_CAPTCHA, params, new ResponseCallback(this) {
            @Override
            public void onResponse(Object o, int arg1) {
                BaseResponse response = (BaseResponse) o;
                handleResponse(response, arg1);
            }

            public void handleResponse(BaseResponse response, int arg1) {
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button as it was.
                if (response.isOk()) {
                    ToastUtils.showToast(RegisteStep1Activity.this.getString(R.string.code_hint));
                    getCodeButton.startCountdown(RegisteStep1Activity.this);
                }
            }
        });
    }

    // 注册
    final void onRegisterClick(ClearEditText mobileEditText, ClearEditText passwordEditText, ClearEditText capchaEditText, Void aVoid) {
        // Mobile and captcha are trimmed but the password is not, so surrounding spaces reach
        // validation and are rejected there.
        doRegister(mobileEditText.getText().toString()
                .trim(), passwordEditText
                .getText().toString(), capchaEditText
                .getText().toString().trim());
    }

    private static void onProtocolClick(View v) {
        ToastUtils.showWebPage("注册服务协议", ApiUrls.REGISTER_PROTOCOL);
    }

    private static void onRiskClick(View v) {
        ToastUtils.showWebPage("风险提示书", ApiUrls.RISK_NOTICE);
    }

    private void doRegister(String mobile, String password, String capcha) {
        MobclickAgent.onEvent(this, "register_click_sure");
        if (validateRegisterInput(mobile, password, capcha)) {
            showLoading();
            httpManager.request(ApiUrls.REGISTER, buildRegisterParams(mobile, password, capcha), new ResponseCallback(this) {
                @Override
                public void onResponse(Object o, int arg1) {
                    BaseResponse response = (BaseResponse) o;
                    handleResponse(response, arg1);
                }

                public void handleResponse(BaseResponse response, int arg1) {
                    if (response.isOk()) {
                        MobclickAgent.onEvent(RegisteStep1Activity.this, "register_success");
                        getCodeButton.stopCountdown(RegisteStep1Activity.this);
                        ToastUtils.showToast("注册成功，请进行实名认证，通过后可进行投资");
                        // User info and the is_login flag are saved before the verification screen
                        // is started and this one finishes.
                        LoginBean bean = JsonUtils.fromJson(response.getData(), LoginBean.class);
                        SpUtils.saveUserInfo(bean);
                        SpUtils.putBoolean("is_login", true);
                        RegisteStep1Activity.this.startActivity(new Intent(RegisteStep1Activity.this, VerifiedStepActivity.class));
                        RegisteStep1Activity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Only the password goes through EncryptUtils; mobile and captcha are sent as entered.
     */
    public HashMap buildRegisterParams(String mobile, String password, String captcha) {
        HashMap map = new HashMap();
        map.put("mobile", mobile);
        map.put("password", EncryptUtils.encryptPassword(password));
        map.put("captcha", captcha);
        return map;
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The password
     * must be 6–12 characters with no spaces. For example, "abc123" passes and "abc 123" fails.
     */
    private boolean validateRegisterInput(String mobile, String password, String captcha) {
        // 手机号码
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getResources().getString(R.string.register_phone));
            return false;
        } else if (mobile.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        } else if (password.contains(" ")) {
            ToastUtils.showToast(getResources().getString(R.string.newlogpwd_error));
            return false;
        } else if (password.length() < 6 || password.length() > 12) {
            ToastUtils.showToast(getResources().getString(R.string.newlogpwd_error));
            return false;
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        } else {
            return true;
        }
    }

}
