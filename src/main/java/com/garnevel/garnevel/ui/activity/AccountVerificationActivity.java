/*
 * Asks the user to re-enter their login password and, once the server accepts it, opens
 * GestureEditActivity to change the gesture password. initView shows the mobile number stored
 * under the "mobile" key and wires the confirm button. Each throttled click runs verifyPassword,
 * which checks the input with isPasswordValid before buildPasswordParams builds the request body,
 * so nothing is sent when the local check fails.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 类说明：账户验证
 */

public class AccountVerificationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_verification;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String text) {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("账户验证");
        ((TextView)getView(R.id.accverifition_pho_text)).setText(SPUtils.getString("mobile",""));
        //确定
        final ClearEditText pwdText= (ClearEditText) getView(R.id.accverifition_pwd_edittext);
        // throttleLast passes on only the last click in each 800 ms window, so three taps within
        // 800 ms produce one request, sent when that window ends.
        RxView.clicks(getView(R.id.accverifition_button))
                .compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> verifyPassword(pwdText, v));
    }

    private void verifyPassword(final ClearEditText pwdText, Void v) {
        String textPwd= pwdText.getText().toString().trim();
        if (isPasswordValid(textPwd)) {
            showLoading();
            presenter.postRequest(ApiUrls.CHECK_LOGIN_PASSWORD, buildPasswordParams(textPwd), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        //进入手势编辑界面
                        Intent intent=new Intent(UIUtils.getContext(), GestureEditActivity.class);
                        // The screen is opened with the "type_gesture_pwd" extra set to
                        // "updapt_gesture_pwd". Finishing this activity right after keeps it off
                        // the back stack, so Back from the gesture screen does not return here.
                        intent.putExtra("type_gesture_pwd","updapt_gesture_pwd");
                        startActivity(intent);
                        AccountVerificationActivity.this.finish();

                    }
                }
            });

        }
    }

    /**
     * Accepts trimmed passwords of 6 to 12 characters inclusive. Each rejection shows its own
     * toast and returns false: empty gets the prompt toast, and a length of 5 or 13 gets
     * pwd_state_error. A length of 12 passes.
     */
    private boolean isPasswordValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            UIUtils.showToast("请输入登录密码");
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            UIUtils.showToast(getResources().getString(R.string.pwd_state_error));
            return false;
        }
        return true;
    }

    public HashMap buildPasswordParams(String pwd) {
        HashMap params = new HashMap();
        // Only the result of EncryptUtils.encrypt goes under "password"; the plain text is never
        // put in the map.
        params.put("password", EncryptUtils.encrypt(pwd));
        return params;
    }
}
