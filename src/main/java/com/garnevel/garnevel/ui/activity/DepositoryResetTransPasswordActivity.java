/*
 * Offers two rows, reset and forgot, for changing the depository transaction password. Each row
 * sends one POST request with the saved mobile number and ecifId plus a type code, and on success
 * opens the returned HTML in an in-app web page tagged "AccountSafeActivity". A loading indicator
 * covers the time between the tap and the response.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

public class DepositoryResetTransPasswordActivity extends BaseActivity implements View.OnClickListener {

    private CustomRelativeLayout rlReset;
    private CustomRelativeLayout rlForget;
    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("重置交易密码");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "重置交易密码");
        StatusBarUtil.setStatusBarColor(DepositoryResetTransPasswordActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(DepositoryResetTransPasswordActivity.this);
        mUnderLine.setVisibility(View.VISIBLE);

        rlReset = (CustomRelativeLayout) getView(R.id.rlReset);
        rlForget = (CustomRelativeLayout) getView(R.id.rlForget);

        // The activity handles both rows in one onClick, telling them apart by view id.
        rlReset.setOnClickListener(this);
        rlForget.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_depository_reset_trans_password;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String viewData) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two row ids are handled: the forgot row sends "F" and the reset row sends "R";
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.rlForget:
                depositoryModifyTransPwd("F");
                break;
            case R.id.rlReset:
                depositoryModifyTransPwd("R");
                break;
        }
    }
    private void depositoryModifyTransPwd(String mModifyPassWord) {
        // The loading indicator shown here is hidden first thing in onResponse, whatever the
        // outcome.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        // The type code picked in onClick tells the server which flow to start.
        params.put("updType", mModifyPassWord);
        // Sends the flag as the string "1" with every request from this screen.
        params.put("isAppFlg", "1");
        presenter.postRequest(HttpManager.DEPOSITORY_MODIFY_TRANSPWD_HTML, params, new StringCallBack(DepositoryResetTransPasswordActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response.isOk()) {
                    // The response data is treated as HTML; a failed response or empty data opens
                    // nothing, so the user stays on this screen.
                    if(!TextUtils.isEmpty(response.getData())){
                        // The page is opened with an empty title, the HTML from the response and
                        // the "AccountSafeActivity" tag.
                        UIUtils.toH5ActivityHtml("", response.getData(), "AccountSafeActivity");
                    }

                }

            }
        });
    }
}
