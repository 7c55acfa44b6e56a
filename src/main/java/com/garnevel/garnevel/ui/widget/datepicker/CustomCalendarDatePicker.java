/*
 * Single-date form of CustomDatePicker's bottom dialog, built from one CustomDatePicker.DateWheel
 * and reusing CustomDatePicker.parse. The dialog is built in the constructor, so setCancelable
 * works before show. The precise-time, loop and animation flags are read when show runs, and the
 * time flag again when confirm is tapped, so they take effect from the next show.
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
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 到期日历用的底部日期选择：一组年/月/日滚轮，范围限制在 beginTimestamp..endTimestamp，
 * 点确定后回调选中的日期（yyyy-MM-dd，显示时分时为 yyyy-MM-dd HH:mm）。
 */
public class CustomCalendarDatePicker {

    private Context mContext;
    private Callback mCallback;
    /**
     * The allowed range. The same Calendar objects are handed to the wheel on every show.
     */
    private Calendar mBeginTime;
    private Calendar mEndTime;
    private Dialog mPickerDialog;
    private CustomDatePicker.DateWheel mDateWheel;
    private boolean mCanShowPreciseTime = false;
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;

    /**
     * 选定了日期
     */
    public interface Callback {
        void onTimeSelected(String timestamp);
    }

    public CustomCalendarDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimestamp);
        initView();
    }

    private void initView() {
        // The dialog and its views are built once here and reused by every show.
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = createTitleButton("取消", "#999999");
        TextView tvTitle = createTitleButton("选择日期", "#333333");
        TextView tvConfirm = createTitleButton("确定", "#F65245");
        int barHeight = (int) (48 * density);
        titleBar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, barHeight, 1));
        titleBar.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        mDateWheel = new CustomDatePicker.DateWheel(mContext);
        root.addView(mDateWheel);

        tvCancel.setOnClickListener(v -> mPickerDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed first, then the wheel's current value is formatted. Hours
            // and minutes appear in the result only when the wheel shows them.
            mPickerDialog.dismiss();
            if (mCallback != null) {
                String pattern = mCanShowPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
                mCallback.onTimeSelected(new SimpleDateFormat(pattern).format(mDateWheel.getTime().getTime()));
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
        // The text size is in sp; the 15dp side padding is converted to pixels by hand.
        textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        return textView;
    }

    /**
     * 弹出选择框，滚到 dateStr（yyyy-MM-dd），超出范围时取最近的边界
     */
    public void show(String dateStr) {
        // Falls back to now when dateStr is null or unparsable. init then clamps the value into
        // the range, so a date before the earliest time opens at the earliest time.
        Calendar selected = Calendar.getInstance();
        Date date = CustomDatePicker.parse(dateStr);
        if (date != null) {
            selected.setTime(date);
        }
        // init runs on every show, so flag changes made since the last show apply here.
        mDateWheel.init(mBeginTime, mEndTime, selected, mCanShowPreciseTime, mScrollLoop);
        if (!mCanShowAnim) {
            // 0 removes the window animation.
            mPickerDialog.getWindow().setWindowAnimations(0);
        }
        mPickerDialog.show();
    }

    /**
     * 是否允许点外面或返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        // Covers both the back key and touches outside the dialog.
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        // Changes both the wheel columns and the output pattern. It is read at the next show and
        // at confirm.
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }
}
