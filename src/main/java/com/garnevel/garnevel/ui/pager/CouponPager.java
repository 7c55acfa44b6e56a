/*
 * Shows the user's coupons with request status "0" and adds a header counting coupons about to
 * expire. Rows can open a product screen or a transfer page. getList parses each page, rebuilds
 * the header from willExpireCount and keeps the parsed bean in myCouponBean. onTextListener later
 * reads that bean to know whether the header shifts adapter positions by one. When the list is
 * empty, the empty view's button starts two requests in a chain: a member-center request supplies
 * the user id, level and points for a second login request, and that request's forward URL is
 * opened in a web page.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MemberProductJDloginBean;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.VipAccountBean;
import com.garnevel.garnevel.ui.activity.CouponCanUseProductActivity;
import com.garnevel.garnevel.ui.activity.CouponCanUseProductNewActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.CouponAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 可用的优惠券
 */

public class CouponPager extends BaseListPager implements CouponAdapter.onTextViewClickListener {

    /**
     * This keeps the constructor's context and is passed to both request callbacks in getVipCount.
     */
    private Context mContext;
    /**
     * Holds the last page response parsed by getList, or null if parsing failed; onTextListener
     * reads it.
     */
    private MyCouponBean myCouponBean;

    public CouponPager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void noData() {
        super.noData();
        TextView tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        // The empty view doubles as an entry point: this button is made visible here and its click
        // runs the request chain in getVipCount.
        Button btnGoLend = (Button) adapter.getEmptyView().findViewById(R.id.btn_go_lend);
        tvNoData.setText("积分可兑换优惠券～");
        emptyIcon.setImageResource(R.drawable.no_coupon_icon);
        btnGoLend.setText("点击前往积分商城");
        btnGoLend.setVisibility(View.VISIBLE);
        btnGoLend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getVipCount(); //会员权益表
            }
        });
    }

    public void getVipCount() {
        // Each onResponse below calls hideLoading first.
        showLoading();
        HashMap params = new HashMap();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.MEMBER_CENTER, params, new StringCallBack(mContext) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();

                // Only the data field of the first response is parsed; if it does not parse, no
                // second request is sent.
                VipAccountBean detailbean = GsonTools.changeGsonToBean(response.getData(), VipAccountBean.class);

                if (detailbean != null) {

                    // An empty membership level counts as "1" before CommUtils turns the number
                    // into the level text sent as "level".
                    String vipLevel = CommUtils.getViplevelTextBynum(TextUtils.isEmpty(detailbean.getMembershipLevel()) ? "1" : detailbean.getMembershipLevel());
                    // 登陆京东
                    HashMap params = new HashMap();
                    params.put("mobile", SPUtils.getString("mobile_true", ""));
                    params.put("pid", SPUtils.getDefaultString("imei", ""));
                    params.put("userId", detailbean.getUserId());
                    params.put("level", vipLevel);
                    params.put("pageType", "0");
                    // The real name is sent only when the stored is_realName flag is true.
                    if (SPUtils.getBoolean("is_realName", false)) {
                        params.put("userName", SPUtils.getString("realName", ""));
                    }
                    params.put("point", detailbean.getUseIntegralPoit());
                    // The second request is sent only from inside the first response, so it always
                    // carries that response's user id and points.
                    presenter.postRequest(HttpManager.MEMBER_LOGIN_JD, params, new StringCallBack(mContext) {

                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            hideLoading();
                            // Unlike the first step, this parses the whole response through
                            // toString(). The forward URL opens only when retCode is "200" and a
                            // response body is present; any other result ends without a message.
                            MemberProductJDloginBean jd_loginBean = GsonTools.changeGsonToBean(response.toString(),
                                    MemberProductJDloginBean.class);
                            if (jd_loginBean != null) {
                                if ("200".equals(jd_loginBean.getRetCode())) {
                                    MemberProductJDloginBean.ResponseBodyBean mResponseBody = jd_loginBean
                                            .getResponseBody();
                                    if (mResponseBody != null) {
                                        UIUtils.toH5Activity("", mResponseBody.getForwardUrl(), "", "membercenter");

                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public List<?> getList(String json) {
        // Kept in the field so onTextListener can check the same willExpireCount that decided
        // whether the header is shown.
        myCouponBean = GsonTools.changeGsonToBean(json, MyCouponBean.class);
        if (myCouponBean != null) {
            String willExpireCount = myCouponBean.getWillExpireCount();
            // Headers are cleared on every parse, so reloading or paging never stacks them. One is
            // added back only when willExpireCount is non-empty and not "0".
            adapter.removeAllHeaderView();
            if (!TextUtils.isEmpty(willExpireCount) && !"0".equals(willExpireCount)) {
                View headerView = View.inflate(context, R.layout.item_coupon_header, null);
                TextView tvNum = (TextView) headerView.findViewById(R.id.tv_num);
                TextView tvCouType = (TextView) headerView.findViewById(R.id.tv_coutype);
                tvNum.setText(willExpireCount);
                // With the default title the header reads "张优惠券即将过期"; with a title such as "抵扣券"
                // it reads "张抵扣券即将过期". Both follow the count shown in tv_num.
                String title = SPUtils.getString("conponTitle", "我的优惠券");
                if ("我的优惠券".equals(title)) {
                    tvCouType.setText("张优惠券即将过期");
                } else {
                    tvCouType.setText("张" + title + "即将过期");
                }
                adapter.addHeaderView(headerView);
            }
        } else {
            adapter.removeAllHeaderView();
        }

        // Returns null when the response does not parse; by then the header has already been
        // removed.
        return myCouponBean != null ? myCouponBean.getDetailList() : null;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CouponAdapter(context, false);
    }

    @Override
    public int getTotalPage(String json) {
        // Parses the response separately from getList; a response that does not parse gives 0
        // pages.
        MyCouponBean b = GsonTools.changeGsonToBean(json, MyCouponBean.class);
        return b != null ? b.getTotalPage() : 0;
    }

    @Override
    public String getDefaultUrl() {
        // Built fresh on each call from stored values and listPresenter.mPage, with couponStatus
        // "0". The saved title adds couponClassify "4" for "资格券", or a couponValueType from "1" to
        // "4" for any other title except the default.
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("curPage", listPresenter.mPage + "");
        hashMap.put("type", "1");
        hashMap.put("couponStatus", "0");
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

    @Override
    public void setOrientation() {
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, -20, Color.parseColor("#ffF8F8F8")));
        ((CouponAdapter) adapter).setListener(this);
    }


    public void requestData(String result) {
        // The result argument is unused.
        listPresenter.loadDefaultData();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onItemClick(View view, int position) {
        MyCouponBean.DetailRowBean detailRowBean = (MyCouponBean.DetailRowBean) adapter.getData().get(position);
        // Only rows whose status is "0" open a product screen; tapping any other row does nothing.
        if ("0".equals(detailRowBean.getStatus())) {//可用优惠券
            Intent intent = null;
            // The stored flag must be exactly "true" to open the newer product screen; any other
            // value, including an unset one, opens the older screen.
            if ("true".equals(SPUtils.getDefaultString("is_query_new_lend_list", ""))) {
                intent = new Intent(context, CouponCanUseProductNewActivity.class);
            } else {
                intent = new Intent(context, CouponCanUseProductActivity.class);
            }

            // couponSn is joined with "", so a null serial is passed as the text "null".
            intent.putExtra("couponId", detailRowBean.getCouponSn() + "");
            intent.putExtra("couponName", detailRowBean.getCouponName());
            // putExtra accepts the row bean here only because it is Serializable or Parcelable.
            intent.putExtra("couponBean", detailRowBean);
            context.startActivity(intent);

        }
    }

    @Override
    public void onTextListener(TextView textView, int position) {
        // 有即将过期的头部时，位置需减去头部
        int index = position;
        // The header exists exactly when willExpireCount is non-empty and not "0", the same test
        // getList uses. Only then is the position shifted back by one; for example, a tap at
        // position 3 under a header reads row 2.
        if (myCouponBean != null) {
            String willExpireCount = myCouponBean.getWillExpireCount();
            if (!TextUtils.isEmpty(willExpireCount) && !"0".equals(willExpireCount)) {
                index = position - 1;
            }
        }
        MyCouponBean.DetailRowBean detailRowBean =
                (MyCouponBean.DetailRowBean) adapter.getData().get(index);
        String canTransfer = detailRowBean.getCanTransfer();
        // Only canTransfer "1" opens the transfer page; an empty, null or any other value shows
        // the not-transferable toast.
        if (!StringUtils.isEmpty(canTransfer) && canTransfer.equals("1")) {
            // The URL starts from the stored manager_mycustomer address and adds the stored user
            // number, mobile and device id as query parameters.
            String url = SPUtils.getString("manager_mycustomer", "")
                    + "?wealthManagerId=" + SPUtils.getString("userNo", "")
                    + "&mobile=" + SPUtils.getString("mobile_true", "")
                    + "&pid=" + SPUtils.getDefaultString("imei", "");
            // The coupon serial is passed as a separate argument, with "CouponPager" as the source
            // tag.
            UIUtils.toH5Activity(null, url, detailRowBean.getCouponSn(), "CouponPager");
        } else {
            UIUtils.showToast("此优惠券暂不支持转赠");
        }
    }
}
