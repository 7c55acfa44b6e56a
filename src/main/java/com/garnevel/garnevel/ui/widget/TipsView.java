/*
 * Builds a popup list of filter rows for fund records, either by category or by date range, chosen
 * by the types string. The constructor adds one text row and a thin divider per option. A click
 * highlights the chosen row and then calls the listener. Category rows query with null dates, and
 * the first three date rows query with a computed begin date and today. The last date row closes
 * the popup and asks the page for a custom range.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金记录的筛选下拉框。
 * types 为 "1" 时按类型筛选（全部/收入/支出），否则按时间筛选（最近7天/30天/90天/自定义时间）。
 */
public class TipsView extends LinearLayout {

    /**
     * Only this exact string selects the category list; any other value, including null, gives the
     * date list.
     */
    private static final String TYPE_CATEGORY = "1";
    private static final String[] CATEGORY_TEXTS = {"全部", "收入", "支出"};
    private static final String[] DATE_TEXTS = {"最近7天", "最近30天", "最近90天", "自定义时间"};
    // 与 DATE_TEXTS 对应：开始日期距今天的天数（含今天）
    private static final int[] DATE_DAYS = {-6, -29, -89};

    private String types;
    private ScreeningConditionListener listener;
    /**
     * Option rows in display order, kept so setTextViewColor can recolour them.
     */
    private List<TextView> textViews = new ArrayList<>();

    /**
     * 筛选条件回调
     */
    public interface ScreeningConditionListener {
        /**
         * 选定了类型或时间范围
         *
         * @param type          "1" 类型，其它为时间
         * @param showText      选中项的文字
         * @param str_timeBegin 开始日期 yyyy-MM-dd（类型筛选时为 null）
         * @param str_timeEnd   结束日期 yyyy-MM-dd（类型筛选时为 null）
         */
        void QueryFundRecord(String type, String showText, String str_timeBegin, String str_timeEnd);

        void closePopupWindow();

        /**
         * 选了自定义时间，由页面弹出日期选择
         */
        void setDateRange();
    }

    public TipsView(Context context, String types) {
        super(context);
        this.types = types;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        String[] texts = TYPE_CATEGORY.equals(types) ? CATEGORY_TEXTS : DATE_TEXTS;
        for (int i = 0; i < texts.length; i++) {
            addItem(context, texts[i], i);
        }
    }

    private void addItem(Context context, String text, int index) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        // The lambda captures both the row's text and its position.
        textView.setOnClickListener(v -> onItemClick(text, index));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        textViews.add(textView);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#F4F4F4"));
        // The divider is at least 1 px; e.g. density 1.5 gives 0.75, which truncates to 0 and is
        // raised to 1.
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
    }

    private void onItemClick(String text, int index) {
        // Without a listener, clicks do nothing, not even highlighting.
        if (listener == null) {
            return;
        }
        // Highlights the row before any callback runs.
        setTextViewColor(text);
        if (TYPE_CATEGORY.equals(types)) {
            listener.QueryFundRecord(types, text, null, null);
            listener.closePopupWindow();
        } else if (index < DATE_DAYS.length) {
            listener.QueryFundRecord(types, text, DateUtils.getCalculateDate(DATE_DAYS[index]), DateUtils.getTodayDate());
            listener.closePopupWindow();
        } else {
            // 自定义时间
            listener.closePopupWindow();
            // The popup is closed before the page is asked to pick a custom range.
            listener.setDateRange();
        }
    }

    public void setListener(ScreeningConditionListener listener) {
        this.listener = listener;
    }

    /**
     * 文字与 showText 相同的选项标红
     */
    public void setTextViewColor(String showText) {
        for (TextView textView : textViews) {
            // Matches rows by their displayed text; a showText that matches no row leaves every
            // row grey.
            boolean selected = textView.getText().toString().equals(showText);
            textView.setTextColor(Color.parseColor(selected ? "#F65245" : "#333333"));
        }
    }
}
