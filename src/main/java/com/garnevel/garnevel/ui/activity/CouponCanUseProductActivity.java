/*
 * Lists the products a given coupon can be used with, built on BaseListActivity paging.
 * getDefaultUrl switches the list presenter to POST, stores the parameters for the current page
 * and returns PLAN_SHOW. getList and getTotalPage each parse the response JSON into PlanListBean,
 * and HFinancingAdapter renders the rows. initView reads couponId and couponBean from the launch
 * intent: couponId is sent as "couponSn", and couponBean is forwarded to PlanDetailActivity when
 * an item is tapped.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.HFinancingAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券可用产品列表
 */
public class CouponCanUseProductActivity extends BaseListActivity {

    @Deprecated//优惠券ID
    private String couponId;

    private MyCouponBean.DetailRowBean couponBean;

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        //设置POST请求
        listPresenter.setPost(true);
        // Besides returning the URL, this method sets POST mode and the parameter map on
        // listPresenter as side effects.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        // curPage is read from listPresenter.mPage at the moment this method runs, so the map
        // carries the page current then.
        map.put("curPage", listPresenter.mPage + "");
        // Fixed page size of 10 rows per request.
        map.put("pageSize", 10 + "");
        // trustType and depository are added only for a logged-in user; logged-out requests omit
        // both keys.
        if (SPUtils.getBoolean("is_login", false)) {
            map.put("trustType", SPUtils.getString("customerType", ""));
        }
        if (SPUtils.getBoolean("is_login", false)) {
            map.put("depository", SPUtils.getString("depository", ""));
        }
        // Sends null as couponSn if this runs before initView reads the extra, or if the extra was
        // absent.
        map.put("couponSn", couponId);
        listPresenter.setHashMap(map);
        return HttpManager.PLAN_SHOW;
    }

    @Override
    protected void initView() {
        super.initView();
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("出借");
        //设置页面名称
        GrowingIO.getInstance().setPageVariable(this, "page_title", "优惠券可用产品列表");
        RelativeLayout remindLayout = (RelativeLayout) getView(R.id.remindLayout);
        View remindView = UIUtils.createView(R.layout.layout_remind_text);
        TextView tvRemind = (TextView) UIUtils.getView(remindView, R.id.tvRemind);
        tvRemind.setText("此优惠券适用于以下项目");
        // Both values come from the launch intent, and either is null when the caller did not
        // supply it.
        couponId = getIntent().getStringExtra("couponId");
        couponBean = (MyCouponBean.DetailRowBean) getIntent().getSerializableExtra("couponBean");
        remindLayout.addView(remindView);
    }

    @Override
    public void noData() {
        super.noData();
        // Runs after super.noData so that the empty view exists, then replaces its text and icon.
        TextView textView = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView iconView = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        textView.setText("暂无记录");
        iconView.setImageResource(R.drawable.icon_plan_empty);
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
    }

    @Override
    public List<?> getList(String json) {
        // The full JSON is parsed again here, separately from getTotalPage.
        PlanListBean list = GsonTools.changeGsonToBean(json, PlanListBean.class);
        return list.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HFinancingAdapter();
    }

    @Override
    public int getTotalPage(String json) {
        PlanListBean planListBean = GsonTools.changeGsonToBean(json, PlanListBean.class);
        return planListBean.getTotalPages();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A logged-out tap goes to the login guide, and the product is not opened.
        if (!SPUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(this, LoginGuideActivity.class));//未登录到登录页面
            return;
        }
        // The cast relies on the adapter data being the PlanListBean.RowsBean items returned by
        // getList.
        PlanListBean.RowsBean datasBean = (PlanListBean.RowsBean) adapter.getData().get(position);
        Intent intent = new Intent(this, PlanDetailActivity.class);
        intent.putExtra("couponBean", couponBean);
        intent.putExtra("productBean", datasBean);
        // Label passed on to PlanDetailActivity to say which screen opened it.
        intent.putExtra("comeFrom", "可用优惠券列表页");
        startActivity(intent);
    }
}
