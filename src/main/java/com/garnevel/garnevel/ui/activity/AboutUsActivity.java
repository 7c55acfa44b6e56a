/*
 * About-us screen: initView sets the title, the analytics page title, a light status bar and the
 * version label, and registers the activity as click handler for three rows. The rows open a call
 * dialog for the service number, the privacy policy page or the app's store listing. Dialing asks
 * for the call permission at the moment of the call and opens the permission settings when it is
 * refused. The screen loads nothing from the network, since it has no default URL.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {
        mTvTitle.setText("关于我们");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "关于我们");
        //沉浸栏
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);

        TextView tvVersion = (TextView) getView(R.id.tv_version);
        RelativeLayout rlPhone = (RelativeLayout) getView(R.id.rl_phone);
        RelativeLayout rlPolicy = (RelativeLayout) getView(R.id.rl_policy);
        RelativeLayout rlEvaluate = (RelativeLayout) getView(R.id.rl_evaluate);

        tvVersion.setText("版本号：V" + TDevice.getVersionName());

        rlPhone.setOnClickListener(this);
        rlPolicy.setOnClickListener(this);
        rlEvaluate.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the row is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_phone:
                // The number comes from saved preferences under service_mobile, with a fixed
                // fallback when none is stored.
                String phone = SPUtils.getDefaultString("service_mobile", "4000000000");
                DefaultDialog phoneDialog = DialogUtils.makeDefault(this).setTitle(null).
                        setMessage(phone).setRightStr("拨打").setRightBtListener(v1 -> {
                    call(phone);
                }).setLeftBtListener(null);
                phoneDialog.show();
                // The shown dialog is also reported to the analytics agent.
                VdsAgent.showDialog((Dialog) phoneDialog);
                break;
            case R.id.rl_policy:
                UIUtils.toH5Activity("", HttpManager.REGISTE_PRIVACY_POLICY);
                break;
            case R.id.rl_evaluate:
                // Opens the store page for this package name so the user can rate the app.
                TDevice.gotoMarket(this, "com.garnevel.garnevel");
                break;
        }
    }

    private void call(String phone) {
        // The permission is requested on each tap, and the callback receives whether it was
        // granted.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CALL_PHONE).
                subscribe(aBoolean -> {
                    if (aBoolean) {
                        // ACTION_CALL starts the call directly, which is why CALL_PHONE is
                        // requested first.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    } else {
                        //没有权限，弹框，点击确定跳转权限
                        UIUtils.openPermissionSetting(AboutUsActivity.this);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abuout_us;
    }


    @Override
    public String getDefaultUrl() {
        // No URL means no data request for this screen.
        return null;
    }

    @Override
    public void setViewData(String t) {

    }
}
