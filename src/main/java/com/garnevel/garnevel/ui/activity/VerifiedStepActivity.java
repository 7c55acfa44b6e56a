package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.ResponseCallback;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.RealNameBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SpUtils;
import com.garnevel.garnevel.util.ToastUtils;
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
    public String getRequestUrl() {
        return null;
    }

    @Override
    public void onDataLoaded(String data) {

    }

    /**
     * When open_to_gesteditactivity is set, the gesture setup screen opens on top first, so this
     * page appears only after the user returns from it.
     */
    @Override
    protected void initView() {
        //是否要打开GestureEditActivity
        boolean is_open = getIntent().getBooleanExtra("open_to_gesteditactivity", false);
        if (is_open) {
            Intent intent = new Intent(VerifiedStepActivity.this, GestureEditActivity.class);
            intent.putExtra("type_gesture_pwd", "fist_setpwd");
            startActivity(intent);
        }

        titleText.setText("实名认证");
        rightView.setVisibility(View.GONE);
        final ClearEditText userName = (ClearEditText) findView(R.id.verifiedstep_name);
        final ClearEditText idCard = (ClearEditText) findView(R.id.verifiedstep_id);
        // Taps within each 800 ms window collapse into one submit; bindLifecycle ties the
        // subscription to the activity.
        RxView.clicks(findView(R.id.verifiedstep_button))
                .compose(bindLifecycle())//自动生命周期管理
                .throttleLast(800, TimeUnit.MILLISECONDS)//防重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> submit(userName, idCard, aVoid));
        rightTextView.setText("暂不");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this::goHome);
    }

    /**
     * 认证
     */
    final void submit(final ClearEditText userName, final ClearEditText idCard, Void aVoid) {
        String realName = userName.getText().toString().trim();
        String identify = idCard.getText().toString().trim();
        if (validate(realName, identify)) {
            showLoading();
            httpClient.post(ApiUrls.realNameUrl, buildParams(realName, identify),
                    new ResponseCallback(this) {
                        @Override
                        public void handleResponse(BaseResponse response, int id) {
                            // Stores the name and ID number returned by the server, not the typed
                            // ones, then replaces this page with the manager page.
                            if (response.isOk()) {
                                MobclickAgent.onEvent(VerifiedStepActivity.this, "real_name_success");
                                ToastUtils.show("认证成功,正在查找您的理财经理信息");
                                RealNameBean bean = JsonUtils.fromJson(response.getData(), RealNameBean.class);
                                SpUtils.put("realName", bean.getRealName());
                                SpUtils.put("is_realName", true);
                                SpUtils.put("idCard", bean.getIdCard());
                                Intent intent = new Intent(VerifiedStepActivity.this, WealthManagersActivity.class);
                                VerifiedStepActivity.this.startActivity(intent);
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
        SpUtils.clear();
        openActivity(MainActivity.class.getName());
    }


    /**
     * 填写信息校验
     */
    private boolean validate(String realName, String idCard) {
        boolean isValidate = false;
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("请输入第二代18位身份证号码");
        } else if (idCard.length() < 18) {
            ToastUtils.show("身份证号码输入有误");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    private HashMap buildParams(String realName, String idCard) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
