/*
 * Lets the user pick coupons for a lending amount and returns the chosen list to the calling
 * screen as an activity result. initView reads the product, amount, mode flags and the preselected
 * and optimal coupon lists from the Intent, then adds a bottom toggle that swaps the selection for
 * the optimal set and, in multi-select mode, a confirm button. getDefaultUrl, getList and
 * getTotalPage supply the request, the parsed rows and the page count to the list screen it
 * extends, and the inner adapter draws each row and handles taps. selectList is the shared state:
 * row taps, the toggle and getList all change it, and goBuyWithCoupon puts it in the result Intent
 * under "couponBeanList" and finishes.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DensityUtil;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MyCouponBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the current selection in selectList and rebuilds it from taps, from the optimal-set toggle
 * and from each parsed page, so any change to one path must keep the isSelect flags and selectList
 * in step.
 */
public class CouponsUseActivity extends BaseListActivity {


    /**
     * 从列表选择的优惠券
     */
    private ArrayList<MyCouponBean.DetailRowBean> selectList;
    /**
     * 最佳优惠券
     */
    private ArrayList<MyCouponBean.DetailRowBean> optimizationList;
    /**
     * 产品id
     */
    private String productCode;
    /**
     * 出借金额
     */
    private String investAmount;

    /**
     * "1" chooses the request in getDefaultUrl that sends couponValueType; any other value,
     * including null, chooses the request that sends ecifId, pid, isNovice and loanPlanNo.
     */
    private String type;

    /**
     * True keeps the screen open after a row tap and shows a confirm button; false returns the
     * result as soon as a row is picked. It is derived in initView from the "isMore" and
     * "isSuperCoupon" extras.
     */
    private boolean isMore;

    /**
     * Check image inside the bottom toggle; it shows the selected drawable while selectList holds
     * the same coupon numbers as optimizationList, and it is refreshed on every row bind.
     */
    private ImageView img_selct;
    //标识是新手
    private String isNovice;
    //福利账户优惠券使用的方式
    private String couponValueType;

    /**
     * Sent only in the non-"1" request, and only when it is non-empty.
     */
    private String loanPlanNo;

    /**
     * 是否为超级优惠券， 0：不是超级优惠券，1：超级优惠券
     **/
    private String isSuperCoupon;

    /**
     * Passed unchanged into both request variants.
     */
    private String productVersion; //项目版本

    @Override
    protected void initView() {
        // Every extra is read inside this guard, including the swap of a null selectList for an
        // empty one, so the fields stay null when there is no Intent.
        if (getIntent() != null) {
            StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
            StatusBarUtil.statusBarLightMode(this);
            productCode = getIntent().getStringExtra("productCode");
            investAmount = getIntent().getStringExtra("investAmount");
            isNovice = getIntent().getStringExtra("isNovice");
            // Without the extra these fields stay null; couponValueType then goes into the "1"
            // request map as a null value.
            if (getIntent().hasExtra("couponValueType")) {
                couponValueType = getIntent().getStringExtra("couponValueType");
            }
            if (getIntent().hasExtra("loanPlanNo")) {
                loanPlanNo = getIntent().getStringExtra("loanPlanNo");
            }
            // Both lists arrive as Serializable extras and are cast without a check;
            // optimizationList may stay null, which equalList and the toggle handler both allow
            // for.
            selectList = (ArrayList<MyCouponBean.DetailRowBean>) getIntent().getSerializableExtra("couponBeanList");
            optimizationList = (ArrayList<MyCouponBean.DetailRowBean>) getIntent().getSerializableExtra("optimizationList");
            type = getIntent().getStringExtra("type");
            String isMore = getIntent().getStringExtra("isMore");
            isSuperCoupon = getIntent().getStringExtra("isSuperCoupon");
            productVersion = getIntent().getStringExtra("productVersion");
            // An "isMore" extra of "1" always gives multi-select. Otherwise, when "isSuperCoupon"
            // is non-empty, multi-select holds only if it is "1". Example: isMore absent and
            // isSuperCoupon "1" gives true; isMore "0" and isSuperCoupon "0" gives false; isMore
            // "0" and isSuperCoupon empty gives false.
            if (!TextUtils.isEmpty(isSuperCoupon)) {//有超级卷的值的情况
                if ("1".equals(isMore)) {
                    this.isMore = true;
                } else {
                    if ("1".equals(isSuperCoupon)) {
                        this.isMore = true;
                    } else {
                        this.isMore = false;
                    }
                }
            } else {
                if ("1".equals(isMore)) {
                    this.isMore = true;
                } else {
                    this.isMore = false;
                }
            }


            // An empty list lets the clear, add and remove calls in the click handlers run without
            // a null check.
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
        }
        // The extras are read before the base setup runs; the title view and the list widgets used
        // below are set only after it.
        super.initView();
        mTvTitle.setText("使用优惠券");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "使用优惠券");

        //底部提示            优化前                       优化后
        RelativeLayout remindLayout = (RelativeLayout) getView(R.id.remindLayout);
        // The toggle is inflated here and its check is set once at start; initCouponItem keeps it
        // current after that as rows are bound.
        View view = UIUtils.createView(R.layout.layout_coupon_select);
        img_selct = view.findViewById(R.id.img_selct);
        if (selectList != null && optimizationList != null) {
            if (equalList(selectList, optimizationList)) {
                img_selct.setImageResource(R.drawable.common_circle_selected);
            }
        }
        remindLayout.addView(view);

        RelativeLayout confirmLayout = (RelativeLayout) getView(R.id.confirmLayout);

        //提示“优化前”
        remindLayout.setVisibility(View.VISIBLE);
        // Acts as a switch between "optimal" and "nothing": if the selection already matches the
        // optimal set it is cleared, otherwise it is replaced by the optimal set. The page is then
        // reloaded so getList marks each row again from the new selectList.
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //判断当前的是否是优化后
                if (equalList(selectList, optimizationList)) {//相同为优化之后
                    //做清除
                    selectList.clear();
                } else {
                    selectList.clear();
                    if (optimizationList != null) {
                        selectList.addAll(optimizationList);
                    }
                    // When the optimal set is a single coupon, picking it returns the result at
                    // once with RESULT_OK, without waiting for confirm.
                    if (optimizationList != null && optimizationList.size()==1){
                        goBuyWithCoupon(false);
                    }
                }
                // Reloading is what changes the row check marks, because getList sets isSelect
                // from selectList while parsing.
                presenter.loadDefaultData();
            }
        });


        //底部确认
        if (isMore) {
            View confirm = UIUtils.createView(R.layout.layout_confirm);
            TextView confirm_tv = confirm.findViewById(R.id.tv_btn);
            confirm_tv.setOnClickListener(v -> {
                //操作
                goBuyWithCoupon(false);
            });
            confirmLayout.addView(confirm);
            confirmLayout.setVisibility(View.VISIBLE);
        } else {
            confirmLayout.removeAllViews();
            confirmLayout.setVisibility(View.GONE);
        }

        // The title-bar back button ends the same way as the hardware back key: in multi-select
        // mode it finishes without a result, and in single-select mode it returns the current
        // selection.
        mLeftButton.setOnClickListener(v -> goBuyWithCoupon(true));
    }

    /**
     * Finishes without calling setResult, so the caller gets no coupon list on this path.
     */
    @Override
    protected void comeBack() {
        this.finish();
    }


    /**
     * 判断两集合是否内容相同
     *
     * @param list1
     * @param list2
     * @return
     */
    public boolean equalList(ArrayList<MyCouponBean.DetailRowBean> list1, ArrayList<MyCouponBean.DetailRowBean> list2) {
        // Compares the lists as sets of coupon numbers and ignores order. A shared reference or
        // two nulls give true, one null gives false, and different sizes give false. Example:
        // [A,B] and [B,A] give true; [A,A] and [A,B] give false because B is missing from the
        // first; [A,A,B] and [A,B,B] give true because the sizes match and each number appears in
        // the other list.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        } else if (list1 != null && list2 != null) {

            if (list1.size() != list2.size()) {
                return false;
            }

            // The number lists are collected at the same index from both lists, which works
            // because the sizes were checked equal just above.
            ArrayList<String> ids1 = new ArrayList<>();
            ArrayList<String> ids2 = new ArrayList<>();

            for (int i = 0; i < list1.size(); i++) {
                ids1.add(list1.get(i).getCouponSn());
                ids2.add(list2.get(i).getCouponSn());
            }

            // The check runs in both directions, so a number present in only one list is caught
            // whichever list holds it.
            for (String id : ids1) {
                if (!ids2.contains(id)) {
                    return false;
                }
            }

            for (String id : ids2) {
                if (!ids1.contains(id)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * In multi-select mode, back leaves with no result set. Every other call copies each coupon's
     * couponRateOrAmt into its couponAmt, puts selectList under "couponBeanList", sets RESULT_OK
     * and finishes. A single-select back therefore still returns whatever is selected, and that
     * may be an empty list.
     */
    private void goBuyWithCoupon(boolean isBack) {
        if (isMore && isBack) {//多选模式下返回
            CouponsUseActivity.this.finish();
        } else {
            //数据重新赋值
            Intent intent = new Intent();
            if (selectList != null && selectList.size() > 0) {
                String couponRateOrAmt;
                // The caller receives the displayed rate-or-amount string in the couponAmt field
                // of each returned coupon.
                for (int i = 0; i < selectList.size(); i++) {
                    couponRateOrAmt = selectList.get(i).getCouponRateOrAmt();
                    selectList.get(i).setCouponAmt(couponRateOrAmt);
                }
            }
            intent.putExtra("couponBeanList", selectList);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void setOrientation() {
        // Pads the list top by 20 pixels and adds vertical dividers in a fixed colour between
        // rows.
        mRecyclerView.setPadding(0, 20, 0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, -20, Color.parseColor("#F8F8F8")));
    }

    /**
     * Parses the whole response with Gson into MyCouponBean and keeps every row whose type is not
     * "4". Each kept row is then matched to selectList by couponSn. On a match, the old selected
     * object is swapped for the freshly parsed bean, which is marked "1", so selectList holds the
     * same objects the adapter binds and later isSelect edits on a row show up in selectList. The
     * swapped bean moves to the end of selectList.
     */
    @Override
    public List<?> getList(String response) {
        List<MyCouponBean.DetailRowBean> list = new ArrayList<>();
        MyCouponBean myCouponBean = GsonTools.changeGsonToBean(response, MyCouponBean.class);
        for (MyCouponBean.DetailRowBean bean : myCouponBean.getDetailList()) {
            if ("4".equals(bean.getType())) {//类型是每日领取的过滤掉
                continue;
            }
            list.add(bean);
            // When nothing is selected, rows keep whatever isSelect value came from the server.
            if (selectList != null && selectList.size() > 0) {
                for (MyCouponBean.DetailRowBean beanSelect : selectList) {
                    if (beanSelect != null && !TextUtils.isEmpty(beanSelect.getCouponSn()) && beanSelect.getCouponSn().equals(bean.getCouponSn())) {
                        // break must follow the remove: it ends the for-each over selectList at
                        // once, so the loop never steps on after the list has been changed.
                        // Entries checked before a match set the row to "0", and the match then
                        // sets it back to "1".
                        selectList.remove(beanSelect);
                        bean.setIsSelect("1");
                        selectList.add(bean);
                        break;
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        return list;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CouponUseAdapter();
    }

    @Override
    public int getTotalPage(String response) {
        // Reads "totalPages" from the top level of the same JSON response that getList parses.
        return JsonUtils.getInt(JsonUtils.getObjFromStr(response), "totalPages");
    }

    @Override
    public String getDefaultUrl() {
        // Both variants call MY_COUPON_URL with type "3", couponStatus "0" and the current page
        // from listPresenter.mPage. The map is handed over through setHashMap and only the URL is
        // returned, so this has to run for each page request to refresh curPage.
        if ("1".equals(type)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", SPUtils.getString("mobile_true", ""));
            params.put("type", "3");
            params.put("couponStatus", "0");
            params.put("couponValueType", couponValueType);
            params.put("curPage", String.valueOf(listPresenter.mPage));
            params.put("investAmount", investAmount);
            params.put("productCode", productCode);
            params.put("productVersion", productVersion);
            listPresenter.setHashMap(params);
            return HttpManager.MY_COUPON_URL;
        } else {
            // This variant adds ecifId and pid from stored preferences, an empty couponClassify
            // and isNovice, and it adds loanPlanNo only when that field is non-empty.
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", SPUtils.getString("mobile_true", ""));
            params.put("ecifId", SPUtils.getString("ecifId", ""));
            params.put("pid", SPUtils.getDefaultString("imei", ""));
            params.put("curPage", String.valueOf(listPresenter.mPage));
            params.put("productCode", productCode);
            params.put("type", "3");
            params.put("couponStatus", "0");
            params.put("couponClassify", "");
            params.put("isNovice", isNovice);
            params.put("investAmount", investAmount);
            params.put("productVersion", productVersion);
            if (!TextUtils.isEmpty(loanPlanNo)) {
                params.put("loanPlanNo", loanPlanNo);
            }
            listPresenter.setHashMap(params);
            return HttpManager.MY_COUPON_URL;
        }
    }

    /**
     * Binds each coupon to list_item_coupons; it starts with no data and gets its rows from the
     * list screen.
     */
    private class CouponUseAdapter extends BaseQuickAdapter<MyCouponBean.DetailRowBean> {

        @SuppressWarnings("unchecked")
        public CouponUseAdapter() {
            super(R.layout.list_item_coupons, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCouponBean.DetailRowBean item) {
            // Every view is looked up on each bind because rows are recycled; the values set below
            // must cover every state a previous row may have left behind.
            View container = helper.getView(R.id.mContainView);
            helper.getView(R.id.layoutInterest);
            TextView tvInterest = (TextView) helper.getView(R.id.tvInterest);
            TextView tvInterestUnit = (TextView) helper.getView(R.id.tvInterestUnit);
            TextView tvDesc = (TextView) helper.getView(R.id.tvDesc);
            TextView tvName = (TextView) helper.getView(R.id.tvName);
            TextView tvPlus = (TextView) helper.getView(R.id.tvPlus);
            TextView tvUseTime = (TextView) helper.getView(R.id.useTime);
            ImageView iv_coupons_select = (ImageView) helper.getView(R.id.img_select_coupons);
            TextView tv_subsidy_days = (TextView) helper.getView(R.id.tvSubsidyDays);
            LinearLayout layout_desc_rule = (LinearLayout) helper.getView(R.id.layout_desc_rule);
            LinearLayout flDetails = (LinearLayout) helper.getView(R.id.flDetails);
            ImageView ivCouponDetail = (ImageView) helper.getView(R.id.ivCouponDetail);
            View rlCouponsBottom = helper.getView(R.id.rlCouponsBottom);
            TextView tvDetails = (TextView) helper.getView(R.id.tvDetails);
            View limitAmountLayout = helper.getView(R.id.limitAmountLayout);
            TextView scaleAmount = (TextView) helper.getView(R.id.scaleAmount);
            TextView limitAmount = (TextView) helper.getView(R.id.limitAmount);

            TextView tv_coupontype = (TextView) helper.getView(R.id.tv_coupontype);
            View view_line_position1 = helper.getView(R.id.view_line_position1);
            View view_line_position2 = helper.getView(R.id.view_line_position2);
            View view_line_position3 = helper.getView(R.id.view_line_position3);
            View view_line_position4 = helper.getView(R.id.view_line_position4);
            View middle_line = helper.getView(R.id.middle_line);
            // A null item leaves the recycled row as it was.
            if (item != null) {
                tvUseTime.setText(StringUtils.longToDate2(item.getStartDate()) + "-" + StringUtils.longToDate2(item.getEndDate()));
                tvInterest.setText(item.getCouponRateOrAmt());
                tvName.setText(item.getCouponName());
                tvDesc.setText(item.getForAmountLimit());
                // Optional views are hidden first, and initCouponItem turns them back on only for
                // the coupon types that use them.
                tv_subsidy_days.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);

                //设置正数符号+号
                tvPlus.setVisibility(View.GONE);

                //对优惠券的类型分别处理
                initCouponItem(item, tv_coupontype, tvInterestUnit, tvInterest, tvPlus, tv_subsidy_days, limitAmountLayout, scaleAmount, limitAmount, layout_desc_rule, view_line_position1, view_line_position2,
                        view_line_position3, view_line_position4, middle_line);

                //处理多选单选的是否选中效果
                if ("1".equals(item.getIsSelect())) {
                    iv_coupons_select.setBackgroundResource(R.drawable.common_circle_selected);
                } else {
                    iv_coupons_select.setBackgroundResource(R.drawable.common_circle_gray);
                }

                // A tap on a selected row deselects it. A tap on an unselected row checks its
                // amount floor, removes selected coupons that cannot be combined with it, adds it,
                // and then decides whether to return at once.
                container.setOnClickListener(v -> {
                    //判断是否选择过优惠券,
                    if ("1".equals(item.getIsSelect())) {//选择过就取消选择
                        item.setIsSelect("0");
                        selectList.remove(item);
                        notifyDataSetChanged();
                        // With only one row on the list, deselecting it returns the now-empty
                        // selection straight away.
                        if (getData().size() == 1) {
                            goBuyWithCoupon(false);
                        }
                        return;
                    }
                    //判断优惠券是否可用
                    if (item != null && !TextUtils.isEmpty(item.getForAmountLimite())) {//优惠券本身金额限制
                        int forAmountLimite = 0;
                        double amounMoney = 0;
                        try {
                            forAmountLimite = Integer.valueOf(item.getForAmountLimite());
                            amounMoney = Double.valueOf(investAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (amounMoney < forAmountLimite) {
                            DefaultDialog dialog = DialogUtils.makeDefault(CouponsUseActivity.this)
                                    .setTitle("提示")
                                    .setMessage("该优惠券不可用，如果想使用该优惠券需要更改出借金额。")
                                    .setOneButtonStr("确定").setOneButtonListener(null);
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                            return;
                        }
                    }
                    //选择
                    for (int i = 0; i < selectList.size(); i++) {
                        //判断是否是超级优惠券
                        if (!StringUtils.isEmpty(item.getIsSuperCoupon())) {
                            if (selectList.size() > 0) {
                                // With three coupons already selected, a subtag "2" coupon pushes
                                // out every non-super entry; i is stepped back so the entry that
                                // shifts into the freed index is checked too.
                                if (selectList.size() == 3 && "2".equals(item.getSubtagType()) && "0".equals(selectList.get(i).getIsSuperCoupon())) {
                                    selectList.get(i).setIsSelect("0");
                                    selectList.remove(selectList.get(i));
                                    i--;
                                    continue;
                                }
                                // Two stackable coupons clash only when their isSuperCoupon values
                                // match. Example: a selected stackable normal coupon is replaced
                                // by another stackable normal one, but it stays beside a stackable
                                // super one.
                                if ("1".equals(selectList.get(i).getIsMore()) && "1".equals(item.getIsMore()) && "1".equals(selectList.get(i).getIsSelect())) { //超级卷不可叠加 isSuperCoupon 0：普通优惠券，1：超级优惠券，
                                    if (selectList.get(i).getIsSuperCoupon().equals(item.getIsSuperCoupon())) {
                                        selectList.get(i).setIsSelect("0");
                                        selectList.remove(selectList.get(i));
                                    }
                                } else if ("0".equals(selectList.get(i).getIsMore()) && "0".equals(item.getIsMore()) && "1".equals(selectList.get(i).getIsSelect())) {//高息卷，强制使用不可叠加
                                    selectList.get(i).setIsSelect("0");
                                    selectList.remove(selectList.get(i));
                                } else if ("0".equals(selectList.get(i).getIsMore()) && "1".equals(item.getIsMore()) && "1".equals(selectList.get(i).getIsSelect())) {
                                    // A stackable item only removes a selected single-use coupon
                                    // when that coupon has subtag "2" and the item is not super.
                                    if ("2".equals(selectList.get(i).getSubtagType()) && "0".equals(item.getIsSuperCoupon())) {
                                        selectList.get(i).setIsSelect("0");
                                        selectList.remove(selectList.get(i));
                                    }
                                } else if ("1".equals(selectList.get(i).getIsMore()) && "0".equals(item.getIsMore()) && "1".equals(selectList.get(i).getIsSelect())) {
                                    // A single-use subtag "2" item removes a selected stackable
                                    // normal coupon.
                                    if ("0".equals(selectList.get(i).getIsSuperCoupon()) && "2".equals(item.getSubtagType())) {
                                        selectList.get(i).setIsSelect("0");
                                        selectList.remove(selectList.get(i));
                                    }
                                }
                            }
                        } else {
                            // Without a super flag, a subtag "2" on either side removes a selected
                            // non-super entry.
                            if (!StringUtils.isEmpty(selectList.get(i).getSubtagType()) || !StringUtils.isEmpty(item.getSubtagType())) {
                                if ("2".equals(selectList.get(i).getSubtagType()) || "2".equals(item.getSubtagType())) {
                                    if ("0".equals(selectList.get(i).getIsSuperCoupon())) {
                                        selectList.get(i).setIsSelect("0");
                                        selectList.remove(selectList.get(i));
                                    }
                                }
                            }
                            // The index is checked again because the removal above may have
                            // shortened the list.
                            if (i < selectList.size()) {
                                // At most one selected coupon with the same stackable value is
                                // removed, because the loop stops after the first one.
                                if (item.getIsMore().equals(selectList.get(i).getIsMore())) {
                                    if ("1".equals(selectList.get(i).getIsSelect())) {
                                        selectList.get(i).setIsSelect("0");
                                        selectList.remove(selectList.get(i));
                                        break;
                                    }
                                }
                            }
                        }

                    }

                    //添加对应的
                    item.setIsSelect("1");
                    selectList.add(item);

                    notifyDataSetChanged();
                    // Single-select mode returns right after the tap; multi-select mode stays open
                    // for more picks or the confirm button.
                    if (!isMore) {//非多选，点击立即返回
                        goBuyWithCoupon(false);
                    }
                    // A subtag "2" coupon can become the only selection and return at once. When
                    // the isSuperCoupon extra is set this happens only if it is "0"; when the
                    // extra is empty it always happens. Example: with the extra "1", a subtag "2"
                    // tap stays combined with the others; with the extra "0", selectList becomes
                    // just that coupon.
                    if (!TextUtils.isEmpty(isSuperCoupon)) {//判断是什么模式
                        if ("2".equals(item.getSubtagType()) && "0".equals(isSuperCoupon)) {
                            selectList.clear();
                            selectList.add(item);
                            goBuyWithCoupon(false);
                        }
                    } else {
                        if ("2".equals(item.getSubtagType())) {
                            selectList.clear();
                            selectList.add(item);
                            goBuyWithCoupon(false);
                        }
                    }

                });


                //详情展开布局
                rlCouponsBottom.getLayoutParams().height = DensityUtil.dip2px(mContext, 40);
                ivCouponDetail.setImageResource(R.drawable.icon_coupons_open);
                String ruleContent = item.getForProductLimit();
                tvDetails.setText(ruleContent);
                tvDetails.setVisibility(View.GONE);
                // Toggles between the 40dp collapsed height with the rule text hidden and
                // WRAP_CONTENT with the rule text shown, and swaps the arrow icon to match.
                flDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int height = 0;
                        //控制 底部的位置
                        ViewGroup.LayoutParams layoutParams = rlCouponsBottom.getLayoutParams();
                        if (tvDetails.getVisibility() == View.VISIBLE) {
                            height = DensityUtil.dip2px(mContext, 40);
                            layoutParams.height = height;
                            ivCouponDetail.setImageResource(R.drawable.icon_coupons_open);
                            tvDetails.setVisibility(View.GONE);
                        } else {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = height;
                            ivCouponDetail.setImageResource(R.drawable.icon_coupons_close);
                            tvDetails.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }
    }

    /***
     * 设置页面布局，利益展示
     *
     * @param item
     * @param tv_coupontype
     * @param tvInterestUnit
     * @param tvInterest
     * @param tvPlus
     * @param tv_subsidy_days
     * @param limitAmountLayout
     * @param scaleAmount
     * @param limitAmount
     * @param layout_desc_rule
     * @param view_line_position1
     * @param view_line_position2
     * @param view_line_position3
     * @param view_line_position4
     * @param middle_line
     */
    private void initCouponItem(MyCouponBean.DetailRowBean item, TextView tv_coupontype,
                                TextView tvInterestUnit, TextView tvInterest, TextView tvPlus,
                                TextView tv_subsidy_days, View limitAmountLayout,
                                TextView scaleAmount, TextView limitAmount, LinearLayout layout_desc_rule,
                                View view_line_position1, View view_line_position2, View view_line_position3,
                                View view_line_position4, View middle_line) {
        // Styles the row label, value font size and unit by couponType "1" to "4"; any other type
        // skips the switch. The super-coupon block and the stackable block after the switch then
        // override parts of what the switch set.
        switch (item.getCouponType()) {
            case "1":
                tv_subsidy_days.setVisibility(View.GONE);
                // Subtag "2" shows the value with a "%" unit and the limit layout, and it hides
                // the scale and cap lines when their fields are empty.
                if ("2".equals(item.getSubtagType())) {//减免卷,减免卷
                    tv_coupontype.setText(item.getCouponTypeName());
                    tv_coupontype.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                    tv_coupontype.setBackgroundResource(R.color.color_9182FF);
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
                    tvInterestUnit.setText("%");
                    limitAmountLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getScaleCouponAmt())) {//是否显示
                        scaleAmount.setVisibility(View.VISIBLE);
                        scaleAmount.setText("以" + item.getScaleCouponAmt() + "元的整数倍数计算抵扣金额");
                    } else {
                        scaleAmount.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.getScaleCouponLimitAmt())) {//是否显示
                        limitAmount.setVisibility(View.VISIBLE);
                        limitAmount.setText("减免上限" + item.getScaleCouponLimitAmt() + "元");
                    } else {
                        limitAmount.setVisibility(View.GONE);
                    }
                    break;
                } else {//多选
                    // The stackable and single-use styles differ only in label colour and in which
                    // divider lines show; the isMore block at the end sets those lines again
                    // anyway.
                    if ("1".equals(item.getIsMore())) {
                        tv_coupontype.setText(item.getCouponTypeName());
                        tv_coupontype.setBackgroundResource(R.color.color_FF685D);
                        view_line_position1.setVisibility(View.VISIBLE);
                        view_line_position2.setVisibility(View.GONE);
                    } else {//单选
                        tv_coupontype.setText(item.getCouponTypeName());
                        tv_coupontype.setBackgroundResource(R.color.color_80A8EB);
                        view_line_position1.setVisibility(View.VISIBLE);
                        view_line_position2.setVisibility(View.VISIBLE);
                    }
                    limitAmountLayout.setVisibility(View.GONE);
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
                    tvInterestUnit.setText("元");
                }
                break;
            case "2":
                if ("1".equals(item.getIsMore())) {
                    tv_coupontype.setText(item.getCouponTypeName());
                    tv_coupontype.setBackgroundResource(R.color.color_FF685D);

                    view_line_position1.setVisibility(View.VISIBLE);
                    view_line_position2.setVisibility(View.GONE);
                } else {
                    tv_coupontype.setText(item.getCouponTypeName());
                    tv_coupontype.setBackgroundResource(R.color.color_81C1CB);
                    view_line_position1.setVisibility(View.VISIBLE);
                    view_line_position2.setVisibility(View.VISIBLE);
                }
                // The font shrinks as the value string grows so it fits the space: length 4 uses
                // the 28sp dimension, 5 uses 23sp, 6 uses 20sp, 7 uses 18sp, and any other length
                // uses 32sp. Example: "12.5" has length 4 and gets the 28sp size, and "8.8" gets
                // 32sp. getDimensionPixelSize returns pixels, which is why COMPLEX_UNIT_PX is
                // used.
                if (item.getCouponRateOrAmt().length() == 7) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 6) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 5) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 4) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal)));
                } else {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
                }
                tvInterestUnit.setText("%");
                limitAmountLayout.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);
                // The welfare-days line appears only when isLimitRateDays is "1", and it shows
                // limitRateDays.
                if ("1".equals(item.getIsLimitRateDays())) {
                    tv_subsidy_days.setVisibility(View.VISIBLE);
                    tv_subsidy_days.setText("福利天数-" + item.getLimitRateDays() + "天");
                } else {
                    tv_subsidy_days.setVisibility(View.GONE);
                }
                break;
            case "3":
                tv_coupontype.setText(item.getCouponTypeName());
                tv_subsidy_days.setVisibility(View.GONE);
                limitAmount.setVisibility(View.GONE);
                scaleAmount.setVisibility(View.GONE);
                view_line_position1.setVisibility(View.VISIBLE);
                view_line_position2.setVisibility(View.VISIBLE);
                // Type "3" adds an eighth step, so a length-8 value gets the 16sp size.
                if (item.getCouponRateOrAmt().length() == 8) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_16sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 7) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 6) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 5) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 4) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal)));
                } else {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
                }
                tvInterestUnit.setText("元");
                tv_coupontype.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                tv_coupontype.setBackgroundResource(R.color.color_DDBA87);
                break;
            case "4":
                tv_coupontype.setText(item.getCouponTypeName());
                tv_coupontype.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                tv_coupontype.setBackgroundResource(R.color.color_7582B8);
                if (item.getCouponRateOrAmt().length() == 7) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_18sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 6) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_20sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 5) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_23sp_in_normal)));
                } else if (item.getCouponRateOrAmt().length() == 4) {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_28sp_in_normal)));
                } else {
                    tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
                }
                tvInterestUnit.setText("元");
                // Type "4" takes its days line from useDays and shows it whenever that field is
                // non-empty.
                if (!TextUtils.isEmpty(item.getUseDays())) {
                    tv_subsidy_days.setVisibility(View.VISIBLE);
                    tv_subsidy_days.setText("福利天数-" + item.getUseDays() + "天");
                } else {
                    tv_subsidy_days.setVisibility(View.GONE);
                }
                break;
        }
        // Placed after the switch, so a super coupon's label colour, 32sp font and "%" unit
        // replace whatever its couponType set, and its limit lines are hidden.
        if (!TextUtils.isEmpty(item.getIsSuperCoupon()) && item.getIsSuperCoupon().equals("1")) {
            tv_coupontype.setText(item.getCouponTypeName());
            tv_coupontype.setBackgroundResource(R.color.color_75B876);
            tvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimensionPixelSize(R.dimen.text_size_32sp_in_normal)));
            tvInterestUnit.setText("%");
            limitAmountLayout.setVisibility(View.GONE);
            limitAmount.setVisibility(View.GONE);
            scaleAmount.setVisibility(View.GONE);
        }
        // Refreshing the toggle check here keeps it in step after each notifyDataSetChanged that a
        // row tap triggers.
        if (selectList != null && optimizationList != null) {
            if (equalList(selectList, optimizationList)) {
                img_selct.setImageResource(R.drawable.common_circle_selected);
            } else {
                img_selct.setImageResource(R.drawable.common_circle_gray);
            }
        }

        // Placed last, so the plus sign and the divider lines follow only isMore, whatever the
        // type branches set before.
        if ("1".equals(item.getIsMore())) {
            tvPlus.setVisibility(View.VISIBLE);
            view_line_position1.setVisibility(View.VISIBLE);
            view_line_position2.setVisibility(View.GONE);
        } else {
            tvPlus.setVisibility(View.GONE);
            view_line_position1.setVisibility(View.VISIBLE);
            view_line_position2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to goBuyWithCoupon(true), so the default finish does not run;
        // every other key falls through to the base handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBuyWithCoupon(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty because row taps are handled by the listener that convert sets on each row's
     * container.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

}
