/*
 * Shows a failure page with the title, status-bar style and an analytics page variable set, and
 * displays the message passed in the desc extra. Nothing is loaded from the network: setViewData
 * is empty and getDefaultUrl returns null.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.StatusBarUtil;

public class ExchangeFailActivity extends BaseActivity {

    /**
     * Key of the intent extra whose string is shown in tv_desc.
     */
    public static final String DESC = "desc";
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("操作失败");
        mUnderLine.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "账户金兑换、提现失败页");
        ((TextView) getView(R.id.tv_desc)).setText(getIntent().getStringExtra(DESC));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_fail;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }
}
