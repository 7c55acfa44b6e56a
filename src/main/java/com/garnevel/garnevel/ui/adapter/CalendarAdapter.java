/*
 * Binds a list of calendar entries to rows of a repayment calendar list. Each row shows the
 * product name, a formatted amount, a zero-padded year-month-day date and a pair of labels picked
 * from the entry's breakup and income-type codes. A small tag appears only for three interest-type
 * codes. The owner passes the list at construction and sets the isday flag, which changes only the
 * first row's background. Tapping a row opens one of two detail screens and passes the entry's
 * investNum.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.CalendarDateEntity;
import com.garnevel.garnevel.ui.activity.MyPlanInDetailActivity;
import com.garnevel.garnevel.ui.activity.MyScatteredPlanInDetailActivity;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;

/**
 * 回款日历计划列表adapter
 */

public class CalendarAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start the detail activities from click handlers.
     */
    private Context mContext;

    /**
     * Kept as the list the caller passed in; a null list makes getCount report zero rows, so
     * getView is never asked for one.
     */
    private ArrayList<CalendarDateEntity> mData = null;

    /**
     * Read in getView only when binding position 0.
     */
    public boolean isIsday() {
        return isday;
    }

    public void setIsday(boolean isday) {
        this.isday = isday;
    }

    /**
     * True selects the left-hand first-row background, false the right-hand one.
     */
    private boolean isday;

    public CalendarAdapter(Context context,
                           ArrayList<CalendarDateEntity> data) {
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public int getCount() {
        if (mData == null)
            return 0;
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder caches the child
        // lookups and is stored as the tag so reused rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_payback_calendar, null);
            holder = new ViewHolder();
            holder.tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            holder.tv_income_amount = (TextView) view.findViewById(R.id.tv_income_amount);
            holder.tv_finish_date = (TextView) view.findViewById(R.id.tv_finish_date);
            holder.layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            holder.view_tab = (View) view.findViewById(R.id.view_tab);
            holder.tv_money_name = (TextView) view.findViewById(R.id.tv_money_name);
            holder.tv_date_name = (TextView) view.findViewById(R.id.tv_date_name);
            holder.tv_yue_tag = (TextView) view.findViewById(R.id.tv_yue_tag);
            view.setTag(holder);
            // The typeface is applied only at inflation, and recycled rows keep it.
            UIUtils.setTextTypeFace(holder.tv_income_amount);
            UIUtils.setTextTypeFace(holder.tv_finish_date);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CalendarDateEntity data = mData.get(position);
        if (data != null) {
            // Both branches set the background and tab visibility because rows are recycled;
            // without the else branch, a reused first row would keep its tab and special
            // background further down the list.
            if (position == 0) {
                if (isIsday() == true) {//表示是按照回款日期的排序，左边的显示
                    holder.layout_bg.setBackgroundResource(R.drawable.payback_calander_item_bg_left);
                } else {
                    holder.layout_bg.setBackgroundResource(R.drawable.payback_calander_item_bg_right);
                }
                holder.view_tab.setVisibility(View.VISIBLE);
            } else {
                holder.layout_bg.setBackgroundResource(R.drawable.payback_calander_item_bg);
                holder.view_tab.setVisibility(View.GONE);
            }
            holder.tv_product_name.setText(data.productName);
            MoneyUtils.setTextFormatNum(holder.tv_income_amount, String.valueOf(data.incomeAmount));

            // Single-character month and day values get a leading zero, so month "3" becomes "03",
            // while "11" passes unchanged.
            String monthText = data.getMonth().length() == 1 ? "0" + data.getMonth() : data.getMonth();
            String dayText = data.getDay().length() == 1 ? "0"+data.getDay() : data.getDay();

            holder.tv_finish_date.setText(data.getYear() + "-" + monthText + "-" + dayText);
            // The breakup code "02" takes precedence over income type; otherwise income type "1"
            // picks the second label pair, and any other or empty value picks the third.
            if (!TextUtils.isEmpty(data.getIsBreakup()) && "02".equals(data.getIsBreakup())) {//分散投资
                holder.tv_money_name.setText("月还本息(元)");
                holder.tv_date_name.setText("还款日期");
            } else {
                if (!TextUtils.isEmpty(data.getIncomeType()) && "1".equals(data.getIncomeType())) {//显示应收收益
                    holder.tv_money_name.setText("应收收益(元)");
                    holder.tv_date_name.setText("回款日期");
                } else {
                    holder.tv_money_name.setText("待收本息(元)");
                    holder.tv_date_name.setText("锁定期结束日期");
                }
            }
            // The tag is shown for exactly three interest-type codes and hidden otherwise; both
            // states are set because recycled rows carry the previous state.
            if(!TextUtils.isEmpty(data.getInterestType())&&("J04".equals(data.getInterestType())||
                    "J06".equals(data.getInterestType())||"J10".equals(data.getInterestType()))){
                holder.tv_yue_tag.setVisibility(View.VISIBLE);
            }else{
                holder.tv_yue_tag.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and captures this position's final entry,
            // so a recycled row opens the entry it currently shows.
            holder.layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Repeats the "02" test used for the labels, so the screen opened matches the
                    // labels shown on the row.
                    if (!TextUtils.isEmpty(data.getIsBreakup()) && "02".equals(data.getIsBreakup())) {
                        Intent intent = new Intent(mContext, MyScatteredPlanInDetailActivity.class);
                        intent.putExtra("investNum", data.getInvestNum());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MyPlanInDetailActivity.class);
                        intent.putExtra("investNum", data.getInvestNum());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }


    /**
     * Caches one row's child views so they are looked up only once per inflated row.
     */
    private class ViewHolder {
        TextView tv_product_name;//抬头名称
        TextView tv_finish_date;//结束日期
        TextView tv_income_amount;//还款金额
        LinearLayout layout_bg;//整个布局的背景
        View view_tab;//tab标签
        TextView tv_money_name;//钱类型
        /**
         * Label for the date, set together with tv_money_name from the same codes.
         */
        TextView tv_date_name;
        /**
         * Tag toggled by the entry's interest type.
         */
        TextView tv_yue_tag;
    }
}
