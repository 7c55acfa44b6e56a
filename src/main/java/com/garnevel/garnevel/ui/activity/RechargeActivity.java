/*
 * Runs the recharge screen. initView reads the available balance and pay channel from the Intent,
 * sets depository mode when the stored customerType is "2", shows the matching channel rows and
 * wires a throttled submit button. getDefaultUrl loads the bank card list through getParam.
 * setViewData shows the first card via setBankInfo and, in depository mode, asks getBankLimitPost
 * for the per-transaction limit kept in singleLimit. On submit, checkRechargeMoneyAndType
 * validates the typed amount against that limit, and depositoryRecharge posts the order and opens
 * the returned HTML page. Each onResume re-queries the large-recharge switch, and rechargeWatcher
 * keeps the amount to one dot and two decimals.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.BankCardLimitBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

public class RechargeActivity extends BaseActivity {
    /**
     * 请求码
     */
    private static final int SELECT_CARD =0 ;

    private ImageView cardimg;
    private TextView cardName;
    private TextView cardNum;
    private TextView cardNLimit;
    private ClearEditText et_recharge_amount;
    /**
     * Filled with the trimmed input by checkRechargeMoneyAndType and read as transAmount by
     * getRequestBody.
     */
    private String money = null;//充值金额
    private String businessNo;
    /**
     * onResume reloads the card list only while this is true.
     */
    private boolean flag = false;
    private boolean isDepository = false;//是否存管
    /**
     * Holds the card currently shown, set by setBankInfo from the first list entry. It stays null
     * until the card list arrives, which is why the submit handler and the limit callback check
     * it.
     */
    private RechangeOrWithdrawListBean.BanksBean banksBean;
    private TextView tv_usable_balance;
    private String availAbleMoney;//可用余额
    private CheckBox cb_quick_check;//快捷
    private CheckBox cb_king_check;
    private CheckBox cb_baofu_check;
    private CheckBox cb_lian_check;
    private CheckBox cb_ucf_check;
    private CheckBox cb_net_check;//网银
    private TextView tv_money_symbol;//充值金额符号
    /**
     * Sent as bankAcctNo by depositoryRecharge; it is null until setBankInfo has run.
     */
    private String bankNo = null;
    private SafeKeyboard safeKeyboard;//安全键盘
    private RelativeLayout rl_delay_time;//网银充值到账延时
    private TextView tv_delay_time;
    private RelativeLayout rl_recharge_root_view;//整个页面根布局

    /**
     * Starts with the Intent value, but non-depository users get "HX_0009" in initView. getParam
     * and getRequestBody read it.
     */
    private String payChannel = "";
    private static final int PAY_CHANNEL = 1;//付款方通道
    private static final int OPEN_CHANNEL = 2;//开户行通道
    /**
     * Holds the single-transaction limit as text. An empty value switches off the limit check in
     * checkRechargeMoneyAndType.
     */
    private String singleLimit="";
    private LinearLayout llRechargeLargeType;
    /**
     * Filled together with rechargeUrl from the RECHARGE_SWITCH response; "1" shows the
     * large-recharge row.
     */
    private String rechargeButton;
    private String rechargeUrl;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("充值");
        //GrowingIO
        GrowingIO.getInstance().setPageVariable(this, "page_title", "充值");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The extras are read only when an Intent exists; otherwise both fields keep their initial
        // values.
        if (getIntent() != null) {
            availAbleMoney = getIntent().getStringExtra("availAbleMoney");
            payChannel = getIntent().getStringExtra("payChannel");
        }
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            //开通了存管
            isDepository = true;
        } else {
            isDepository = false;
        }
        mUnderLine.setVisibility(View.VISIBLE);

        llRechargeLargeType = getView(R.id.ll_recharge_large_type);

        tv_usable_balance = getView(R.id.tv_usable_balance);
        //可用余额
        if (!TextUtils.isEmpty(availAbleMoney)) {
            Double aDouble = Double.valueOf(availAbleMoney);
            tv_usable_balance.setText("账户可用余额(元)：" + MoneyUtils.dotDouble(aDouble));
        } else {
            tv_usable_balance.setText("账户可用余额(元)：0.00");
        }
        cardimg = getView(R.id.iv_card_icon);
        cardName = getView(R.id.tv_bank_name);
        cardNum = getView(R.id.tv_bank_card_num);
        cardNLimit = getView(R.id.tv_bank_limit);
        et_recharge_amount = getView(R.id.et_recharge_amount);
        cb_quick_check = getView(R.id.cb_quick_check);
        cb_king_check = getView(R.id.cb_king_check);
        cb_baofu_check = getView(R.id.cb_baofu_check);
        cb_lian_check = getView(R.id.cb_lian_check);
        cb_ucf_check = getView(R.id.cb_ucf_check);
        cb_net_check = getView(R.id.cb_net_check);
        rl_delay_time = getView(R.id.rl_delay_time);
        tv_delay_time = getView(R.id.tv_delay_time);
        rl_recharge_root_view = getView(R.id.rl_recharge_root_view);
        et_recharge_amount.addTextChangedListener(rechargeWatcher);
        UIUtils.setEditTextHintSize(et_recharge_amount, "请输入充值金额", 18);
        //是否存管
        if (isDepository) {
            cb_quick_check.setChecked(true);//默认是快捷
            getView(R.id.rl_recharge_net).setVisibility(View.GONE);
            getView(R.id.rl_recharge_lian).setVisibility(View.GONE);
            getView(R.id.rl_recharge_king).setVisibility(View.GONE);
            getView(R.id.rl_recharge_baofu).setVisibility(View.GONE);
            getView(R.id.rl_recharge_ucf).setVisibility(View.GONE);
        } else {
            getView(R.id.rl_recharge_quick).setVisibility(View.GONE);
            getView(R.id.rl_recharge_net).setVisibility(View.VISIBLE);
            //不是存管用户需要走宝付网银充值
            cb_baofu_check.setChecked(true);
            payChannel = "HX_0009";
        }

        // throttleLast emits only the last click in each 800 ms window, so a burst of taps yields
        // one submission at the end of the window. bindToLifecycle stops the stream with the
        // activity, and results are observed on the main thread because the handler touches views
        // and toasts.
        RxView.clicks(getView(R.id.tv_recharge_go)).compose(this.<Void>bindToLifecycle()).throttleLast(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((aVoid) -> {
            if (!checkRechargeMoneyAndType()) {
                return;
            }
            // A request is sent only in depository mode with quick pay checked. In any other
            // state, a tap that passes validation does nothing further here.
            if (isDepository) {
                if (cb_quick_check.isChecked()) {
                    //存管走快捷充值
                    if(banksBean!=null&&(!TextUtils.isEmpty(banksBean.getIsFastPay()))&&("0".equals(banksBean.getIsFastPay()))){
                        UIUtils.showToast("该卡暂不支持快捷支付，请换卡或登录向前金服官网使用网银支付完成充值");
                    }else{
                        depositoryRecharge();
                    }

                }
            }
        });

        //将键盘隐藏进布局中
        LinearLayout keyboardViewPlace = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        // The container layout is inflated only to read the safeKeyboardLetter id for
        // SafeKeyboard. The keyboard itself goes into keyboardViewPlace, and the root layout is
        // passed as its host.
        LayoutInflater inflate = LayoutInflater.from(this);
        View outerView = inflate.inflate(R.layout.layout_keyboard_containor, null);
        safeKeyboard = new SafeKeyboard(getApplicationContext(),
                keyboardViewPlace, R.layout.layout_keyboard_containor,
                outerView.findViewById(R.id.safeKeyboardLetter).getId(), rl_recharge_root_view);
        // Registers the amount field with the secure keyboard and switches that field to the
        // number-and-dot key type.
        safeKeyboard.putEditText(et_recharge_amount.getId(), et_recharge_amount);
        safeKeyboard.putEditTextNumberDotType(et_recharge_amount.getId(), et_recharge_amount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public String getDefaultUrl() {
        // getParam runs on every call, so payChannel at that moment picks the channel sent.
        presenter.setHashMap(getParam(payChannel));
        return HttpManager.BANKCARD_LIST;
    }

    /**
     * isTrust carries the raw customerType. In depository mode payChannelType is the stored
     * "depository" value, defaulting to "02"; otherwise it is the payAccId argument.
     */
    private HashMap<String, String> getParam(String payAccId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("isTrust", SPUtils.getString("customerType", ""));//是否开通存管
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            //开通了存管
            params.put("payChannelType", SPUtils.getString("depository", "02"));//默认存管02
        } else {
            params.put("payChannelType", payAccId);//未开通存管传入的通道
        }

        return params;
    }

    @Override
    public void setViewData(String response) {
        // Only the first card of the list is used. A null bean or an empty list leaves the card
        // area and singleLimit unchanged.
        BankCardBean bankCardBean = GsonTools.changeGsonToBean(response, BankCardBean.class);
        List<RechangeOrWithdrawListBean.BanksBean> bankslist = bankCardBean == null ? null : bankCardBean.getDetailList();
        if (bankslist != null && bankslist.size() > 0) {
            RechangeOrWithdrawListBean.BanksBean banksBean1 = bankslist.get(0);
            if (banksBean1 != null) {
                setBankInfo(banksBean1);
                getBankLimitPost(banksBean1.getBankCode());
            }
        }
    }



    /**
     * 设置银行卡信息
     *
     * @param banksBean1
     */
    private void setBankInfo(RechangeOrWithdrawListBean.BanksBean banksBean1) {
        // Stores the card name and number in preferences, then shows only the last four digits, so
        // a number ending 1234 appears as "尾号1234".
        banksBean = banksBean1;
        if (banksBean != null) {
            SPUtils.saveString("bank_name", banksBean.getBankName());
            SPUtils.saveString("bank_card_no", banksBean.getBankCardNo());
            getView(R.id.ll_cardinfo).setVisibility(View.VISIBLE);
            getView(R.id.tv_cardnull).setVisibility(View.GONE);
            cardName.setText(banksBean.getBankName());
            cardNum.setText("尾号" + banksBean.getBankCardNo().substring(banksBean.getBankCardNo().length() - 4));
            // When isFastPay is "0", a red warning replaces the bank's limit text.
            if (!TextUtils.isEmpty(banksBean.getIsFastPay())&&"0".equals(banksBean.getIsFastPay())){
                cardNLimit.setText(Html.fromHtml("<font color=\"#ff625b\">该卡暂不支持快捷支付</font>"));
            }else {
                cardNLimit.setText(banksBean.getBankLimit());
            }
            // This first limit comes from the card list; a depository limit response may replace
            // it later.
            singleLimit = banksBean.getLimitAmountEveTime();
            bankNo = banksBean.getBankCardNo();
            CommUtils.setBankCardIcon(this, banksBean.getBankCode(), cardimg);
        } else {
            getView(R.id.ll_cardinfo).setVisibility(View.GONE);
            getView(R.id.tv_cardnull).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查充值金额和类型
     */
    private boolean checkRechargeMoneyAndType() {
        // Checks run in this order: empty, numeric zero, leading zero without "0.", then over the
        // limit. For example, "05" fails the format check and "0.5" passes. With singleLimit
        // "5000", "5000.01" is rejected and "5000" is accepted, because only strictly greater
        // amounts fail.
        money = et_recharge_amount.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            UIUtils.showToast("请输入充值金额");
            return false;
        } else if (Double.parseDouble(money) == 0) {
            UIUtils.showToast("输入金额不能为0");
            return false;
        } else if (money.startsWith("0") && !money.contains("0.")) {
            UIUtils.showToast("输入金额格式不正确");
            return false;
        } else if (!StringUtils.isEmpty(singleLimit) && Double.valueOf(money) > Double.valueOf(singleLimit)) {
            UIUtils.showToast("您输入的金额已超出银行卡单笔限额。");
            return false;

        }
        return true;
    }


    /**
     * post请求参数
     */
    public HashMap getRequestBody() {
        // Needs banksBean to be set and money filled by a prior validation. Unlike
        // depositoryRecharge, it reads the "mobile" key, not "mobile_true".
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile", ""));
        params.put("userRegId", SPUtils.getString("userRegId", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("payChannelType", payChannel);
        params.put("transAmount", money);
        params.put("payAccNo", banksBean.getBankCardNo());//银行卡号
        params.put("payAccName", banksBean.getBankName());
        params.put("payAccBankCode", banksBean.getBankCode());//银行卡编码
        params.put("payAccCardNo", SPUtils.getString("idCard", ""));//身份证
        params.put("payAccMobile", banksBean.getReservedMobile());//银行预留手机号
        return params;
    }

    private void getBankLimitPost(String bankCode) {

        // The limit is fetched only in depository mode, and bankAcctNo is added only once a card
        // is shown.
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            //开通了存管
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", SPUtils.getString("mobile", ""));
            params.put("ecifId", SPUtils.getString("ecifId", ""));
            params.put("bankCode", bankCode);
            if (banksBean != null) {
                params.put("bankAcctNo", banksBean.getBankCardNo());
            }
            presenter.postRequest(HttpManager.BANK_LIMIT_DEPOSITORY, params, new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse baseResponse, int majorKey) {
                    if (baseResponse.isOk()) {
                        BankCardLimitBean bankCardLimitBean = JsonUtils.fromJson(baseResponse.getData(), BankCardLimitBean.class);
                        // For a card without fast pay, the warning text stays, and singleLimit is
                        // updated only when the response has a quota.
                        if(banksBean!=null&&(!TextUtils.isEmpty(banksBean.getIsFastPay()))&&("0".equals(banksBean.getIsFastPay()))){

                            cardNLimit.setText(Html.fromHtml("<font color=\"#ff625b\">该卡暂不支持快捷支付</font>"));
                            if (bankCardLimitBean!=null&&bankCardLimitBean.getSingleQuota()!=null) {
                                singleLimit = bankCardLimitBean.getSingleQuota();
                            }
                        }else {
                            //处理数据
                            if (bankCardLimitBean != null) {
                                cardNLimit.setText(bankCardLimitBean.getBankLimit());
                                singleLimit = bankCardLimitBean.getSingleQuota();
                            } else {
                                cardNLimit.setText("");
                                singleLimit = "";
                            }
                        }

                    }
                }
            });
        }
    }

    private void showRechargeLargeType() {
        // Posts with an empty body. If either field is absent, getString throws JSONException, the
        // trace is printed and the row keeps its current state; empty values also leave it
        // unchanged. "1" shows the row and makes it open rechargeUrl in an H5 page; any other
        // value hides it.
        presenter.postRequest(HttpManager.RECHARGE_SWITCH, "", new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int majorKey) {
                if (baseResponse.isOk()) {
                    try {
                        rechargeButton = baseResponse.getDataJSONObject().getString("rechargeButton");
                        rechargeUrl = baseResponse.getDataJSONObject().getString("rechargeUrl");
                        if (StringUtils.isEmpty(rechargeButton) || StringUtils.isEmpty(rechargeUrl)) {
                            return;
                        }
                        if ("1".equals(rechargeButton)) {
                            llRechargeLargeType.setVisibility(View.VISIBLE);
                            llRechargeLargeType.setOnClickListener(view ->
                                    UIUtils.toH5Activity("", rechargeUrl));
                        } else {
                            llRechargeLargeType.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Keeps the cursor at the end and enables submit only for non-blank text. It also undoes an
     * edit that adds a second dot by removing the characters from start to start+count. For
     * example, typing "." after "12.5" gives start 4 and count 1, which restores "12.5".
     */
    private TextWatcher rechargeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //光标移到末尾
            et_recharge_amount.setSelection(s.toString().length());
            boolean flag = et_recharge_amount.getText().toString().trim().length() <= 0 ? false : true;
            if (flag) {
                getView(R.id.tv_recharge_go).setBackgroundResource(R.drawable.shape_btn_normal);
                getView(R.id.tv_recharge_go).setEnabled(true);
            } else {
                getView(R.id.tv_recharge_go).setBackgroundResource(R.drawable.shape_btn_disable);
                getView(R.id.tv_recharge_go).setEnabled(false);
            }

            //只允许一个小数点，多输入的内容撤销
            int dotCount = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '.') {
                    dotCount++;
                    if (dotCount > 1) {
                        et_recharge_amount.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()).toString());
                        et_recharge_amount.setSelection(start);
                        return;
                    }

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A leading dot clears the field. More than two decimals drops the last character, so
            // "12.345" (dot at index 2, length 6 > 5) becomes "12.34". A leading zero without a
            // dot is stripped, so deleting the dot from "0.5" turns "05" into "5".
            String edit = s.toString();
            if (!TextUtils.isEmpty(edit) && edit.contains(".")) {
                int index = edit.indexOf(".");
                if (index == 0) {
                    et_recharge_amount.setText("");
                } else if (edit.length() > index + 3) {
                    et_recharge_amount.setText(edit.substring(0, edit.length() - 1));
                    et_recharge_amount.setSelection(et_recharge_amount.getText().toString().length());
                    return;
                }
            }
            //删除小数点后，取下一位当整数部分
            if (!edit.contains(".") && edit.length() > 1 && edit.startsWith("0")) {
                et_recharge_amount.setText(edit.substring(1));
            }
        }
    };


    //存管充值
    private void depositoryRecharge() {
        // Shows the loading state and sends the trimmed field text as amount, with the ecifId
        // preference as custCode and fixed flags isRechargePay "0", isAppFlg "1" and isTrust "2".
        // The callback hides the loading state and, for an OK response with non-empty HTML, opens
        // that HTML in an H5 page tagged "RechargeActivity".
        showLoading();
        HashMap params = new HashMap();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("userRegId", SPUtils.getString("userRegId", ""));
        params.put("custCode", SPUtils.getString("ecifId", ""));
        params.put("bankAcctNo", bankNo);//充值银行卡号
        params.put("amount", et_recharge_amount.getText().toString().trim());//充值金额
        params.put("isRechargePay", "0");
        params.put("isAppFlg", "1");
        params.put("isTrust", "2");
        presenter.postRequest(HttpManager.RECHARGE_DEPOSTITORY_ACCOUNT_HTML, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int majorKey) {
                hideLoading();
                if (baseResponse.isOk()) {
                    String html = baseResponse.getData();
                    if (!TextUtils.isEmpty(html)) {
                        UIUtils.toH5ActivityHtml("", html, "RechargeActivity");

                    }
                }
            }
        });

    }

    /**
     * 重写监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击手机返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // 如果安全键盘正显示时
            if (safeKeyboard.isShow()) {
                // 隐藏安全键盘
                safeKeyboard.hideKeyboard();
                // 返回
                return false;
            }
            // 否则，执行基类点击事件监听
            return super.onKeyDown(keyCode, event);
        }
        // 否则，执行基类点击事件监听
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The large-recharge switch is re-queried on every resume, so a change made elsewhere
        // shows up on return.
        showRechargeLargeType();
        if (flag) {
            presenter.loadDefaultData();
        }

    }

    /**
     * 安全键盘释放内存
     */
    @Override
    protected void onDestroy() {
        // Releases the secure keyboard and drops the reference once the activity is destroyed.
        super.onDestroy();
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
    }


}
