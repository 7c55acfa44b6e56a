package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.MorePlanAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class MorePlanListNewActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private String comeFrom;
    private List<ProductBean> productBeanList;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) getView(R.id.recyclerView_more_plan_list);
        if (getIntent().hasExtra("comeFrom")) {
            comeFrom = getIntent().getStringExtra("comeFrom");
            if ("qualification".equals(comeFrom)) {
                mTvTitle.setText("资格券专区");
                GrowingIO.getInstance().setPageVariable(this,"page_title","资格券专区");
            } else if ("activity".equals(comeFrom)) {
                mTvTitle.setText("活动专区");
                GrowingIO.getInstance().setPageVariable(this,"page_title","活动专区");
            }
        }
        if (getIntent().hasExtra("planBeanList")) {
            productBeanList = (List<ProductBean>) getIntent().getSerializableExtra("planBeanList");
        }
        MorePlanAdapter morePlanAdapter = new MorePlanAdapter(productBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(morePlanAdapter);
        morePlanAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                ProductBean itemPlanBean = (ProductBean) morePlanAdapter.getData().get(i);
                Intent intent = new Intent(MorePlanListNewActivity.this, PlanDetailActivity.class);
                intent.putExtra("productBean", itemPlanBean);
                startActivity(intent);
            }
        });
        UIUtils.setRecyclerViewManagerT(this, mRecyclerView, true);
    }

    @Override
    public void setViewData(String response) {

    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_plan_list;
    }
}
