package com.garnevel.garnevel.ui.pager;

import android.content.Context;

import com.garnevel.garnevel.model.bean.PlanListBean;

import java.util.Collections;
import java.util.List;

/**
 * 理财列表：按封闭期限从短到长排列（每页内排序，无期限的排在最后）
 */
public class ClosedPeriodRecordFragment extends DefaultRecordFragment {

    public ClosedPeriodRecordFragment(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<?> getList(String result) {
        List<PlanListBean.RowsBean> list = (List<PlanListBean.RowsBean>) super.getList(result);
        if (list != null) {
            Collections.sort(list, (a, b) -> Integer.compare(period(a), period(b)));
        }
        return list;
    }

    private int period(PlanListBean.RowsBean bean) {
        try {
            return Integer.parseInt(bean.getClosePeriod().trim());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
