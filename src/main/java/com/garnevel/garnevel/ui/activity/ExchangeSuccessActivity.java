/*
 * Shows a success page and routes the user onward from its single button. The TYPE extra is read
 * once in initView. A value of "1" sends the user to MainActivity with cometo=mine. Any other
 * value, including a missing extra, opens CouponsActivity with comeFrom set to CouponListDialog.
 * In both cases this page then finishes. No data is loaded, because setViewData is empty and
 * getDefaultUrl returns null.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.StatusBarUtil;

public class ExchangeSuccessActivity extends BaseActivity {

    /**
     * Key of the string extra that selects where the button leads.
     */
    public static final String TYPE = "type";
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("操作成功");
        mUnderLine.setVisibility(View.VISIBLE);
        GrowingIO.getInstance().setPageVariable(this, "page_title", "账户金兑换、提现成功页");
        String type = getIntent().getStringExtra(TYPE);
        TextView textView = (TextView) getView(R.id.tv_btn);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // "1".equals(type) is false for a null type, so a missing extra falls through to
                // the coupons branch.
                if ("1".equals(type)) {
                    Intent intent = new Intent(ExchangeSuccessActivity.this, MainActivity.class);
                    intent.putExtra("cometo", "mine");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("comeFrom", "CouponListDialog");
                    intent.setClass(ExchangeSuccessActivity.this, CouponsActivity.class);
                    startActivity(intent);
                }
                // Finishing after starting the next screen takes this page off the back stack.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_sucess;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }
}
