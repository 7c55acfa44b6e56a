/*
 * Provides the paged list used as one ViewPager page, matching BaseListFragment but built from a
 * context instead of a fragment lifecycle. The presenter gets a private PagerListView wrapper as
 * its view, and the wrapper forwards every callback to this page. initView inflates the page,
 * connects refresh, the empty view and load-more to the adapter, calls initOtherView and, when
 * isLoadList is true, schedules the first request. The refresh, load-more and empty-state
 * callbacks follow the same page-size and total-page rules as in BaseListFragment.
 */
package com.garnevel.garnevel.ui.baseui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
 * 列表页面基类（ViewPager 的一页），与 BaseListActivity 相同：下拉刷新、分页加载、空布局。
 * presenter 与 listPresenter 是同一个 BaseListPresenter；每页返回的原始数据先交给 setViewData，再交给 getList。
 * isLoadList 为 true 时，构造完成后（子类字段赋值之后）加载第一页。
 */
public abstract class BaseListPager extends BasePager implements BaseListView, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public RecyclerView mRecyclerView;
    public RefreshLayout mSwipeLayout;
    public TextView tvNoData;
    public ImageView emptyIcon;

    public BaseQuickAdapter adapter;

    public BaseListPresenter listPresenter;
    /**
     * True while more pages may follow. It decides whether noNetWork re-arms load-more.
     */
    private boolean isCanLoadMore = true;

    public BaseListPager(Context context) {
        super(context);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is given the PagerListView wrapper, not this page, so every list callback
        // passes through that wrapper.
        return new BaseListPresenter(context, new PagerListView());
    }

    /**
     * 列表页面不走 BaseView 的默认加载，由 isLoadList 控制
     */
    @Override
    public boolean isLoadDefault() {
        return false;
    }

    /**
     * @return 创建后是否自动加载第一页
     */
    protected boolean isLoadList() {
        return true;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public View initView() {
        // Inflated with no parent, so layout_ attributes on the layout's root element are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.pager_base_list, null);
        adapter = getAdapter();
        if (adapter == null)
            throw new NullPointerException("adapter不能为空");
        // presenter must already hold the BaseListPresenter from getPresenter. Otherwise this
        // cast, or the PAGESIZE read below, fails.
        listPresenter = (BaseListPresenter) presenter;
        mSwipeLayout = (RefreshLayout) view.findViewById(R.id.mSwipeLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        setOrientation();// 设置recyclerView的布局管理器

        mSwipeLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // Pull-to-refresh sets isHideRefreshLoading to false, while a tap on the empty view
            // sets it to true.
            listPresenter.isHideRefreshLoading = false;
            listPresenter.loadDefaultData();
            // The spinner closes after 2000 ms even if no response has come.
            mSwipeLayout.getLayout().postDelayed(() -> refreshLayout.finishRefresh(), 2000);
        });

        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty_pager, (ViewGroup) mRecyclerView.getParent(), false);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.emptyIcon);
        tvNoData = (TextView) emptyView.findViewById(R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_loading));
        emptyView.setOnClickListener(v -> onRefreshData());
        // true keeps any header row above the empty view.
        adapter.setEmptyView(true, emptyView);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so subclasses can add headers or change the empty
        // view here.
        initOtherView();
        if (isLoadList()) {
            // 子类的字段在构造返回后才赋值，所以第一页在主线程下一轮再请求
            new Handler(Looper.getMainLooper()).post(() -> listPresenter.loadDefaultData());
        }
        return view;
    }

    /**
     * 子类在列表和空布局创建后做的其他初始化
     */
    protected void initOtherView() {
    }

    public void setOrientation() {
        UIUtils.setRecyclerViewManager(context, mRecyclerView);
    }

    private View makeEndFooter() {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_Footer = (TextView) footerView.findViewById(R.id.tv_load_more);
        View iv_Footer = footerView.findViewById(R.id.iv_load_more);
        iv_Footer.setVisibility(View.GONE);
        tv_Footer.setText("我是有底线的");
        return footerView;
    }

    /**
     * 刷新数据后设置列表数据和footView
     */
    @Override
    public void onRefreshView(List<?> list) {
        // setNewData keeps this list itself, so later pages from loadMore are appended to it.
        adapter.setNewData(list);
        adapter.removeAllFooterView();
        // 如果数据的size不小于一页的数量且总页数大于1时,就可以加载更多了.
        if (list.size() >= listPresenter.PAGESIZE && listPresenter.totalPage > 1) {
            // Example: PAGESIZE 10, 10 items and totalPage 3 come here and get a loading row. 7
            // items, or totalPage 1, get the end footer instead.
            isCanLoadMore = true;
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
            // This footer layout becomes the loading row shown after the data.
            adapter.setLoadingView(footerView);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);
        } else {// 显示没有更多了的布局
            adapter.addFooterView(makeEndFooter());
            isCanLoadMore = false;
        }
    }

    @Override
    public void stopRefreshView() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    @Override
    public void loadMore(List<?> list) {
        isCanLoadMore = true;
        // A next load is allowed only when this page was full and not the last. For example,
        // PAGESIZE 10 with 10 items on mPage 3 of totalPage 3 stops load-more.
        adapter.notifyDataChangedAfterLoadMore(list, list.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage);
        // The inverse of the test above: it swaps in the end footer.
        if (list.size() < listPresenter.PAGESIZE || listPresenter.mPage == listPresenter.totalPage) {
            adapter.removeAllFooterView();
            adapter.addFooterView(makeEndFooter());
            isCanLoadMore = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this at most once per round, when the loading row is bound.
        listPresenter.loadDataMore();
    }

    /**
     * 没有数据时显示默认空布局，子类可再改文字、图标和按钮
     */
    @Override
    public void noData() {
        // Old rows are cleared only when present, which lets the empty view replace them.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.setNewData(new ArrayList<>());
        }
        View emptyView = adapter.getEmptyView();
        // Re-reads the fields from the adapter's current empty view, so a replacement set by a
        // subclass is updated. That view must contain btn_go_lend, which is used without a null
        // check.
        emptyIcon = (ImageView) emptyView.findViewById(R.id.emptyIcon);
        tvNoData = (TextView) emptyView.findViewById(R.id.tvNoData);
        emptyView.findViewById(R.id.btn_go_lend).setVisibility(View.GONE);
        tvNoData.setText(UIUtils.getString(R.string.click_nodata));
    }

    @Override
    public void noMoreData() {
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.removeAllFooterView();
        adapter.addFooterView(makeEndFooter());
        isCanLoadMore = false;
    }

    @Override
    public void noNetWork() {
        // Reads the text from the current empty view and switches it to the retry message.
        TextView netError = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        netError.setText(UIUtils.getString(R.string.click_load));
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            // Clearing the in-progress flag lets the loading row request again when it is next
            // bound.
            adapter.isNextLoad(true);
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (listPresenter != null) {
            // Taps on the empty view come here.
            listPresenter.isHideRefreshLoading = true;
            listPresenter.loadDefaultData();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh animation ahead of its 2000 ms timeout.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    /**
     * 交给 BaseListPresenter 的列表回调：转给本页面，并在解析列表前把该页原始数据交给 setViewData
     */
    private class PagerListView implements BaseListView {

        @Override
        public String getDefaultUrl() {
            // Each forward is qualified with BaseListPager.this, because an unqualified call would
            // resolve to the wrapper's own method of the same name and recurse.
            return BaseListPager.this.getDefaultUrl();
        }

        @Override
        public BaseQuickAdapter getAdapter() {
            // Returns the page's adapter field, which is null until initView has assigned it.
            return adapter;
        }

        @Override
        public List<?> getList(String jsonData) {
            setViewData(jsonData);
            return BaseListPager.this.getList(jsonData);
        }

        @Override
        public void showLoading() {
            BaseListPager.this.showLoading();
        }

        @Override
        public void hideLoading() {
            BaseListPager.this.hideLoading();
        }

        @Override
        public void noNetWork() {
            BaseListPager.this.noNetWork();
        }

        @Override
        public void noData() {
            BaseListPager.this.noData();
        }

        @Override
        public void noMoreData() {
            BaseListPager.this.noMoreData();
        }

        @Override
        public void stopRefreshView() {
            BaseListPager.this.stopRefreshView();
        }

        @Override
        public void onRefreshView(List<?> datas) {
            BaseListPager.this.onRefreshView(datas);
        }

        @Override
        public void loadMore(List<?> datas) {
            BaseListPager.this.loadMore(datas);
        }

        @Override
        public int getTotalPage(String jsonObject) {
            return BaseListPager.this.getTotalPage(jsonObject);
        }
    }
}
