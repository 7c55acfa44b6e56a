/*
 * Draws a thin horizontal bar split by a percentage label: the filled part ends where the label
 * starts, and the empty part runs from after the label to the right edge. The height fits the
 * taller of the text and the bar; setProgress clamps its value and triggers a redraw.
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
 * 带数字的水平进度条：已完成部分、百分比文字、未完成部分依次排开。
 * 下载更新时由 ProgressDialog 设置进度(0-100)。
 */
public class NumberProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 0;
    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;
    private float barHeight;
    private float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 4 * density;
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(Color.parseColor("#F65245"));
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#F65245"));
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height is descent minus ascent, since ascent is negative.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        int minHeight = (int) Math.max(textHeight, barHeight) + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec size, whatever the mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math truncates, e.g. progress 37 of 100 gives "37%".
        String text = progress * 100 / maxProgress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The width left for the bar after reserving the label and one gap on each side of it.
        float width = right - left - textWidth - textOffset * 2;
        float centerY = getHeight() / 2f;

        // 已完成部分
        float reachedEnd = left + width * progress / maxProgress;
        // At zero nothing is filled and the label starts at the left edge.
        if (progress > 0) {
            canvas.drawRect(new RectF(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2), reachedPaint);
        }
        // 百分比文字
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        // Subtracting the average of descent and ascent centers the text vertically on the bar.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        // 未完成部分
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress the label ends one gap before the right edge, so unreachedStart equals
        // right and no empty part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(new RectF(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2), unreachedPaint);
        }
    }

    /**
     * 设置进度，超出 0..max 的值按边界处理
     */
    public void setProgress(int progress) {
        // E.g. -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }
}
