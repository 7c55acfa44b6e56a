/*
 * Authorization management page whose title-bar right text starts revoking the user's
 * authorization. A tap runs queryHistoryList, which fetches the first page of the user's plans
 * from MINE_PLAN. A non-empty detail list brings up a one-button refusal; otherwise a two-button
 * confirmation appears, and its right button calls cancelGrantApply. That method posts
 * CANCEL_GRANT_APPLICATION, stores "isauthorized" as "0" on success, shows a toast and closes the
 * page.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.PlanOrderBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

public class AuthorizationSucceedActivity extends BaseActivity  {

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization_succeed;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("授权管理");
        mRightText.setText("取消授权");
        mUnderLine.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "授权管理");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        // Each tap sends a fresh check request; no cancellation happens without passing through
        // that check.
        mRightText.setOnClickListener((v)->{
          queryHistoryList();
        });
    }

    @Override
    public void setViewData(String data) {

    }


    /**
     * 判断是否有出借中的标的
     */
    public void queryHistoryList() {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // Only page 1 is requested; any entry on that page is enough to block cancellation.
        hashMap.put("curPage", "1");
        hashMap.put("pid", SPUtils.getDefaultString("imei",""));
        presenter.postRequest(HttpManager.MINE_PLAN, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int code) {
                if (response.isOk()) {
                    hideLoading();
                    PlanOrderBean planOrderBean = GsonTools.changeGsonToBean(response.getData(), PlanOrderBean.class);
                    // The decision rests only on whether the first page's detail list has any
                    // entry, not on the status of each entry.
                    if (planOrderBean.getDetailList().size() > 0) {
                        DefaultDialog defaultDialog = DialogUtils.makeDefault(AuthorizationSucceedActivity.this)
                                .setTitle("提示")
                                .setMessage("您当前有处于持有中状态的项目，不允许取消。")
                                .setOneButtonStr("确定")
                                .setOneButtonListener(null);
                        defaultDialog.show();
                        VdsAgent.showDialog(defaultDialog);
                    } else {
                        DefaultDialogHigher defaultDialogHigher = DialogUtils.makeDefaultHigher(AuthorizationSucceedActivity.this)
                                .setTitle("提示")
                                .setMessage("取消授权后您不能进行出借，并且出借前必须再次进行授权。")
                                .setLeftStr("暂不")
                                .setLeftBtListener(null)
                                .setRightStr("取消授权")
                                .setRightBtListener((v -> {
                                    // Only this confirmation button leads to the revoke request.
                                    cancelGrantApply();
                                }));

                        defaultDialogHigher.show();
                        VdsAgent.showDialog(defaultDialogHigher);
                    }
                }
            }
        });
    }

    /**
     * 取消授权
     */

    private void cancelGrantApply(){
        DialogUtils.cancelDefault(AuthorizationSucceedActivity.this);
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        // The depository channel is read from the "depository" preference and sent as dpChannel.
        hashMap.put("dpChannel", SPUtils.getString("depository", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei",""));
        presenter.postRequest(HttpManager.CANCEL_GRANT_APPLICATION, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int code) {
                if (response.isOk()){
                    hideLoading();
                    // The local flag is written only after an ok response, so a failed request
                    // leaves the stored authorization state unchanged.
                    SPUtils.saveString("isauthorized","0" );
                    UIUtils.showToast("取消授权成功");
                    finish();
                }
            }
        });
    }


}
