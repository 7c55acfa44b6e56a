/*
 * Builds key=value parameter strings from values saved at login (mobile, ecifId, device id,
 * custody channel) plus caller arguments, then opens an H5 page by POST through UIUtils for three
 * custody flows: card binding, withdrawal and changing the reserved bank phone. Those flow methods
 * are static and need no instance. An instance instead acts as the BaseView for its own
 * BasePresenter, using the stored context to show loading dialogs and toasts.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.text.TextUtils;

import com.garnevel.garnevel.common.interf.OpenAccountCallBack;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.presenter.BasePresenter;

/**
 * 存管绑卡给H5传值
 */

public class DepositoryUtils implements BaseView {
    private Context context;

    private BasePresenter presenter;
    /**
     * The context is kept for loading dialogs, and the presenter is wired to this object as its
     * view.
     */
    public  DepositoryUtils(Context context){
        this.context = context;
        presenter =new BasePresenter(this.context,this);
    }


    /**
     * 绑定存管银行卡
     */
    public static  void bindDepositoryCard(String bankAcctNo,String bankCode,String bankName,String bankAcctName,String bankMobile,final  String redirectUrl){
        // Values are joined in a fixed order; trustChannelCode falls back to the literal "02" when
        // no "depository" value is stored.
        String url  = "mobile=" + SPUtils.getString("mobile_true", "") +
                "&pid=" + SPUtils.getDefaultString("imei", "")+
                 "&ecifId=" +SPUtils.getString("ecifId", "")+
                 "&bankAcctNo="+ bankAcctNo+
                 "&bankAcctName="+bankAcctName+
                 "&bankMobile="+bankMobile+
                 "&trustChannelCode="+SPUtils.getString("depository", "02")+
                 "&bankName="+bankName+
                 "&bankCode="+bankCode;
        UIUtils.toH5Activity4Post("存管绑卡", HttpManager.DEPOSITORY_BINDCARD, url, redirectUrl, null);
    }


    /**
     * 提现
     * @param bankAcctNo
     * @param transferAmt
     * @param password
     */
    public static void  withdrawDepositoryAccount(String bankAcctNo,String transferAmt,String password){
        // transPwd is appended only when a password is given, so it comes after amount and before
        // trustChannelCode.
        String params = "mobile=" + SPUtils.getString("mobile_true", "") +
                "&userRegId=" + SPUtils.getString("userRegId", "") +
                "&pid=" + SPUtils.getDefaultString("imei", "") +
                "&ecifId=" + SPUtils.getString("ecifId", "") +
                "&bankAcctNo=" + bankAcctNo +
                "&amount=" + transferAmt;
        if(!StringUtils.isEmpty(password)){
            params +="&transPwd="+password;
        }
        params +="&trustChannelCode="+SPUtils.getString("depository", "02");
        UIUtils.toH5Activity4Post("", HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT, params, "",null);
    }






    /**
     * 预留手机号
     * @param bankAcctNo
     * @param bankMobile
     * @param oldBankMobile
     * @param redirectUrl
     */
    public static void  modifyBankMobile(String bankAcctNo,String bankMobile,String oldBankMobile, final  String redirectUrl){
        // bankMobile is optional, but oldBankMobile is always appended, and a null value becomes
        // the text "null" through string concatenation.
        String url  = "mobile=" + SPUtils.getString("mobile_true", "") +
                "&ecifId=" +SPUtils.getString("ecifId", "")+
                "&pid=" + SPUtils.getDefaultString("imei", "")+
                "&bankAcctNo="+ bankAcctNo;

        if(!TextUtils.isEmpty(bankMobile)){
            url = url +"&bankMobile="+bankMobile;
        }

        url= url+"&oldBankMobile="+oldBankMobile
                 +"&trustChannelCode="+SPUtils.getString("depository", "02");
        UIUtils.toH5Activity4Post("更换银行预留手机号",HttpManager.MODIFY_CARD_PHONE, url, redirectUrl, null);
    }



    @Override
    public void setViewData(String t) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void showLoading() {
        // Both showLoading and hideLoading go through DialogUtils.makeLoading with the same stored
        // context.
        DialogUtils.makeLoading(context).show();
    }


    @Override
    public void hideLoading() {
        DialogUtils.makeLoading(context).dismiss();
    }

    @Override
    public void noNetWork() {
        // Shows a network-error toast and then closes any loading dialog.
        UIUtils.showToast("网络连接异常");
        hideLoading();
    }

    @Override
    public void isNotTwohundred(BaseResponse basicsResponse) {
        // A toast is shown only when the response carries a non-empty message.
        if(!TextUtils.isEmpty(basicsResponse.getMessage())){
            UIUtils.showToast(basicsResponse.getMessage());
        }
    }

    /**
     * 开通存管
     */
    public   void setOpenStateListener(OpenAccountCallBack callBack, Context context){
    }
}
