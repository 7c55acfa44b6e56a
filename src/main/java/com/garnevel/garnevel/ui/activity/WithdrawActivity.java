/*
 * Runs the withdrawal screen. getDefaultUrl puts the user's stored identity values on the
 * presenter and returns the bank-card list endpoint. setViewData takes the first card from the
 * parsed BankCardBean and hands it to setBankInfo, which fills the card views, the per-card limit
 * and the balance notice, and wires the withdraw button. A TextWatcher limits the amount field to
 * one dot and two decimals, and a SafeKeyboard supplies the input. On a tap, checkOption tests the
 * amount against the intent's balance and the card limit, then the request is routed by the stored
 * customerType and depository values.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.OnSuccessiveClickListener;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.PasswordEyesView;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DepositoryUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 提现
 */

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_account_money;
    private TextView tv_getall;
    private ImageView iv_card_icon;
    private TextView tv_bank_name;
    private TextView tv_bank_number;
    private TextView tv_cash_money;
    private RelativeLayout rl_withdraw_root_view;
    private ClearEditText et_cash_amount;
    private PasswordEyesView pwdEyesView;
    private TextView tvWithdrawDesc;
    private TextView tv_withdraw;
    /**
     * Null until setBankInfo runs; checkOption refuses while it is empty, so no withdrawal can
     * start before a card has loaded.
     */
    private String bankNo = null;
    /**
     * Raw string from the launching intent; both checkOption and getCashMoneyDescribe parse it as
     * a double.
     */
    private String availAbleMoney;
    private SafeKeyboard safeKeyboard;
    private RechangeOrWithdrawListBean.BanksBean banksBean;
    /**
     * Per-card limit taken from the card's withdrawAmount, or 0 when that is empty;
     * getCashMoneyDescribe subtracts it from the balance.
     */
    private double cashMaxMoney;
    /**
     * money and transPwd are filled by checkOption and read afterwards by the click handler and
     * depositoryWithdraw, so they only hold current values right after a successful check.
     */
    private String money;
    private String transPwd;
    private double frozenAmount;//冻结金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("提现");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "提现");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        iv_card_icon = getView(R.id.iv_card_icon);
        tv_bank_name = getView(R.id.tv_bank_name);
        tv_bank_number = getView(R.id.tv_bank_number);
        tv_cash_money = getView(R.id.tv_cash_money);
        tvWithdrawDesc = getView(R.id.tvWithdrawDesc);
        rl_withdraw_root_view = getView(R.id.rl_withdraw_root_view);
        et_cash_amount = getView(R.id.et_withdraw_amount);
        et_cash_amount.addTextChangedListener(cashWatcher);
        UIUtils.setEditTextHintSize(et_cash_amount, "请输入提现金额", 18);
        tv_account_money = getView(R.id.tv_account_money);
        availAbleMoney = getIntent().getStringExtra("availAbleMoney");
        // The label starts with no trailing hint icon; getCashMoneyDescribe adds one only when the
        // balance exceeds the card limit.
        tv_account_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_account_money.setCompoundDrawablePadding(0);
        pwdEyesView = getView(R.id.pwdEyesView);
        tv_withdraw = getView(R.id.tv_withdraw);
        tv_getall = getView(R.id.tv_getall);
        tv_getall.setOnClickListener(this);
        tv_account_money.setOnClickListener(this);

        LinearLayout keyboardViewPlace = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        View keyboardView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_containor, null);
        //初始化自定义的键盘
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyboardViewPlace, R.layout.layout_keyboard_containor, keyboardView.findViewById(R.id.safeKeyboardLetter).getId(), rl_withdraw_root_view);
        safeKeyboard.putEditText(et_cash_amount.getId(), et_cash_amount);
        // Registers the amount field with the keyboard and marks it as a number-with-dot field.
        safeKeyboard.putEditTextNumberDotType(et_cash_amount.getId(), et_cash_amount);
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> requestPara = new HashMap<>();
        requestPara.put("mobile", SPUtils.getString("mobile_true", ""));
        requestPara.put("ecifId", SPUtils.getString("ecifId", ""));
        requestPara.put("pid", SPUtils.getDefaultString("imei", ""));
        requestPara.put("isTrust", SPUtils.getString("customerType", ""));
        requestPara.put("isNeedMaxWithdraw", "1");
        // payChannelType is sent only for customerType "2", and it falls back to "02" when no
        // depository value is stored.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            requestPara.put("payChannelType", SPUtils.getString("depository", "02"));
        }
        presenter.setHashMap(requestPara);
        return HttpManager.BANKCARD_LIST;
    }

    @Override
    public void setViewData(String datas) {
        BankCardBean bankCardBean = GsonTools.changeGsonToBean(datas, BankCardBean.class);
        List<RechangeOrWithdrawListBean.BanksBean> detailList = bankCardBean == null ? null : bankCardBean.getDetailList();
        // Only the first card in detailList is shown. An empty, missing or unparsable list leaves
        // the screen without a card, so bankNo stays null.
        if (detailList != null && detailList.size() > 0) {
            banksBean = detailList.get(0);
            if (banksBean != null) {
                setBankInfo(banksBean);
            }
        }
    }

    private void setBankInfo(RechangeOrWithdrawListBean.BanksBean banksBean) {
        if(banksBean == null) {
            return;
        }
        this.banksBean = banksBean;

        //保存当前银行卡号
        bankNo = banksBean.getBankCardNo();

        //银行卡图标
        CommUtils.setBankCardIcon(this, banksBean.getBankCode(), iv_card_icon);
        //银行名称
        tv_bank_name.setText(banksBean.getBankName());
        // Shows the last four characters of the card number; for example, 6222001234 becomes
        // 尾号1234.
        tv_bank_number.setText("尾号" + banksBean.getBankCardNo().substring(banksBean.getBankCardNo().length() - 4));

        tv_cash_money.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(banksBean.getWithdrawAmount())) {
            // For example, a withdrawAmount of "600" gives cashMaxMoney 600.0 and a message
            // holding 600 as formatted by MoneyUtils.dotDouble.
            cashMaxMoney = Double.valueOf(banksBean.getWithdrawAmount());
            String str1 = "该卡最高可提现金额 " + MoneyUtils.dotDouble(cashMaxMoney) + "元";
            UIUtils.setTextViewColor(tv_cash_money, str1, 10, "#F65245");
        } else {
            cashMaxMoney = 0;
        }
        // Must run after cashMaxMoney is set, because the notice is computed from it.
        getCashMoneyDescribe();

        if (!TextUtils.isEmpty(banksBean.getMaxWithdrawDesc())) {
            tvWithdrawDesc.setText(banksBean.getMaxWithdrawDesc());
            tvWithdrawDesc.setVisibility(View.VISIBLE);
        } else {
            tvWithdrawDesc.setText("");
            tvWithdrawDesc.setVisibility(View.GONE);
        }

        //提现点击按钮
        tv_withdraw.setOnClickListener(new OnSuccessiveClickListener() {
            @Override
            protected void onSuccessiveClick(View v) {
                // Only customerType "2" leads to a request. Depository "02" goes through
                // depositoryWithdraw, and any other depository goes through DepositoryUtils with
                // the AES-encrypted, URL-encoded password. Other customer types pass the checks
                // but send nothing.
                if (checkOption()) {
                    if ("2".equals(SPUtils.getString("customerType", ""))) {
                        if ("02".equals(SPUtils.getString("depository",""))) {
                            depositoryWithdraw();
                        } else {
                            // Without a password none is sent.
                            DepositoryUtils.withdrawDepositoryAccount(bankNo, money, TextUtils.isEmpty(transPwd) ? "" : URLEncoder.encode(AESUtils.aesEncryptStr(transPwd,
                                    Jniaes.getInstanse().getAesKEY())));
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a card is loaded; the
     * trimmed amount is non-empty and nonzero; it has no bad leading zero; it is within the
     * available balance and the card limit; and a password is entered where one is needed.
     */
    private boolean checkOption() {
        if (TextUtils.isEmpty(bankNo)) {
            UIUtils.showToast("请选择银行卡");
            return false;
        }
        money = et_cash_amount.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            UIUtils.showToast("请输入提现金额");
            return false;
        } else if (Double.parseDouble(money) == 0) {
            UIUtils.showToast("输入金额不能为0");
            return false;
        } else if(money.startsWith("0") && !money.contains("0.")) { //匹配如"03.131"
            UIUtils.showToast("输入金额格式不正确");
            return false;
        }
        double avaMoney = Double.parseDouble(availAbleMoney);
        double moneyt = Double.parseDouble(money);
        // For example, a balance of 1000 and an amount of 1200 fail here even when the card limit
        // would allow the amount.
        if (moneyt>avaMoney || moneyt<0){
            UIUtils.showToast("提现金额不能大于当前账户余额");
            return false;
        }
        //对比提现金额是否大于银行卡最大可提现金额
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(banksBean.getWithdrawAmount()) && Double.parseDouble(money) > Double.parseDouble(banksBean.getWithdrawAmount())) {
            UIUtils.showToast("提现金额不能大于该卡最大可提现金额");
            return false;
        }
        // The password is read and required only when customerType is not "2" and depository is
        // not "02".
        if (!"2".equals(SPUtils.getString("customerType", ""))&&!"02".equals(SPUtils.getString("depository",""))) {//托管用户不需要密码
            transPwd = pwdEyesView.getPassword().trim();
            if (TextUtils.isEmpty(transPwd)) {
                UIUtils.showToast("请输入支付密码");
                return false;
            }
        }
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_getall://全部
                // Fills the field with the card limit; for example, a withdrawAmount of 600 gives
                // the dotDouble form of 600.0. With no card or no limit it writes 0.00. Either
                // write passes through cashWatcher.
                if (banksBean != null && !TextUtils.isEmpty(banksBean.getWithdrawAmount())) {
                    double v1 = Double.valueOf(banksBean.getWithdrawAmount());
                    et_cash_amount.setText(MoneyUtils.dotDouble(v1));
                }else{
                    et_cash_amount.setText("0.00");
                }
                break;
            case R.id.tv_account_money://账户余额详情
                // Shows the notice that same-day deposits can only be withdrawn from T+1. The
                // label carries a hint icon only when getCashMoneyDescribe found the balance above
                // the card limit, but the tap works either way.
                DefaultDialogHigher higher = DialogUtils.makeDefaultHigher(this)
                        .setTitle("提示")
                        .setMessage("当日充值，T+1日（T为工作日）后，才能发起提现。")
                        .setOneButtonStr("确定");
                higher.show();
                VdsAgent.showDialog((Dialog) higher);
                break;
        }
    }

    /**
     * 托管用户提现
     */
    private void depositoryWithdraw() {
        // showLoading is paired with hideLoading in onResponse. When the response is ok and its
        // data is non-empty, that data is opened as HTML in an H5 page.
        showLoading();
        HashMap<String, String> requestPara = new HashMap<>();
        requestPara.put("mobile", SPUtils.getString("mobile_true", ""));
        requestPara.put("userRegId", SPUtils.getString("userRegId", ""));
        requestPara.put("custCode", SPUtils.getString("ecifId", ""));
        requestPara.put("bankAcctNo", bankNo);
        requestPara.put("amount", money);
        requestPara.put("isRechargePay", "0");
        requestPara.put("isAppFlg", "1");
        requestPara.put("isTrust", "2");
        presenter.postRequest(HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT_HTML, requestPara, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }

    /**
     * Constrains the amount field while typing; each setText inside these callbacks re-enters the
     * watcher for another pass.
     */
    private TextWatcher cashWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Moves the cursor to the end of the text after each change.
            et_cash_amount.setSelection(s.toString().length());
            // The withdraw button is enabled and shown in its normal style only while the trimmed
            // field is non-empty.
            boolean pwdContain = et_cash_amount.getText().toString().trim().length() > 0;
            if (pwdContain) {
                getView(R.id.tv_withdraw).setBackgroundResource(R.drawable.shape_btn_normal);
                getView(R.id.tv_withdraw).setEnabled(true);
            } else {
                getView(R.id.tv_withdraw).setBackgroundResource(R.drawable.shape_btn_disable);
                getView(R.id.tv_withdraw).setEnabled(false);
            }

            int dotcount = 0;
            int length = s.length();
            for (int i = 0; i < length; i++) {
                char charAt = s.charAt(i);
                if (charAt == '.') {
                    dotcount++;
                    // On a second dot, the inserted span from start to start+count is cut out. For
                    // example, typing "." at the end of "1.2" gives start 3 and count 1, which
                    // restores "1.2". Returning ends the scan, since setText starts a new pass of
                    // the watcher.
                    if (dotcount > 1) {
                        //删除这个“。”
                        String substring = s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()).toString();
                        et_cash_amount.setText(substring);
                        et_cash_amount.setSelection(start);
                        return;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (!TextUtils.isEmpty(text) && text.contains(".")) {
                int index = text.indexOf(".");
                // A leading dot clears the field; for example, ".5" becomes empty.
                if (index == 0) {
                    et_cash_amount.setText("");
                } else {
                    int length = text.length();
                    // More than two digits after the dot drops the last character: "12.345" has
                    // its dot at index 2 and length 6, which is more than 5, so it becomes
                    // "12.34".
                    if (length > index + 2 + 1) {
                        et_cash_amount.setText(text.substring(0, text.length() - 1));
                        et_cash_amount.setSelection(et_cash_amount.getText().toString().length());
                        return;
                    }
                }
            }
            // Strips one leading zero from whole numbers; for example, "05" becomes "5". "00"
            // becomes "0", and the re-entered watcher leaves a single digit alone.
            if (!text.contains(".") && text.length() > 1 && text.startsWith("0")) {
                et_cash_amount.setText(text.substring(1));
            }
        }
    };

    private void getCashMoneyDescribe() {
        double avaMoney = Double.valueOf(availAbleMoney);
        // This is the balance beyond the card limit. For example, a balance of 1000 and a limit of
        // 600 leave 400, which selects the two-amount notice with the hint icon; 0 or less shows
        // only the balance.
        double maxMoney = avaMoney - cashMaxMoney;
        if (maxMoney > 0) {
            tv_account_money.setText(getResources().getString(R.string.notice_withdraw_amount, MoneyUtils.dotDouble(avaMoney), MoneyUtils.dotDouble(maxMoney)));
            tv_account_money.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cardhint_icon), null);
            tv_account_money.setCompoundDrawablePadding(5);
        } else {
            tv_account_money.setText(getResources().getString(R.string.notice_withdraw_amount_2, MoneyUtils.dotDouble(avaMoney)));
            tv_account_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_account_money.setCompoundDrawablePadding(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //只隐藏数字键盘的处理
            if (safeKeyboard.isShow()) {
                safeKeyboard.hideKeyboard();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard once and sets it to null, so a repeated call does nothing.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }
}
