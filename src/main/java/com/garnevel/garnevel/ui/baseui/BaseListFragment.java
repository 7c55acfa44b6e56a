/*
 * Turns a fragment into a paged list screen backed by BaseListPresenter. initView hooks the
 * RecyclerView, pull-to-refresh and the shared empty view to the adapter, and onResume requests
 * the first page. The presenter then answers through the BaseListView callbacks here:
 * onRefreshView replaces the data, loadMore appends a page, and noData, noMoreData and noNetWork
 * update the empty view and footer. isCanLoadMore records whether more pages are expected, which
 * decides whether a network failure re-arms load-more.
 */
package com.garnevel.garnevel.ui.baseui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.BaseListView;
import com.garnevel.garnevel.presenter.BaseListPresenter;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.util.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表fragment基类，与 BaseListActivity 相同：下拉刷新、分页加载、空布局和无网络提示。
 * 空布局（item_empty_fragment）中 ll_view_1 为顶部留白（有头部时由子类隐藏），ll_view_2 为无数据图标，
 * ll_view_3 为加载中提示。
 */
public abstract class BaseListFragment extends BaseFragment implements BaseListView, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public RecyclerView mRecyclerView;
    public RefreshLayout mSwipeLayout;
    public TextView tvNoData;
    public ImageView emptyIcon;
    /**
     * 空布局，点击重新加载
     */
    public View view;
    public LinearLayout ll_view_1;
    public LinearLayout ll_view_2;
    public LinearLayout ll_view_3;

    public BaseQuickAdapter adapter;

    public BaseListPresenter listPresenter;
    /**
     * True while more pages may follow. noNetWork only shows its message and re-arms load-more
     * when this is set.
     */
    private boolean isCanLoadMore = true;

    public boolean isLoadData = true;

    @Override
    public boolean isLoadDefault() {
        // Returns false so onCreateView does not load. The first request comes from onResume
        // instead.
        return false;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void initView() {
        super.initView();
        adapter = getAdapter();
        if (adapter == null)
            throw new NullPointerException("adapter不能为空");
        // This cast works because getPresenter returns a BaseListPresenter. A subclass that
        // overrides getPresenter with another type fails here with ClassCastException.
        listPresenter = (BaseListPresenter) presenter;
        mSwipeLayout = (RefreshLayout) getView(R.id.mSwipeLayout);
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);

        setOrientation();// 设置recyclerView的布局管理器

        mSwipeLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // Pull-to-refresh sets isHideRefreshLoading to false, while onRefreshData sets it to
            // true.
            listPresenter.isHideRefreshLoading = false;
            listPresenter.loadDefaultData();
            // The spinner is closed after 2000 ms even if the response has not arrived.
            mSwipeLayout.getLayout().postDelayed(() -> refreshLayout.finishRefresh(), 2000);
        });

        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_fragment, (ViewGroup) mRecyclerView.getParent(), false);
        ll_view_1 = (LinearLayout) getView(view, R.id.ll_view_1);
        ll_view_2 = (LinearLayout) getView(view, R.id.ll_view_2);
        ll_view_3 = (LinearLayout) getView(view, R.id.ll_view_3);
        emptyIcon = (ImageView) getView(view, R.id.emptyIcon);
        tvNoData = (TextView) getView(view, R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_loading));
        view.setOnClickListener(v -> onRefreshData());
        // true keeps the header row visible above the empty view.
        adapter.setEmptyView(true, view);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        mRecyclerView.setAdapter(adapter);
    }

    public void setOrientation() {
        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);
    }

    /**
     * 底部布局：没有更多时显示"我是有底线的"
     */
    private View makeEndFooter() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_Footer = (TextView) getView(footerView, R.id.tv_load_more);
        View iv_Footer = getView(footerView, R.id.iv_load_more);
        iv_Footer.setVisibility(View.GONE);
        tv_Footer.setText("我是有底线的");
        return footerView;
    }

    /**
     * 刷新数据后设置列表数据和footView
     */
    @Override
    public void onRefreshView(List<?> list) {
        // setNewData keeps this list itself, so later pages appended by loadMore go into it.
        // Footers are cleared before one of the two endings is chosen.
        adapter.setNewData(list);
        adapter.removeAllFooterView();
        // 如果数据的size不小于一页的数量且总页数大于1时,就可以加载更多了.
        if (list.size() >= listPresenter.PAGESIZE && listPresenter.totalPage > 1) {
            // Example: PAGESIZE 10, 10 items and totalPage 3 come here. 7 items, or totalPage 1,
            // take the end-footer branch instead.
            isCanLoadMore = true;
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
            // The footer layout becomes the loading row shown after the data.
            adapter.setLoadingView(footerView);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);
        } else {// 显示没有更多了的布局
            adapter.addFooterView(makeEndFooter());
            isCanLoadMore = false;
        }
    }

    /**
     * 隐藏刷新的progressBar
     */
    @Override
    public void stopRefreshView() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    /**
     * 接口回调设置更多集合数据
     */
    @Override
    public void loadMore(List<?> list) {
        isCanLoadMore = true;
        // More pages are allowed only if this page was full and not the last. For example,
        // PAGESIZE 10 with 10 items on mPage 3 of totalPage 3 turns load-more off.
        adapter.notifyDataChangedAfterLoadMore(list, list.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage);
        // The same test inverted: the end footer replaces any old footer, and later network
        // failures no longer re-arm load-more.
        if (list.size() < listPresenter.PAGESIZE || listPresenter.mPage == listPresenter.totalPage) {
            adapter.removeAllFooterView();
            adapter.addFooterView(makeEndFooter());
            isCanLoadMore = false;
        }
    }

    /**
     * 触发上拉加载更多的事件
     */
    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this once per round, when the loading row is bound.
        listPresenter.loadDataMore();
    }

    /**
     * 没有数据时显示的数据
     */
    @Override
    public void noData() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            // Old rows are cleared only when there are some, so the empty view shows without a
            // needless refresh.
            adapter.setNewData(new ArrayList<>());
        }
        // Switches the empty view from its loading state to the no-data state.
        ll_view_2.setVisibility(View.VISIBLE);
        ll_view_3.setVisibility(View.GONE);
        tvNoData.setText(UIUtils.getString(R.string.click_nodata));
    }

    /**
     * 没有更多数据时显示的视图
     */
    @Override
    public void noMoreData() {
        // Ends the current round with no next load, which removes the loading row.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.removeAllFooterView();
        adapter.addFooterView(makeEndFooter());
        isCanLoadMore = false;
    }

    /**
     * 无网络时更多显示的视图
     */
    @Override
    public void noNetWork() {
        // Reads the text from the adapter's current empty view, so the retry message shows even if
        // a subclass replaced that view.
        TextView netError = (TextView) getView(adapter.getEmptyView(), R.id.tvNoData);
        netError.setText(UIUtils.getString(R.string.click_load));
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            // Re-arming clears the in-progress flag, so the loading row requests again the next
            // time it is bound.
            adapter.isNextLoad(true);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new BaseListPresenter(getActivity(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (listPresenter != null) {
            // Both the empty view's click and onResume come here.
            listPresenter.isHideRefreshLoading = true;
            listPresenter.loadDefaultData();
        }
    }

    @Override
    public void stopRefreshData() {
        super.stopRefreshData();
        if (listPresenter != null)
            listPresenter.cancelLoad();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh animation, so it does not wait for the 2000 ms timeout.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoadData 为 true 时，每次可见都重新加载第一页
        if (isLoadData) {
            onRefreshData();
        }
    }
}
