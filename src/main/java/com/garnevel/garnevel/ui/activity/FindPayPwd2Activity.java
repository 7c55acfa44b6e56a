/*
 * Second step of recovering the payment password: it reads a new password and its confirmation,
 * checks them locally, then posts both encrypted along with two values from the launching intent.
 * A throttled click stream on the confirm button drives submitPassword, which runs validateInput,
 * then buildParams, then the POST. On an ok response it shows a toast and closes the screen.
 * Nothing loads on open, so getDefaultUrl returns null and setViewData is empty.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class FindPayPwd2Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pay_pwd_two;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String result) { }

    @Override
    protected void initView() {
        mTvTitle.setText("找回支付密码");

        ClearEditText mFdpaytwoNewPwd = (ClearEditText) getView(R.id.fdpaytwo_newpwd);
        ClearEditText mFdpaytwoPwd2   = (ClearEditText) getView(R.id.fdpaytwo_cifpwd);

        // Clicks pass through the lifecycle binding and throttleLast, which emits only the last
        // click of each 800 ms window, so a burst of taps sends one request at the end of the
        // window; observeOn keeps the handler on the main thread because it touches views.
        RxView.clicks(getView(R.id.fdpaytwo_cifpwdbutton))
                                .compose(bindToLifecycle())
                                .throttleLast(800,TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aVoid -> submitPassword(mFdpaytwoNewPwd,mFdpaytwoPwd2,aVoid));
    }

    void submitPassword(ClearEditText mFdpaytwoNewPwd, ClearEditText mFdpaytwoPwd2, Void aVoid) {
        String pwd1 = mFdpaytwoNewPwd.getText().toString().trim();
        String pwd2 = mFdpaytwoPwd2.getText().toString().trim();
        // validateInput has already shown its own toast on failure, and no loading indicator has
        // been shown yet, so returning is enough.
        if (!validateInput(pwd1, pwd2)) return;

        showLoading();
        //支付密码设置
        HashMap hashMap = buildParams(pwd1, pwd2);
        presenter.postRequest(ApiUrls.SET_PAY_PASSWORD_URL,hashMap,new StringCallBack(this){
            @Override
            public void onResponse(BaseResponse baseResponse, int responseId) {
                onSuccess((BaseResponse) baseResponse, responseId);
            }

            public void onSuccess(BaseResponse result, int responseId) {
                // Only an ok result closes the screen; a non-ok result leaves the typed fields in
                // place. The isFinishing check skips finish when the activity is already
                // finishing.
                if (result.isOk()){
                    UIUtils.showToast("支付密码设置成功");
                    if(!isFinishing())
                        finish();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: a new password of
     * "12345" fails the length rule before the confirmation is looked at. Only the new password is
     * length-checked, but the confirmation must equal it, so it is held to the same six-character
     * minimum.
     */
    private boolean validateInput(String newPassword, String cifPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            UIUtils.showToast(getResources().getString(R.string.old_pay_hint));
        } else if (newPassword.length() < 6 ) {
            UIUtils.showToast(getResources().getString(R.string.old_pay_pwd_error));
        } else if (TextUtils.isEmpty(cifPassword)) {
            UIUtils.showToast(getResources().getString(R.string.cifcon_paypwd));
        } else if (!newPassword.equals(cifPassword)) {
            UIUtils.showToast(getResources().getString(R.string.pwd_error));
        } else {
            return true;
        }
        return false;

    }

    /**
     * Each password is encrypted on its own. captcha and validateMd5 are copied unchanged from the
     * launching intent's extras and are null if absent.
     */
    public HashMap buildParams(String newPassword,String cifPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payPassword",EncryptUtils.encrypt(newPassword));
        params.put("confirmPayPassword",EncryptUtils.encrypt(cifPassword));
        params.put("captcha",getIntent().getStringExtra("captcha"));
        params.put("validateMd5",getIntent().getStringExtra("validateMd5"));
        return params;
    }

}
