/*
 * Opens quick payment for a bank card in two steps. A first request sends card and identity data
 * and asks for an SMS code, and a second submits that code with the request serial number the
 * first one returned. Card details arrive as intent extras and are shown masked, while user,
 * identity and device values come from stored preferences. A successful first step starts a
 * 60-second countdown and opens a non-cancelable code dialog, whose resend link repeats the first
 * step and whose confirm button runs the second. Success sets RESULT_OK and finishes, and
 * onDestroy dismisses the dialog and stops the countdown.
 */
package com.garnevel.garnevel.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.DealDataBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearableEditText;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

/**
 * 开通快捷充值
 */
public class OpenRechargeQuickActivity extends BaseActivity {

    /**
     * Created after a successful first step when no dialog is showing; the resend path checks
     * isShowing so a second dialog is not stacked on the first.
     */
    AlertDialog messageDialog;
    private TextView tvCardHolder, tvCardName, tvCardNo, tvPayChannel;
    private TextView txTimeCount;
    /**
     * Built on the first successful code request and then reused, so later sends restart the same
     * countdown.
     */
    TimeCount timer;
    private String cardHolder;
    private String bankName;
    private String cardNo;
    private String payChannel;
    private String reservedMobile;
    private String verificationCode;
    private String bankCode;
    /**
     * Result of the latest code request. Its reqsn ties the submission to that send, and a resend
     * replaces it.
     */
    private DealDataBean dealData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_recharge_quick;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("开通快捷支付");
        //GrowingIO
        GrowingIO.getInstance().setPageVariable(this, "page_title", "开通快捷支付");
        tvCardHolder = getView(R.id.bankcard_name);
        tvCardName = getView(R.id.tv_get_bank_name);
        tvCardNo = getView(R.id.tv_card_num);
        tvPayChannel = getView(R.id.tv_card_channel);
        Intent intent = getIntent();
        if (intent != null) {
            cardHolder = intent.getStringExtra("payCardHolder");
            bankName = intent.getStringExtra("payAccName");
            cardNo = intent.getStringExtra("payAccNo");
            payChannel = intent.getStringExtra("payChannel");
            reservedMobile = intent.getStringExtra("payAccMobile");
            bankCode = intent.getStringExtra("payAccBankCode");
        }
        tvCardHolder.setText(cardHolder);
        tvCardName.setText(bankName);
        // Only the last four digits are shown; for example, card number "1234567812345678" gives
        // "5678" and the text "**** **** ****5678".
        String front = cardNo.subSequence(cardNo.length() - 4, cardNo.length()) + "";
        tvCardNo.setText("**** **** ****" + front);
        // Known channel codes map to display names; any other code leaves the label as laid out.
        if ("HX_0013".equals(payChannel)) {
            tvPayChannel.setText("金运通");
        } else if ("HX_0009".equals(payChannel)) {
            tvPayChannel.setText("宝付");
        } else if ("HX_0015".equals(payChannel)) {
            tvPayChannel.setText("快付通");
        } else if ("HX_0027".equals(payChannel)) {
            tvPayChannel.setText("先锋支付");
        }
        getView(R.id.bt_open_quick_go).setOnClickListener(view -> sendBindMessage());

    }

    /**
     * 快捷支付绑卡验证码
     */
    public HashMap getRequestBodyYzm() {
        // Carries the card data, the stored mobile, ecifId and id-card values, and the
        // default-preference imei as pid.
        HashMap map = new HashMap();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("payChannelType", payChannel);
        map.put("payAccName", cardHolder);
        map.put("payAccBankCode", bankCode);
        map.put("payAccNo", cardNo);
        map.put("payAccCardNo", SPUtils.getString("idCard", ""));
        map.put("payAccMobile", reservedMobile);
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        return map;
    }

    /**
     * 快捷支付绑卡提交
     */
    public HashMap getRequestBodySubmit() {
        // Repeats the card fields of the first request and adds reqsn from dealData plus the code
        // typed in the dialog, so dealData must be set before this is called.
        HashMap map = new HashMap();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("payChannelType", payChannel);
        map.put("reqsn", dealData.getReqsn());
        map.put("verificationCode", verificationCode);
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("payAccNo", cardNo);
        map.put("payAccName", cardHolder);
        map.put("payAccBankCode", bankCode);
        map.put("payAccCardNo", SPUtils.getString("idCard", ""));
        map.put("payAccMobile", reservedMobile);
        return map;
    }

    /**
     * 发送绑卡验证码
     */
    private void sendBindMessage() {
        showLoading();
        presenter.postRequest(HttpManager.BIND_CARD_ONE_VERIFICATION_CODE, getRequestBodyYzm(), new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    dealData = GsonTools.changeGsonToBean(response.getData(), DealDataBean.class);
                    // An isBind of "1" means the card is already bound: a toast is shown, and
                    // neither the countdown nor the dialog starts.
                    if ("1".equals(dealData.getIsBind())) {
                        UIUtils.showToast("此卡已绑定！");
                        return;
                    }
                    if (timer == null) {
                        timer = new TimeCount(60000, 1000);
                    }
                    // Calling start on the existing timer begins the 60 s count again, ticking
                    // once per second.
                    timer.start();

                    //重复发送
                    if (messageDialog != null && messageDialog.isShowing()) {
                        return;
                    }
                    showBindDialog();//弹出框
                }
            }
        });
    }

    /**
     * 弹出短信验证码框
     */
    private void showBindDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //取得自定义View
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.alert_bindcard_check, null);//绑定卡验证码
        String reserved = getResources().getString(R.string.alert_reserved_mobile);
        // Keeps the first three characters and everything from the eighth on; for example,
        // "12345678901" becomes "123****8901", which is then formatted into the reserved-mobile
        // string.
        String maskedMobile = reservedMobile.substring(0, 3) + "****" + reservedMobile.substring(7);
        String alertReservedMobile = String.format(reserved, maskedMobile);
        ((TextView) view.findViewById(R.id.tv_alert_reserved_mobile)).setText("" + alertReservedMobile);
        builder.setView(view);
        messageDialog = builder.create();
        messageDialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, so no window is opened for
        // an activity on its way out.
        if (!isFinishing()) {
            AlertDialog tempDialog = messageDialog;
            tempDialog.show();
            VdsAgent.showDialog((Dialog) tempDialog);
        }

        //获取短信验证码
        final ClearableEditText etCode = (ClearableEditText) view.findViewById(R.id.et_identify_code);
        txTimeCount = (TextView) view.findViewById(R.id.tx_time_count);
        // Tapping the countdown text repeats the first request; onTick makes it unclickable while
        // the count runs.
        txTimeCount.setOnClickListener(v -> //重新发送短信
                sendBindMessage());

        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm);
        //取消
        tvCancel.setOnClickListener(v -> {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
            //时间取消
            timer.cancel();
        });

        //提交
        tvConfirm.setOnClickListener(v -> {
            // Guards against submitting before any code request has returned.
            if (dealData == null){
                return;
            }
            verificationCode = etCode.getText().toString();
            if (TextUtils.isEmpty(verificationCode)) {
                UIUtils.showToast(getResources().getString(R.string.my_wealth_alert_msg_null));
                return;
            }
            showLoading();
            presenter.postRequest(HttpManager.BIND_CARD_TWO, getRequestBodySubmit(), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    // The dialog is dismissed after any response reaches this callback, whether or
                    // not it succeeded, so a failed submit closes it too.
                    if (response.isOk()) {
                        UIUtils.showToast("开通快捷支付成功！");
                        timer.cancel();
                        OpenRechargeQuickActivity.this.setResult(Activity.RESULT_OK);
                        finish();
                    }
                    messageDialog.dismiss();
                }
            });
        });
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {//计时完毕时触发
            // When the count ends, the text turns into a clickable resend link with the primary
            // colour.
            txTimeCount.setText("重新发送");
            txTimeCount.setClickable(true);
            if (OpenRechargeQuickActivity.this != null) {
                txTimeCount.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            txTimeCount.setClickable(false); //防止重复点击
            // Shows whole seconds left, rounded down; for example, 59400 ms gives "重发(59s)".
            txTimeCount.setText(String.format("重发(%ds)", millisUntilFinished / 1000));
            if (OpenRechargeQuickActivity.this != null) {
                txTimeCount.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    @Override
    public void setViewData(String resultJSON) {
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are released here so no dialog window or pending tick outlives the activity.
        if (messageDialog != null){
            messageDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
