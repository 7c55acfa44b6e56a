/*
 * Shows the user's bank depository authorization status and lets an unauthorized user start
 * authorization. The label is first set from the cached "isauthorized" value, then on every resume
 * a user refresh request updates the label and saves the returned user. Tapping the label requests
 * the H5 authorization page when the cached status is "0", and opens AuthorizationSucceedActivity
 * when it is "1". The screen loads no default data, so setViewData has nothing to display.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

public class BankDepositoryActivity extends BaseActivity {

    private TextView authorization;
    private TextView depositoryAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_depository;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String result) {
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("银行存管");
        //打点：设置页面变量
        GrowingIO.getInstance().setPageVariable(this, "page_title", "银行存管");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        depositoryAccount = (TextView) getView(R.id.tv_depository_account);
        authorization = (TextView) getView(R.id.tv_authorization);

        authorizationIsVisiable();
        // The click reads the cached flag, not the label text; a value other than "0" or "1" makes
        // the tap do nothing.
        authorization.setOnClickListener((View.OnClickListener) v -> {
            if ("0".equals(SPUtils.getString("isauthorized", ""))) {
                //未授权
                depositoryAuthorization();
            } else if ("1".equals(SPUtils.getString("isauthorized", ""))) {
                //已授权
                startActivity(new Intent(BankDepositoryActivity.this,AuthorizationSucceedActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // The refresh runs on every resume, so the label updates after the user comes back from
        // the H5 authorization page.
        super.onResume();
        //更新用户信息
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.USER_REFRESH, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                if (baseResponse.isOk()) {
                    LoginBean loginBean = GsonTools.changeGsonToBean(baseResponse.getData(), LoginBean.class);
                    //设置是否授权
                    if ("0".equals(loginBean.getIsAuthorized())) {
                        //未授权
                        authorization.setText("未授权");
                    } else if ("1".equals(loginBean.getIsAuthorized())) {
                        //已授权
                        authorization.setText("已授权");
                    }
                    // The refreshed user is saved so that later reads of the cached values see the
                    // new state.
                    SPUtils.SaveUser(loginBean);
                }
            }
        });
    }


    /**
     * Sets the label from the cached flag so it shows a status before the refresh reply arrives;
     * other values leave the layout's text.
     */
    private void authorizationIsVisiable() {
        if ("0".equals(SPUtils.getString("isauthorized", ""))) {
            //未授权
            authorization.setText("未授权");
        } else if ("1".equals(SPUtils.getString("isauthorized", ""))) {
            //已授权
            authorization.setText("已授权");
        }
    }

    /**
     * 存管授权
     */
    private void depositoryAuthorization() {
        showLoading();
        HashMap hm = new HashMap();
        hm.put("mobile", SPUtils.getString("mobile_true", ""));
        hm.put("ecifId", SPUtils.getString("ecifId", ""));
        // Unlike the bank card screen, the depository channel here is sent with an empty default
        // rather than "02".
        hm.put("dpChannel",SPUtils.getString("depository",""));
        hm.put("isAppFlg","1");
        presenter.postRequest(HttpManager.GRANT_APPLICATION_HTML, hm, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                hideLoading();
                if (baseResponse.isOk() && !TextUtils.isEmpty(baseResponse.getData())){
                    // The reply's data is the HTML of the authorization page, opened in the H5
                    // activity with "BankDepository" as its origin.
                    UIUtils.toH5ActivityHtml("",baseResponse.getData(),"BankDepository");
                }
            }
        });
    }
}
