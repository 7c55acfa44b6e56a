/*
 * Shows a static summary of an order to pay: name, order number, amount and remark. These come
 * from either a RechargeSuccessBean under "recharge_success" or a wait-pay row under "wait_pay",
 * and nothing is loaded from the network. The done button returns to MainActivity and logs an
 * analytics event. Backing out also starts MainActivity with "cometo" set to "mine", unless the
 * screen was opened with a wait-pay row.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.RechargeSuccessBean;
import com.garnevel.garnevel.model.bean.WaitPayListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PaymentOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_order;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String s) {

    }

    /**
     * Cleared only when a wait-pay row is shown; it decides whether onBackPressed starts
     * MainActivity.
     */
    private boolean backToMine = true;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("支付订单");

        TextView tvPaymentName = (TextView) getView(R.id.tv_payment_name);
        TextView tvPaymentNumber = (TextView) getView(R.id.tv_payment_number);
        TextView tvPaymentMoney = (TextView) getView(R.id.tv_payment_money);
        TextView tvRemind = (TextView) getView(R.id.tv_remind);
        Button btPayDone = (Button) getView(R.id.bt_pay_done);
        if (getIntent() != null) {
            RechargeSuccessBean bean = getIntent().getParcelableExtra("recharge_success");
            // Either bean hides the done button, so the button stays visible only when neither
            // extra is present.
            if (bean != null) {
                btPayDone.setVisibility(View.GONE);
                tvPaymentName.setText(bean.getName());
                tvPaymentNumber.setText(bean.getOrderNo());
                tvPaymentMoney.setText(bean.getRechargeMoney());
                tvRemind.setText(bean.getRemark());
            }

            // Checked after the recharge bean, so if both extras are present the wait-pay values
            // overwrite the text fields.
            WaitPayListBean.RowsBean bean1 = getIntent().getParcelableExtra("wait_pay");
            if (bean1 != null) {
                btPayDone.setVisibility(View.GONE);
                backToMine = false;
                tvPaymentName.setText(bean1.getGoodsName());
                tvPaymentNumber.setText(bean1.getOrderNo());
                tvPaymentMoney.setText(bean1.getJoinAmount());
                tvRemind.setText(bean1.getRemark());
            }
        }

        btPayDone.setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View v) {
        comeBack(MainActivity.class.getName());
        // A missing or empty "type" extra logs the recharge event; any other value logs the
        // purchase event.
        if (getIntent() != null && TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            MobclickAgent.onEvent(this, "recharge_buy_done_click");
        } else {
            MobclickAgent.onEvent(this, "buy_done_click");
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with "cometo" = "mine".
        super.onBackPressed();
        if(backToMine) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
        }
    }
}
