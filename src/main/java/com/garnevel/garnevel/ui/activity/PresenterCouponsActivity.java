/*
 * Shows a paged list of the user's coupons that can be transferred and gives one to a recipient
 * whose name and number arrive in the launching Intent. initView copies the recipient into
 * SPUtils, and the tap handler and transfer request read it back from there. BaseListActivity
 * drives the paging: getDefaultUrl supplies the request parameters and URL, while getList and
 * getTotalPage parse each response. Tapping a coupon's text opens a confirm dialog, and
 * couponTransfer posts the transfer. On success it clears the stored recipient, refreshes the list
 * and leaves after a delay.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.CouponAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.LoadingDialog;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述: (转赠优惠券页面)
 */
public class PresenterCouponsActivity extends BaseListActivity implements CouponAdapter.onTextViewClickListener {

    private String assigneeName;
    private String assigneeMobile;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("可转赠优惠券");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "可转增优惠券");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The recipient is saved only when the extra is present, so a launch without it keeps
        // whatever recipient SPUtils already holds.
        if (getIntent().hasExtra("assigneeName")) {
            assigneeName = getIntent().getStringExtra("assigneeName");
            SPUtils.saveString("assigneeName", assigneeName);
        }
        if (getIntent().hasExtra("assigneeMobile")) {
            assigneeMobile = getIntent().getStringExtra("assigneeMobile");
            SPUtils.saveString("assigneeMobile", assigneeMobile);
        }
    }

    @Override
    public List<?> getList(String response) {
        // An empty response yields null here and 0 pages in getTotalPage; otherwise both parse the
        // same MyCouponBean JSON.
        if (response.isEmpty()) return null;
        MyCouponBean myCouponBean = GsonTools.changeGsonToBean(response, MyCouponBean.class);
        return myCouponBean.getDetailList();

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CouponAdapter(this, true);
    }

    @Override
    public int getTotalPage(String response) {
        if (response.isEmpty()) return 0;
        MyCouponBean myCouponBean = GsonTools.changeGsonToBean(response, MyCouponBean.class);
        return myCouponBean.getTotalPage();
    }


    @Override
    public String getDefaultUrl() {
        // The page number is read from listPresenter.mPage on each call, and the map is handed to
        // the presenter before the URL is returned, so every page request carries the current page
        // together with the fixed filters type 1, couponStatus 0 and canTransfer 1.
        HashMap paramMap = new HashMap();
        paramMap.put("mobile", SPUtils.getString("mobile_true", ""));
        paramMap.put("ecifId", SPUtils.getString("ecifId", ""));
        paramMap.put("pid", SPUtils.getDefaultString("imei", ""));
        paramMap.put("curPage", listPresenter.mPage + "");
        paramMap.put("type", "1");
        paramMap.put("couponStatus", "0");
        paramMap.put("canTransfer", "1");
        listPresenter.setHashMap(paramMap);
        return HttpManager.MY_COUPON_URL;
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, -20, Color.parseColor("#ffF8F8F8")));
        ((CouponAdapter) adapter).setListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onTextListener(TextView view, final int position) {
        // position indexes the adapter's current data, so it must still match the list as
        // displayed when the tap arrives.
        final MyCouponBean.DetailRowBean detailRowBean = (MyCouponBean.DetailRowBean) adapter.getData().get(position);
        if (!StringUtils.isEmpty(detailRowBean.getCanTransfer()) && detailRowBean.getCanTransfer().equals("1")) {
            // If either stored recipient value is empty, for example after a completed transfer,
            // the tap does nothing and shows no message.
            if (!StringUtils.isEmpty(SPUtils.getString("assigneeMobile", "")) && !StringUtils.isEmpty(SPUtils.getString("assigneeName", ""))) {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(this)
                    .setTitle(null)
                    .setMessage("确定把“" + detailRowBean.getCouponName() + "”转给“" + SPUtils.getString("assigneeName", "") + "”？")
                    .setLeftBtListener(null)
                    .setRightBtListener(v -> {
                        //转增优惠券
                        couponTransfer(detailRowBean.getCouponSn());
                    });
                defaultDialog.show();
                VdsAgent.showDialog((Dialog) defaultDialog);
            }
        } else {
            UIUtils.showToast("此优惠券暂不支持转赠");
        }
    }

    // 转增优惠券
    private void couponTransfer(String couponSn) {
        // Dismisses the confirm dialog and shows a loading dialog through DialogUtils before the
        // request goes out.
        DialogUtils.makeDefault(PresenterCouponsActivity.this).dismiss();
        DialogUtils.makeLoading(PresenterCouponsActivity.this).show();
        HashMap paramMap = new HashMap();
        paramMap.put("mobile", SPUtils.getString("mobile_true", ""));  //转赠人的手机号
        // Both the mobile and transferMobile fields carry the current user's number from
        // mobile_true.
        paramMap.put("transferMobile", SPUtils.getString("mobile_true", ""));//转赠人的手机号
        paramMap.put("assigneeMobile", SPUtils.getString("assigneeMobile", ""));  //受赠人的手机号
        paramMap.put("couponSn", couponSn);  //优惠券的编号
        paramMap.put("pid", SPUtils.getDefaultString("imei", ""));
        listPresenter.postRequest(HttpManager.TRANSFER_COUPONS, paramMap, new StringCallBack(PresenterCouponsActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    DialogUtils.makeLoading(PresenterCouponsActivity.this);
                    LoadingDialog.destroyDialog(PresenterCouponsActivity.this);
                    UIUtils.showToast("转赠成功");
                    // Clearing the stored recipient means a later tap on another coupon will not
                    // open the confirm dialog until a new recipient is passed in.
                    SPUtils.saveString("assigneeMobile", "");
                    SPUtils.saveString("assigneeName", "");
                    PresenterCouponsActivity.this.onRefreshData();
                    //两秒之后返回上一页
                    Observable.interval(2000, 2000, TimeUnit.MILLISECONDS)
                            .compose(PresenterCouponsActivity.this.bindToLifecycle())
                            .onBackpressureDrop()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> BaseActivity.goBackActivityMultiple(1));
                }
            }
        });
    }

    @Override
    public void noData() {
        super.noData();
        emptyIcon.setImageResource(R.drawable.no_coupon_icon);
        tvNoData.setText("暂无可转赠优惠券");
    }

}
