/*
 * Changes the payment password. initView wires the submit button through RxBinding. A click reads
 * the three inputs, and validate checks them in a fixed order, showing the first problem as a
 * toast. Only then does buildParams encrypt all three values for a POST to
 * ApiUrls.updatePayPwdUrl. A successful response records through SPUtils that a payment password
 * is set and closes the page.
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
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改支付密码
 */
public class UpdatePayPwdActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改支付密码");
        final ClearEditText oldPay = (ClearEditText) getView(R.id.uppay_oldpwd);
        final ClearEditText newPay = (ClearEditText) getView(R.id.uppay_newpwd);
        final ClearEditText repeatPay = (ClearEditText) getView(R.id.uppay_cifpwd);
        // throttleLast emits only the final click of each 800 ms window, so a burst of taps yields
        // one submit, sent when the window ends. It emits on RxJava's computation scheduler, hence
        // the switch back to the main thread before views are touched.
        RxView.clicks(getView(R.id.uppay_button))
                .compose(bindToLifecycle())//自动生命周期管理
                .throttleLast(800, TimeUnit.MILLISECONDS)//防重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> submit(oldPay, newPay, repeatPay, aVoid));
    }

    /**
     * The Void argument from the click stream is unused. Inputs are trimmed before checking and
     * sending, so surrounding spaces never count toward the length rules.
     */
    final void submit(ClearEditText oldPay, ClearEditText newPay, ClearEditText repeatPay, Void aVoid) {
        String oldPwd = oldPay.getText().toString().trim();
        String newPwd = newPay.getText().toString().trim();
        String cifconPwd = repeatPay.getText().toString().trim();
        if (validate(oldPwd, newPwd, cifconPwd)) {
            showLoading();
            presenter.postRequest(ApiUrls.updatePayPwdUrl, buildParams(oldPwd, newPwd, cifconPwd),
                    new StringCallBack(this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            if (response.isOk()) {
                                //密码修改成功，关闭页面
                                UIUtils.showToast("支付密码修改成功");
                                // Marks that a payment password exists. On a non-OK response
                                // nothing here changes and the page stays open.
                                SPUtils.saveBoolean("is_setpay_pwd", true);
                                UpdatePayPwdActivity.this.finish();
                            }
                        }
                    });
        }


    }


    /**
     * 参数信息
     */
    public HashMap buildParams(String oldPwd, String newPwd, String cifconPwd) {
        // All three values, including the confirmation, are encrypted with EncryptUtils before
        // being put under the server's field names.
        HashMap params = new HashMap();
        params.put("oldPayPassword", EncryptUtils.encrypt(oldPwd));
        params.put("newPayPassword", EncryptUtils.encrypt(newPwd));
        params.put("confirmNewPayPassword", EncryptUtils.encrypt(cifconPwd));
        return params;
    }


    /**
     * 校验输入信息
     *
     * @param oldPwd  原始密码
     * @param newPwd  新密码
     * @param cifcPwd 确认密码
     * @return true  校验成功
     */
    private boolean validate(String oldPwd, String newPwd, String cifcPwd) {
        // Checks run old, then new, then confirmation; each branch shows one toast and stops. For
        // example, an old value of "12345" fails on length and the new one is never looked at. The
        // confirmation gets no length check of its own, since it must equal a new password already
        // known to be at least six characters.
        boolean isValidate = false;
        if (TextUtils.isEmpty(oldPwd)) {
            UIUtils.showToast(getResources().getString(R.string.old_pay_pwd));
        } else if (oldPwd.length() < 6) {
            UIUtils.showToast(getResources().getString(R.string.oldpaypwd_error));
        } else if (TextUtils.isEmpty(newPwd)) {
            UIUtils.showToast(getResources().getString(R.string.old_pay_hint));
        } else if (newPwd.length() < 6) {
            UIUtils.showToast(getResources().getString(R.string.old_pay_pwd_error));
        } else if (TextUtils.isEmpty(cifcPwd)) {
            UIUtils.showToast(getResources().getString(R.string.cifcon_pwd));
        } else if (!newPwd.equals(cifcPwd)) {
            UIUtils.showToast(getResources().getString(R.string.pay_pwd_error));
        } else {
            isValidate = true;
        }
        return isValidate;
    }
}
