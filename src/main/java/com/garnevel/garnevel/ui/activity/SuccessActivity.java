/*
 * Shows the result page after a loan purchase, a recharge or a withdrawal. initView binds the text
 * views and the Done button, then renders the launching intent through showResult. onNewIntent
 * renders any later intent into the same views. showResult picks texts by the EXTRA_TYPE int and
 * builds an HTML amount line from string extras when EXTRA_PAY_STATUS is SUCCESS. It also logs one
 * analytics event per type and hides the amount line for WAIT.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 购买、充值、提现的结果页面
 */
public class SuccessActivity extends BaseActivity {

    /**
     * 支付状态
     */
    public static final String EXTRA_PAY_STATUS = "pay_status";

    /**
     * 成功
     */
    public static final String STATUS_SUCCESS = "SUCCESS";

    /**
     * 待审核
     */
    public static final String STATUS_WAIT = "WAIT";

    /**
     * 失败
     */
    public static final String STATUS_FAIL = "FAIL";

    /**
     * 标的购买标识(默认)
     */
    public static final int TYPE_PAY = 0x0000;

    /**
     * 充值标识
     */
    public static final int TYPE_RECHARGE = 0x0001;

    /**
     * 提现标识
     */
    public static final int TYPE_WITHDRAW = 0x0002;

    /**
     * 类型
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Bound in initView; showResult writes to these, so it must not run before initView.
     */
    private TextView titleView;
    private TextView descriptionView;
    private TextView waitView;
    private TextView waitDescriptionView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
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
        super.initView();
        // The bar title stays "成功" even for FAIL or WAIT; the type-specific heading goes in
        // titleView.
        mTvTitle.setText("成功");
        mRightButton.setVisibility(View.GONE);
        titleView = (TextView) getView(R.id.tv_success_title);
        descriptionView = (TextView) getView(R.id.tv_success_description);
        waitView = (TextView) getView(R.id.tv_success_wait);
        waitDescriptionView = (TextView) getView(R.id.tv_success_wait_description);
        getView(R.id.bt_done).setOnClickListener(this::goHome);
        if (getIntent() != null) {
            showResult(getIntent());
        }
    }

    /**
     * 点击  完成  返回 首页
     */
    private void goHome(View view) {
        comeBack(MainActivity.class.getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showResult(intent);
    }

    private void showResult(Intent intent) {
        // A missing EXTRA_TYPE falls back to TYPE_PAY; any value other than the three constants
        // reaches the default branch and changes no text.
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_PAY);
        // Stays empty for withdrawals and the default branch, so those always end with the
        // description visible.
        String payStatus = "";
        switch (type) {
            case TYPE_PAY:
                titleView.setText("支付订单提交成功");
                waitView.setText("等待平台确认订单信息");
                waitDescriptionView.setText("10分钟内处理完毕");
                //支付成功页面
                payStatus = intent.getStringExtra(EXTRA_PAY_STATUS);
                // Only SUCCESS fills the amount line; other or missing statuses show "--". The
                // rate's "%" is stripped and re-added outside the coloured tag, so interest "8.5%"
                // becomes an orange "8.5" followed by a plain "%".
                if (STATUS_SUCCESS.equals(payStatus)) {
                    String loanTitle = intent.getStringExtra("loanTitle");
                    String intrest = intent.getStringExtra("interest");
                    String bidAmount = intent.getStringExtra("bidMoney");
                    String description = "加入" + loanTitle + "项目" + "<font>" + bidAmount
                            + "</font>元" + "<br>预期年化收益<font color=\"#ff8053\">"
                            + intrest.replace("%", "") + "</font>%<br>";
                    descriptionView.setText(Html.fromHtml(description));
                } else {
                    descriptionView.setText("--");
                }
                // Logged for every purchase result, whatever its status.
                MobclickAgent.onEvent(this, "buy_success");
                break;
            case TYPE_RECHARGE:
                //充值成功页面
                titleView.setText("充值成功");
                waitView.setText("等待充值金额到账");
                waitDescriptionView.setText("平均5分钟内即可到账");
                payStatus = intent.getStringExtra(EXTRA_PAY_STATUS);
                if (STATUS_SUCCESS.equals(payStatus)) {
                    String rechargeMoney = intent.getStringExtra("rechargeMoney");
                    String description = "充值金额<font color=\"#ff8053\">"
                            + rechargeMoney + "</font>元<br>";
                    descriptionView.setText(Html.fromHtml(description));
                } else {
                    descriptionView.setText("--");
                }
                MobclickAgent.onEvent(this, "recharge_buy_success");
                break;
            case TYPE_WITHDRAW:
                //提现成功页面
                String withdrawMoney = intent.getStringExtra("money");
                // Withdrawals ignore the status extra and always show the amount from the "money"
                // extra.
                titleView.setText("提现成功");
                String description = "提现金额<font color=\"#ff8053\">"
                        + withdrawMoney + "</font>元";
                descriptionView.setText(Html.fromHtml(description));
                waitView.setText("等待提现金额到账");
                waitDescriptionView.setText("预计3个工作日内到账");
                MobclickAgent.onEvent(this, "withdraw_success");
                break;
            default:
                break;
        }
        //需待审核状态
        if (STATUS_WAIT.equals(payStatus)) {
            // INVISIBLE keeps the line's space so views below do not move. Any other status
            // restores visibility, which matters when onNewIntent reuses a view hidden earlier.
            descriptionView.setVisibility(View.INVISIBLE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

}
