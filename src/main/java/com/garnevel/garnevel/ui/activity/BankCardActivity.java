/*
 * Shows the user's bound bank card, or an add-card prompt when there is none, and opens the
 * server-provided H5 pages for binding, unbinding, changing the card and changing its reserved
 * phone number. The presenter fetches the card list from the URL and parameters set in
 * getDefaultUrl and hands the JSON to setViewData, which stores the first card in bankBean.
 * Tapping "管理" calls reuquestOpen, whose reply picks which BankCardManagerDialog variant setDialog
 * shows, and that dialog's listeners start the depository requests. A broadcast on
 * ACTION_BANK_CARD_UPDATE makes the presenter load again. getQuickBankLimit fills the per-bank
 * limit list behind the explain links.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.BankLimitBean;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.ChangeBanckCardSwich;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.BankCardManagerDialog;
import com.garnevel.garnevel.ui.widget.BankPayLimitDialog;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 银行卡
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Broadcast action that triggers a reload of the card list; mReceiver is registered for it in
     * initView and unregistered in onDestroy.
     */
    public static final String ACTION_BANK_CARD_UPDATE = "android.intent.action.UPDATE_BANK";
    private TextView tv_bank_explain;
    private LinearLayout ll_add_bank;
    private LinearLayout ll_show_bank;
    private LinearLayout ll_bank_limit;
    private LinearLayout ll_tips;
    private TextView tv_bank_name;
    private TextView tv_bank_no;
    private Button bt_add_bank;
    private ImageView iv_bank_icon;
    private TextView tv_bankLimit;
    /**
     * Card shown on screen, taken from the first entry of the last card-list reply; null until
     * setViewData finds a card, and reuquestOpen refuses to run while it is null.
     */
    private RechangeOrWithdrawListBean.BanksBean bankBean;
    /**
     * Per-bank limits from getQuickBankLimit; the explain links open the limit dialog only when
     * this list is non-null and non-empty.
     */
    private List<BankLimitBean.BankListBean> banksBeanList;
    /**
     * Card number copied from the card passed to setDialog, so the unbind and change requests send
     * the card the dialog was opened for.
     */
    private String sCardNo;
    private BankCardManagerDialog mDialog;
    private TextView tv_bank_explain_2;
    /**
     * Value passed as the origin argument to the H5 bind page; onClick resets it from the
     * "comefrom" extra before each bind request.
     */
    private String mcomeFrom = "BankCardActivity";
    /**
     * Remembers which isChangeCard flag mDialog was built with, so setDialog can reuse the dialog
     * when the flag matches.
     */
    private boolean mDialogChangeCard;




    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("银行卡管理");
        //打点：设置页面变量
        GrowingIO.getInstance().setPageVariable(this, "page_title", "银行卡管理");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);

        ll_add_bank = (LinearLayout) getView(R.id.ll_add_bank);
        bt_add_bank = (Button) getView(R.id.bt_add_bank);
        tv_bank_explain = (TextView) getView(R.id.tv_bank_explain);
        ll_show_bank = (LinearLayout) getView(R.id.ll_show_bank);
        ll_bank_limit = (LinearLayout) getView(R.id.ll_bank_limit);
        iv_bank_icon = (ImageView) getView(R.id.iv_bank_icon);
        tv_bank_name = (TextView) getView(R.id.tv_bank_name);
        tv_bank_no = (TextView) getView(R.id.tv_bank_no);
        tv_bankLimit = (TextView) getView(R.id.tv_bankLimit);
        tv_bank_explain_2 = (TextView) getView(R.id.tv_bank_explain_2);
        tv_bank_explain_2.setVisibility(View.GONE);
        ll_tips = (LinearLayout) getView(R.id.ll_tips);
        // The tips row is hidden only when the stored flag is exactly the string "true"; a missing
        // value counts as "" and keeps it visible.
        if ("true".equals(SPUtils.getDefaultString("if_off_line_depository",""))){
            ll_tips.setVisibility(View.GONE);
        }else {
            ll_tips.setVisibility(View.VISIBLE);
        }
        // The "boolean_key" extra sets the first layout before any reply arrives; setViewData
        // later replaces it with what the server returns.
        if (getIntent().getExtras().getBoolean("boolean_key")) {//有卡
            ll_add_bank.setVisibility(View.GONE);
            ll_show_bank.setVisibility(View.VISIBLE);
            mRightText.setText("管理");
            mRightText.setOnClickListener(this);
        } else {//无卡
            mRightText.setText("");
            mRightText.setOnClickListener(null);
            ll_add_bank.setVisibility(View.VISIBLE);
            ll_show_bank.setVisibility(View.GONE);
        }
        bt_add_bank.setOnClickListener(this);
        tv_bank_explain.setOnClickListener(this);
        tv_bank_explain_2.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        registerReceiver(mReceiver, new IntentFilter(ACTION_BANK_CARD_UPDATE));
        // Starts the limit request right away so the explain links can work once the reply has
        // arrived; taps before that do nothing.
        getQuickBankLimit();
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks the presenter to load its default data again whenever the update broadcast
            // arrives, for example after a card page changes the binding.
            if (presenter != null) {
                presenter.loadDefaultData();
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bt_add_bank:
                // Binding is offered only to customers whose stored type is "2"; for any other
                // type the add button does nothing.
                if ("2".equals(SPUtils.getString("customerType", ""))) {
                    // The caller's "comefrom" extra, if present, is forwarded to the H5 page,
                    // otherwise the default origin is restored so an earlier value does not stick.
                    String stringExtra = getIntent().getStringExtra("comefrom");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        mcomeFrom = stringExtra;
                    } else {
                        mcomeFrom = "BankCardActivity";
                    }
                    bindDepositoryCard();
                }
                break;
            case R.id.right_text://管理
                reuquestOpen();
                break;
            case R.id.tv_bank_explain_2:
            case R.id.tv_bank_explain:
                    if (banksBeanList != null && banksBeanList.size() > 0) {
                        BankPayLimitDialog dialog = BankPayLimitDialog.getInstance(BankCardActivity.this, banksBeanList);
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                break;
        }
    }

    private void reuquestOpen() {
        // Stops early until setViewData has stored a card with a non-empty card number, so the
        // dialog never opens for a card the screen does not show.
        if (bankBean == null || (bankBean!= null && TextUtils.isEmpty(bankBean.getBankCardNo()))){
            return;
        }
        // Each makeLoading call here and in the reply is expected to refer to the same loading
        // dialog, so the reply can dismiss it.
        DialogUtils.makeLoading(this).show();
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML_OPEN, hashMap, new StringCallBack(BankCardActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                DialogUtils.makeLoading(BankCardActivity.this).dismiss();
                // A failed reply or empty data leaves the loading dialog dismissed and shows
                // nothing else.
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())) {
                    Log.i("open:",baseResponse.getData());
                    ChangeBanckCardSwich changeBanckCardSwich = GsonTools.changeGsonToBean(baseResponse.getData(), ChangeBanckCardSwich.class);
                    if (changeBanckCardSwich != null){
                        // Only the exact string "true" builds the change-card variant of the
                        // dialog; any other value, including null, builds the plain variant.
                        if ("true".equals(changeBanckCardSwich.getIsChangeDepositoryCard())){
                            if (bankBean != null) {
                                setDialog(bankBean,true);
                            }
                        }else {
                            if (bankBean != null) {
                                setDialog(bankBean,false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 银行卡认证
     */
    private void bindDepositoryCard() {
        DialogUtils.makeLoading(this).show();
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("custCode", SPUtils.getString("ecifId", ""));
        // The reply's data is the HTML of the bind page, which is opened in the H5 activity along
        // with mcomeFrom.
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, hashMap, new StringCallBack(BankCardActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                DialogUtils.makeLoading(BankCardActivity.this).dismiss();
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())) {
                    UIUtils.toH5ActivityHtml("", baseResponse.getData(),mcomeFrom);
                }
            }
        });
    }

    @Override
    public String getDefaultUrl() {
        // Besides returning the URL, this fills the presenter's request parameters, so it must run
        // before each card-list load.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("isTrust", SPUtils.getString("customerType", ""));
        // Customers of type "2" also send their depository channel, which defaults to "02" when
        // none is stored.
        if ("2".equals(SPUtils.getString("customerType", ""))){
            hashMap.put("payChannelType",SPUtils.getString("depository","02"));
        }
        presenter.setHashMap(hashMap);
        return HttpManager.BANKCARD_LIST;
    }

    @Override
    public void setViewData(String result) {
        // The reply's data is parsed as JSON, and a parse result of null is treated the same as an
        // empty list.
        BankCardBean bankCardBean = GsonTools.changeGsonToBean(result, BankCardBean.class);
        List<RechangeOrWithdrawListBean.BanksBean> detailList = bankCardBean == null ? null : bankCardBean.getDetailList();
        if (detailList != null && detailList.size() > 0) {
            ll_add_bank.setVisibility(View.GONE);
            ll_show_bank.setVisibility(View.VISIBLE);
            mRightText.setText("管理");
            mRightText.setOnClickListener(this);
            // Only the first card of the list is shown and managed; any others are ignored.
            bankBean = detailList.get(0);//获得银行卡信息
            if (bankBean != null) setBankInfo(bankBean);
        } else {
            // With no card, the "管理" action is cleared and its listener removed, so reuquestOpen
            // cannot be reached.
            mRightText.setText("");
            mRightText.setOnClickListener(null);
            ll_add_bank.setVisibility(View.VISIBLE);
            ll_show_bank.setVisibility(View.GONE);
        }
    }

    /**
     * 设置银行卡信息
     *
     * @param bean
     */
    private void setBankInfo(RechangeOrWithdrawListBean.BanksBean bean) {
        if (bean == null) return;
        //设置图标
        CommUtils.setBankCardIcon(this,bean.getBankCode(),iv_bank_icon);
        tv_bank_name.setText(bean.getBankName());
        tv_bank_no.setText(bean.getBankNoSuffix());
        //设置字体
        UIUtils.setTextTypeFace(tv_bank_no);
        //设置卡限额
        if (!StringUtils.isEmpty(bean.getBankLimit())){
            ll_bank_limit.setVisibility(View.VISIBLE);
            // substring(4) drops the first four characters, so a 10-character limit string shows
            // only its last 6; the string needs at least 4 characters or this throws
            // StringIndexOutOfBoundsException.
            tv_bankLimit.setText(bean.getBankLimit().substring(4));
            UIUtils.setTextTypeFace(tv_bankLimit);
        }else {
            ll_bank_limit.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }


    /**
     * Fetches the quick-pay limit of each bank and keeps the list in banksBeanList; a failed reply
     * leaves the previous list in place.
     */
    private void getQuickBankLimit() {
        showLoading();
        HashMap hashMap = new HashMap();
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        presenter.postRequest(HttpManager.APP_QUICK_BANK_LIMIT, hashMap, new StringCallBack(BankCardActivity.this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                hideLoading();
                if (baseResponse.isOk()) {
                    BankLimitBean bankLimitBean = GsonTools.changeGsonToBean(baseResponse.getData(), BankLimitBean.class);
                    if (bankLimitBean != null) banksBeanList = bankLimitBean.getBankList();
                }
            }
        });
    }


    private void setDialog(RechangeOrWithdrawListBean.BanksBean banksBean, boolean isChangeCard) {
        // sCardNo is set on every call, before the dialog is shown, so it always matches the card
        // of the latest open.
        sCardNo = banksBean.getBankCardNo();
        // The dialog is built again whenever isChangeCard differs from the one it was built
        // with. The listeners are set again on every call.
        if (mDialog == null || mDialogChangeCard != isChangeCard){
            mDialog = new BankCardManagerDialog(this,isChangeCard);
            mDialogChangeCard = isChangeCard;
        }
        mDialog.setChListener(() -> {
            // Changing the reserved phone is offered only for depository channel "02", which is
            // also the default when none is stored.
            if ("02".equals(SPUtils.getString("depository","02"))){
                depositoryModifyBankMobile();//更改预留手机号
            }
        }).setUnListener(() -> {
            // Unbinding works only for customers of type "2"; for others the button does nothing.
            if ("2".equals(SPUtils.getString("customerType", ""))) {
                depositoryUnBindBankCard();//汇付解绑银行卡
            }
        }).setChangeCardListener(new BankCardManagerDialog.onChangeCardListener() {
            @Override
            public void onChangeCardListener() {
                depositoryChangeBankCard();//汇付更换银行卡
            }
        });
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
    }

    /**
     * Builds a request body from the stored "mobile", ecifId and imei values plus sCardNo, so
     * bankAcctNo is null until setDialog has run.
     */
    public HashMap getDepositoryRequestBody() {
        HashMap hm =  new HashMap();
        hm.put("mobile", SPUtils.getString("mobile",""));
        hm.put("ecifId", SPUtils.getString("ecifId",""));
        hm.put("pid", SPUtils.getDefaultString("imei",""));
        hm.put("bankAcctNo", sCardNo);
        return hm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to a destroyed window, and unregisters
        // the receiver registered in initView.
        if (mDialog != null)mDialog.dismiss();
        if (mReceiver != null)unregisterReceiver(mReceiver);
    }

    /**
     * 更改预留手机号
     */
    private void depositoryModifyBankMobile() {
        showLoading();
        HashMap hm = new HashMap();
        hm.put("mobile", SPUtils.getString("mobile_true", ""));
        hm.put("custCode", SPUtils.getString("ecifId", ""));
        hm.put("pid", SPUtils.getDefaultString("imei",""));
        // Unlike the other two depository requests, this one reads the card number and old
        // reserved mobile straight from bankBean rather than from sCardNo.
        hm.put("bankAcctNo",bankBean.getBankCardNo());
        hm.put("oldBankMobile",bankBean.getReservedMobile());
        hm.put("trustChannelCode",SPUtils.getString("depository","02"));
        hm.put("isAppFlg","1");
        presenter.postRequest(HttpManager.MODIFY_CARD_PHONE_HTML, hm, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                hideLoading();
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())){
                    UIUtils.toH5ActivityHtml("",baseResponse.getData(),"BankCardActivity");
                }
            }
        });
    }

    /**
     * 解绑银行卡
     */
    private void depositoryUnBindBankCard() {
        showLoading();
        HashMap hm = new HashMap();
        hm.put("mobile", SPUtils.getString("mobile_true", ""));
        hm.put("custCode", SPUtils.getString("ecifId", ""));
        hm.put("pid", SPUtils.getDefaultString("imei",""));
        hm.put("bankAcctNo",sCardNo);
        hm.put("trustChannelCode",SPUtils.getString("depository","02"));
        hm.put("isAppFlg","1");
        // The reply's data is the HTML of the unbind page, opened in the H5 activity with this
        // activity as origin.
        presenter.postRequest(HttpManager.DEPOSITORY_HF_UNBIND_CARD_HTML, hm, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                hideLoading();
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())){
                    UIUtils.toH5ActivityHtml("",baseResponse.getData(),"BankCardActivity");
                }
            }
        });
    }

    /**
     * 更换银行卡
     */
    private void depositoryChangeBankCard() {
        showLoading();
        HashMap hm = new HashMap();
        hm.put("mobile", SPUtils.getString("mobile_true", ""));
        hm.put("ecifId", SPUtils.getString("ecifId", ""));
        hm.put("pid", SPUtils.getDefaultString("imei",""));
        // The current card goes as oldBankCardNo; the new card is presumably chosen on the H5 page
        // opened with the reply's data.
        hm.put("oldBankCardNo",sCardNo);
        hm.put("isAppFlg","1");
        presenter.postRequest(HttpManager.DEPOSITORY_HF_CHANGE_CARD_HTML, hm, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                hideLoading();
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())){
                    UIUtils.toH5ActivityHtml("",baseResponse.getData(),"BankCardActivity");
                }
            }
        });
    }
}
