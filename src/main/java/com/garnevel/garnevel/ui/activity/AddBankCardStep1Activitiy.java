/*
 * First step of adding a bank card: it shows the stored real name as the cardholder, offers two
 * help actions, and on submit asks the server for details of the entered card number. A successful
 * QUERY_BANK_CARD_INFO response is parsed into BankCardInfo. That object and the trimmed card
 * number are passed to AddBankCardStep2Activitiy under the "bankcardinfo" and "cardnum" extras,
 * which that step reads back. This activity is not finished, so it stays underneath step 2.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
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
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class AddBankCardStep1Activitiy extends BaseActivity {
    /**
     * Link-styled label that opens the supported-bank list.
     */
    private TextView bankSupportText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card_step1;
    }
    @Override
    protected void initView() {
        mTvTitle.setText("添加银行卡");
        ((TextView)getView(R.id.bankcard_name)).setText(SPUtils.getString("realName",""));
        getView(R.id.bankcard_namehint).setOnClickListener(this::showBankCardNotice);
        bankSupportText = (TextView) getView(R.id.tv_bank_support);
        SpannableString ss = new SpannableString("查看支持银行");
        // Underlines the whole label, from index 0 to its full length, so it reads as a link.
        ss.setSpan(new UnderlineSpan(), 0, "查看支持银行".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bankSupportText.setText(ss);
        bankSupportText.setOnClickListener(this::openSupportedBankList);
        //提交
        RxView.clicks(getView(R.id.bankcard_one_button))
                .compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> submitCardNumber(v));
    }

    /**
     * Shows the default dialog with a bold, centered, size-13 message saying that only the
     * verified holder's own card can be bound. The single "知道了" button is given a null listener.
     */
    private void showBankCardNotice(View view) {
        TextView tvCont = DialogUtils.makeDefault(this).getTvMsg();
        tvCont.getPaint().setFakeBoldText(true);
        tvCont.setGravity(Gravity.CENTER);
        tvCont.setTextSize(13);
        DialogUtils.makeDefault(this).setTitle("持卡人说明").setMessage("为保证账户资金安全，只能绑定认证本人的银行卡。").setOneButtonStr("知道了").setOneButtonListener((View.OnClickListener) null).show();

    }

    private void openSupportedBankList(View view) {
        Intent intent = new Intent(this, SupportedBankListActivitiy.class);
        startActivity(intent);
    }

    /**
     * The analytics event is logged before validation, so every throttled tap is counted even when
     * the input is then rejected.
     */
    private void submitCardNumber(Void v) {
        MobclickAgent.onEvent(this, "add_bank_card_next_click");
        String cardNumber = ((ClearEditText) getView(R.id.et_card_num)).getText().toString().trim();
        // Only emptiness is checked here; the card number's format is left to the server query.
        if (isCardNumberValid(cardNumber)) {
            showLoading();
            presenter.postRequest(ApiUrls.QUERY_BANK_CARD_INFO, buildCardParams(cardNumber), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    if (response.isOk()) {
                        // The parsed BankCardInfo travels as an Intent extra, and step 2 reads it
                        // back with getParcelableExtra.
                        BankCardInfo bankCardInfo = JsonUtils.fromJson(response.getData(), BankCardInfo.class);
                        Intent intent = new Intent(AddBankCardStep1Activitiy.this,AddBankCardStep2Activitiy.class);
                        intent.putExtra("bankcardinfo",bankCardInfo);
                        // The card number is passed separately because step 2 sends it as "bankNo"
                        // in both of its requests.
                        intent.putExtra("cardnum",cardNumber);
                        AddBankCardStep1Activitiy.this.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String text) {

    }
    /**
     * Returns false with a toast for an empty trimmed number; any non-empty string, even "1",
     * passes.
     */
    public boolean isCardNumberValid(String number) {
        if (TextUtils.isEmpty(number)) {
            UIUtils.showToast("请输入银行卡号");
            return false;
        }
        return true;
    }


    public HashMap buildCardParams(String number) {
        HashMap params = new HashMap();
        // The card number is sent as entered, after trimming, under "bankNo".
        params.put("bankNo", number);
        return params;
    }
}
