/*
 * Sets the payment password from two entries that must match. The throttled submit button trims
 * both fields, validates them, and posts both values encrypted. On success it records under
 * "is_setpay_pwd" that a payment password exists and closes the screen; a failed response leaves
 * the screen open.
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

public class SetPayPwdActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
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
        mTvTitle.setText("设置支付密码");
        final ClearEditText et_paypwd = (ClearEditText) getView(R.id.setpay_pwd);
        final ClearEditText et_paypwd2 = (ClearEditText) getView(R.id.setpay_cifpwd);

        // throttleLast keeps only the last tap in each 800 ms window, so quick repeated taps
        // submit once. observeOn brings the event back to the main thread, and bindToLifecycle
        // ends the subscription along with the activity.
        RxView.clicks(getView(R.id.setpay_button)).compose(bindToLifecycle()).throttleLast(800L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> onSubmitClick(et_paypwd, et_paypwd2, aVoid));
    }

    final void onSubmitClick(ClearEditText et_paypwd, ClearEditText et_paypwd2, Void aVoid) {
        // Both entries are trimmed, so surrounding spaces are dropped before the length and
        // equality checks.
        String paypwd1 = et_paypwd.getText().toString().trim();
        String paypwd2 = et_paypwd2.getText().toString().trim();
        if (validatePayPwd(paypwd1, paypwd2)) {
            showLoading();
            presenter.postRequest(ApiUrls.SET_PAY_PASSWORD, buildPayPwdParams(paypwd1, paypwd2), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse o, int id) {
                    BaseResponse response = (BaseResponse) o;
                    handleResponse(response, id);
                }

                public void handleResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        UIUtils.showToast("支付密码设置成功");
                        // The flag is saved only after the server confirms, so it is never set for
                        // a request the server rejected.
                        SPUtils.saveBoolean("is_setpay_pwd", true);
                        SetPayPwdActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * The first failing check shows its toast and returns false: first entry empty, first entry
     * not exactly 6 characters, second entry empty, entries differ. The second entry's length is
     * not tested separately; equality forces it to 6 as well. Only length is checked, so "12345a"
     * passes as readily as "123456".
     */
    private boolean validatePayPwd(String paypwd1, String paypwd2) {
        if (TextUtils.isEmpty(paypwd1)) {
            UIUtils.showToast(getResources().getString(R.string.old_paynum_hint));
            return false;
        } else if (paypwd1.length() != 6) {
            UIUtils.showToast(getResources()
                    .getString(R.string.old_pay_pwd_error));
            return false;
        } else if (TextUtils.isEmpty(paypwd2)) {
            UIUtils.showToast(getResources().getString(R.string.cifcon_paypwd));
            return false;
        } else if (!paypwd1.equals(paypwd2)) {
            UIUtils.showToast(getResources().getString(R.string.pay_pwd_error));
            return false;
        } else {
            return true;
        }
    }

    public HashMap buildPayPwdParams(String paypwd1, String paypwd2) {
        HashMap map = new HashMap();

        // The confirmation is sent as well, and each value is encrypted on its own.
        map.put("newPayPassword", EncryptUtils.encryptPassword(paypwd1));
        map.put("confirmNewPayPassword", EncryptUtils.encryptPassword(paypwd2));

        return map;
    }
}
