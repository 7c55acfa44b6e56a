/*
 * Lists the plans a chosen coupon can be used on, requested from PLAN_SHOW and shown with
 * HFinancingAdapter. isLoadDefault and isLoadList both return false. In this file the request is
 * triggered by requestData, which records the coupon bean and its id and then calls onRefreshData.
 * getDefaultUrl puts that id in the request as couponSn, and onItemClick forwards the same coupon
 * bean with the tapped plan to PlanDetailActivity.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.HFinancingAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的精选计划PAGER
 */

public class MyFeaturedPlanPager extends BaseListPager {

    private Context mContext;
    //兑换的优惠券
    private String couponId;
    //优惠券信息
    private MyCouponBean.DetailRowBean couponBean;

    public MyFeaturedPlanPager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Both fields must be set before onRefreshData, because the request parameters and the item
     * click read them.
     */
    public void requestData(MyCouponBean.DetailRowBean bean, String couponId) {
        this.couponId = couponId;
        this.couponBean = bean;
        //请求数据
        onRefreshData();
    }

    @Override
    public void noData() {
        super.noData();
        TextView mTVNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView mEmptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        mTVNoData.setText("暂无记录");
        mEmptyIcon.setImageResource(R.drawable.icon_plan_empty);
    }

    @Override
    public String getDefaultUrl() {
        // Sets the presenter's post flag and attaches the map before the URL is returned. curPage
        // comes from the presenter's current page as a string, with ten rows per page.
        listPresenter.setPost(true);
        HashMap map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("curPage", listPresenter.mPage + "");
        map.put("pageSize", 10 + "");
        // trustType and depository are added only for a logged-in user; otherwise the request
        // carries neither key.
        if (SPUtils.getBoolean("is_login", false)) {
            map.put("trustType", SPUtils.getString("customerType", ""));
        }
        if (SPUtils.getBoolean("is_login", false)) {
            map.put("depository", SPUtils.getString("depository", ""));
        }
        // couponSn is null until requestData has stored a coupon id.
        map.put("couponSn", couponId);
        listPresenter.setHashMap(map);
        return HttpManager.PLAN_SHOW;
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public List<?> getList(String jsonList) {
        // Unlike the other list pagers, there is no empty check here, so the response must parse
        // into a PlanListBean.
        PlanListBean planListBean = GsonTools.changeGsonToBean(jsonList, PlanListBean.class);
        return planListBean.getDetailList();
    }

    @Override
    public int getTotalPage(String jsonTotal) {
        PlanListBean listBean = GsonTools.changeGsonToBean(jsonTotal, PlanListBean.class);
        return listBean.getTotalPages();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HFinancingAdapter();
    }

    /**
     * 点击item之后执行的操作写在这里
     *
     * @param view
     * @param postion
     */
    @Override
    public void onItemClick(View view, int postion) {
        PlanListBean.RowsBean rowsBean = (PlanListBean.RowsBean) adapter.getData().get(postion);
        Intent intent = new Intent(mContext, PlanDetailActivity.class);
        // The detail screen receives the coupon captured by requestData, the tapped plan and a
        // fixed comeFrom label.
        intent.putExtra("couponBean", couponBean);
        intent.putExtra("productBean", rowsBean);
        intent.putExtra("comeFrom", "可用优惠券列表页");
        UIUtils.startActivity(intent);
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    protected boolean isLoadList() {
        return false;
    }
}
