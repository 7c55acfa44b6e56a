/*
 * Second step of adding a bank card: verifies the phone number the bank holds for the card with an
 * SMS code, then binds the card. It reads the BankCardInfo and card number passed as the
 * "bankcardinfo" and "cardnum" extras, and both requests reuse them. The get-code button starts
 * its countdown only after SEND_BANK_MOBILE_CODE succeeds. A successful BIND_BANK_CARD resets that
 * countdown, saves "is_bindbank" as true and closes the screen. The TimeButton is set up in
 * initView and its timer cleared in onDestroy, so initView must have run before destruction.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BankCardInfo;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.TimeButton;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class AddBankCardStep2Activitiy extends BaseActivity {
    /**
     * Countdown button for requesting codes. It changes state only at setup, after a successful
     * code request, after a successful bind, and in onDestroy.
     */
    private TimeButton getCodeButton;

    /**
     * Card details from step 1. They supply the bank name shown on screen plus bankCode and
     * bankName for the bind request.
     */
    private BankCardInfo bankCardInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card_step2;
    }
    @Override
    protected void initView() {
        mTvTitle.setText("预留手机号校验");
        final ClearEditText bankcard_two_pho_num= (ClearEditText) getView(R.id.bankcard_two_pho_num);
        final ClearEditText bankcard_two_captchacode= (ClearEditText) getView(R.id.bankcard_two_captchacode);
        getCodeButton = (TimeButton) getView(R.id.bankcard_two_getcode);
        getCodeButton.initTimeButton(this);
        // Must be read before card_type is filled, because getBankName is called on it on the next
        // lines.
        bankCardInfo = getIntent().getParcelableExtra("bankcardinfo");
        TextView cardType = (TextView) getView(R.id.card_type);
        cardType.setText(bankCardInfo.getBankName());
        getView(R.id.bankcard_two_namehint).setOnClickListener(this::showMobileNotice);
        // Code requests use a plain click listener, without the 800 ms throttle that the submit
        // button has.
        getCodeButton.setOnClickListener(v -> requestVerifyCode(bankcard_two_pho_num, v));
        RxView.clicks(getView(R.id.bankcard_two_button))
                .compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> submitVerify(bankcard_two_pho_num,bankcard_two_captchacode, v));
    }

    /**
     * Explains that the reserved number is the one given when the card was opened, and that the
     * user should contact the bank if it is missing, forgotten or out of service. The message is
     * bold at size 13, and the one button has a null listener.
     */
    private void showMobileNotice(View view) {
        TextView tvCont = DialogUtils.makeDefault(this).getTvMsg();
        tvCont.getPaint().setFakeBoldText(true);
        tvCont.setTextSize(13);
        DialogUtils.makeDefault(this).setTitle("手机号说明").setMessage("银行预留的手机号是办理该银行卡时所填写的手机号码，没有预留，手机号忘记或者都已停用，请联系银行客服更新处理").setOneButtonStr("知道了").setOneButtonListener((View.OnClickListener) null).show();
    }

    /**
     * Validates only the phone field; the code field may still be empty at this point.
     */
    private void requestVerifyCode(final ClearEditText bankcard_two_pho_num, View v) {
        String phoneNumber= bankcard_two_pho_num.getText().toString().trim();
        if (isPhoneValid(phoneNumber)) {
            showLoading();
            presenter.postRequest(ApiUrls.SEND_BANK_MOBILE_CODE, buildCodeParams(phoneNumber), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {

                        // The countdown starts only once the server confirms the send, so a failed
                        // request leaves the button ready for another try.
                        getCodeButton.onTimeButtonClick(AddBankCardStep2Activitiy.this);
                        UIUtils.showToast(getString(R.string.code_hint));
                    }
                }
            });
        }
    }

    /**
     * Rechecks the phone number along with the code because the field may have been edited after
     * the code was sent. The bind request carries whatever is in both fields now.
     */
    final void submitVerify(final ClearEditText bankcard_two_pho_num, final ClearEditText bankcard_two_captchacode, Void v) {
        String phoneNumber= bankcard_two_pho_num.getText().toString().trim();
        String verifyCode= bankcard_two_captchacode.getText().toString().trim();
        if (isVerifyInputValid(phoneNumber, verifyCode)) {
            showLoading();
            presenter.postRequest(ApiUrls.BIND_BANK_CARD, buildVerifyParams(phoneNumber, verifyCode), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        MobclickAgent.onEvent(AddBankCardStep2Activitiy.this, "verify_mobile_success");
                        // On success the steps run in this order: reset the countdown, record the
                        // binding locally under "is_bindbank", then finish.
                        getCodeButton.resetTimeButton(AddBankCardStep2Activitiy.this);
                        SPUtils.saveBoolean("is_bindbank", true);
                        // Skips finish when the activity is already finishing, for example if the
                        // user left while the request was running.
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
            });
        }
    }

   /**
    * Combines five fields: bankCode and bankName from step 1's card info, bankNo from the
    * "cardnum" extra, plus the entered phone and code.
    */
   public HashMap buildVerifyParams(String phoneNumber, String verifyCode) {
        HashMap params = new HashMap();
        params.put("bankCode", bankCardInfo.getBankCode());
        params.put("bankName", bankCardInfo.getBankName());
        params.put("bankNo", getIntent().getStringExtra("cardnum"));
        params.put("bankMobile", phoneNumber);
        params.put("captcha", verifyCode);
        return params;
    }

    /**
     * Asks the server to send a code to the entered phone for the card number passed from step 1.
     */
    public HashMap buildCodeParams(String phoneNumber) {
        HashMap params = new HashMap();
        params.put("bankNo",getIntent().getStringExtra("cardnum"));
        params.put("bankMobile", phoneNumber);
        return params;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String text) {

    }
    /**
     * Checks run in a fixed order and stop at the first failure: empty phone, phone not 11
     * characters, empty code, code not 6 characters. For example, a 10-character phone fails at
     * the second check and shows pho_state_error, even when the code is also empty.
     */
    private boolean isVerifyInputValid(String phoneNumber, String verifyCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(getResources().getString(R.string.pho_state));
            return false;
        } else if (phoneNumber.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            UIUtils.showToast(getResources().getString(R.string.code_state));
            return false;
        } else if (verifyCode.length() != 6) {
            UIUtils.showToast(getResources().getString(R.string.code_error_hint));
            return false;
        }
        return true;
    }

    /**
     * Same two phone checks as the first half of isVerifyInputValid, with the same toasts, used
     * before requesting a code.
     */
    private boolean isPhoneValid(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(getResources().getString(R.string.pho_state));
            return false;
        } else if (phoneNumber.length() != 11) {
            UIUtils.showToast(getResources().getString(R.string.pho_state_error));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the countdown timer once the activity is destroyed.
        getCodeButton.clearTimer();
    }
}
