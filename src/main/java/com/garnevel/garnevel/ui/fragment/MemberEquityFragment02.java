/*
 * Shows the next-level rights from index 6 onward in a three-column grid, continuing after the six
 * that MemberEquityFragment01 displays. setDatalist has to be called before initView, which copies
 * from datalist once when it builds the adapter.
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

public class MemberEquityFragment02 extends BaseFragment {
    /**
     * datalist is the full list from the caller; mdatalist is the part shown here.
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
        return R.layout.memberequity_fragment02;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getView(R.id.recyclerview02);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With 9 items, indices 6, 7 and 8 are shown. With 6 or fewer, or with a null list,
        // mdatalist is not assigned and the adapter receives null on the first run.
        if (null != datalist && datalist.size() > 0) {
            if (datalist.size() > 6) {
                mdatalist = new ArrayList<>();
                mdatalist.clear();
                for (int i = 6; i < datalist.size(); i++) {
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
