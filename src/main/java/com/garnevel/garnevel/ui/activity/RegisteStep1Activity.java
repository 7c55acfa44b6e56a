/*
 * Registers a new account from a phone number, a login password and an SMS code, then moves on to
 * identity verification. The code button validates the number, asks the server to send a code, and
 * starts its countdown only on success. The register button is throttled and runs the same number
 * checks, plus password and code checks, before posting. A successful registration stores the
 * returned login data, marks the user logged in, opens VerifiedStepActivity and closes this
 * screen. The two text links open the service agreement and risk notice pages.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class RegisteStep1Activity extends BaseActivity {

    /**
     * Kept as a field because the request callbacks start its countdown after a code is sent and
     * reset it after registration succeeds.
     */
    private TimeButton getCodeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registe_step1;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String s) {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("注册");
        final ClearEditText mobileEditText = (ClearEditText) getView(R.id.register1_pho_edittext);
        final ClearEditText passwordEditText = (ClearEditText) getView(R.id.register1_pwd_edittext);
        final ClearEditText capchaEditText = (ClearEditText) getView(R.id.register2_captchacode);
        getCodeButton = (TimeButton) getView(R.id.register2_getcode);
        getCodeButton.initTimeButton(this);
        getCodeButton.setOnClickListener(v -> onGetCodeClick(mobileEditText, v));

        // throttleLast emits only the last click in each 800 ms window, so a burst of taps yields
        // one registration attempt. Its timer runs off the main thread, hence observeOn before
        // views are touched. bindToLifecycle ends the subscription along with the activity.
        RxView.clicks(getView(R.id.register1_button)).compose(bindToLifecycle())
                .throttleLast(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onRegisterClick(mobileEditText, passwordEditText, capchaEditText, aVoid));
        getView(R.id.tv_registe_protocol).setOnClickListener(RegisteStep1Activity::onProtocolClick);
        getView(R.id.tv_registe_risk).setOnClickListener(RegisteStep1Activity::onRiskClick);
    }

    // 获取验证码
    private void onGetCodeClick(ClearEditText mobileEditText, View v) {
        MobclickAgent.onEvent(this, "register_click_getcode");
        // Uses the same empty and 11-character checks as validateRegisterInput. Only the length is
        // tested, so any 11 characters pass.
        String mobile = mobileEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showToast(getResources().getString(R.string.register_phone));
            return;
        } else if (mobile.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return;
        }

        // A single key/value pair, in the two-dimensional form that postRequest takes here.
        String[][] params = {{"mobile", mobile}};

        showLoading();
        presenter.postRequest(HttpManager.USER_REGISTER_SEND, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse o, int arg1) {
                BaseResponse response = (BaseResponse) o;
                handleResponse(response, arg1);
            }

            public void handleResponse(BaseResponse response, int arg1) {
                if (response.isOk()) {
                    UIUtils.showToast(RegisteStep1Activity.this.getString(R.string.code_hint));
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable at once.
                    getCodeButton.onTimeButtonClick(RegisteStep1Activity.this);
                }
            }
        });
    }

    // 注册
    final void onRegisterClick(ClearEditText mobileEditText, ClearEditText passwordEditText, ClearEditText capchaEditText, Void aVoid) {
        // Mobile and code are trimmed but the password is not, so validateRegisterInput rejects a
        // password with leading or trailing spaces instead of quietly dropping them.
        doRegister(mobileEditText.getText().toString()
                .trim(), passwordEditText
                .getText().toString(), capchaEditText
                .getText().toString().trim());
    }

    private static void onProtocolClick(View v) {
        UIUtils.toH5Activity("注册服务协议", HttpManager.REGISTE_PROTOCOL);
    }

    private static void onRiskClick(View v) {
        UIUtils.toH5Activity("风险提示书", HttpManager.RISK_WARNING_BOOK);
    }

    private void doRegister(String mobile, String password, String capcha) {
        MobclickAgent.onEvent(this, "register_click_sure");
        if (validateRegisterInput(mobile, password, capcha)) {
            showLoading();
            // A validation failure shows its toast and returns before showLoading, so neither the
            // loading indicator nor the request starts.
            presenter.postRequest(HttpManager.USER_REGISTER, buildRegisterParams(mobile, password, capcha), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse o, int arg1) {
                    BaseResponse response = (BaseResponse) o;
                    handleResponse(response, arg1);
                }

                public void handleResponse(BaseResponse response, int arg1) {
                    if (response.isOk()) {
                        MobclickAgent.onEvent(RegisteStep1Activity.this, "register_success");
                        // Stops the code countdown before leaving the screen.
                        getCodeButton.resetTimeButton(RegisteStep1Activity.this);
                        UIUtils.showToast("注册成功，请进行实名认证，通过后可进行投资");
                        // The login data is saved and the login flag set before the verification
                        // screen starts. This screen then finishes, so pressing back does not
                        // return to registration.
                        LoginBean bean = JsonUtils.fromJson(response.getData(), LoginBean.class);
                        SPUtils.SaveUser(bean);
                        SPUtils.saveBoolean("is_login", true);
                        RegisteStep1Activity.this.startActivity(new Intent(RegisteStep1Activity.this, VerifiedStepActivity.class));
                        RegisteStep1Activity.this.finish();
                    }
                }
            });
        }
    }

    public HashMap buildRegisterParams(String mobile, String password, String captcha) {
        HashMap map = new HashMap();
        map.put("mobile", mobile);
        // Only the password is encrypted; the number and the SMS code are sent as typed.
        map.put("loginPwd", EncryptUtils.encryptPassword(password));
        map.put("smCode", captcha);
        return map;
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false: phone empty,
     * phone not 11 characters, password empty, password containing a space, password length
     * outside 6 to 12 inclusive ("abc12" fails, "abc123" passes), code empty. The space and length
     * failures share one message.
     */
    private boolean validateRegisterInput(String mobile, String password, String captcha) {
        // 手机号码
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showToast(getResources().getString(R.string.register_phone));
            return false;
        } else if (mobile.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        } else if (password.contains(" ")) {
            UIUtils.showToast(getResources().getString(R.string.newlogpwd_error));
            return false;
        } else if (password.length() < 6 || password.length() > 12) {
            UIUtils.showToast(getResources().getString(R.string.newlogpwd_error));
            return false;
        } else if (TextUtils.isEmpty(captcha)) {
            UIUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        } else {
            return true;
        }
    }

}
