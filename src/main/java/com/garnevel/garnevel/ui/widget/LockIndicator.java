/*
 * Draws a 3x3 grid of small circles, filling those whose numbers appear in the pattern string set
 * by setPath and outlining the rest. The grid is square, sized to the smaller padded side, and
 * anchored at the top-left padding corner.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设置手势密码时顶部的小九宫格，用实心圆显示第一次画出的图案。
 */
public class LockIndicator extends View {

    private static final int NUM_ROW = 3;
    private Paint normalPaint;
    private Paint selectedPaint;
    // 已选的点的编号，如 "1235"
    private String lockPassStr = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(density);
        normalPaint.setColor(Color.parseColor("#CCCCCC"));
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.parseColor("#F65245"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定大小时按 40dp 见方
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size, caps the default at an AT_MOST limit, and uses the
        // default when the size is unspecified.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // E.g. a 120px content square gives 40px cells and circles of radius 12px, which is 60% of
        // half a cell.
        float cell = size / (float) NUM_ROW;
        float radius = cell / 2 * 0.6f;
        // Each index is checked by searching the string for its digit, so only which numbers
        // appear matters, not their order.
        for (int i = 0; i < NUM_ROW * NUM_ROW; i++) {
            // Index i maps to column i % 3 and row i / 3, so i = 5 is the right circle of the
            // middle row, number 6.
            float cx = getPaddingLeft() + cell * (i % NUM_ROW) + cell / 2;
            float cy = getPaddingTop() + cell * (i / NUM_ROW) + cell / 2;
            // 点的编号从1开始，与 GestureContentView 一致
            if (lockPassStr.indexOf(String.valueOf(i + 1)) >= 0) {
                canvas.drawCircle(cx, cy, radius, selectedPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, normalPaint);
            }
        }
    }

    /**
     * 设置已选的图案，空串清除
     */
    public void setPath(String paramString) {
        // Null is treated as an empty string, which clears every filled circle.
        lockPassStr = paramString == null ? "" : paramString;
        invalidate();
    }
}
