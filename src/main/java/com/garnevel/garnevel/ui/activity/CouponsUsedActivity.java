/*
 * Shows a list of already-used coupons that the launching screen passes in through the intent,
 * with no network request. initView reads the list, sets up a vertical RecyclerView with a
 * CouponsUsedAdapter over it, and separates rows with a 20-unit light grey divider.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyPlanDetailBean;
import com.garnevel.garnevel.ui.adapter.CouponsUsedAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.StatusBarUtil;

import java.util.ArrayList;

public class CouponsUsedActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ArrayList<MyPlanDetailBean.UsedCouponListBean> couponsUsedBeans;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(CouponsUsedActivity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(CouponsUsedActivity.this);
        // The unchecked cast expects an ArrayList of used-coupon beans under "couponUsedBeanList";
        // getSerializableExtra gives null when the extra is absent, and that null goes to the
        // adapter unchanged.
        couponsUsedBeans = (ArrayList<MyPlanDetailBean.UsedCouponListBean>) getIntent().getSerializableExtra("couponUsedBeanList");
        mTvTitle.setText("已使用优惠券");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "已使用优惠券");
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);
        // View padding is in pixels, so this is a 20-pixel gap above the first row.
        mRecyclerView.setPadding(0, 20, 0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new CouponsUsedAdapter(couponsUsedBeans));
        // The divider is 20 units thick, runs with the vertical list, and uses the colour parsed
        // from the hex string.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                CouponsUsedActivity.this, LinearLayoutManager.VERTICAL, 20,
                Color.parseColor("#F8F8F8")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_used;
    }

    @Override
    public void setViewData(String viewData) {

    }

    @Override
    public String getDefaultUrl() {
        return "";
    }
}
