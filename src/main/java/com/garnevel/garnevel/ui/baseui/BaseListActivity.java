/*
 * Base screen for paged lists that links a subclass's adapter, a RecyclerView and a
 * pull-to-refresh layout to a BaseListPresenter. Refreshes go through the presenter's
 * loadDefaultData, and load-more requests from the adapter go through loadDataMore. The presenter
 * then calls back into onRefreshView, loadMore, noData, noMoreData or noNetWork. Those callbacks
 * read the presenter's PAGESIZE, mPage and totalPage to choose between a loading footer and an
 * end-of-list footer, and they keep isCanLoadMore in step. initView must run before any callback,
 * because it assigns the adapter and listPresenter.
 */
package com.garnevel.garnevel.ui.baseui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Subclasses must return a non-null adapter from getAdapter, or initView throws.
 */
public abstract class BaseListActivity extends BaseActivity implements BaseListView,  BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public RecyclerView mRecyclerView;
    public RefreshLayout mSwipeLayout;
    public TextView tvNoData;
    public ImageView emptyIcon;
    public View view_line_header;

    public BaseQuickAdapter adapter;

    public BaseListPresenter listPresenter;
    /**
     * True while more pages may arrive; noNetWork reads it to decide whether to warn and re-enable
     * paging.
     */
    private boolean isCanLoadMore = true;

    /**
     * When true, every onResume reloads the first page.
     */
    public boolean isLoadData = true;

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    protected void initView() {
        super.initView();
        adapter = getAdapter();
        if (adapter == null)
            throw new NullPointerException("adapter不能为空");
        // This cast relies on the presenter coming from getPresenter, which here builds a
        // BaseListPresenter.
        listPresenter = (BaseListPresenter) presenter;
        mSwipeLayout = (RefreshLayout) getView(R.id.mSwipeLayout);
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);
        view_line_header = getView(R.id.view_line_header);

        setOrientation();// 设置recyclerView的布局管理器

        // A manual pull sets isHideRefreshLoading to false, while onRefreshData sets it to true.
        // The indicator is also closed after 2000 ms in case no callback closes it first.
        mSwipeLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            listPresenter.isHideRefreshLoading = false;
            listPresenter.loadDefaultData();
            mSwipeLayout.getLayout().postDelayed(() -> refreshLayout.finishRefresh(), 2000);
        });

        // The empty view is inflated with the recycler's parent for layout params but is not
        // attached. Tapping it reruns onRefreshData.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        emptyIcon = (ImageView) getView(emptyView, R.id.emptyIcon);
        tvNoData = (TextView) getView(emptyView, R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_loading));
        emptyView.setOnClickListener(view -> onRefreshData());
        adapter.setEmptyView(true, emptyView);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        mRecyclerView.setAdapter(adapter);
    }

    public void setOrientation() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 刷新数据后设置列表数据和footView
     */
    @Override
    public void onRefreshView(List<?> list) {
        adapter.setNewData(list);
        adapter.removeAllFooterView();
        View footerView = getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        // 如果数据的size不小于一页的数量且总页数大于1时,就可以加载更多了.
        if (list.size() >= listPresenter.PAGESIZE && listPresenter.totalPage > 1) {
            isCanLoadMore = true;
            adapter.setLoadingView(footerView);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);
        } else {// 显示没有更多了的布局
            TextView tv_Footer = (TextView) getView(footerView, R.id.tv_load_more);
            View iv_Footer = getView(footerView, R.id.iv_load_more);
            iv_Footer.setVisibility(View.GONE);
            tv_Footer.setText("我是有底线的");
            adapter.addFooterView(footerView);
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
        // The second argument is true only for a full page that is not the last one. For example,
        // 10 rows with mPage 3 and totalPage 3 give false, and the next block swaps in the end
        // footer.
        adapter.notifyDataChangedAfterLoadMore(list, list.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage);
        if (list.size() < listPresenter.PAGESIZE || listPresenter.mPage == listPresenter.totalPage) {
            adapter.removeAllFooterView();
            View footerView = getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tv_Footer = (TextView) getView(footerView, R.id.tv_load_more);
            View iv_Footer = getView(footerView, R.id.iv_load_more);
            iv_Footer.setVisibility(View.GONE);
            tv_Footer.setText("我是有底线的");
            adapter.addFooterView(footerView);
            isCanLoadMore = false;
        }
    }

    /**
     * 触发上拉加载更多的事件
     */
    @Override
    public void onLoadMoreRequested() {
        listPresenter.loadDataMore();
    }

    /**
     * 没有数据时显示的数据
     */
    @Override
    public void noData() {
        // Existing rows are cleared before the empty view's text switches from the loading prompt
        // to the no-data message.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.setNewData(new ArrayList<>());
        }
        View emptyView = adapter.getEmptyView();
        emptyIcon = (ImageView) getView(emptyView, R.id.emptyIcon);
        tvNoData = (TextView) getView(emptyView, R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_nodata));
    }

    /**
     * 没有更多数据时显示的视图
     */

    @Override
    public void noMoreData() {
        // Stops paging and shows the same end-of-list footer that loadMore and onRefreshView use.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.removeAllFooterView();
        View footerView = getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_Footer = (TextView) getView(footerView, R.id.tv_load_more);
        View iv_Footer = getView(footerView, R.id.iv_load_more);
        iv_Footer.setVisibility(View.GONE);
        tv_Footer.setText("我是有底线的");
        adapter.addFooterView(footerView);
        isCanLoadMore = false;
    }


    /**
     * 无网络时更多显示的视图
     */
    @Override
    public void noNetWork() {
        // The empty view's text changes to a retry prompt, and tapping it calls onRefreshData.
        TextView netError = (TextView) getView(adapter.getEmptyView(), R.id.tvNoData);
        netError.setText(UIUtils.getString(R.string.click_load));
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        // The toast and the adapter re-arm happen only while more pages were expected, so a
        // failure after the last page stays silent.
        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            adapter.isNextLoad(true);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new BaseListPresenter(this, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // listPresenter is assigned only in initView, so calls that come before it are skipped.
        if (listPresenter != null) {
            listPresenter.isHideRefreshLoading = true;
            listPresenter.loadDefaultData();
        }
    }

    @Override
    protected void stopRefreshData() {
        super.stopRefreshData();
        // The super call runs first, then any pending presenter request is cancelled.
        listPresenter.cancelLoad();
    }

    @Override
    public void showLoading() {
            super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Loading and pull-to-refresh share one completion point, so the refresh header closes
        // whenever loading ends.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With isLoadData left true, returning to the screen always reloads, which discards pages
        // already loaded.
        if (isLoadData) {
            onRefreshData();
        }
    }
}
