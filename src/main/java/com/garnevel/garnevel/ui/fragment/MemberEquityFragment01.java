/*
 * Shows at most the first six next-level rights from datalist in a three-column grid, while
 * MemberEquityFragment02 shows those from index 6 onward. setDatalist has to be called before
 * initView, because initView copies from datalist only once, when it builds the adapter.
 */
package com.garnevel.garnevel.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MemberEquityBean;
import com.garnevel.garnevel.ui.adapter.MemberEquityexpectAdapter;
import com.garnevel.garnevel.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MemberEquityFragment01 extends BaseFragment {
    /**
     * datalist holds the full list supplied by the caller; mdatalist holds the part actually
     * displayed.
     */
    private List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> datalist;
    private List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> mdatalist;

    public List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> datalist) {
        this.datalist = datalist;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.memberequity_fragment;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getView(R.id.recyclerview01);
        // Three columns, so six items fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With 4 items all 4 are copied; with 9 only indices 0 to 5 are copied. A null or empty
        // datalist leaves mdatalist unassigned, so the adapter receives null on the first run.
        if (null != datalist && datalist.size() > 0) {
            if (datalist.size() <= 6) {
                mdatalist = new ArrayList<>();
                mdatalist.addAll(datalist);
            } else {
                mdatalist = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    mdatalist.add(datalist.get(i));
                }
            }
        }
        MemberEquityexpectAdapter assetSortingAdapter = new MemberEquityexpectAdapter(R.layout.item_member_equity_except, mdatalist);
        recyclerView.setAdapter(assetSortingAdapter);
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }
}
