/*
 * Shows the same kind of paged coupon list as the other coupon pagers, but requests couponStatus
 * "2". getDefaultUrl puts the login values, page number and title filter on listPresenter and
 * returns the coupon endpoint. getList and getTotalPage each parse the response into MyCouponBean
 * on their own, so a response that does not parse gives a null list and zero pages. Tapping an
 * item does nothing.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.CouponAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;

import java.util.HashMap;
import java.util.List;

public class CouponUsedPager extends BaseListPager {

    public CouponUsedPager(Context context) {
        super(context);
    }

    @Override
    protected void initOtherView() {
        // Adds nothing beyond the base setup.
        super.initOtherView();

    }

    @Override
    public void noData() {
        super.noData();
        // Overwrites the empty view's text and icon after the base handling, so the empty layout
        // must hold tvNoData and emptyIcon.
        TextView tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无优惠券");
        emptyIcon.setImageResource(R.drawable.no_coupon_icon);
    }

    @Override
    public List<?> getList(String result) {
        // Returns null rather than an empty list when the response does not parse.
        MyCouponBean b = GsonTools.changeGsonToBean(result, MyCouponBean.class);
        return b != null ? b.getDetailList() : null;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CouponAdapter(context, false);
    }

    @Override
    public int getTotalPage(String result) {
        MyCouponBean b = GsonTools.changeGsonToBean(result, MyCouponBean.class);
        // Returns 0 pages when the response does not parse.
        return b != null ? b.getTotalPage() : 0;
    }

    @Override
    public String getDefaultUrl() {
        // A new map on every call, so curPage reflects listPresenter.mPage at this moment.
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("curPage", listPresenter.mPage + "");
        hashMap.put("type", "1");
        hashMap.put("couponStatus", "2");
        // For example, the title "福利券" adds couponValueType "2", "资格券" adds couponClassify "4"
        // instead, and the default title adds neither.
        String title = SPUtils.getString("conponTitle", "我的优惠券");
        if (!"我的优惠券".equals(title)) {
            if ("资格券".equals(title)) {
                hashMap.put("couponClassify", "4");
            } else {
                hashMap.put("couponValueType", "抵扣券".equals(title) ? "1" : "福利券".equals(title) ? "2" : "返现券".equals(title) ? "3" : "4");
            }
        }
        listPresenter.setHashMap(hashMap);
        return HttpManager.MY_COUPON_URL;
    }

    public void requestData(String result) {
        // Ignores result and reloads through the presenter's default-data path.
        listPresenter.loadDefaultData();
    }

    @Override
    public void setOrientation() {
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Each call adds another decoration, so this has to run only once per RecyclerView.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, -20, Color.parseColor("#F8F8F8")));
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
