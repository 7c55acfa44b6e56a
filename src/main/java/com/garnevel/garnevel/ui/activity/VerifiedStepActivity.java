/*
 * Collects a real name and ID number and submits them for real-name verification. initView may
 * first open the gesture-password setup on top of this page, then wires a throttled submit button
 * and a "暂不" skip action. submit validates, POSTs to HttpManager.CUSTOMER_AUTH and, on success,
 * stores the verified name and ID from the response. It then moves on to WealthManagersActivity.
 * The back key is swallowed.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.RealNameBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 实名认证页面
 */
public class VerifiedStepActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_step;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        //是否要打开GestureEditActivity
        boolean is_open = getIntent().getBooleanExtra("open_to_gesteditactivity", false);
        // When the launching intent asks for it, the gesture setup screen is started right away
        // with type "fist_setpwd" and appears above this page, which keeps initializing
        // underneath.
        if (is_open) {
            Intent intent = new Intent(VerifiedStepActivity.this, GestureEditActivity.class);
            intent.putExtra("type_gesture_pwd", "fist_setpwd");
            startActivity(intent);
        }

        mTvTitle.setText("实名认证");
        mRightButton.setVisibility(View.GONE);
        final ClearEditText userName = (ClearEditText) getView(R.id.verifiedstep_name);
        final ClearEditText idCard = (ClearEditText) getView(R.id.verifiedstep_id);
        // Same 800 ms throttleLast pattern: one submit per burst of taps, delivered back on the
        // main thread.
        RxView.clicks(getView(R.id.verifiedstep_button))
                .compose(bindToLifecycle())//自动生命周期管理
                .throttleLast(800, TimeUnit.MILLISECONDS)//防重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> submit(userName, idCard, aVoid));
        mRightText.setText("暂不");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(this::goHome);
    }

    /**
     * 认证
     */
    final void submit(final ClearEditText userName, final ClearEditText idCard, Void aVoid) {
        String realName = userName.getText().toString().trim();
        String identify = idCard.getText().toString().trim();
        if (validate(realName, identify)) {
            showLoading();
            presenter.postRequest(HttpManager.CUSTOMER_AUTH, buildParams(realName, identify),
                    new StringCallBack(this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            if (response.isOk()) {
                                MobclickAgent.onEvent(VerifiedStepActivity.this, "real_name_success");
                                UIUtils.showToast("认证成功,正在查找您的理财经理信息");
                                // The stored name and ID come from the server's response, not from
                                // the text fields.
                                RealNameBean bean = JsonUtils.fromJson(response.getData(), RealNameBean.class);
                                SPUtils.saveString("realName", bean.getRealName());
                                SPUtils.saveBoolean("is_realName", true);
                                SPUtils.saveString("idCard", bean.getIdCard());
                                Intent intent = new Intent(VerifiedStepActivity.this, WealthManagersActivity.class);
                                VerifiedStepActivity.this.startActivity(intent);
                                // Finishing here removes verification from the back stack, so the
                                // manager page does not return to it.
                                VerifiedStepActivity.this.finish();
                            }
                        }
                    });
        }
    }

    /**
     * 暂不认证，跳转首页
     */
    private void goHome(View view) {
        // Skipping clears the stored user data through SPUtils.clearSpUser before returning to the
        // main screen.
        SPUtils.clearSpUser();
        comeBack(MainActivity.class.getName());
    }


    /**
     * 填写信息校验
     */
    private boolean validate(String realName, String idCard) {
        // The name only has to be non-empty. The ID must be at least 18 characters after trimming,
        // so a 15-character number is rejected with the third toast.
        boolean isValidate = false;
        if (TextUtils.isEmpty(realName)) {
            UIUtils.showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            UIUtils.showToast("请输入第二代18位身份证号码");
        } else if (idCard.length() < 18) {
            UIUtils.showToast("身份证号码输入有误");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    private HashMap buildParams(String realName, String idCard) {
        // Values are sent as typed after trimming, without encryption.
        HashMap params = new HashMap();
        params.put("realName", realName);
        params.put("idCard", idCard);
        return params;
    }


    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so this page cannot be closed with it; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
