/*
 * Lists scattered products for one coupon; loading starts only after requestData supplies the
 * coupon. requestData stores the coupon and its id and refreshes, and getDefaultUrl then sends
 * that id as couponSn with loanSource "1" and page size 10. Responses are parsed into
 * ScatteredPlanListBeanNew and shown by FinancingScatteredNewAdapter. A tap opens the product
 * detail screen carrying the coupon and the tapped product.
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
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.model.bean.ScatteredPlanListBeanNew;
import com.garnevel.garnevel.ui.activity.ScatteredPlanDetailNewActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.FinancingScatteredNewAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * description: 可用优惠券列表页面
 */

public class MyScatteredPlanPager extends BaseListPager {

    private Context mContext;
    /**
     * Stays null until requestData runs; it is forwarded unchanged to the detail screen on a tap.
     */
    private MyCouponBean.DetailRowBean couponBean;
    private String couponId;

    public MyScatteredPlanPager(Context context) {
        super(context);
        mContext = context;

    }
    

    public void requestData(MyCouponBean.DetailRowBean detailRowBean,String mCouponId) {
        // Both fields are set before onRefreshData so that the request built in getDefaultUrl
        // carries the new coupon id.
        couponId = mCouponId;
        couponBean = detailRowBean;
        onRefreshData();
    }

    @Override
    public void noData() {
        super.noData();
        TextView tvNoData = adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView emptyIcon = adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无记录");
        emptyIcon.setImageResource(R.drawable.icon_plan_empty);
    }

    @Override
    public String getDefaultUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("currentPage", listPresenter.mPage + "");
        map.put("loanSource", "1");
        map.put("pageSize", 10 + "" );
        // couponId is null until requestData has run; HashMap accepts the null value.
        map.put("couponSn", couponId);
        listPresenter.setHashMap(map);
        return HttpManager.QUERY_SCATTERED_PRODUCT_LIST_NEW;
    }

    @Override
    public List<?> getList(String result) {
        // Unlike the other pagers, there is no empty-result guard here; the response is parsed as
        // is.
        ScatteredPlanListBeanNew bean = GsonTools.changeGsonToBean(result, ScatteredPlanListBeanNew.class);
        return bean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        FinancingScatteredNewAdapter planManagerAdapter = new FinancingScatteredNewAdapter();
        return planManagerAdapter;
    }

    @Override
    public int getTotalPage(String result) {
        ScatteredPlanListBeanNew bean = GsonTools.changeGsonToBean(result, ScatteredPlanListBeanNew.class);
        // totalPage is already an int here, so no string parsing is needed.
        return bean.getTotalPage();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are cast to ProductBean, so the adapter's data must hold ProductBean items.
        ProductBean productBean = (ProductBean) adapter.getData().get(position);
        Intent intent = new Intent(mContext, ScatteredPlanDetailNewActivity.class);
        intent.putExtra("planNo", productBean.getPlanNo());
        intent.putExtra("couponBean", couponBean);
        intent.putExtra("productBean", productBean);
        // comeFrom is a fixed label string that lets the detail screen know this list opened it.
        intent.putExtra("comeFrom","可用优惠券列表页");
        UIUtils.startActivity(intent);
    }


    @Override
    public void setOrientation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    // Loading starts only through requestData, once the coupon is known
    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    protected boolean isLoadList() {
        return false;
    }

}
