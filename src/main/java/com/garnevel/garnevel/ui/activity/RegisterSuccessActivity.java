/*
 * Registration-success screen that relies entirely on BaseActivity, supplying no layout (id 0), no
 * default URL and no view-data handling, and only running the base initView.
 */
package com.garnevel.garnevel.ui.activity;

import com.garnevel.garnevel.ui.baseui.BaseActivity;

/**
 * 注册成功页
 */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String msg) {

    }

    @Override
    protected void initView() {
        super.initView();
    }
}
