package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyPlanOrderBean;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.ResponseCallback;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Detail screen for one plan order. It shows the order loaded from getRequestUrl and lets the user
 * cancel the reservation.
 */
public class MyPlanOrderedDetailActivity extends BaseActivity {
    private TextView mTvLockUp;
    private TextView tvTotalEarn;
    private TextView tvMoneyDes;
    private TextView tvMoney;
    private TextView mTvJoinTime;
    private TextView tvFillRateDes;
    private TextView tvDayRateDes;
    private TextView tvExpectRateDes;
    private TextView mTvExpectRate;
    private TextView tvOrderMoneyDes;
    private TextView mTvPerorderDayRate;
    private TextView mPreorderWay;
    private AutoRelativeLayout layoutRepayDetail;

    private String planOrderId;

    @Override
    protected void initViews() {
        super.initViews();

        tvTitle.setText("理财详情");

        mTvLockUp = (TextView) findView(R.id.mTvLockUp);
        tvTotalEarn = (TextView) findView(R.id.tv_total_earn);
        tvFillRateDes = (TextView) findView(R.id.tvFillRateDes);
        tvMoneyDes = (TextView) findView(R.id.tvMoneyDes);
        mTvJoinTime = (TextView) findView(R.id.mTvJoinTime);
        tvOrderMoneyDes = (TextView) findView(R.id.tvOrderMoneyDes);
        mTvPerorderDayRate = (TextView) findView(R.id.mTvPerorderDayRate);
        mPreorderWay = (TextView) findView(R.id.mPreorderWay);
        tvDayRateDes = (TextView) findView(R.id.tvDayRateDes);
        tvMoney = (TextView) findView(R.id.mTvMoney);
        mTvExpectRate = (TextView) findView(R.id.mTvExpectRate);
        tvExpectRateDes = (TextView) findView(R.id.tvExpectRateDes);
        layoutRepayDetail = (AutoRelativeLayout) findView(R.id.layoutRepayDetail);
        tvMoneyDes.setText("待收补息收益(元)");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_ordered_detail;
    }

    @Override
    public String getRequestUrl() {
        // planOrderId is stored here and reused by cancelOrder, so the cancel URL depends on this
        // having run first.
        planOrderId = getIntent().getStringExtra("planOrderId");
        return ApiUrls.PLAN_ORDER_DETAIL + planOrderId;
    }

    @Override
    public void bindData(String strJson) {
        final MyPlanOrderBean bean = JsonUtils.fromJson(strJson, MyPlanOrderBean.class);
        tvTitle.setText(bean.getName());
        tvTotalEarn.setText(bean.getPreOrderIncome());
        tvFillRateDes.setText(bean.getPreOrderIncomeDesc());
        tvMoney.setText(bean.getJoinAmount());
        mTvJoinTime.setText(bean.getPreorderDate());
        mTvPerorderDayRate.setText(bean.getPreorderDayRate());
        tvDayRateDes.setText(bean.getPreorderDayRateDesc());
        mPreorderWay.setText(bean.getFillRateType());
        mTvExpectRate.setText(bean.getExpectedRate());
        // An empty or null description leaves the text from the layout in place rather than
        // blanking it.
        if (!TextUtils.isEmpty(bean.getPlusRateDesc())) {
            tvExpectRateDes.setText(bean.getPlusRateDesc());
        }
        if (!TextUtils.isEmpty(bean.getCashDesc())) {
            tvOrderMoneyDes.setText(bean.getCashDesc());
        }
        // The bean for this response is captured, so the row opens the introduce page of the order
        // just bound.
        layoutRepayDetail.setOnClickListener(v -> onProductDetailClick(bean, v));
        mTvLockUp.setText(bean.getButtonText());
        mTvLockUp.setOnClickListener(this::onCancelOrderClick);
    }

    private static void onProductDetailClick(MyPlanOrderBean bean, View v) {
        ToastUtils.showWebPage("产品详情", bean.getIntroduce());
    }

    private void onCancelOrderClick(View v) {
        // Opening the dialog sends nothing; the cancel request goes out only from the right
        // button.
        DialogUtils.getInstance(this)
                .setContent("预约取消后将无法获得预约期间产生的补息收益，仍然取消？").setTip("注：若有已用卡券也将不予以退还").setContentGravity(3).setTipGravity(3).setLeftText("暂不").setRightText("确认")
                .setLeftClickListener(this::onCancelDialogCancelClick)
                .setRightClickListener(this::onConfirmCancelClick).show();
    }

    private void onCancelDialogCancelClick(View view) {
        DialogUtils.getInstance(MyPlanOrderedDetailActivity.this).dismiss();
    }

    private void onConfirmCancelClick(View view) {
        cancelOrder();
    }

    private void cancelOrder() {
        httpManager.request(ApiUrls.CANCEL_PREORDER + planOrderId, new ResponseCallback(this) {
            @Override
            public void onResponse(Object o, int id) {
                BaseResponse response = (BaseResponse) o;
                handleResponse(response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                // The screen closes only on an ok response; on any other result it stays open with
                // the dialog already dismissed.
                if (response.isOk()) {
                    ToastUtils.showToast("取消预约成功");
                    MyPlanOrderedDetailActivity.this.finish();
                }
            }
        });
        // Dismissed as soon as the request is sent, without waiting for the response.
        DialogUtils.getInstance(MyPlanOrderedDetailActivity.this).dismiss();
    }
}
