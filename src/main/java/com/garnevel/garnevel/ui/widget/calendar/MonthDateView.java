/*
 * State lives in three groups of fields: today, fixed when the view is built; the selected date;
 * and the shown month. onDraw only reads them. onClickAt, rollMonth and onMonthClick write them
 * and then call invalidate, and updateTextView keeps the optional month and year labels in step
 * with the shown month. Cell sizes are computed in onDraw, so taps are ignored until the view has
 * drawn once.
 */
package com.garnevel.garnevel.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.model.bean.DateEntity;

import java.util.Calendar;
import java.util.List;

/**
 * 月历：6行7列（周日开始）显示一个月的日期，今天标红，选中日画红色圆底，
 * 有回款的日期下面画小圆点。点日期选中并回调 DateClick；左右滑动切换月份（不早于本月）并回调 rollMonthListener。
 * 月份均为 1-12。
 */
public class MonthDateView extends View {

    private static final int NUM_COLUMNS = 7;
    /**
     * Six rows always suffice: the largest cell index is 30 + 6 = 36 (a 31-day month starting on
     * Saturday), which lands in row 5.
     */
    private static final int NUM_ROWS = 6;

    private Paint mPaint;
    private int mDayColor = Color.parseColor("#333333");
    private int mSelectDayColor = Color.WHITE;
    private int mSelectBGColor = Color.parseColor("#F65245");
    private int mCurrentColor = Color.parseColor("#F65245");
    private int mCircleColor = Color.parseColor("#F6A623");
    private float mDaySize;
    private float mCircleRadius;
    /**
     * Cell width and height in pixels, recomputed on every draw. They stay 0 before the first
     * draw, and onClickAt checks for that.
     */
    private float mColumnSize;
    private float mRowSize;

    // 今天
    private int mCurrYear, mCurrMonth, mCurrDay;
    // 选中的日期
    private int mSelYear, mSelMonth, mSelDay;
    // 正在显示的月份
    private int mShowYear, mShowMonth;

    private TextView tvMonth;
    private TextView tvYear;
    /**
     * Dates that get a dot. Only entries in the shown month are matched, and null means no dots.
     */
    private List<DateEntity> daysHasThingList;
    private DateClick dateClick;
    private rollMonthListener rollListener;
    private GestureDetector gestureDetector;

    /**
     * 点击了某一天
     */
    public interface DateClick {
        void onClickOnDate();
    }

    /**
     * 滑动切换了月份
     */
    public interface rollMonthListener {
        void rollSelectMonth(int mCurrShowYear, int mCurrShowMonth, int mCurrShowDay);
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDaySize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        mCircleRadius = 2 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);

        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The selection and the shown month both start at today.
        mSelYear = mShowYear = mCurrYear;
        mSelMonth = mShowMonth = mCurrMonth;
        mSelDay = mCurrDay;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the rest of the gesture that taps and flings need.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null, and flings that are more vertical than horizontal are left
                // unhandled.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A finger moving left shows the next month; moving right shows the previous one.
                if (e2.getX() - e1.getX() < 0) {
                    rollMonth(1);
                } else {
                    rollMonth(-1);
                }
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 未指定高度时每行 44dp
        int defaultHeight = (int) (NUM_ROWS * 44 * getResources().getDisplayMetrics().density);
        // Width always follows the given spec. Height is 6 × 44dp unless the parent fixes or caps
        // it.
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mColumnSize = getWidth() / (float) NUM_COLUMNS;
        mRowSize = getHeight() / (float) NUM_ROWS;
        int daysInMonth = getDaysInMonth(mShowYear, mShowMonth);
        int firstWeekDay = getFirstDayWeek(mShowYear, mShowMonth);
        mPaint.setTextSize(mDaySize);
        // ascent is negative, so half of descent + ascent is the offset from the baseline to the
        // text's middle. Subtracting it from cy centres the digits vertically.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int day = 1; day <= daysInMonth; day++) {
            // Cells before day 1 stay blank. With firstWeekDay 3, day 1 has index 3 (row 0, column
            // 3) and day 10 has index 12 (row 1, column 5).
            int index = day - 1 + firstWeekDay;
            int column = index % NUM_COLUMNS;
            int row = index / NUM_COLUMNS;
            float cx = mColumnSize * column + mColumnSize / 2;
            float cy = mRowSize * row + mRowSize / 2;
            boolean isSelected = mShowYear == mSelYear && mShowMonth == mSelMonth && day == mSelDay;
            boolean isToday = mShowYear == mCurrYear && mShowMonth == mCurrMonth && day == mCurrDay;
            if (isSelected) {
                mPaint.setColor(mSelectBGColor);
                // The circle's diameter is 80% of the shorter cell side.
                canvas.drawCircle(cx, cy, Math.min(mColumnSize, mRowSize) / 2 * 0.8f, mPaint);
                mPaint.setColor(mSelectDayColor);
            } else if (isToday) {
                mPaint.setColor(mCurrentColor);
            } else {
                mPaint.setColor(mDayColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mPaint);
            // 有回款的日期画小圆点
            if (hasThing(day)) {
                // On the selected day the dot takes the selected text colour so it stays visible
                // on the red circle.
                mPaint.setColor(isSelected ? mSelectDayColor : mCircleColor);
                canvas.drawCircle(cx, cy + mDaySize * 0.8f, mCircleRadius, mPaint);
            }
        }
    }

    private boolean hasThing(int day) {
        if (daysHasThingList == null) {
            return false;
        }
        for (DateEntity entity : daysHasThingList) {
            // Compared directly with the shown year and month, so entity months must use the same
            // 1-12 numbering.
            if (entity.getYear() == mShowYear && entity.getMonth() == mShowMonth && entity.getDay() == day) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void onClickAt(float x, float y) {
        if (mColumnSize <= 0 || mRowSize <= 0) {
            return;
        }
        int column = (int) (x / mColumnSize);
        int row = (int) (y / mRowSize);
        // Reverses the index mapping used in onDraw. With firstWeekDay 3, a tap at row 1, column 3
        // gives 7 + 3 + 1 - 3 = 8; a tap at row 0, column 1 gives -1 and is ignored as a blank
        // cell.
        int day = row * NUM_COLUMNS + column + 1 - getFirstDayWeek(mShowYear, mShowMonth);
        if (day < 1 || day > getDaysInMonth(mShowYear, mShowMonth)) {
            return;
        }
        mSelYear = mShowYear;
        mSelMonth = mShowMonth;
        mSelDay = day;
        invalidate();
        if (dateClick != null) {
            // The callback carries no date; listeners read it through getmSelYear, getmSelMonth
            // and getmSelDay.
            dateClick.onClickOnDate();
        }
    }

    /**
     * 前后翻月，不早于本月
     */
    private void rollMonth(int offset) {
        int year = mShowYear;
        // Wraps across years: shown month 12 with offset 1 becomes month 1 of the next year, and
        // month 1 with offset -1 becomes month 12 of the year before.
        int month = mShowMonth + offset;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        // A target before today's month leaves every field unchanged and calls no listener.
        if (year < mCurrYear || (year == mCurrYear && month < mCurrMonth)) {
            return;
        }
        mShowYear = year;
        mShowMonth = month;
        mSelYear = year;
        mSelMonth = month;
        // The selection moves into the new month and keeps its day, cut to the month's length: day
        // 31 rolled into a 30-day month becomes 30.
        mSelDay = Math.min(mSelDay, getDaysInMonth(year, month));
        updateTextView();
        invalidate();
        if (rollListener != null) {
            rollListener.rollSelectMonth(mShowYear, mShowMonth, mSelDay);
        }
    }

    private void updateTextView() {
        if (tvMonth != null) {
            tvMonth.setText(mShowMonth + "月");
        }
        if (tvYear != null) {
            tvYear.setText(mShowYear + "年");
        }
    }

    /**
     * 显示某个月并选中其中一天（超出该月天数时选最后一天）
     */
    public void onMonthClick(int year, int month, int day) {
        mShowYear = year;
        mShowMonth = month;
        mSelYear = year;
        mSelMonth = month;
        // The day is clamped into the month: 0 becomes 1, and 35 in a 30-day month becomes 30. No
        // listener is called here.
        mSelDay = Math.min(Math.max(day, 1), getDaysInMonth(year, month));
        updateTextView();
        invalidate();
    }

    private static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, and set takes a 0-based month, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 该月1号是星期几，周日为0
     */
    private static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 maps Sunday to 0, the first column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public void setTextView(TextView tvMonth, TextView tvYear) {
        this.tvMonth = tvMonth;
        this.tvYear = tvYear;
        // The labels are filled immediately so they match the shown month before any swipe.
        updateTextView();
    }

    public void setDaysHasThingList(List<DateEntity> daysHasThingList) {
        // The list is kept by reference, and the redraw makes the new dots appear at once.
        this.daysHasThingList = daysHasThingList;
        invalidate();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public void setRollListener(rollMonthListener rollListener) {
        this.rollListener = rollListener;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }
}
