package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.HFinancingAdapter;
import com.garnevel.garnevel.ui.baseui.RecordListFragment;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 理财列表：默认排序
 */
public class DefaultRecordFragment extends RecordListFragment {

    public DefaultRecordFragment(Context context) {
        super(context);
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("curPage", listPresenter.mPage + "");
        map.put("pageSize", 10 + "");
        if (SPUtils.getBoolean("is_login", false) && SPUtils.getBoolean("is_realName", false)) {
            map.put("trustType", TextUtils.isEmpty(SPUtils.getString("customerType", "")) ? "2" : SPUtils.getString("customerType", ""));
            map.put("depository", SPUtils.getString("depository", "02"));
        } else {
            map.put("trustType", "2");
            map.put("depository", "02");
        }
        listPresenter.setHashMap(map);
        return HttpManager.PLAN_SHOW;
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result, PlanListBean.class).getDetailList();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result, PlanListBean.class).getTotalPages();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HFinancingAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {
        PlanListBean.RowsBean productBean = (PlanListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("productBean", productBean);
        intent.putExtra("comeFrom", "理财页");
        context.startActivity(intent);
    }
}
