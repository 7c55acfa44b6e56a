/*
 * Shows a transfer-product list screen that, as written, presents only its empty state and a
 * banner header. initView shows the empty icon with the text "暂无项目", removes the click listener
 * from view and turns off pull-to-refresh. getDefaultUrl, getList and getTotalPage return null,
 * null and 0, and item clicks do nothing.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Context;
import android.view.View;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.TransferProductAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListFragment;
import com.garnevel.garnevel.ui.pager.FinancingHeaderPager;

import java.util.List;

public class FinanceTransferFragment extends BaseListFragment{
    public MainActivity mActivity;
    public FinancingHeaderPager mFinancingHeaderPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a MainActivity host.
        mActivity = (MainActivity) context;
    }

    @Override
    public void initView() {
        super.initView();
        mFinancingHeaderPager = new FinancingHeaderPager(mActivity);
        ll_view_2.setVisibility(View.VISIBLE);
        ll_view_3.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.icon_finance_empty);
        tvNoData.setText("暂无项目");
        // Any click listener the base class placed on view is removed, so tapping the empty state
        // does nothing.
        view.setOnClickListener(null);
        mSwipeLayout.setEnableRefresh(false );
    }


    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public List<?> getList(String result) {
        return null;
    }

    @Override
    public int getTotalPage(String result) {
        return 0;
    }

    public void loadBannerData(List<BannerBean> list_banner) {
        // Headers are cleared before the pager root is added, so repeated calls leave one banner
        // header, and ll_view_1 is hidden.
        if (null != mFinancingHeaderPager) {
            adapter.removeAllHeaderView();
            adapter.addHeaderView(mFinancingHeaderPager.getRootView());
            mFinancingHeaderPager.setBannerData(list_banner);
            ll_view_1.setVisibility(View.GONE);
        } else {
            adapter.removeAllHeaderView();
        }

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new TransferProductAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
