/*
 * Shows a paged list of fund records filtered by category and date range, with a header holding
 * two drop-down selectors. The filter lives in sType, str_timeBegin and str_timeEnd, and
 * getDefaultUrl packs them, user identifiers and the current page into the list presenter's
 * params. Selector taps open a TipsView inside a FixPopWindow, whose callbacks update the filter
 * and labels and then call onRefreshData. A custom range instead comes from a CustomDatePicker.
 * Initial state is every category over a 90-day window ending today.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.FoundsRecordingListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.FoundsRecordingAdapter;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.FixPopWindow;
import com.garnevel.garnevel.ui.widget.TipsView;
import com.garnevel.garnevel.ui.widget.datepicker.CustomDatePicker;
import com.garnevel.garnevel.util.DateUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class FundRecordActivity extends BaseListActivity implements View.OnClickListener,TipsView.ScreeningConditionListener{

    private LinearLayout ll_header;
    private LinearLayout ll_category_select;
    private TextView tv_category_select;
    private ImageView iv_arrow_category_type;
    private LinearLayout ll_date_select;
    private TextView tv_date_select;
    private ImageView iv_arrow_date_type;
    private TextView tv_date_text;
    private View v_header_line;


    private TipsView mTipsView;
    private CustomDatePicker mDatePicker;
    private FixPopWindow mPopupWindow;
    private String str_timeBegin;
    private String str_timeEnd;
    private String sType;
    private LinearLayout ll_shade;


    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("资金记录");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "资金记录");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        RelativeLayout rl_team = (RelativeLayout) getView(R.id.remindLayout);
        View mHeaderView = UIUtils.createView(R.layout.fund_record_list_header);
        ll_header = (LinearLayout) getView(mHeaderView, R.id.ll_header);
        tv_category_select = (TextView) getView(mHeaderView, R.id.tv_category_select);
        iv_arrow_category_type = (ImageView) getView(mHeaderView, R.id.iv_arrow_category_type);
        ll_category_select = (LinearLayout) getView(mHeaderView, R.id.ll_category_select);

        tv_date_select = (TextView) getView(mHeaderView, R.id.tv_date_select);
        iv_arrow_date_type = (ImageView) getView(mHeaderView, R.id.iv_arrow_date_type);
        tv_date_text = (TextView) getView(mHeaderView, R.id.tv_date_text);
        ll_date_select = (LinearLayout) getView(mHeaderView, R.id.ll_date_select);
        v_header_line = getView(mHeaderView, R.id.v_header_line);
        ll_shade = (LinearLayout) getView(mHeaderView, R.id.ll_shade);

        // The header with both selectors is added into the remindLayout container, and the base
        // header line is hidden in its place.
        rl_team.addView(mHeaderView);
        view_line_header.setVisibility(View.GONE);
        //点击事件
        ll_date_select.setOnClickListener(this);
        ll_category_select.setOnClickListener(this);

        // 数据初始化
        sType = "0";
        // The start offset of -89 is paired with today's date as the end, matching the "最近90天"
        // label.
        str_timeBegin = DateUtils.getCalculateDate(-89);
        str_timeEnd = DateUtils.getTodayDate();
        tv_category_select.setText("全部");
        tv_date_select.setText("最近90天");
        tv_date_text.setText("最近90天");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A tap toggles the tapped selector's arrow and clears the other one. It then opens the
        // popup with type "1" for category or "2" for date, passing the selector's current label
        // to the TipsView. Dismissing the popup clears both arrows.
        switch (view.getId()) {
            case R.id.ll_category_select:
                // 类型
                if (iv_arrow_category_type.isSelected()) {
                    iv_arrow_category_type.setSelected(false);
                } else {
                    iv_arrow_category_type.setSelected(true);
                }
                iv_arrow_date_type.setSelected(false);

                showPopupWindow(v_header_line, "1", tv_category_select.getText().toString());
                break;
            case R.id.ll_date_select:
                // 日期
                if (iv_arrow_date_type.isSelected()) {
                    iv_arrow_date_type.setSelected(false);
                } else {
                    iv_arrow_date_type.setSelected(true);
                }
                iv_arrow_category_type.setSelected(false);

                showPopupWindow(v_header_line, "2", tv_date_select.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public List<?> getList(String json) {
        // An empty response yields a null list here and a total page count of 0 in getTotalPage.
        if (json.isEmpty()) return null;
        FoundsRecordingListBean mFoundsRecordingListBean = GsonTools.changeGsonToBean(json, FoundsRecordingListBean.class);
        return mFoundsRecordingListBean.getDetailList();
    }

    @Override
    public void noData() {
        super.noData();
        emptyIcon.setImageResource(R.drawable.icon_no_data);
        tvNoData.setText(UIUtils.getString(R.string.string_nodata));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new FoundsRecordingAdapter();
    }

    @Override
    public int getTotalPage(String json) {
        if (json.isEmpty()) return 0;
        FoundsRecordingListBean mFoundsRecordingListBean = GsonTools.changeGsonToBean(json, FoundsRecordingListBean.class);
        return mFoundsRecordingListBean.getTotalPages();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public String getDefaultUrl() {
        // Params are rebuilt on every call, so each request picks up the current filter and the
        // presenter's page number at that moment.
        listPresenter.setHashMap(params(sType, str_timeBegin, str_timeEnd));
        return HttpManager.FOUNDS_RECORDING_LIST;
    }

    public HashMap params(String sType, String beginDate, String endDate) {
        HashMap map = new HashMap();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("curPage", listPresenter.mPage);
        // With sType "0" the request carries no "type" key, which asks for all categories.
        if (!"0".equals(sType)) {
            map.put("type", sType);
        }
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        return map;
    }

    /**
     * A new TipsView and popup are built on every open; mPopupWindow keeps only the latest, and
     * closePopupWindow dismisses that one. A background drawable is what lets outside touches and
     * Back dismiss a PopupWindow on older Android versions, so a transparent one is set.
     */
    private void showPopupWindow(View anchorView, String types, String showText) {
        mTipsView = new TipsView(FundRecordActivity.this, types);
        mPopupWindow = new FixPopWindow(mTipsView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            iv_arrow_category_type.setSelected(false);
            iv_arrow_date_type.setSelected(false);
        });

        mTipsView.setListener(FundRecordActivity.this);
        mTipsView.setTextViewColor(showText);
        mPopupWindow.showAsDropDown(anchorView);
    }

    @Override
    public void QueryFundRecord(String type, String showText, String str_timeBegin, String str_timeEnd) {
        if ("1".equals(type)) {
            if ("全部".equals(showText)) {
                sType = "0";
            }
            if ("收入".equals(showText)) {
                sType = "1";
            }
            if ("支出".equals(showText)) {
                sType = "2";
            }
            tv_category_select.setText(showText);
        } else {
            this.str_timeBegin = str_timeBegin;
            this.str_timeEnd = str_timeEnd;
            tv_date_select.setText(showText);
            tv_date_text.setText(showText);
        }

        onRefreshData();
    }

    @Override
    public void closePopupWindow() {
        mPopupWindow.dismiss();
    }

    @Override
    public void setDateRange() {
        // A fresh picker is built on each call and opened at the default range start.
        initDatePicker();
        mDatePicker.show(DateUtils.getCalculateDate(-89));
    }

    /**
     * 底部弹窗时间选择
     */
    private void initDatePicker() {
        // Selectable dates run from 2008-01-01 up to the current time.
        long beginTimestamp = DateUtils.str2Long("2008-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String timestampBegin, String timestamp) {
                // Picking a range replaces both bounds and labels the selector "自定义时间". The range
                // is shown as "begin 至 end", and the list reloads with the category filter
                // unchanged.
                str_timeBegin = timestampBegin;
                str_timeEnd = timestamp;
                tv_date_select.setText("自定义时间");
                tv_date_text.setText(timestampBegin + " 至 " + timestamp);
                onRefreshData();
            }
        }, beginTimestamp, endTimestamp);

        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }


}
