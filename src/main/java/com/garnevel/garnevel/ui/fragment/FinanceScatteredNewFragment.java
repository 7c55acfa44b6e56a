/*
 * Shows a paged, vertical list of scattered-loan products loaded through a BaseListPresenter, with
 * an optional banner header and a bottom footer once the list has ended. getDefaultUrl builds the
 * request from the presenter's current page and page size, and getList and getTotalPage each parse
 * the same response into ScatteredPlanListBeanNew. onRefreshView handles the first page, loadMore
 * appends later pages, and noMoreData, noData and noNetWork cover the end, empty and offline
 * states. These callbacks set the isCanLoadMore flag, which decides whether a network failure
 * shows a toast and re-arms loading.
 */
package com.garnevel.garnevel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.model.bean.ScatteredPlanListBeanNew;
import com.garnevel.garnevel.presenter.BaseListPresenter;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.ScatteredPlanDetailNewActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.FinancingScatteredNewAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListFragment;
import com.garnevel.garnevel.ui.pager.FinancingHeaderPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 理财页零散标的的fragment
 */

public class FinanceScatteredNewFragment extends BaseListFragment {

    public MainActivity mActivity;
    public FinancingHeaderPager mFinancingHeaderPager;
    /**
     * True while more pages may still load; cleared whenever the bottom footer is shown, so
     * noNetWork stays quiet after the list has ended.
     */
    private boolean isCanLoadMore = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only a MainActivity can host this fragment; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) context;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void initView() {
        super.initView();
        // The presenter is built here, after super.initView(), and getDefaultUrl and the paging
        // checks read its mPage, PAGESIZE and totalPage, so they depend on initView having run.
        listPresenter = new BaseListPresenter(mActivity, this);
        mFinancingHeaderPager = new FinancingHeaderPager(mActivity);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        // Load-more is opened before any data arrives; onRefreshView reopens it or replaces it
        // with the bottom footer once the first page is known.
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {

        // The map is rebuilt on every call so currentPage follows listPresenter.mPage; on page 2
        // with a page size of 10 it sends currentPage "2" and pageSize "10", while loanSource is
        // always "1".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currentPage", listPresenter.mPage + "");
        hashMap.put("loanSource", "1");
        hashMap.put("pageSize", listPresenter.PAGESIZE + "");
        listPresenter.setHashMap(hashMap);
        return HttpManager.QUERY_SCATTERED_PRODUCT_LIST_NEW;
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result, ScatteredPlanListBeanNew.class).getDetailList();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result, ScatteredPlanListBeanNew.class).getTotalPage();
    }

    public void loadBannerData(List<BannerBean> list_banner) {
        // Existing headers are removed first, so repeated banner loads keep a single header;
        // without a pager any header is simply cleared.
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
    public void onRefreshView(List<?> data) {
        // The first page replaces the adapter data and all footers are dropped, so at most one
        // footer is present. If PAGESIZE were 10, a 10-item page with totalPage 3 keeps load-more
        // open, while 7 items, or totalPage 1, shows the bottom footer.
        adapter.setNewData(data);
        adapter.removeAllFooterView();
        // Inflating against the RecyclerView's parent with attachToRoot false gives the footer
        // matching layout params without adding it there.
        @SuppressLint("InflateParams")
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup)mRecyclerView.getParent(), false);
        if (data.size() >= listPresenter.PAGESIZE && listPresenter.totalPage > 1) {
            isCanLoadMore = true;
            // In this branch the inflated layout becomes the adapter's loading indicator rather
            // than a footer.
            adapter.setLoadingView(view);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);

        } else {
            // Otherwise the same layout becomes the end footer: its spinner is hidden, the
            // service-call line is shown, and the text reads "我是有底线的".
            TextView tv_load_more = getView(view, R.id.tv_load_more);
            getView(view, R.id.iv_load_more).setVisibility(View.GONE);
            getView(view, R.id.tv_service_call).setVisibility(View.VISIBLE);
            tv_load_more.setText("我是有底线的");
            adapter.addFooterView(view);
            isCanLoadMore = false;
        }
    }

    @Override
    public void loadMore(List<?> data) {
        isCanLoadMore = true;
        // 加载完成,并开启自动加载更多功能，但当第一次出现无数据的情况时不要开启加载功能，因为没有数据，没法加载，开启之后无效
        adapter.notifyDataChangedAfterLoadMore(data, data.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage);
        if (data.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage) {

        } else {
            // Footers are cleared before the end footer is added, so it never appears twice.
            adapter.removeAllFooterView();
            @SuppressLint("InflateParams")
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tv_load_more = getView(view, R.id.tv_load_more);
            getView(view, R.id.iv_load_more).setVisibility(View.GONE);
            getView(view, R.id.tv_service_call).setVisibility(View.VISIBLE);
            tv_load_more.setText("我是有底线的");
            adapter.addFooterView(view);
            isCanLoadMore = false;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new FinancingScatteredNewAdapter();
    }

    @Override
    public void stopRefreshData() {
        super.stopRefreshData();
        // The null check covers calls made before initView has created the presenter.
        if (listPresenter != null)
            listPresenter.cancelLoad();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void stopRefreshView() {
        // Finishes the swipe refresh only if it is still running.
        if (mSwipeLayout != null)
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.finishRefresh();
    }

    @Override
    public void noMoreData() {
        // Returns when mActivity has not been set by onAttach, because inflating the footer needs
        // it.
        if (null == mActivity) {
            return;
        }
        // Auto-loading is turned off before the end footer replaces any loading footer.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.removeAllFooterView();
        @SuppressLint("InflateParams")
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_load_more = getView(view, R.id.tv_load_more);
        getView(view, R.id.iv_load_more).setVisibility(View.GONE);
        getView(view, R.id.tv_service_call).setVisibility(View.VISIBLE);
        tv_load_more.setText("我是有底线的");
        adapter.addFooterView(view);
        isCanLoadMore = false;
    }

    @Override
    public void noData() {
        if (null == mActivity) {
            return;
        }
        // Existing rows are cleared so the empty view can show; ll_view_2 is shown and ll_view_3
        // hidden to present the empty icon and "暂无项目".
        if (adapter.getData() != null && adapter.getData().size() > 0)
            adapter.setNewData(new ArrayList<>());
        View view = adapter.getEmptyView();
        TextView tvNoData = getView(view, R.id.tvNoData);
        ImageView emptyIcon = getView(view, R.id.emptyIcon);
        tvNoData.setText("暂无项目");
        ll_view_2.setVisibility(View.VISIBLE);
        ll_view_3.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.icon_finance_empty);
    }

    @Override
    public void noNetWork() {
        if (null == mActivity) {
            return;
        }
        View view = adapter.getEmptyView();
        TextView tvNoData = getView(view, R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_load));
        if (mSwipeLayout != null)
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.finishRefresh();
        // The toast and adapter.isNextLoad(true) run only while isCanLoadMore is true, so a
        // failure after the end footer does not re-arm loading.
        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            adapter.isNextLoad(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter while load-more is open; the presenter fetches the next page.
        listPresenter.loadDataMore();
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes adapter.getData() directly and the cast expects ProductBean items; only
        // the plan number is passed to the detail screen.
        ProductBean bean = (ProductBean) adapter.getData().get(position);
        //点击分期产品的跳转
        Intent intent = new Intent(mActivity, ScatteredPlanDetailNewActivity.class);
        intent.putExtra("planNo", bean.getPlanNo());
        mActivity.startActivity(intent);

    }

}
