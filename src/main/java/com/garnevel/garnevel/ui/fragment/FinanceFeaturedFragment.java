/*
 * Shows the featured plan list as a paged RecyclerView with a banner header, driven by a
 * BaseListPresenter created in initView. getDefaultUrl builds the request parameters for the
 * current page and hands them to the presenter, and getList and getTotalPage both parse the
 * response as PlanListBean. The list callbacks onRefreshView, loadMore, noMoreData, noData and
 * noNetWork each rewrite the footer or empty view together with the isCanLoadMore flag. mActivity
 * comes from onAttach, and initView must run before getDefaultUrl or loadBannerData can use the
 * presenter or header.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.presenter.BaseListPresenter;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.HFinancingAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListFragment;
import com.garnevel.garnevel.ui.pager.FinancingHeaderPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精选
 */
public class FinanceFeaturedFragment extends BaseListFragment {
    public FinancingHeaderPager mFinancingHeaderPager;
    public MainActivity mActivity;
    /**
     * True while another page may still be fetched. Every end-of-list path clears it, and
     * noNetWork only toasts and re-arms loading while it is set.
     */
    private boolean isCanLoadMore = true;
    /**
     * Selects the interestType filter added by getDefaultUrl: 0 adds none, 1 adds "1", and any
     * other value adds "2".
     */
    private int type = 0;

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity is not a MainActivity.
        mActivity = (MainActivity) context;
    }

    @Override
    public void initView() {
        super.initView();
        // The header pager is built here but only attached to the list when loadBannerData runs.
        mFinancingHeaderPager = new FinancingHeaderPager(mActivity);
        // The presenter must exist before openLoadMore below, which reads its PAGESIZE.
        listPresenter = new BaseListPresenter(mActivity, this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        //防止界面刚加载就获取焦点
        mRecyclerView.setFocusable(false);
    }

    /**
     * 设置布局管理的方向
     */
    @Override
    public void setOrientation() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Rebuilt on every request, so curPage reflects listPresenter.mPage at call time. For example,
     * mPage 3 sends curPage "3" with pageSize "10". The map is stored on the presenter and the
     * endpoint is returned.
     */
    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("curPage", listPresenter.mPage + "");
        map.put("pageSize", 10 + "");
        // Only a user who is both logged in and real-name verified sends stored values. An empty
        // customerType falls back to trustType "2", and a missing depository falls back to "02".
        // Everyone else sends "2" and "02".
        if (SPUtils.getBoolean("is_login", false) && SPUtils.getBoolean("is_realName", false)) {
            map.put("trustType", TextUtils.isEmpty(SPUtils.getString("customerType", "")) ? "2" : SPUtils.getString("customerType", ""));
            map.put("depository", SPUtils.getString("depository", "02"));
        } else {
            map.put("trustType", "2");
            map.put("depository", "02");
        }
        if (type != 0) {
            if (type == 1) {
                map.put("interestType", "1");
            } else {
                map.put("interestType", "2");
            }
        }
        listPresenter.setHashMap(map);
        return HttpManager.PLAN_SHOW;
    }

    /**
     * Parses the same response body as getTotalPage, once for the rows and once for the page
     * count.
     */
    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result, PlanListBean.class).getDetailList();
    }

    /**
     * Removes existing headers before adding the banner pager, so repeat banner responses do not
     * stack headers, then hides ll_view_1. If initView has not built the header pager yet, headers
     * are only cleared.
     */
    public void loadBannerData(List<BannerBean> data) {
        if (mFinancingHeaderPager != null) {
            adapter.removeAllHeaderView();
            adapter.addHeaderView(mFinancingHeaderPager.getRootView());
            mFinancingHeaderPager.setBannerData(data);
            ll_view_1.setVisibility(View.GONE);
        } else {
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Handles a fresh first page. With a PAGESIZE of 10, 7 rows, or 10 rows with totalPage 1, get
     * the end-of-list footer and disable load-more. 10 rows with totalPage 3 use the footer as the
     * loading view and re-arm load-more.
     */
    @Override
    public void onRefreshView(List<?> list) {
        adapter.setNewData(list);
        //删除掉底部view
        adapter.removeAllFooterView();
        //添加脚布局
        View footView = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        if (list.size() < listPresenter.PAGESIZE || listPresenter.totalPage <= 1) {
            TextView mTvLoadMore = (TextView) getView(footView, R.id.tv_load_more);
            View loadMoreIcon = getView(footView, R.id.iv_load_more);
            loadMoreIcon.setVisibility(View.GONE);
            View mTvServiceCall = getView(footView, R.id.tv_service_call);
            mTvServiceCall.setVisibility(View.VISIBLE);
            mTvLoadMore.setText("我是有底线的");
            adapter.addFooterView(footView);
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
            //更新底部view
            adapter.setLoadingView(footView);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);
        }
    }

    /**
     * Appends a later page. The adapter keeps loading only if the page was full and mPage is not
     * the last. With PAGESIZE 10 and totalPage 4, a full page at mPage 3 keeps loading on, while
     * mPage 4 or a 6-row page switches to the end-of-list footer.
     */
    @Override
    public void loadMore(List<?> list) {
        // Set before the check, so any page that is not the last leaves load-more enabled.
        isCanLoadMore = true;
        adapter.notifyDataChangedAfterLoadMore(list, list.size() >= listPresenter.PAGESIZE && listPresenter.mPage != listPresenter.totalPage);
        if (list.size() < listPresenter.PAGESIZE || listPresenter.mPage == listPresenter.totalPage) {
            //删除掉底部view
            adapter.removeAllFooterView();

            //添加脚布局
            View footView = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView mTvLoadMore = (TextView) getView(footView, R.id.tv_load_more);
            View loadMoreIcon = getView(footView, R.id.iv_load_more);
            loadMoreIcon.setVisibility(View.GONE);
            View mTvServiceCall = getView(footView, R.id.tv_service_call);
            mTvServiceCall.setVisibility(View.VISIBLE);
            mTvLoadMore.setText("我是有底线的");
            adapter.addFooterView(footView);
            isCanLoadMore = false;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HFinancingAdapter();
    }

    @Override
    public void stopRefreshView() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
    }

    @Override
    public void noMoreData() {
        // Skips all work while mActivity is unset, since the footer is inflated through it.
        if (mActivity == null) return;

        // Stops the adapter's load-more before the end-of-list footer replaces any existing
        // footer.
        adapter.notifyDataChangedAfterLoadMore(false);
        //删除掉底部view
        adapter.removeAllFooterView();

        //添加脚布局
        View footView = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mTvLoadMore = (TextView) getView(footView, R.id.tv_load_more);
        View loadMoreIcon = getView(footView, R.id.iv_load_more);
        loadMoreIcon.setVisibility(View.GONE);
        View mTvServiceCall = getView(footView, R.id.tv_service_call);
        mTvServiceCall.setVisibility(View.VISIBLE);
        mTvLoadMore.setText("我是有底线的");
        adapter.addFooterView(footView);
        isCanLoadMore = false;
    }

    /**
     * Empties the adapter when it holds rows, then shows ll_view_2 with the empty icon and the
     * no-items text and hides ll_view_3. emptyIcon and tvNoData here are base-class fields.
     */
    @Override
    public void noData() {
        if (mActivity == null) return;

        //清空已有数据
        if (adapter.getData() != null) {
            int size = adapter.getData().size();
            if (size > 0) {
                adapter.setNewData(new ArrayList<>());
            }
        }

        ll_view_2.setVisibility(View.VISIBLE);
        ll_view_3.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.icon_finance_empty);
        tvNoData.setText("暂无项目");
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result, PlanListBean.class).getTotalPages();
    }

    @Override
    public void onLoadMoreRequested() {
        listPresenter.loadDataMore();
    }

    /**
     * Sets the empty view's text to the click-to-load string and ends any pull-to-refresh. Only
     * when more pages were expected does it show a network-error toast and call isNextLoad(true)
     * on the adapter.
     */
    @Override
    public void noNetWork() {
        if (mActivity == null) return;

        TextView tvNoData = (TextView) getView(adapter.getEmptyView(), R.id.tvNoData);
        tvNoData.setText(UIUtils.getString(R.string.click_load));

        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }

        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            adapter.isNextLoad(true);
        }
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

    /**
     * 停用刷新
     */
    @Override
    public void stopRefreshData() {
        super.stopRefreshData();
        if (listPresenter != null) {
            listPresenter.cancelLoad();
        }
    }

    /**
     * The cast assumes rows from HFinancingAdapter are PlanListBean.RowsBean. The row goes to
     * PlanDetailActivity as productBean, with comeFrom naming this finance page as the source.
     */
    @Override
    public void onItemClick(View view, int position) {
        PlanListBean.RowsBean productBean = (PlanListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(mActivity, PlanDetailActivity.class);
        intent.putExtra("productBean", productBean);
        intent.putExtra("comeFrom", "理财页");
        mActivity.startActivity(intent);
    }

    @Override
    public void setViewData(String result) {

    }

}
