/*
 * Shows a bottom-sheet dialog with two DateWheel rows, one for the start and one for the end, both
 * limited to the same range, and reports them as formatted strings on confirm. DateWheel holds the
 * picking logic: each change to year, month, day or hour re-derives the ranges of the smaller
 * fields from min and max, so a date outside the range cannot be dialled in. show re-initialises
 * both wheels from the stored range and flags. CustomCalendarDatePicker reuses DateWheel and
 * parse.
 */
package com.garnevel.garnevel.ui.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garnevel.garnevel.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期范围选择：开始日期和结束日期各一组年/月/日滚轮，范围限制在 beginTimestamp..endTimestamp。
 * 点确定后回调两个日期（yyyy-MM-dd，显示时分时为 yyyy-MM-dd HH:mm）。
 */
public class CustomDatePicker {

    private Context mContext;
    private Callback mCallback;
    /**
     * The allowed range, shared by both wheels and passed to them on each show.
     */
    private Calendar mBeginTime;
    private Calendar mEndTime;
    private Dialog mPickerDialog;
    private DateWheel mBeginWheel;
    private DateWheel mEndWheel;
    private boolean mCanShowPreciseTime = false;
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;

    /**
     * 选定了时间范围
     */
    public interface Callback {
        /**
         * The start date comes first and the end date second, each formatted by format.
         */
        void onTimeSelected(String timestampBegin, String timestamp);
    }

    /**
     * @param beginTimestamp 最早可选时间（毫秒）
     * @param endTimestamp   最晚可选时间（毫秒）
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimestamp);
        initView();
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = createTitleButton("取消", "#999999");
        TextView tvTitle = createTitleButton("选择时间", "#333333");
        TextView tvConfirm = createTitleButton("确定", "#F65245");
        int barHeight = (int) (48 * density);
        titleBar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, barHeight, 1));
        titleBar.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        // Labels and wheels are added in order, so the start wheel sits above the end wheel.
        root.addView(createLabel("开始日期"));
        mBeginWheel = new DateWheel(mContext);
        root.addView(mBeginWheel);
        root.addView(createLabel("结束日期"));
        mEndWheel = new DateWheel(mContext);
        root.addView(mEndWheel);

        tvCancel.setOnClickListener(v -> mPickerDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            Calendar begin = mBeginWheel.getTime();
            Calendar end = mEndWheel.getTime();
            // Only a start strictly after the end is rejected; equal values pass. The dialog stays
            // open after the toast so the choice can be corrected.
            if (begin.after(end)) {
                UIUtils.showToast("开始日期不能晚于结束日期");
                return;
            }
            mPickerDialog.dismiss();
            if (mCallback != null) {
                mCallback.onTimeSelected(format(begin), format(end));
            }
        });

        mPickerDialog.setContentView(root);
        Window window = mPickerDialog.getWindow();
        // A transparent background, bottom gravity and full width make the dialog sit as a sheet
        // along the bottom edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private TextView createTitleButton(String text, String color) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        return textView;
    }

    private TextView createLabel(String text) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setPadding((int) (15 * density), (int) (8 * density), 0, 0);
        return textView;
    }

    private String format(Calendar calendar) {
        // With times hidden, the wheel's hour and minute are 0, so the short pattern loses
        // nothing.
        String pattern = mCanShowPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        // A new formatter is created per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * 弹出选择框，开始日期滚到 dateStr（yyyy-MM-dd 或 yyyy-MM-dd HH:mm），结束日期为最晚可选时间
     */
    public void show(String dateStr) {
        Calendar selected = Calendar.getInstance();
        Date date = parse(dateStr);
        if (date != null) {
            selected.setTime(date);
        }
        // The start wheel opens on dateStr, or on now, and the end wheel opens on the latest
        // allowed time.
        mBeginWheel.init(mBeginTime, mEndTime, selected, mCanShowPreciseTime, mScrollLoop);
        mEndWheel.init(mBeginTime, mEndTime, mEndTime, mCanShowPreciseTime, mScrollLoop);
        if (!mCanShowAnim) {
            mPickerDialog.getWindow().setWindowAnimations(0);
        }
        mPickerDialog.show();
    }

    static Date parse(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            // A string of at most 10 characters, such as yyyy-MM-dd, uses the short pattern;
            // anything longer is read with hours and minutes. Any failure returns null, so callers
            // fall back to now.
            String pattern = dateStr.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern).parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否允许点外面或返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        // Covers both the back key and touches outside the dialog.
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    /**
     * 是否显示弹出动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * 一组年/月/日（可加时/分）滚轮，可选范围在 min..max 之间
     */
    static class DateWheel extends LinearLayout {
        /**
         * All five pickers always exist. Hour and minute are hidden with GONE when times are off.
         */
        private NumberPicker yearPicker;
        private NumberPicker monthPicker;
        private NumberPicker dayPicker;
        private NumberPicker hourPicker;
        private NumberPicker minutePicker;
        /**
         * Bounds held by reference from the caller; updateRanges reads them after every change.
         */
        private Calendar min;
        private Calendar max;
        private boolean showTime;

        DateWheel(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            yearPicker = addPicker(context);
            monthPicker = addPicker(context);
            dayPicker = addPicker(context);
            hourPicker = addPicker(context);
            minutePicker = addPicker(context);
            // Minute has no listener because no other field depends on it.
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateRanges();
            yearPicker.setOnValueChangedListener(listener);
            monthPicker.setOnValueChangedListener(listener);
            dayPicker.setOnValueChangedListener(listener);
            hourPicker.setOnValueChangedListener(listener);
        }

        private NumberPicker addPicker(Context context) {
            NumberPicker picker = new NumberPicker(context);
            // Blocks focus on the picker's inner text field, so values change only by scrolling or
            // tapping.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // Zero width with weight 1 splits the row equally among the visible pickers.
            addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        void init(Calendar min, Calendar max, Calendar selected, boolean showTime, boolean loop) {
            this.min = min;
            this.max = max;
            this.showTime = showTime;
            hourPicker.setVisibility(showTime ? VISIBLE : GONE);
            minutePicker.setVisibility(showTime ? VISIBLE : GONE);
            Calendar value = selected;
            // Clamps the starting value: a selection before min opens at min, and one after max
            // opens at max.
            if (value.before(min)) {
                value = min;
            } else if (value.after(max)) {
                value = max;
            }
            yearPicker.setMinValue(min.get(Calendar.YEAR));
            yearPicker.setMaxValue(max.get(Calendar.YEAR));
            yearPicker.setValue(value.get(Calendar.YEAR));
            // Month and day first get their widest ranges so any valid starting value can be set.
            // updateRanges then narrows them and clamps the values.
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(value.get(Calendar.MONTH) + 1);
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            dayPicker.setValue(value.get(Calendar.DAY_OF_MONTH));
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(showTime ? value.get(Calendar.HOUR_OF_DAY) : 0);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            minutePicker.setValue(showTime ? value.get(Calendar.MINUTE) : 0);
            updateRanges();
            // Year never wraps; the other pickers wrap only when loop is set. This runs after the
            // ranges are set.
            yearPicker.setWrapSelectorWheel(false);
            monthPicker.setWrapSelectorWheel(loop);
            dayPicker.setWrapSelectorWheel(loop);
            hourPicker.setWrapSelectorWheel(loop);
            minutePicker.setWrapSelectorWheel(loop);
        }

        /**
         * 按选中的年月收紧月、日（时、分）的可选范围
         */
        private void updateRanges() {
            int year = yearPicker.getValue();
            boolean minYear = year == min.get(Calendar.YEAR);
            boolean maxYear = year == max.get(Calendar.YEAR);
            // Pickers use months 1-12, hence MONTH + 1. With min in month 3 of year Y and max in
            // month 6 of year Y+2, year Y offers months 3-12, year Y+2 offers months 1-6, and Y+1
            // offers all twelve.
            setRange(monthPicker, minYear ? min.get(Calendar.MONTH) + 1 : 1, maxYear ? max.get(Calendar.MONTH) + 1 : 12);

            // Read after setRange so the day range is based on the clamped month.
            int month = monthPicker.getValue();
            boolean minMonth = minYear && month == min.get(Calendar.MONTH) + 1;
            boolean maxMonth = maxYear && month == max.get(Calendar.MONTH) + 1;
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year, month - 1, 1);
            // The day range follows the real month length, so setRange cuts day 31 back to 30 in a
            // 30-day month.
            int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            setRange(dayPicker, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1, maxMonth ? max.get(Calendar.DAY_OF_MONTH) : daysInMonth);

            // The same cascade one level down: hours narrow only on a boundary day, and minutes
            // only on a boundary hour.
            if (showTime) {
                int day = dayPicker.getValue();
                boolean minDay = minMonth && day == min.get(Calendar.DAY_OF_MONTH);
                boolean maxDay = maxMonth && day == max.get(Calendar.DAY_OF_MONTH);
                setRange(hourPicker, minDay ? min.get(Calendar.HOUR_OF_DAY) : 0, maxDay ? max.get(Calendar.HOUR_OF_DAY) : 23);
                int hour = hourPicker.getValue();
                boolean minHour = minDay && hour == min.get(Calendar.HOUR_OF_DAY);
                boolean maxHour = maxDay && hour == max.get(Calendar.HOUR_OF_DAY);
                setRange(minutePicker, minHour ? min.get(Calendar.MINUTE) : 0, maxHour ? max.get(Calendar.MINUTE) : 59);
            }
        }

        private void setRange(NumberPicker picker, int minValue, int maxValue) {
            int value = picker.getValue();
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            // Keeps the old value if it still fits, otherwise moves it to the nearest bound: 31 in
            // a new range 1..30 becomes 30.
            picker.setValue(Math.max(minValue, Math.min(value, maxValue)));
        }

        Calendar getTime() {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so two wheels showing the same fields
            // compare equal.
            calendar.clear();
            // Hour and minute are forced to 0 when times are hidden, giving midnight of the chosen
            // day.
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                    showTime ? hourPicker.getValue() : 0, showTime ? minutePicker.getValue() : 0);
            return calendar;
        }
    }
}
