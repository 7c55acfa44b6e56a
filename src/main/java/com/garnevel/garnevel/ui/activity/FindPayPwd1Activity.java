/*
 * Runs the first step of recovering the payment password. It shows the mobile number saved in
 * SPUtils, asks the server to send a captcha when the timer button is tapped, and verifies the
 * typed captcha when the submit button is clicked. A verified captcha opens FindPayPwd2Activity
 * with the server's validateMd5 and the captcha. The countdown on codeButton starts only after the
 * send request succeeds, is reset after verification succeeds and is cleared in onDestroy.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.CaptchaValidate;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 找回支付密码 校验验证码
 */
public class FindPayPwd1Activity extends BaseActivity {

    private TimeButton codeButton;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pay_pwd_one;
    }


    @Override
    protected void initView() {
        mTvTitle.setText("找回支付密码");
        codeButton = getView(R.id.fdpay_getcode);
        // If no number is saved, an empty string is both displayed and sent as the mobile
        // parameter.
        mobile = SPUtils.getString("mobile", "");
        TextView tvMobile = getView(R.id.fdpay_pho_edittext);
        tvMobile.setText(mobile);
        ClearEditText captchaText = getView(R.id.fdpay_captchacode);
        codeButton.initTimeButton(this);
        codeButton.setOnClickListener(this::requestCaptcha);
        // Submit clicks are throttled to the last click in each 800 ms window, so rapid taps
        // produce one verification request. bindToLifecycle ends the subscription with the
        // activity's lifecycle.
        RxView
                .clicks(getView(R.id.fdpay_button))
                .compose(this.bindToLifecycle())
                .throttleLast(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> verifyCaptcha(captchaText, v));
    }

    @Override
    public String getDefaultUrl() {
        // No default URL, so there is no initial data load and setViewData has nothing to do.
        return null;
    }

    // 获取验证码
    private void requestCaptcha(View view) {
        showLoading();
        // The send request carries an empty parameter map, so no number is passed from here.
        HashMap params = new HashMap();
        presenter.postRequest(ApiUrls.FIND_PAY_PWD_SEND_CAPTCHA, params, new StringCallBack(this) {

            @Override
            public void onResponse(BaseResponse response,int id) {
                handleCaptchaResponse((BaseResponse) response,id);
            }

            public void handleCaptchaResponse(BaseResponse response,int id) {
                if (response.isOk()) {
                    // The countdown starts only once the server reports success; a failed send
                    // does not start it.
                    codeButton.onTimeButtonClick(FindPayPwd1Activity.this);
                    UIUtils.showToast(getString(R.string.code_hint));
                }
            }
        });
    }

    // 校验验证码
    private void verifyCaptcha(ClearEditText editText, Void v) {
        final String captcha = editText.getText().toString().trim();
        // An empty or whitespace-only code shows a toast and sends no request.
        if (checkCaptchaNotEmpty(captcha)) {
            showLoading();
            presenter.postRequest(ApiUrls.FIND_PAY_PWD_VALIDATE_CAPTCHA, buildParams(mobile, captcha), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response,int id) {
                    handleVerifyResponse((BaseResponse) response,id);
                }

                public void handleVerifyResponse(BaseResponse response,int id) {
                    if (response.isOk()) {
                        // Resets the countdown once verification succeeds. The next screen opens
                        // only if the response data parses into a CaptchaValidate.
                        codeButton.resetTimeButton(FindPayPwd1Activity.this);
                        CaptchaValidate captchaValidate = JsonUtils.fromJson(response.getData(), CaptchaValidate.class);
                        if (captchaValidate != null) {
                            Intent intent = new Intent(FindPayPwd1Activity.this, FindPayPwd2Activity.class);
                            intent.putExtra("validateMd5", captchaValidate.getValidateMd5());
                            intent.putExtra("captcha", captcha);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private boolean checkCaptchaNotEmpty(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            UIUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        }
        return true;
    }
    /**
     * 找回支付密码 校验验证码接口参数
     */
    public HashMap buildParams(String account, String captcha) {
        HashMap params = new HashMap<>();
        params.put("mobile", account);
        params.put("captcha", captcha);
        return params;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timer so the countdown does not outlive the activity.
        codeButton.clearTimer();
    }
}
