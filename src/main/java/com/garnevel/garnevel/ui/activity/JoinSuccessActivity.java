/*
 * Shows the result screen after a renewal or a new-project authorization, using a JoinSuccessBean
 * and a "type" string read from the launching intent. initView first shows at most one pop-up,
 * chosen in priority order: red packets, then the game-chance dialog, then the points dialog. It
 * then fills the title, amount and rate, and shows or hides the coupon, big-customer rate,
 * add-rate, rate-coupon and expected-income rows from the same bean. The back key is swallowed, so
 * the finish button, which opens MyLendListActivity and closes this screen, is the screen's own
 * way out.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.JoinSuccessBean;
import com.garnevel.garnevel.model.bean.PrizeListBean;
import com.garnevel.garnevel.model.bean.RedpacketListBean;
import com.garnevel.garnevel.ui.adapter.JoinSuccessCouponAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.GameChanceDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedIntegralDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedIntegralOneDialog;
import com.garnevel.garnevel.ui.widget.ShowLendSucceedRedpacketDialog;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;

import java.util.List;

public class JoinSuccessActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Set once in initView from the "joinSuccessBean" extra; every value on the screen comes from
     * it, and it is dereferenced without a null check.
     */
    private JoinSuccessBean joinSuccessBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_success;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        super.initView();
        GrowingIO.getInstance().setPageVariable(this, "page_title", "转投续投成功");
        StatusBarUtil.setStatusBarColor(JoinSuccessActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(JoinSuccessActivity.this);
        // The back arrow and title bar are hidden to match the blocked back key in onKeyDown.
        mLeftButton.setVisibility(View.GONE);
        getView(R.id.titleBarLayout).setVisibility(View.GONE);
        TextView tv_mixed_project = getView(R.id.tv_mixed_project);
        TextView tv_rateinterest_rate = getView(R.id.tv_rateinterest_rate);
        TextView tv_success_title = getView(R.id.tv_success_title);

        RelativeLayout rl_add_rate = getView(R.id.rl_add_rate);//续投福利
        TextView tv_deduction_name = getView(R.id.tv_deduction_name);//福利名称
        TextView tv_deduction = getView(R.id.tv_deduction);//福利值
        TextView tv_prizeValue = getView(R.id.tv_prizeValue);//加息券


        RelativeLayout rl_big_customer_add_rate = getView(R.id.rl_big_customer_add_rate);//大客户加息
        TextView tv_increase_interest = getView(R.id.tv_increase_interest);//大客户加息

        RelativeLayout rl_except_incom = getView(R.id.rl_except_incom);//预计收益
        TextView tv_except_incom = getView(R.id.tv_except_incom);//预计收益


        Button btn_commit = getView(R.id.btn_commit);//完成

        RelativeLayout rl_coupon_area = getView(R.id.rl_coupon_area);
        mRecyclerView = getView(R.id.mRecyclerView);//优惠券列表

        // Both extras are required: a missing bean or a null extras bundle throws here or at the
        // first getter.
        joinSuccessBean = (JoinSuccessBean) getIntent().getSerializableExtra("joinSuccessBean");
        String type = getIntent().getExtras().getString("type");


        List<JoinSuccessBean.ActiveListEntity> activeList = joinSuccessBean.getActiveList();
        List<RedpacketListBean> cashWrappedInRedList = joinSuccessBean.getCashWrappedInRedList();
        // Only the first matching branch runs, so a bean with both red packets and an active list
        // shows only the red-packet dialog.
        if (cashWrappedInRedList != null && cashWrappedInRedList.size() > 0) {
            ShowLendSucceedRedpacketDialog.getInstance().show(JoinSuccessActivity.this, cashWrappedInRedList);
        } else if (activeList != null && activeList.size() > 0) {
            GameChanceDialog gameChanceDialog = GameChanceDialog.getInstance(JoinSuccessActivity.this, activeList);
            gameChanceDialog.show();
            // The game-chance dialog is reported to the GrowingIO agent after it is shown.
            VdsAgent.showDialog((Dialog) gameChanceDialog);
        } else {
            List<PrizeListBean> integralList = joinSuccessBean.getMemberPrizeList();
            if (integralList != null && integralList.size() > 0) {
                // Two or more prizes use the list dialog and exactly one uses the single-prize
                // dialog; an empty or null list shows nothing.
                if (integralList.size() >= 2) {
                    ShowLendSucceedIntegralDialog.getInstance().show(JoinSuccessActivity.this, integralList,presenter);
                } else {
                    ShowLendSucceedIntegralOneDialog.getInstance().show(JoinSuccessActivity.this, integralList,presenter);
                }
            }
        }

        // Only "2" gives the renewal title; any other value, null included, gives the
        // authorization title.
        if ("2".equals(type)) {
            tv_success_title.setText("续投成功");
        } else {
            tv_success_title.setText("授权新项目成功");
        }
        // The lend list is tagged with "comefrom" so it can tell where it was opened from, and
        // finish() keeps this screen off the back stack.
        btn_commit.setOnClickListener(v -> {
            Intent intent = new Intent(JoinSuccessActivity.this, MyLendListActivity.class);
            intent.putExtra("comefrom", "JoinSuccessActivity");
            startActivity(intent);
            finish();
        });
        // The amount string goes through Double.valueOf, so it must be numeric; null or other text
        // throws.
        tv_mixed_project.setText(MoneyUtils.dotDouble(Double.valueOf(joinSuccessBean.getInvestAmount())) + "元");
        tv_rateinterest_rate.setText(joinSuccessBean.getProductSumRate() + "%");
        //可使用优惠券
        if (joinSuccessBean.getCouponList().size() > 0) {
            rl_coupon_area.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            JoinSuccessCouponAdapter joinSuccessCouponAdapter = new JoinSuccessCouponAdapter(joinSuccessBean.getCouponList());
            mRecyclerView.setAdapter(joinSuccessCouponAdapter);
        } else {
            rl_coupon_area.setVisibility(View.GONE);
        }
        //大客户加息
        if (joinSuccessBean.getActivityPrizeList().size() > 0) {
            // The loop never breaks, so with several type "7" entries the last one's value stays
            // on screen. This code never hides the row, so with no match it keeps its layout
            // visibility.
            for (int i = 0; i < joinSuccessBean.getActivityPrizeList().size(); i++) {
                if ("7".equals(joinSuccessBean.getActivityPrizeList().get(i).getPrizeType())) {
                    rl_big_customer_add_rate.setVisibility(View.VISIBLE);
                    tv_increase_interest.setText(joinSuccessBean.getActivityPrizeList().get(i).getPrizeValue() + "%");
                }
            }
        }
        // The row shows unless the rate is empty or exactly "0"; "0.0" still shows. The label
        // follows the same type rule as the title.
        if (!StringUtils.isEmpty(joinSuccessBean.getAddRate()) && !"0".equals(joinSuccessBean.getAddRate())) {//续投福利
            rl_add_rate.setVisibility(View.VISIBLE);
            tv_deduction.setText(joinSuccessBean.getAddRate() + "%");
            if ("2".equals(type)) {
                tv_deduction_name.setText("续投福利");
            } else {
                tv_deduction_name.setText("授权新项目福利");
            }
        } else {
            rl_add_rate.setVisibility(View.GONE);
        }
        // 加息券
        if (joinSuccessBean.getPrizeList().size() > 0) {
            for (int i = 0; i < joinSuccessBean.getPrizeList().size(); i++) {
                // Type "5" entries work like the loop above: the last match sets the text.
                if ("5".equals(joinSuccessBean.getPrizeList().get(i).getPrizeType())) {
                    tv_prizeValue.setVisibility(View.VISIBLE);
                    tv_prizeValue.setText("恭喜您获得" + joinSuccessBean.getPrizeList().get(i).getPrizeValue() + "%的额外福利奖励");
                }
            }
        }
        // Empty is checked first, so Double.valueOf never sees an empty string. "12.50" shows as
        // is, while "0" or "0.00" hides the row.
        if(!TextUtils.isEmpty(joinSuccessBean.getTotalIncome())  && Double.valueOf(joinSuccessBean.getTotalIncome()) > 0.00 ){
            rl_except_incom.setVisibility(View.VISIBLE);
            tv_except_incom.setText(joinSuccessBean.getTotalIncome());
        }else{
            rl_except_incom.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning before super.onKeyDown skips the default back handling, so back does not close
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 重写此方法屏蔽返回按钮
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are shared instances, so one left open must not keep this screen alive.
        ShowLendSucceedRedpacketDialog.getInstance().cancel();
        ShowLendSucceedIntegralDialog.getInstance().cancel();
        ShowLendSucceedIntegralOneDialog.getInstance().cancel();
    }
}
