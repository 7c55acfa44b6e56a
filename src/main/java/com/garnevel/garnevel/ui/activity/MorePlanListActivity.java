package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.HFinancingAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class MorePlanListActivity extends BaseListActivity {

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("活动专区");
        GrowingIO.getInstance().setPageVariable(this,"page_title","活动专区");
    }

    @Override
    public List<?> getList(String response) {
        PlanListBean planListBean = GsonTools.changeGsonToBean(response, PlanListBean.class);
        return planListBean.getDetailList();
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        UIUtils.setRecyclerViewManagerT(this, mRecyclerView, true);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HFinancingAdapter();

    }

    @Override
    public int getTotalPage(String response) {
        PlanListBean planListBean = GsonTools.changeGsonToBean(response, PlanListBean.class);
        return planListBean.getTotalPages();
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("curPage", listPresenter.mPage + "");
        hashMap.put("pageSize", 10 + "");
        if (SPUtils.getBoolean("is_login", false) && SPUtils.getBoolean("is_realName", false)) {
            hashMap.put("trustType", !TextUtils.isEmpty(SPUtils.getString("customerType", "")) ? SPUtils.getString("customerType", "") : "2");
            hashMap.put("depository", SPUtils.getString("depository", "02"));
        }else {
            hashMap.put("trustType", "2");
            hashMap.put("depository", "01");
        }
        hashMap.put("label", "9");
        hashMap.put("queryStatus", "1");
        listPresenter.setHashMap(hashMap);
        return HttpManager.PLAN_SHOW;
    }

    @Override
    public void onItemClick(View view, int position) {
        PlanListBean.RowsBean itemPlanBean = (PlanListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(this, PlanDetailActivity.class);
        intent.putExtra("productBean", itemPlanBean);
        intent.putExtra("comeFrom", "精选专区");
        startActivity(intent);
    }
}
