/*
 * Handles the add-bank-card entry: for customerType "2" it starts a card-binding request before
 * any layout is set, and for other customers it proceeds normally and only sets the page title.
 * The binding request sends the stored phone number and ecifId as custCode, and a successful,
 * non-empty response is opened as HTML through UIUtils.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

/**
 * Describe:添加银行卡
 */
public class AddBankCardStepActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected boolean onBeforeSetContentLayout() {

        // Returns true only after the binding request has been started for customerType "2"; every
        // other customer returns false.
        if ("2".equals(SPUtils.getString("customerType", ""))) {//存管用户
            //直接跳转到存管接口，进行绑卡
            bindDepositoryCard();

            return true;
        } else {//普通用户 进行添加银行卡
            return false;
        }
    }

    //绑定银行卡
    private void bindDepositoryCard() {
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> params = new HashMap<>();
        //手机号码
        params.put("mobile", SPUtils.getString("mobile_true",""));
        params.put("custCode", SPUtils.getString("ecifId",""));
        // The callback dismisses the loading dialog before checking the response, so it closes
        // whether or not the request succeeded.
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(AddBankCardStepActivity.this).dismiss();
                // Only an ok response with non-empty data is opened as HTML; any other response
                // leaves the screen as it is.
                if (response.isOk() && !TextUtils.isEmpty(response.getData()))
                    UIUtils.toH5ActivityHtml("", response.getData(), "");
            }
        });
    }
    @Override
    protected void initView() {
        mTvTitle.setText("添加银行卡");
        GrowingIO.getInstance().setPageVariable(this,"page_title","添加银行卡");
    }

    @Override
    public void setViewData(String str) {

    }


}
