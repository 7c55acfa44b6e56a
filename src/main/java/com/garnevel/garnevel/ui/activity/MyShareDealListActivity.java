/*
 * Lists the user's share-deal exchange records on top of a generic list screen, which calls back
 * for the request URL, row parsing, page count, adapter and empty state. Each default load posts
 * the stored mobile number to the share-deal endpoint. The response JSON is parsed into rows, and
 * tapping a row opens its detail path in an H5 page.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MyShareDealListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.MyShareDealAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的债转股列表
 */
public class MyShareDealListActivity extends BaseListActivity {


    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的债转股");
        getView(R.id.underLine).setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Any incoming intent that carries a "comeFrom" extra reloads the list from the first
        // request, whatever the extra's value.
        if (intent.hasExtra("comeFrom")) {
            presenter.loadDefaultData();
        }
    }
    @Override
    public String getDefaultUrl() {
        // Request parameters are attached to the presenter each time the URL is asked for, so the
        // mobile number is re-read from storage on every load.
        presenter.setHashMap(getParams_2());
        return HttpManager.SHARE_DEAL_LIST;
    }

    @Override
    public List<?> getList(String str) {
        // An empty response yields a null list rather than an empty one.
        if (str.isEmpty()) {
            return null;
        }
        // Rows come from the exchangeList field of the parsed bean; getTotalPage parses the string
        // separately in the same way.
        MyShareDealListBean listBean = GsonTools.changeGsonToBean(str, MyShareDealListBean.class);
        List<MyShareDealListBean.RowsBean> exchangeList = listBean.getExchangeList();
        return exchangeList;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyShareDealAdapter();
    }

    @Override
    public int getTotalPage(String str) {
        // An empty response counts as zero pages.
        if (str.isEmpty()) {
            return 0;
        }
        int page;
        MyShareDealListBean listBean = GsonTools.changeGsonToBean(str, MyShareDealListBean.class);
        List<MyShareDealListBean.RowsBean> exchangeList = listBean.getExchangeList();
        // The request sends no page number and the whole list comes in one response, so rows
        // make one page.
        page = exchangeList.isEmpty() ? 0 : 1;
        return page;
    }

    @Override
    public void noData() {
        // The base empty handling runs first, and then the text and icon inside the adapter's
        // empty view are replaced.
        super.noData();
        TextView tvEmpty = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView ivEmpty = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvEmpty.setText("暂无记录");
        ivEmpty.setImageResource(R.drawable.icon_plan_empty);
    }

    /**
     * 列表请求参数
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        // dealSource is sent empty, and mobile comes from the stored "mobile_true" value, which is
        // empty if none is stored.
        params.put("dealSource", "");
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        return params;
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        UIUtils.setRecyclerViewManagerT(this, mRecyclerView, true);
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current data, so the tapped row's detailPath is opened in
        // the H5 page with empty strings for the other two arguments.
        List<MyShareDealListBean.RowsBean> allData = adapter.getData();
        MyShareDealListBean.RowsBean bean = allData.get(position);
        String detailPath = bean.getDetailPath();
        UIUtils.toH5Activity("", detailPath, "");
    }
}
