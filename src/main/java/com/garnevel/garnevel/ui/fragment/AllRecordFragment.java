/*
 * Funds-record list page for all records; the income and expense subclasses reuse everything and
 * change only getType. Before each request, getDefaultUrl fills listPresenter's parameters with
 * user ids, the device id and the current page. getList and getTotalPage parse the response JSON
 * into rows and a page count for the list base class.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.FoundsRecordingListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.FoundsRecordingAdapter;
import com.garnevel.garnevel.ui.baseui.RecordListFragment;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 资金记录：全部。收入、支出两页只改 getType。
 */
public class AllRecordFragment extends RecordListFragment {

    public AllRecordFragment(Context context) {
        super(context);
    }

    /**
     * 记录类型："0" 全部（不上送 type），"1" 收入，"2" 支出
     */
    protected String getType() {
        return "0";
    }

    @Override
    public String getDefaultUrl() {
        HashMap map = new HashMap();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        // The page number is read from listPresenter at request time, so each call sends the page
        // that is being fetched.
        map.put("curPage", listPresenter.mPage);
        // Type "0" sends no type field. IncomeRecordFragment adds type=1 and ExpenseRecordFragment
        // adds type=2.
        if (!"0".equals(getType())) {
            map.put("type", getType());
        }
        listPresenter.setHashMap(map);
        return HttpManager.FOUNDS_RECORDING_LIST;
    }

    @Override
    public List<?> getList(String json) {
        // An empty body returns null here and zero pages below, without any attempt to parse it.
        if (TextUtils.isEmpty(json)) return null;
        return GsonTools.changeGsonToBean(json, FoundsRecordingListBean.class).getDetailList();
    }

    @Override
    public int getTotalPage(String json) {
        if (TextUtils.isEmpty(json)) return 0;
        return GsonTools.changeGsonToBean(json, FoundsRecordingListBean.class).getTotalPages();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new FoundsRecordingAdapter();
    }

    @Override
    public void noData() {
        // This runs after super.noData(), so this icon and text take precedence over any that were
        // set there.
        super.noData();
        emptyIcon.setImageResource(R.drawable.icon_no_data);
        tvNoData.setText(UIUtils.getString(R.string.string_nodata));
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
