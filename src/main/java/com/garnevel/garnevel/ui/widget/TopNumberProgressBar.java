/*
 * Draws a rounded translucent track and, over it, an opaque filled part proportional to a 0 to 100
 * progress. setProgress clamps the value and invalidates, and onDraw recomputes both rectangles
 * from the current size and padding.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 会员成长进度条：圆角底条上画出已完成的部分(0-100)。
 * 进度上方的金额标签由页面自己摆放（按本控件的宽度和进度计算位置）。
 */
public class TopNumberProgressBar extends View {

    private int progress = 0;
    private Paint bgPaint;
    private Paint progressPaint;
    /**
     * Track thickness of 6dp in pixels.
     */
    private float barHeight;

    public TopNumberProgressBar(Context context) {
        this(context, null);
    }

    public TopNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = 6 * context.getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#F6C555"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) barHeight + getPaddingTop() + getPaddingBottom();
        // Width is taken straight from the spec size. Height is at least the bar plus vertical
        // padding, resolved against the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The bar is centred on the view's full height; top and bottom padding only affect the
        // measured minimum.
        float centerY = getHeight() / 2f;
        // A radius of half the bar's height gives fully rounded ends.
        float radius = barHeight / 2;
        RectF bgRect = new RectF(left, centerY - radius, right, centerY + radius);
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        // Nothing is drawn at 0, so no stub of fill appears.
        if (progress > 0) {
            // e.g. a 300 px width with no padding and progress 40 gives end = 120.
            float end = left + (right - left) * progress / 100f;
            RectF progressRect = new RectF(left, centerY - radius, end, centerY + radius);
            canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        }
    }

    /**
     * 设置进度(0-100)
     */
    public void setProgress(int progress) {
        // Clamps out-of-range input; e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }
}
