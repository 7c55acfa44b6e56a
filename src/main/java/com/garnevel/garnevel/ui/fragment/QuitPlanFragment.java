/*
 * Shows a paged, vertical list of quit plans loaded through a BaseListPresenter, ending with a
 * bottom footer once no more pages remain. getDefaultUrl sends fixed filters together with the
 * stored mobile number and the presenter's page position, and getList and getTotalPage parse the
 * same response into QuitPlanListBean. onRefreshView handles the first page, loadMore appends
 * later ones, and noMoreData, noData and noNetWork cover the end, empty and offline states.
 * Tapping a plan opens its H5 page only when the plan carries a URL.
 */
package com.garnevel.garnevel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.QuitPlanListBean;
import com.garnevel.garnevel.presenter.BaseListPresenter;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.QuitPlanAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListFragment;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退出计划
 */

public class QuitPlanFragment extends BaseListFragment {

    public MainActivity mActivity;
    /**
     * True while more pages may load; cleared whenever the end footer is shown, so noNetWork shows
     * no toast after that.
     */
    private boolean isCanLoadMore = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a MainActivity host.
        mActivity = (MainActivity) context;
    }

    @Override
    public void setViewData(String result) {

    }

    @Override
    public void initView() {
        super.initView();
        // The presenter must exist before getDefaultUrl and the paging checks run, because they
        // read its mPage, PAGESIZE and totalPage.
        listPresenter = new BaseListPresenter(mActivity, this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(listPresenter.PAGESIZE, true);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {

        // The map is rebuilt on every call, so currentPage tracks listPresenter.mPage. type,
        // channel and showPage are fixed strings, label is empty, and mobile falls back to an
        // empty string when none is stored.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "2");
        hashMap.put("channel", "5");
        hashMap.put("mobile", SPUtils.getString("mobile", ""));
        hashMap.put("currentPage", listPresenter.mPage + "");
        hashMap.put("pageSize", listPresenter.PAGESIZE + "");
        hashMap.put("label", "");
        hashMap.put("showPage", "2");
        listPresenter.setHashMap(hashMap);
        return HttpManager.QUERY_QUIT_PLAN_LIST;
    }

    @Override
    public List<?> getList(String result) {
        return GsonTools.changeGsonToBean(result, QuitPlanListBean.class).getPlanList();
    }

    @Override
    public void onRefreshView(List<?> data) {
        // The first page replaces the data and clears footers. If PAGESIZE were 10, a full page
        // with totalPage 2 keeps load-more open, while a 4-item page shows the end footer.
        adapter.setNewData(data);
        adapter.removeAllFooterView();
        // Inflated against the RecyclerView's parent without attaching, so it gets matching layout
        // params.
        @SuppressLint("InflateParams")
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup)mRecyclerView.getParent(), false);
        if (data.size() >= listPresenter.PAGESIZE && listPresenter.totalPage > 1) {
            isCanLoadMore = true;
            adapter.setLoadingView(view);
            adapter.openLoadMore(listPresenter.PAGESIZE, true);

        } else {
            // The end footer hides the spinner, shows the service-call line and reads "我是有底线的".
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
            // Footers are cleared first so only one end footer exists.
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
        return new QuitPlanAdapter();
    }

    @Override
    public void stopRefreshData() {
        super.stopRefreshData();
        // The null check covers calls made before initView creates the presenter.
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
        if (mSwipeLayout != null)
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.finishRefresh();
    }

    @Override
    public void noMoreData() {
        // Returns when mActivity is unset, because inflating the footer needs it.
        if (null == mActivity) {
            return;
        }
        // Load-more is switched off before the loading footer is replaced by the end footer.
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
        // Old rows are cleared so the empty view shows its icon and "暂无项目".
        if (adapter.getData() != null && adapter.getData().size() > 0)
            adapter.setNewData(new ArrayList<>());
        ll_view_2.setVisibility(View.VISIBLE);
        ll_view_3.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.icon_finance_empty);
        tvNoData.setText("暂无项目");
    }

    @Override
    public int getTotalPage(String result) {
        // An empty result gives 0 pages. Otherwise the totalPage string is parsed, so "5" gives 5
        // and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(result)) {
            return 0;
        } else {
            return Integer.parseInt(GsonTools.changeGsonToBean(result, QuitPlanListBean.class).getTotalPage());
        }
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
        // Only while loading is still possible does a failure show the toast and let the adapter
        // try the next load again.
        if (isCanLoadMore) {
            UIUtils.showToast("网络连接异常");
            adapter.isNextLoad(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this while load-more is open; the presenter fetches the next page.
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
        // The cast expects QuitListBean items, and a tap does nothing when the plan's H5 URL is
        // empty; otherwise that URL is opened with an empty title argument.
        QuitPlanListBean.QuitListBean bean = (QuitPlanListBean.QuitListBean) adapter.getData().get(position);
        //点击退出计划的跳转
        if (!TextUtils.isEmpty(bean.getH5Url())) {
            UIUtils.toH5Activity("", bean.getH5Url());
        }

    }
}
