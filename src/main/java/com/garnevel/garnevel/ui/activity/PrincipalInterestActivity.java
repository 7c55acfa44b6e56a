/*
 * Shows the repayment entries of one invest order as a list. initView reads the order number and
 * status from the launching Intent, and params() later sends them as investNum and investStatus.
 * getDefaultUrl hands that map to the list presenter before returning the query URL. getList
 * parses each response into CalendarDateListBean and passes its detail list to PrincipalAdapter,
 * which renders one row per CalendarDateEntity. getTotalPage always returns 0, and setViewData is
 * empty.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.CalendarDateEntity;
import com.garnevel.garnevel.model.bean.CalendarDateListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class PrincipalInterestActivity extends BaseListActivity {

    private String planOrderId;
    private String investStatus;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("回款详情");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        //GrowingIO
        GrowingIO.getInstance().setPageVariable(this, "page_title", "回款详情");
        // A missing extra leaves these fields null, and params() then puts null values for
        // investNum and investStatus into the request map.
        planOrderId = getIntent().getStringExtra("planOrderInvestNum");
        investStatus = getIntent().getStringExtra("planOrderInvestStatus");
    }

    @Override
    public void setViewData(String responseString) {

    }

    /**
     * Always 0, whatever the response says.
     */
    @Override
    public int getTotalPage(String responseString) {
        return 0;
    }


    /**
     * Calls the empty setViewData first, then returns the detail list parsed from the same JSON
     * string.
     */
    @Override
    public List<?> getList(String responseString) {
        setViewData(responseString);
        return GsonTools.changeGsonToBean(responseString, CalendarDateListBean.class).getDetailList();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * After the base empty handling, this replaces the empty view's text and icon, so that view's
     * layout must contain tvNoData and emptyIcon.
     */
    @Override
    public void noData() {
        super.noData();
        TextView textView = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView imageView = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        textView.setText("暂无记录");
        imageView.setImageResource(R.drawable.icon_plan_empty);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new PrincipalAdapter();
    }

    @Override
    public String getDefaultUrl() {
        // The parameter map is rebuilt and set on the presenter each time the URL is asked for, so
        // it always carries the current field values.
        listPresenter.setHashMap(params());
        return HttpManager.QUERY_CASH_CALENDAR;
    }


    /**
     * mobile comes from the "mobile_true" key, and pid comes from "imei" in the default
     * preferences. Any absent preference is sent as an empty string.
     */
    public HashMap params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("investNum", planOrderId);
        params.put("investStatus", investStatus);
        return params;
    }


    /**
     * Multiplies dp by the screen density and adds 0.5 so the int cast rounds to the nearest
     * pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28. Any Throwable while reading
     * the density yields 0.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
        }
        return 0;
    }

    public class PrincipalAdapter extends BaseQuickAdapter<CalendarDateEntity> {


        public PrincipalAdapter() {
            // Uses item_principal_interest for each row and starts with no data; the list base
            // class supplies the rows.
            super(R.layout.item_principal_interest, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CalendarDateEntity item) {
            // Numbers rows from 1 and pads them to two digits. Adapter position 0 shows "01",
            // position 9 shows "10", and position 99 shows "100".
            int position = helper.getAdapterPosition() + 1;
            if (position < 10) {
                helper.setText(R.id.tvNumber, "0" + String.valueOf(position));
            } else {
                helper.setText(R.id.tvNumber, String.valueOf(position));
            }
            UIUtils.setTextTypeFace((TextView) helper.getView(R.id.tvMoney));
            // The amount is formatted by MoneyUtils.dotDouble, then "元" is appended, with sizes 18
            // and 14 passed to the money styling.
            UIUtils.setTextViewMoney((TextView) helper.getView(R.id.tvMoney), MoneyUtils.dotDouble(item.getIncomeAmount()) + "元", 18, 14);
            helper.setText(R.id.tvTime, StringUtils.longToDate1(item.getIncomeDate())).setText(R.id.tvStatus, item.getStatus());
            // An empty status, or one without "未", gets #5BC556. A status such as "未回款" gets
            // #686D73.
            if (TextUtils.isEmpty(item.getStatus()) || !item.getStatus().contains("未")) {
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#5BC556"));
            } else {
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#686D73"));
            }
        }
    }


}
