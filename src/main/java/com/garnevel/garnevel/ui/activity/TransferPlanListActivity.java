/*
 * Lists the products that an existing investment can be re-authorised into, then runs an order
 * flow for the product the user taps. The list base class gets its URL and paging parameters from
 * here and receives the parsed rows back. A tap stores the row's product code, version and
 * qualified flag, then posts an order commit. The returned OrderCommitBean and the optimal coupon
 * plan fill a bottom-sheet order dialog. Coupon changes go through CouponsUseActivity and back;
 * each change rebuilds the coupon parameters and asks the server again for expected income.
 * Confirming the terms runs a risk check, and its result decides whether CodeDialog opens with the
 * gathered fields.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.model.bean.OrderCommitBean;
import com.garnevel.garnevel.model.bean.TransferPlanListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.CodeDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 功能：授权新项目列表
 */
public class TransferPlanListActivity extends BaseListActivity {
    /**
     * Full parsed list response from the latest getList call. It is only assigned in this class.
     */
    private TransferPlanListBean mTransferPlanListBean;
    /**
     * Product code of the last tapped row. onItemClick sets it before getOrderParams reads it, and
     * choseCoupon and queryRisk reuse it.
     */
    private String strProductCode;
    /**
     * Coupons chosen for the current order. It is cleared on each successful order commit and
     * seeded from the optimal plan. The list returned by CouponsUseActivity replaces it whole, so
     * it can become null after a result.
     */
    private ArrayList<MyCouponBean.DetailRowBean> selectList = new ArrayList<>();
    /**
     * Optimal coupon plan read from the commit response's detailList. setCouponState compares the
     * selection against it to mark the choice as optimal. The qualified-investor path takes its
     * first entry as the qualification coupon.
     */
    private ArrayList<MyCouponBean.DetailRowBean> optimizationList = new ArrayList<>();
    /**
     * Request code for the coupon picker. onActivityResult applies a returned selection only when
     * this code comes back.
     */
    private static final int SELECT_COUPON = 2;
    /**
     * Result of the last order commit. The order sheet, the expected-income request and every
     * CodeDialog argument read from it, so it must be set before commitOrder runs.
     */
    private OrderCommitBean orderCommitBean;
    /**
     * Bottom-sheet order dialog. It is built anew on each successful commit and dismissed in
     * onDestroy.
     */
    private Dialog dialog;
    private TextView tv_chooseCoupons, tv_chooseCoupons_det, tv_coupon_size, tv_look_forward_return;
    /**
     * prizeValue holds the rate of a type "7" prize and is sent as a type "1" add-rate entry for
     * expected income. isMore and isSuperCoupon come from the order bean and steer the hint for
     * extra coupons. exceptTotalIncome holds the latest totalIncome and is handed to CodeDialog.
     */
    private String prizeValue, isMore, exceptTotalIncome;
    private CodeDialog codeDialog;
    /**
     * The invest number, coupon switch, sale channel and amount type come from intent extras in
     * initView; qualifiedFlag is set per tapped row. All of them feed the list and order request
     * maps.
     */
    private String strInvestNum, strIsCoupon, strOnSaleTypes, strInvestAmountType, qualifiedFlag, strOldProductName;
    private TextView tvOldProductName;
    /**
     * A single map reused across taps. getOrderParams writes the same keys on each call, so every
     * value reflects the latest fields.
     */
    private HashMap<String, String> getTranserListparamMap = new HashMap<>();
    private String strProductVersion, isSuperCoupon;
    private ImageView img_jiantou;
    private CheckBox cb_register_agree;
    private LinearLayout ll_coupons_choosen;
    private RelativeLayout rl_look_forward_return, rl_add_rate;
    private LinearLayout ll_protocol_check;
    private View view_lines_add_rate;
    /**
     * Coupon parameters handed to CodeDialog. setCouponState fills each entry with couponSn,
     * couponType and couponAmt. The qualified path holds one entry with couponSn only. The array
     * is empty when nothing is selected.
     */
    private JSONArray couponList;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("授权新项目");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "授权新项目");
        // The header with the old product's subtitle is inflated into remindLayout. The subtitle
        // text is set only when the oldProductName extra is present.
        RelativeLayout remindLayout = getView(R.id.remindLayout);
        //转让计划头布局
        View headerView = UIUtils.createView(R.layout.transter_plan_list_header);
        tvOldProductName = getView(headerView, R.id.tv_header_transfer_product_name);
        remindLayout.addView(headerView);
        if (getIntent().hasExtra("oldProductName")) {
            strOldProductName = getIntent().getStringExtra("oldProductName");
            tvOldProductName.setText(strOldProductName + "可授权新项目列表");
        }
        // Each extra is read only when present. A missing one leaves its field null, and the
        // request maps then carry null for that key.
        if (getIntent().hasExtra("investNum")) {
            strInvestNum = getIntent().getStringExtra("investNum");
        }
        if (getIntent().hasExtra("isCouponZt")) {
            strIsCoupon = getIntent().getStringExtra("isCouponZt");
        }
        if (getIntent().hasExtra("onSaleTypesZt")) {
            strOnSaleTypes = getIntent().getStringExtra("onSaleTypesZt");
        }
        if (getIntent().hasExtra("investAmountType")) {
            strInvestAmountType = getIntent().getStringExtra("investAmountType");
        }
        // The toolbar back button asks for confirmation first. Only the right button finishes the
        // activity; no left listener is passed.
        mLeftButton.setOnClickListener(v -> {
            DefaultDialog dialog = DialogUtils.makeDefault(TransferPlanListActivity.this).setTitle("提示")
                    .setMessage("您确定要放弃本次授权新项目吗？").setLeftStr("取消")
                    .setRightStr("确定").setLeftBtListener(null)
                    .setRightBtListener(v1 -> finish());
            dialog.show();
            // Every dialog shown in this class is followed by VdsAgent.showDialog for the same
            // dialog instance.
            VdsAgent.showDialog(dialog);
        });
    }

    @Override
    public List<?> getList(String result) {
        // An empty body returns null instead of a list; getTotalPage returns 0 for the same input.
        if (result.isEmpty()) {
            return null;
        } else {
            // Keeps the whole parsed bean in the field and returns productList from a second parse
            // of the same body.
            mTransferPlanListBean = GsonTools.changeGsonToBean(result, TransferPlanListBean.class);
            return GsonTools.changeGsonToBean(result, TransferPlanListBean.class).getProductList();
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new TransferPlanAdapter();
    }

    @Override
    public int getTotalPage(String result) {
        if (result.isEmpty()) {
            return 0;
        } else {
            // The total count comes straight from the body's totalCount; an empty body gives 0.
            return GsonTools.changeGsonToBean(result, TransferPlanListBean.class).getTotalCount();
        }
    }

    /**
     * 设置请求地址
     */
    @Override
    public String getDefaultUrl() {
        // The paging parameters are rebuilt every time the URL is requested, so currentPage
        // matches listPresenter.mPage at that moment.
        listPresenter.setHashMap(getParams_2());
        return HttpManager.TRANSFER_PLAN;
    }

    @Override
    public void onRefreshView(List<?> list) {
        // Sets the new data, then replaces the footers with a single end-of-list row. Removing the
        // footers first stops repeated refreshes from stacking them.
        adapter.setNewData(list);
        adapter.removeAllFooterView();
        View footerView = getLayoutInflater().inflate(R.layout.item_footer_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvMore = getView(footerView, R.id.tv_load_more);
        ImageView ivMore = getView(footerView, R.id.iv_load_more);
        // The loading icon is hidden and the text shows the end-of-list line.
        ivMore.setVisibility(View.GONE);
        tvMore.setText("我是有底线的");
        adapter.addFooterView(footerView); //添加一个底部
    }

    /**
     * List query: investNum and investAmountType from the intent, ecifId from preferences, the
     * current page, a fixed page size of 10, orderType and shortType "1", and type "3". Type "3"
     * matches investmentType in getOrderParams and investType in calculateExpectedReturn.
     */
    public HashMap getParams_2() {
        HashMap paramsMap = new HashMap();
        paramsMap.put("investNum", strInvestNum);
        paramsMap.put("investAmountType", strInvestAmountType);
        paramsMap.put("ecifId", SPUtils.getString("ecifId", ""));
        paramsMap.put("currentPage", listPresenter.mPage);//currentPage
        paramsMap.put("pageSize", 10 + "");//pageSize
        paramsMap.put("orderType", "1");//排序方式
        paramsMap.put("shortType", "1");//排序追加
        paramsMap.put("type", "3");
        return paramsMap;
    }

    /**
     * 下单参数
     */
    private HashMap getOrderParams() {
        // Every value comes from a field. The product code, version and qualified flag must be set
        // by onItemClick before this call. The phone number uses the preference key "mobile_true",
        // while calculateExpectedReturn reads "mobile".
        getTranserListparamMap.put("mobile", SPUtils.getString("mobile_true", ""));//用户手机号
        getTranserListparamMap.put("investNum", strInvestNum);
        getTranserListparamMap.put("ecifId", SPUtils.getString("ecifId", ""));//ecifId
        getTranserListparamMap.put("investmentType", "3");//投资类型
        getTranserListparamMap.put("investAmountType", strInvestAmountType);//出借计算方式
        getTranserListparamMap.put("productCode", strProductCode);//项目编号
        getTranserListparamMap.put("productVersion", strProductVersion);//项目版本号
        getTranserListparamMap.put("isCoupon", strIsCoupon);//是否启用优惠券
        getTranserListparamMap.put("onSaleTypes", strOnSaleTypes);//挂牌渠道
        getTranserListparamMap.put("qualifiedFlag", qualifiedFlag);//是否合格投资者
        return getTranserListparamMap;
    }

    /**
     * 项目点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // The tapped row's identifiers go into fields first, because getOrderParams only reads
        // fields.
        TransferPlanListBean.ProductListEntity plEntity = (TransferPlanListBean.ProductListEntity) adapter.getData().get(position);
        strProductCode = plEntity.getProductCode();
        strProductVersion = plEntity.getProductVersion();
        qualifiedFlag = plEntity.getQualifiedFlag();
        // A dialog is shown only while the activity is not finishing. Android rejects a dialog
        // attached to a window that is going away.
        if (!isFinishing()) {
            DialogUtils.makeLoading(TransferPlanListActivity.this).show();
        }
        presenter.postRequest(HttpManager.COMMIT_ORDER, getOrderParams(), new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only a response that reports success goes on to the order sheet; any other
                // response opens nothing.
                if (response.isOk()) {
                    if (!isFinishing()) {
                        DialogUtils.makeLoading(TransferPlanListActivity.this).dismiss();
                    }
                    orderCommitBean = GsonTools.changeGsonToBean(response.getData(), OrderCommitBean.class);
                    isMore = orderCommitBean.getIsMore();
                    isSuperCoupon = orderCommitBean.getIsSuperCoupon();
                    // The selection is reset before the new plan seeds it, so coupons from an
                    // earlier tapped product are not carried over. When detailList is absent,
                    // optimizationList keeps whatever it held before.
                    selectList.clear();
                    //优化方案
                    if (response.getDataJSONObject().has("detailList")) {
                        String couponString = null;
                        // A JSONException is only printed and leaves couponString null, which is
                        // then handed to GsonTools.stringToList.
                        try {
                            couponString = response.getDataJSONObject().getString("detailList");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        optimizationList = (ArrayList<MyCouponBean.DetailRowBean>) GsonTools.stringToList(couponString, MyCouponBean.DetailRowBean.class);
                        if (optimizationList != null && optimizationList.size() > 0) {
                            // Copies couponAmt into couponRateOrAmt for each plan entry, because
                            // setCouponState sends couponRateOrAmt under the couponAmt key.
                            for (int i = 0; i < optimizationList.size(); i++) {
                                optimizationList.get(i).setCouponRateOrAmt(optimizationList.get(i).getCouponAmt());
                            }
                        }
                        // The selection is filled from the optimal plan only when the plan is
                        // non-empty. Otherwise the selection stays empty.
                        if (optimizationList != null && optimizationList.size() > 0) {
                            selectList.addAll(optimizationList);
                        }
                    }

                    // The sheet opens only after orderCommitBean and selectList are filled,
                    // because initOrderView and setCouponState read both.
                    commitOrder();
                }
            }
        });
    }

    private void commitOrder() {
        // Full-width bottom sheet that the back key or a tap outside can cancel.
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(TransferPlanListActivity.this, R.layout.dialog_order, null);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The views are bound and filled before the sheet is shown.
        initOrderView(view);
        if (!isFinishing()) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Binds the order sheet and fills it from orderCommitBean. It picks the coupon presentation by
     * qualified flag, ties the submit button to the agreement checkbox, and builds the agreement
     * links.
     */
    private void initOrderView(View view) {
        RelativeLayout sub_rl_coupon = (RelativeLayout) view
                .findViewById(R.id.at_rl_coupon);
        RelativeLayout sub_rl_biguser = (RelativeLayout) view
                .findViewById(R.id.at_rl_biguser);
        RelativeLayout sub_img_cancle = (RelativeLayout) view
                .findViewById(R.id.sub_img_cancle);
        TextView sub_tv_loanAmount = (TextView) view
                .findViewById(R.id.sub_tv_loanAmount);
        TextView sub_tv_loanInterestRate = (TextView) view
                .findViewById(R.id.sub_tv_loanInterestRate);
        TextView sub_tv_lockInPeriod = (TextView) view
                .findViewById(R.id.sub_tv_lockInPeriod);
        TextView sub_tv_majorCustomerSubsidy = (TextView) view
                .findViewById(R.id.sub_tv_majorCustomerSubsidy);
        tv_chooseCoupons = (TextView) view
                .findViewById(R.id.sub_tv_chooseCoupons);
        img_jiantou = (ImageView) view
                .findViewById(R.id.img_jiantou);
        rl_add_rate = (RelativeLayout) view
                .findViewById(R.id.rl_add_rate);
        view_lines_add_rate = (View) view
                .findViewById(R.id.view_lines);
        // A Button held in a TextView variable; only TextView and View calls are made on it.
        TextView sub_btn_agree = (Button) view.findViewById(R.id.sub_btn_agree);

        TextView tv_nvestment_sub = (TextView) view.findViewById(R.id.tv_nvestment_sub);//普加率
        TextView tv_offeredproduct_title = (TextView) view.findViewById(R.id.tv_order_title);
        tv_offeredproduct_title.setText("授权新项目福利");
        tv_chooseCoupons_det = (TextView) view.findViewById(R.id.sub_tv_chooseCoupons_det);
        ll_coupons_choosen = (LinearLayout) view.findViewById(R.id.ll_coupons_choosen);
        rl_look_forward_return = (RelativeLayout) view.findViewById(R.id.rl_look_forward_return);
        tv_look_forward_return = (TextView) view.findViewById(R.id.tv_look_forward_return);
        tv_coupon_size = (TextView) view
                .findViewById(R.id.tv_coupon_size);

        cb_register_agree = (CheckBox) view.findViewById(R.id.cb_register_agree);
        ll_protocol_check = (LinearLayout) view.findViewById(R.id.ll_protocol_check);
        TextView tv_protocol = (TextView) view.findViewById(R.id.tv_protocol);
        RelativeLayout rl_position = (RelativeLayout) view.findViewById(R.id.rl_position);
        RelativeLayout rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        // Submit starts disabled. Only the checkbox listener below enables it.
        sub_btn_agree.setEnabled(false);
        View view_line = (View) view.findViewById(R.id.view_line);

        // The invest amount is parsed as a double; a non-numeric value throws
        // NumberFormatException here.
        sub_tv_loanAmount.setText(MoneyUtils.dotDouble(Double.valueOf(orderCommitBean.getInvestAmount())) + "元");
        sub_tv_loanInterestRate.setText(orderCommitBean.getProductSumRate() + "%");
        // Shows the period with its unit. For example, closePeriod "6" with dueTimeType "2" shows
        // "6月". An unknown type makes getClosePeriod return null, which concatenation renders as
        // "6null".
        sub_tv_lockInPeriod.setText(orderCommitBean.getClosePeriod() + getClosePeriod(orderCommitBean.getDueTimeType()));
        //普加息
        boolean isClose = false;
        // The add-rate row shows only for a non-empty value that is not the exact string "0", so
        // "0.0" still shows. isClose records that the row is visible.
        if (!StringUtils.isEmpty(orderCommitBean.getAddRate()) && !"0".equals(orderCommitBean.getAddRate())) {
            rl_add_rate.setVisibility(View.VISIBLE);
            view_lines_add_rate.setVisibility(View.VISIBLE);
            tv_nvestment_sub.setText(orderCommitBean.getAddRate() + "%");
            isClose = true;
        } else {
            rl_add_rate.setVisibility(View.GONE);
            view_lines_add_rate.setVisibility(View.GONE);
        }
        // Hides the coupon row when the count is zero. Integer.valueOf throws on an empty or
        // non-numeric count.
        if (Integer.valueOf(orderCommitBean.getCouponsCount()) == 0) {
            sub_rl_coupon.setVisibility(View.GONE);
        }
        //大客户补贴
        boolean fuli = false;
        // Scans every prize. Each type "7" prize shows the subsidy row and overwrites prizeValue,
        // so the last matching prize wins.
        if (orderCommitBean.getActivityPrizeList().size() > 0) {
            for (int i = 0; i < orderCommitBean.getActivityPrizeList().size(); i++) {
                if ("7".equals(orderCommitBean.getActivityPrizeList().get(i).getPrizeType())) {
                    sub_rl_biguser.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    prizeValue = orderCommitBean.getActivityPrizeList().get(i).getPrizeValue();
                    sub_tv_majorCustomerSubsidy.setText(prizeValue + "%");
                    fuli = true;
                }
            }
        }

        // When both the subsidy row and the add-rate row are shown, rl_position and rl_bottom are
        // hidden; otherwise both are shown.
        if (fuli && isClose) {
            rl_position.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_position.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }

        // Qualified investor path: the coupon row is fixed to one qualification coupon, with no
        // arrow and no coupon list. couponList holds only the couponSn of the plan's first entry.
        // Expected income is requested directly instead of through setCouponState.
        if (!StringUtils.isEmpty(orderCommitBean.getQualifiedFlag()) && "1".equals(orderCommitBean.getQualifiedFlag())) {
            //合格投资者，使用资格券
            tv_chooseCoupons.setText("已选择1张");
            tv_chooseCoupons.setTextColor(getResources().getColor(R.color.orange_F38629));
            tv_chooseCoupons_det.setText("资格券");
            tv_chooseCoupons_det.setVisibility(View.VISIBLE);
            //优惠券清算相关
            ll_coupons_choosen.setVisibility(View.GONE);
            tv_coupon_size.setVisibility(View.GONE);
            img_jiantou.setVisibility(View.GONE);
            couponList = new JSONArray();
            JSONObject couponOb = new JSONObject();
            couponOb.put("couponSn", optimizationList.get(0).getCouponSn());
            couponList.add(couponOb);
            // This listener only forwards to VdsAgent, so tapping the row opens no picker.
            sub_rl_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            calculateExpectedReturn();
        } else {
            // Regular path: the arrow is shown, a tap opens the picker only when the count is
            // above zero, and setCouponState renders the seeded selection and requests expected
            // income.
            tv_chooseCoupons_det.setVisibility(View.GONE);
            img_jiantou.setVisibility(View.VISIBLE);
            //选择优惠券
            if (!StringUtils.isEmpty(orderCommitBean.getCouponsCount())) {
                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
            }

            sub_rl_coupon.setOnClickListener(v -> {
                if (Integer.valueOf(orderCommitBean.getCouponsCount()) > 0) {
                    choseCoupon();
                }
            });

            setCouponState();
        }

        // The close icon dismisses the order sheet.
        sub_img_cancle.setOnClickListener(v -> dialog.dismiss());
        //同意协议
        ll_protocol_check.setOnClickListener(v -> {
            if (cb_register_agree.isChecked()) {
                cb_register_agree.setChecked(false);
            } else {
                cb_register_agree.setChecked(true);
            }
        });

        // The checkbox state alone drives the submit button: checked enables it with the normal
        // background, unchecked disables it with the grey one. setChecked fires this listener, so
        // row and text-span taps go through it too.
        cb_register_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    cb_register_agree.setBackgroundResource(R.drawable.common_circle_selected);
                    sub_btn_agree.setEnabled(true);
                    sub_btn_agree.setBackgroundResource(R.drawable.icon_btn_login_normal);
                } else {
                    cb_register_agree.setBackgroundResource(R.drawable.common_circle_gray);
                    sub_btn_agree.setEnabled(false);
                    sub_btn_agree.setBackgroundResource(R.drawable.icon_btn_login_disable);
                }
            }
        });

        sub_img_cancle.setOnClickListener(v -> dialog.dismiss());

        // A checked tap runs queryRisk. An unchecked tap shows a toast asking the user to tick the
        // terms.
        sub_btn_agree.setOnClickListener(v -> {
            if (cb_register_agree.isChecked()) {
                queryRisk();
            } else {
                UIUtils.showToast("请勾选相关协议条款");
            }
        });

        // Fixed agreement sentence. The span offsets below are character indices into it, so any
        // change to the text means recomputing every offset.
        SpannableString spannableString = new SpannableString("我已阅读并同意《出借授权委托书》《信息咨询与管理服务协议》《借款协议》《委托催收授权书》《借款人还款情况说明》《债权转让协议》《网络借贷风险和禁止性行为提示书》");

        // This span covers indices 0 to 6 of the leading phrase. Its title matches the check in
        // setClickableSpan, so tapping it toggles the checkbox instead of opening a page.
        setClickableSpan(spannableString, 0, 7, HttpManager.LEND_AUTHORIZATION, "我已阅读并同意");
        // Each document span opens a page through UIUtils.toH5Activity with that document's title
        // and its HttpManager URL.
        setClickableSpan(spannableString, 7, 16, HttpManager.LEND_AUTHORIZATION, "出借授权委托书");
        setClickableSpan(spannableString, 16, 29, HttpManager.INFORMATION_CONSULTANT, "信息咨询与管理服务协议");
        setClickableSpan(spannableString, 29, 35, HttpManager.LOAN_AGREEMENT, "借款协议");
        setClickableSpan(spannableString, 35, 44, HttpManager.ENTRUST_COLLECTION, "委托催收授权书");
        setClickableSpan(spannableString, 44, 55, HttpManager.REPAYMENT_SITUATION_BOOK, "借款人还款情况说明");
        setClickableSpan(spannableString, 55, 63, HttpManager.ASSIGNMENT_OF_DEBT, "债权转让协议");
        setClickableSpan(spannableString, 63, 80, HttpManager.RISK_WARNING_BOOK2, "网络借贷风险和禁止性行为提示书");

        // A blue foreground span over offsets 7 to 80, the document names.
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.blue_4B8DFA)), 7, 80,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_protocol.setText(spannableString);
        // The highlight is made transparent so a tap leaves no background. LinkMovementMethod is
        // what delivers taps to the ClickableSpans.
        tv_protocol.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //跳转到优惠券选择页面
    private void choseCoupon() {
        // Passes the order context with both the current selection and the optimal plan, so the
        // picker can start from what is chosen. The result returns to onActivityResult under
        // SELECT_COUPON.
        Intent intent = new Intent(TransferPlanListActivity.this, CouponsUseActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("investAmount", orderCommitBean.getInvestAmount());
        intent.putExtra("isMore", orderCommitBean.getIsMore());
        intent.putExtra("isSuperCoupon", orderCommitBean.getIsSuperCoupon());
        intent.putExtra("productCode", strProductCode);
        intent.putExtra("couponBeanList", selectList);
        intent.putExtra("optimizationList", optimizationList);
        intent.putExtra("couponValueType", orderCommitBean.getCouponValueType());
        intent.putExtra("productVersion", strProductVersion);
        startActivityForResult(intent, SELECT_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode first. A cancelled or other result leaves the selection
        // untouched.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SELECT_COUPON && data != null) {
                    //添加优惠券
                    selectList = (ArrayList<MyCouponBean.DetailRowBean>) data.getSerializableExtra("couponBeanList");
                    setCouponState();
                }
                break;
        }

    }

    /**
     * Renders the coupon summary from selectList, then rebuilds couponList and requests expected
     * income again. A selection that matches the plan reads as optimal. An empty one reads as
     * unused with the available count. Otherwise it shows the count plus a hint of how many more
     * coupons can be added.
     */
    private void setCouponState() {
        // equalList compares by couponSn in any order, so a plan [A,B] and a selection [B,A] count
        // as optimal.
        if (optimizationList != null && optimizationList.size() > 0 && equalList(selectList, optimizationList)) {
            tv_coupon_size.setVisibility(View.GONE);
            tv_chooseCoupons.setText("已选择" + optimizationList.size() + "张（最优方案）");
        } else {
            if (selectList == null || selectList.size() == 0) {
                tv_chooseCoupons.setText("未使用");
                tv_coupon_size.setVisibility(View.VISIBLE);
                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                tv_chooseCoupons_det.setText("");

            } else {
                tv_chooseCoupons.setText("已选择" + selectList.size() + "张");

                // The hint is rewritten for each non-null entry, so the last entry decides. The
                // exception is the break below, which stops at the first entry with subtagType "2"
                // when two coupons are chosen and isMore is "1".
                for (int i = 0; i < selectList.size(); i++) {
                    MyCouponBean.DetailRowBean detailRowBean = selectList.get(i);
                    if (null != detailRowBean) {
                        // Super-coupon rules. With one coupon chosen and isMore "1", the hint
                        // allows one more when its subtagType is "2", otherwise two more; without
                        // isMore it allows one more. With two chosen, isMore "1" hides the hint
                        // for subtag "2" and otherwise allows one more; without isMore the hint is
                        // hidden. Three or more hide it.
                        if ("1".equals(isSuperCoupon)) {
                            if (selectList.size() < 1) {
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                            } else if (selectList.size() == 1) {
                                if ("1".equals(isMore)) {
                                    if ("2".equals(detailRowBean.getSubtagType())) {
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选1张");
                                    } else {
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选2张");
                                    }
                                } else {
                                    tv_coupon_size.setVisibility(View.VISIBLE);
                                    tv_coupon_size.setText("还可选1张");
                                }
                            } else if (selectList.size() == 2) {
                                if ("1".equals(isMore)) {
                                    if ("2".equals(detailRowBean.getSubtagType())) {
                                        tv_coupon_size.setVisibility(View.GONE);
                                        break;
                                    } else {
                                        tv_coupon_size.setVisibility(View.VISIBLE);
                                        tv_coupon_size.setText("还可选1张");
                                    }
                                } else {
                                    tv_coupon_size.setVisibility(View.GONE);
                                }
                            } else {
                                tv_coupon_size.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-super rules: "one more" shows only when isMore is "1" and
                            // exactly one coupon is chosen; otherwise the hint is hidden.
                            if ("1".equals(orderCommitBean.getIsMore()) && selectList.size() == 1) {//该标的支持多张
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText("还可选1张");
                            } else if (selectList.size() < 1) {
                                tv_coupon_size.setVisibility(View.VISIBLE);
                                tv_coupon_size.setText(orderCommitBean.getCouponsCount() + "张可用");
                            } else {
                                tv_coupon_size.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }

        //展示已选优惠券
        getCouponFromCouponPage();
        //选中优惠券清算参数
        couponList = new JSONArray();
        // couponList is rebuilt from scratch so removed coupons drop out. Each entry carries
        // couponSn, couponType, and couponRateOrAmt under the key couponAmt.
        if (selectList != null && selectList.size() > 0) {
            for (MyCouponBean.DetailRowBean detailRowBean : selectList) {
                JSONObject couponOb = new JSONObject();
                couponOb.put("couponSn", detailRowBean.getCouponSn());
                couponOb.put("couponType", detailRowBean.getCouponType());
                couponOb.put("couponAmt", detailRowBean.getCouponRateOrAmt());
                couponList.add(couponOb);
            }
        }
        //计算预期收益
        calculateExpectedReturn();
    }

    //列出选择的优惠券
    private void getCouponFromCouponPage() {
        // Clears the rows from the last render, then adds one text row per non-null chosen coupon.
        ll_coupons_choosen.removeAllViews();
        if (selectList != null && selectList.size() > 0) {
            ll_coupons_choosen.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectList.size(); i++) {
                MyCouponBean.DetailRowBean detailRowBean = selectList.get(i);
                if (detailRowBean != null) {
                    View view = View.inflate(this, R.layout.item_coupon_text, null);
                    TextView tv_coupons_choosend = (TextView) view.findViewById(R.id.tv_coupons_choosend);

                    // Turns the order period into days so welfare days can be capped: type "2"
                    // multiplies by 30, type "3" by 365, and type "1" stays as is. For example,
                    // closePeriod "3" with type "2" gives 90. Integer.valueOf runs before the
                    // emptiness check, so an empty closePeriod throws.
                    String dueTimeType = orderCommitBean.getDueTimeType();
                    int duetime = Integer.valueOf(orderCommitBean.getClosePeriod());
                    if (!TextUtils.isEmpty(dueTimeType) && !TextUtils.isEmpty(orderCommitBean.getClosePeriod())
                            && !dueTimeType.equals("1")) {
                        if (dueTimeType.equals("2")) {//月
                            duetime = 30 * duetime;
                        } else if (dueTimeType.equals("3")) {//年
                            duetime = 365 * duetime;
                        }
                    }

                    String couponAmount = "";
                    // Text by couponType. "4" gives the name and amount in 元, with capped days
                    // when useDays is set. "3" and "1" give the amount in 元 followed by the name.
                    // "2" gives the amount as a percentage and the name, with capped days when
                    // isLimitRateDays is "1". Any other type gets empty text, but its row is still
                    // added.
                    if ("4".equals(detailRowBean.getCouponType())) {
                        if (!TextUtils.isEmpty(detailRowBean.getUseDays())) {
                            // The days shown are the smaller of the order days and the coupon
                            // days. For example, an order of 90 days and a coupon of 120 days
                            // shows 90.
                            int days = Math.min(duetime, Integer.valueOf(detailRowBean.getUseDays()));
                            couponAmount = detailRowBean.getCouponTypeName() + detailRowBean.getCouponAmt() + "元(福利天数" + days + "天)";
                        } else {
                            couponAmount = detailRowBean.getCouponTypeName() + detailRowBean.getCouponAmt() + "元";
                        }
                    } else if ("3".equals(detailRowBean.getCouponType())) {
                        couponAmount = detailRowBean.getCouponAmt() + "元" + detailRowBean.getCouponTypeName();
                    } else if ("2".equals(detailRowBean.getCouponType())) {
                        if (!TextUtils.isEmpty(detailRowBean.getIsLimitRateDays()) && "1".equals(detailRowBean.getIsLimitRateDays())) {
                            int days = Math.min(duetime, Integer.valueOf(detailRowBean.getLimitRateDays()));
                            couponAmount = detailRowBean.getCouponAmt() + "%" + detailRowBean.getCouponTypeName() + "(福利天数" + days + "天)";
                        } else {
                            couponAmount = detailRowBean.getCouponAmt() + "%" + detailRowBean.getCouponTypeName();
                        }
                    } else if ("1".equals(detailRowBean.getCouponType())) {
                        couponAmount = detailRowBean.getCouponAmt() + "元" + detailRowBean.getCouponTypeName();
                    } else {
                        couponAmount = "";
                    }
                    tv_coupons_choosend.setText(couponAmount);
                    ll_coupons_choosen.addView(view);
                }
            }
        } else {
            ll_coupons_choosen.setVisibility(View.GONE);
        }
    }

    /**
     * 判断两个优惠券列表是否相同
     */
    public boolean equalList(ArrayList<MyCouponBean.DetailRowBean> list1, ArrayList<MyCouponBean.DetailRowBean> list2) {
        // The same reference or two nulls count as equal. A single null or a size mismatch counts
        // as unequal. Otherwise the couponSn lists are checked for mutual containment, ignoring
        // order.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        ArrayList<String> couponSnList1 = new ArrayList();
        ArrayList<String> couponSnList2 = new ArrayList();
        for (int i = 0; i < list1.size(); i++) {
            couponSnList1.add(list1.get(i).getCouponSn());
            couponSnList2.add(list2.get(i).getCouponSn());
        }
        // Containment ignores how often a value appears. [A,A,B] and [A,B,B] have equal sizes and
        // contain each other, so they compare equal.
        for (String couponSn1 : couponSnList1) {
            if (!couponSnList2.contains(couponSn1)) {
                return false;
            }
        }
        for (String couponSn1 : couponSnList2) {
            if (!couponSnList1.contains(couponSn1)) {
                return false;
            }
        }
        return true;

    }

    /**
     * 计算预期收益
     */
    private void calculateExpectedReturn() {
        // Expected-income request: identity and device values from preferences, amount and product
        // from orderCommitBean, plus the add-rate list and the chosen coupon serial numbers.
        HashMap map = new HashMap();
        map.put("mobile", SPUtils.getString("mobile", ""));
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("investAmount", orderCommitBean.getInvestAmount());
        map.put("investType", "3");//投资类型
        map.put("productCode", orderCommitBean.getProductCode());
        map.put("productVersion", orderCommitBean.getProductVersion());
        // A type "1" entry from prizeValue and a type "3" entry from the order's add rate. Each is
        // added only when set, and the add rate must also not be "0". Both can be present at once.
        JSONArray activityAddRateList = new JSONArray();
        JSONObject addRateParamOb = new JSONObject();
        if (!StringUtils.isEmpty(prizeValue)) {
            addRateParamOb.put("type", "1");
            addRateParamOb.put("addRate", prizeValue);
            activityAddRateList.add(addRateParamOb);
        }
        JSONObject addRateParamOb3 = new JSONObject();
        if (!StringUtils.isEmpty(orderCommitBean.getAddRate()) && !"0".equals(orderCommitBean.getAddRate())) {
            addRateParamOb3.put("type", "3");
            addRateParamOb3.put("addRate", orderCommitBean.getAddRate());
            activityAddRateList.add(addRateParamOb3);
        }
        map.put("activityAddRateList", activityAddRateList);

        // This local couponList shadows the field. The request gets only couponSn per coupon,
        // while the field keeps the fuller entries for CodeDialog.
        JSONArray couponList = new JSONArray();
        if (selectList != null && selectList.size() > 0) {
            for (MyCouponBean.DetailRowBean detailRowBean : selectList) {
                JSONObject couponOb = new JSONObject();
                couponOb.put("couponSn", detailRowBean.getCouponSn());
                couponList.add(couponOb);
            }
        }
        map.put("couponList", couponList);

        presenter.postRequest(HttpManager.EXPECT_INCOME, map, new StringCallBack(TransferPlanListActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The income row shows only for a non-empty totalIncome. A missing key leaves the
                // row and exceptTotalIncome as they were, so CodeDialog gets whichever value
                // arrived last.
                if (response.getDataJSONObject().has("totalIncome")) {
                    try {
                        exceptTotalIncome = response.getDataJSONObject().getString("totalIncome");
                        if (!TextUtils.isEmpty(exceptTotalIncome)) {
                            rl_look_forward_return.setVisibility(View.VISIBLE);
                            tv_look_forward_return.setText(exceptTotalIncome + "元");
                        } else {
                            rl_look_forward_return.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 设置可以点击和点击后文本的变化
     */
    private void setClickableSpan(SpannableString spannableString, int startIndex, int stopIndex,
                                  final String url, final String title) {

        // The span over the sentence's lead words flips the checkbox; every other span opens its
        // document page. Every span is drawn gray, without underline or shadow.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                if ("我已阅读并同意".equals(title)) {
                    if (cb_register_agree.isChecked()) {
                        cb_register_agree.setChecked(false);
                    } else {
                        cb_register_agree.setChecked(true);
                    }
                } else {
                    UIUtils.toH5Activity(title, url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /**
                 * //取消掉下划线
                 */
                ds.setUnderlineText(false);
                /**
                 * 文本颜色
                 */
                ds.setColor(Color.GRAY);
                ds.clearShadowLayer();
            }
        }, startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }


    /**
     * 判断是否允许购买
     */
    private void queryRisk() {
        // Shows loading, then checks in order: isRiskAssess "1" gives a high-risk prompt to
        // retest; an empty or "2" riskStatus gives a prompt to test again; a qualified investor
        // goes straight to CodeDialog; anyone else goes through the coupon prompts.
        showLoading();
        HashMap map = new HashMap();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.QUERY_RISK_ASSESSMENT, map, new StringCallBack(TransferPlanListActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        // getString throws JSONException when either key is missing. It is caught
                        // and printed, and no dialog opens.
                        String riskStatus = response.getDataJSONObject().getString("riskStatus");//是否允许购买
                        String risk = response.getDataJSONObject().getString("isRiskAssess");
                        if (!TextUtils.isEmpty(risk) && TextUtils.equals("1", risk)) {
                            // Saves "is_over_70" as true in preferences before showing the retest
                            // prompt.
                            SPUtils.saveBoolean("is_over_70", true);
                            DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(TransferPlanListActivity.this).setTitle("提示").setMessage("您的测评等级风险较高，不符合该项目，请重新测评后再来。")
                                    .setLeftStr("取消").setRightStr("去测评").setRightBtListener(v -> {
                                        Intent intent = new Intent(TransferPlanListActivity.this, RiskBeginTestActivity.class);
                                        intent.putExtra("isRiskFlag", "commitorder");
                                        intent.putExtra("investNum", strInvestNum);
                                        startActivity(intent);
                                        DialogUtils.makeDefaultHigher(TransferPlanListActivity.this).dismiss();
                                    }).setLeftBtListener(null);
                            dialogHigher.show();
                            VdsAgent.showDialog(dialogHigher);
                            return;
                        }
                        if (TextUtils.isEmpty(riskStatus) || "2".equals(riskStatus)) {
                            DefaultDialogHigher dialogHigher = DialogUtils.makeDefaultHigher(TransferPlanListActivity.this).setTitle("提示").setMessage("您在向前金服平台未进行风险评估或该评估结果已失效，请您重新测评，再进行出借。")
                                    .setLeftStr("取消").setRightStr("确定").setRightBtListener(v -> {
                                        Intent intent = new Intent(TransferPlanListActivity.this, RiskBeginTestActivity.class);
                                        intent.putExtra("isRiskFlag", "commitorder");
                                        intent.putExtra("investNum", strInvestNum);
                                        startActivity(intent);
                                        DialogUtils.makeDefaultHigher(TransferPlanListActivity.this).dismiss();
                                    }).setLeftBtListener(null);
                            dialogHigher.show();
                            VdsAgent.showDialog(dialogHigher);
                            return;
                        }
                        if (!StringUtils.isEmpty(orderCommitBean.getQualifiedFlag()) && "1".equals(orderCommitBean.getQualifiedFlag())) {
                            //合格投资者
                            codeDialog = new CodeDialog(TransferPlanListActivity.this, strInvestNum, orderCommitBean.getInvestAmount(), strProductCode, strProductVersion, "3", strInvestAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                            codeDialog.show();
                            VdsAgent.showDialog(codeDialog);
                        } else {
                            // No coupon chosen while some are available: asks whether to use them.
                            // The left button continues to CodeDialog with the current couponList;
                            // the right button opens the picker.
                            if (selectList.size() == 0 && Integer.valueOf(orderCommitBean.getCouponsCount()) > 0) {
                                DefaultDialog dialogHigher = DialogUtils.makeDefault(TransferPlanListActivity.this).setTitle("提示").setMessage("您当前有可使用的优惠券，是否立即使用？")
                                        .setLeftStr("继续出借").setRightStr("现在去使用").setLeftBtListener(v -> {
                                            codeDialog = new CodeDialog(TransferPlanListActivity.this, strInvestNum, orderCommitBean.getInvestAmount(), strProductCode, strProductVersion, "3", strInvestAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                            codeDialog.show();
                                            VdsAgent.showDialog(codeDialog);
                                            DialogUtils.cancelDefault(TransferPlanListActivity.this);
                                        }).setRightBtListener(view -> {
                                            choseCoupon();
                                        });
                                dialogHigher.show();
                                VdsAgent.showDialog(dialogHigher);
                            } else if (Integer.parseInt(orderCommitBean.getCouponsCount()) > 0 && (tv_coupon_size.getVisibility() == View.VISIBLE)) {
                                DefaultDialog dialogHigher = DialogUtils.makeDefault(TransferPlanListActivity.this).setTitle("提示").setMessage("还可叠加使用优惠券，是否使用？")
                                        .setLeftStr("否").setRightStr("是").setLeftBtListener(v -> {
                                            codeDialog = new CodeDialog(TransferPlanListActivity.this, strInvestNum, orderCommitBean.getInvestAmount(), strProductCode, strProductVersion, "3", strInvestAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                            codeDialog.show();
                                            VdsAgent.showDialog(codeDialog);
                                            DialogUtils.cancelDefault(TransferPlanListActivity.this);
                                        }).setRightBtListener(view -> {
                                            choseCoupon();
                                        });
                                dialogHigher.show();
                                VdsAgent.showDialog(dialogHigher);
                            } else {
                                // Otherwise CodeDialog opens directly.
                                codeDialog = new CodeDialog(TransferPlanListActivity.this, strInvestNum, orderCommitBean.getInvestAmount(), strProductCode, strProductVersion, "3", strInvestAmountType, orderCommitBean.getQualifiedFlag(), couponList, exceptTotalIncome);
                                codeDialog.show();
                                VdsAgent.showDialog(codeDialog);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Unit suffix for a period: "1" gives 天, "2" gives 月, "3" gives 年. Anything else, including
     * null or empty, returns null.
     */
    private String getClosePeriod(String dueTimeType) {
        if (!TextUtils.isEmpty(dueTimeType) && !TextUtils.isEmpty(dueTimeType)) {
            if (dueTimeType.equals("1")) {
                return "天";
            } else if (dueTimeType.equals("2")) {
                return "月";
            } else if (dueTimeType.equals("3")) {
                return "年";
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirmation as the toolbar button and returns false without
        // calling super, so the key alone does not close the activity. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DefaultDialog dialog = DialogUtils.makeDefault(TransferPlanListActivity.this).setTitle("提示").setMessage("您确定要放弃本次授权新项目吗？").setLeftStr("取消")
                    .setRightStr("确定").setLeftBtListener(null).setRightBtListener(v -> finish());
            dialog.show();
            VdsAgent.showDialog(dialog);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses CodeDialog, the order sheet and the default dialog so none stays attached to
        // the destroyed activity's window.
        if (null != codeDialog) {
            codeDialog.dismiss();
        }
        if (null != dialog) {
            dialog.dismiss();
        }
        DialogUtils.cancelDefault(TransferPlanListActivity.this);
    }

    /**
     * 授权新项目列表Adapter
     */
    private class TransferPlanAdapter extends BaseQuickAdapter<TransferPlanListBean.ProductListEntity> {

        /**
         * Uses item_transfer_planlist with no initial data; onRefreshView fills it through
         * setNewData.
         */
        public TransferPlanAdapter() {
            super(R.layout.item_transfer_planlist, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, TransferPlanListBean.ProductListEntity productListEntity) {
            // Shows the product name and the period with its unit from getClosePeriod.
            holder.setText(R.id.tv_plan_title, productListEntity.getProductName()).
                    setText(R.id.tv_close_return_days, productListEntity.getClosePeriod() + getClosePeriod(productListEntity.getDueTimeType()));
            TextView rateTextView = holder.getView(R.id.tv_rate_of_return);
            UIUtils.setTextTypeFace(rateTextView);
            TextView tvDay = holder.getView(R.id.tv_close_return_days);
            UIUtils.setTextTypeFace(tvDay);
            // For a decimal rate, the fraction digits joined with the add rate pick the last size
            // argument: above 6 characters it drops from 18 to 14. For example, "8.125" with
            // "0.25" gives "1250.25", 7 characters, so 14; "8.5" with "1" gives "51", so 18. Whole
            // rates use setTextViewInterest. The add rate is appended only when non-empty and not
            // "0".
            if (productListEntity.getProductSumRate().contains(".")) {
                String[] teStrings = productListEntity.getProductSumRate().split("[.]");
                String value = teStrings[1];
                if (!TextUtils.isEmpty(productListEntity.getAddRate()) && !"0".equals(productListEntity.getAddRate())) {
                    UIUtils.setTextViewMoney(holder.getView(R.id.tv_rate_of_return), productListEntity.getProductSumRate() + "%+" + productListEntity.getAddRate() + "%", 36, 18);
                    if ((value + productListEntity.getAddRate()).length() > 6) {
                        UIUtils.setTextViewMoney(holder.getView(R.id.tv_rate_of_return), productListEntity.getProductSumRate() + "%+" + productListEntity.getAddRate() + "%", 36, 14);
                    }
                } else {
                    UIUtils.setTextViewMoney(holder.getView(R.id.tv_rate_of_return), productListEntity.getProductSumRate() + "%", 36, 18);
                }
            } else {
                if (!TextUtils.isEmpty(productListEntity.getAddRate()) && !"0".equals(productListEntity.getAddRate())) {
                    UIUtils.setTextViewInterest(holder.getView(R.id.tv_rate_of_return), productListEntity.getProductSumRate() + "%+" + productListEntity.getAddRate() + "%", 36, 18);
                } else {
                    UIUtils.setTextViewInterest(holder.getView(R.id.tv_rate_of_return), productListEntity.getProductSumRate() + "%", 36, 18);
                }
            }
            LinearLayout lltRemainAmt = holder.getView(R.id.ll_remain_amt);
            TextView remainAmt = holder.getView(R.id.tv_remain_amt);
            // The remaining-amount row is set INVISIBLE, so it keeps its space, when the amount is
            // empty or "0". Otherwise it shows the formatted amount in 元.
            if (TextUtils.isEmpty(productListEntity.getRemainAmt()) || "0".equals(productListEntity.getRemainAmt())) {
                lltRemainAmt.setVisibility(View.INVISIBLE);
            } else {
                lltRemainAmt.setVisibility(View.VISIBLE);
                UIUtils.setTextTypeFace(remainAmt);
                holder.setText(R.id.tv_remain_amt, MoneyUtils.dotDouble(Double.valueOf(productListEntity.getRemainAmt())) + "元");
            }

        }
    }
}
