/*
 * Lists the current user's discount transfer plans and opens the sign page of the row that is
 * tapped. presenter.loadDefaultData() is called on every onResume, and also on a new intent that
 * carries a comeFrom extra. getDefaultUrl supplies the query URL and puts the request parameters
 * on the presenter. setViewData parses the returned JSON and rebuilds the list.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.DiscountPlanListBean;
import com.garnevel.garnevel.ui.adapter.DiscountTransferPlanAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 发起申请--补息转让码列表
 */
public class DiscountTransferPlanListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;


    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("申请");
        getView(R.id.underLine).setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mRecyclerView = (RecyclerView) getView(R.id.recyclerView_discount_transfer_plan_list);
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Only a new intent carrying a comeFrom extra, whatever its value, triggers a reload here.
        if (intent.hasExtra("comeFrom"))
            presenter.loadDefaultData();
    }

    @Override
    public String getDefaultUrl() {
        // The parameters are set on the presenter as a side effect each time the URL is asked for,
        // so ecifId is read from preferences again on every call.
        presenter.setHashMap(getParams_2());
        return HttpManager.QUERY_DISCOUNT_TRANSFER_LIST;
    }

    @Override
    public boolean isLoadDefault() {
        // Returns false; loading is started explicitly from onResume and onNewIntent instead.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDefaultData();
    }

    /**
     * Builds the query parameters: a fixed discountSource of "2" and the ecifId stored in
     * preferences, or an empty string when none is stored.
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("discountSource", "2");
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        return hashMap;
    }

    @Override
    public void setViewData(String data) {
        DiscountPlanListBean bean = GsonTools.changeGsonToBean(data, DiscountPlanListBean.class);
        initRecyclerViewData(bean.getDetailList());
    }


    private void initRecyclerViewData(List<DiscountPlanListBean.RowsBean> beans) {
        // A new adapter and layout manager are built on each load, so they replace the previous
        // ones rather than updating them.
        DiscountTransferPlanAdapter adapter = new DiscountTransferPlanAdapter(beans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // The row is looked up by position in the adapter's own data, and its signAddress is
            // opened in the H5 page with empty strings for the other two arguments.
            UIUtils.toH5Activity("", ((DiscountPlanListBean.RowsBean) adapter.getData().get(position)).getSignAddress(), "");
        });

        UIUtils.setRecyclerViewManagerT(this, mRecyclerView, true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_transfer_plan_list;
    }

}
