/*
 * Shows the detail of one plan order and lets the user cancel it. The order id arrives as the
 * "planOrderId" intent extra; getDefaultUrl stores it and builds the detail URL from it.
 * setViewData parses the JSON it receives into MyPlanOrderBean and fills the labels. The action
 * button opens a two-button confirmation dialog whose confirm side calls cancelOrder, which reuses
 * the stored id for the cancel request and closes the screen once the server reports success.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyPlanOrderBean;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;
import com.zhy.autolayout.AutoRelativeLayout;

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

    /**
     * Set only in getDefaultUrl. cancelOrder appends it to the cancel URL, so it stays null if
     * that method has not run first.
     */
    private String planOrderId;

    @Override
    protected void initView() {
        super.initView();

        // Placeholder title, replaced by the order's name once setViewData runs.
        mTvTitle.setText("理财详情");

        mTvLockUp = (TextView) getView(R.id.mTvLockUp);
        tvTotalEarn = (TextView) getView(R.id.tv_total_earn);
        tvFillRateDes = (TextView) getView(R.id.tvFillRateDes);
        tvMoneyDes = (TextView) getView(R.id.tvMoneyDes);
        mTvJoinTime = (TextView) getView(R.id.mTvJoinTime);
        tvOrderMoneyDes = (TextView) getView(R.id.tvOrderMoneyDes);
        mTvPerorderDayRate = (TextView) getView(R.id.mTvPerorderDayRate);
        mPreorderWay = (TextView) getView(R.id.mPreorderWay);
        tvDayRateDes = (TextView) getView(R.id.tvDayRateDes);
        tvMoney = (TextView) getView(R.id.mTvMoney);
        mTvExpectRate = (TextView) getView(R.id.mTvExpectRate);
        tvExpectRateDes = (TextView) getView(R.id.tvExpectRateDes);
        layoutRepayDetail = (AutoRelativeLayout) getView(R.id.layoutRepayDetail);
        // This caption is fixed here rather than taken from the response.
        tvMoneyDes.setText("待收补息收益(元)");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_ordered_detail;
    }

    @Override
    public String getDefaultUrl() {
        // Kept in a field because the cancel request needs the same id later.
        planOrderId = getIntent().getStringExtra("planOrderId");
        return ApiUrls.PLAN_ORDER_DETAIL + planOrderId;
    }

    @Override
    public void setViewData(String strJson) {
        // Declared final so the row's click listener below can capture it; its introduce link is
        // read when the row is tapped, not now.
        final MyPlanOrderBean bean = GsonTools.changeGsonToBean(strJson, MyPlanOrderBean.class);
        mTvTitle.setText(bean.getName());
        tvTotalEarn.setText(bean.getPreOrderIncome());
        tvFillRateDes.setText(bean.getPreOrderIncomeDesc());
        tvMoney.setText(bean.getJoinAmount());
        mTvJoinTime.setText(bean.getPreorderDate());
        mTvPerorderDayRate.setText(bean.getPreorderDayRate());
        tvDayRateDes.setText(bean.getPreorderDayRateDesc());
        mPreorderWay.setText(bean.getFillRateType());
        mTvExpectRate.setText(bean.getExpectedRate());
        // When the description is null or empty, the label keeps the text it already has instead
        // of being blanked. The cash description below works the same way.
        if (!TextUtils.isEmpty(bean.getPlusRateDesc())) {
            tvExpectRateDes.setText(bean.getPlusRateDesc());
        }
        if (!TextUtils.isEmpty(bean.getCashDesc())) {
            tvOrderMoneyDes.setText(bean.getCashDesc());
        }
        layoutRepayDetail.setOnClickListener(v -> onProductDetailClick(bean, v));
        mTvLockUp.setText(bean.getButtonText());
        // The caption comes from the response, but a click on this button always opens the cancel
        // dialog.
        mTvLockUp.setOnClickListener(this::onCancelOrderClick);
    }

    private static void onProductDetailClick(MyPlanOrderBean bean, View v) {
        UIUtils.toH5Activity("产品详情", bean.getIntroduce());
    }

    private void onCancelOrderClick(View v) {
        // The left button dismisses and the right button confirms and calls cancelOrder. The
        // wording warns that cancelling forfeits the interest earned during the reservation and
        // that used coupons are not refunded.
        DialogUtils.makeDefault(this)
                .setTitle("预约取消后将无法获得预约期间产生的补息收益，仍然取消？").setMessage("注：若有已用卡券也将不予以退还").setTitleTextGravity(3).setMessageTextGravity(3).setLeftStr("暂不").setRightStr("确认")
                .setLeftBtListener(this::onCancelDialogCancelClick)
                .setRightBtListener(this::onConfirmCancelClick).show();
    }

    private void onCancelDialogCancelClick(View view) {
        DialogUtils.makeDefault(MyPlanOrderedDetailActivity.this).dismiss();
    }

    private void onConfirmCancelClick(View view) {
        cancelOrder();
    }

    private void cancelOrder() {
        // Sends a GET to the cancel endpoint with the stored order id. Only an isOk response shows
        // the success toast and finishes the activity; any other response leaves the screen open.
        presenter.getRequest(ApiUrls.CANCEL_PREORDER + planOrderId, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse o, int id) {
                BaseResponse response = (BaseResponse) o;
                handleResponse(response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    UIUtils.showToast("取消预约成功");
                    MyPlanOrderedDetailActivity.this.finish();
                }
            }
        });
        // Runs right after the request is queued, so the dialog closes without waiting for the
        // server's answer.
        DialogUtils.makeDefault(MyPlanOrderedDetailActivity.this).dismiss();
    }
}
