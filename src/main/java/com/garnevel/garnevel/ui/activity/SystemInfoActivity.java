/*
 * Shows a read-only diagnostics screen. initView styles the title and status bar, then fills each
 * TextView once with a value from preferences, CommUtils or TDevice.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.TDevice;

/**
 * Describe:系统检测
 */

public class SystemInfoActivity extends BaseActivity {


    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_info;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("系统检测");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "系统检测");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The fields below are set only when the view is built, so the shown time, network state
        // and IP are a snapshot and are not refreshed while the screen stays open.
        mUnderLine.setVisibility(View.VISIBLE);
        ((TextView)getView(R.id.tv_reg_id)).setText(SPUtils.getString("userRegId", ""));//reg id
        ((TextView)getView(R.id.tv_current_time)).setText(CommUtils.getCurrentDate());//当前时间
        ((TextView)getView(R.id.tv_device_model)).setText(TDevice.getDeviceBrand()+" "+TDevice.getSystemModel());//设备型号
        ((TextView)getView(R.id.tv_device_version)).setText("Android "+TDevice.getSystemVersion());//设备版本
        ((TextView)getView(R.id.tv_device_id)).setText(SPUtils.getDefaultString("imei", ""));//设备码
        ((TextView)getView(R.id.tv_net_status)).setText(TDevice.getNetWorkStatus(this));//网络环境
        ((TextView)getView(R.id.tv_device_screen)).setText(TDevice.getScreenWidthInt()+"*"+TDevice.getScreenHeightInt());//屏幕分辨率
        ((TextView)getView(R.id.tv_device_ip)).setText(TDevice.getLocalIPAddress(this));//ip地址
        ((TextView)getView(R.id.tv_version_code)).setText("V"+TDevice.getVersionName());//版本号
    }

}
