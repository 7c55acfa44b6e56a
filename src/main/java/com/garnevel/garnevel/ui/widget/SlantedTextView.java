/*
 * Draws a diagonal red band across the top-left corner of the view and writes a white label along
 * it, rotated -45 degrees. The constructor fixes both paints and the band width in density pixels.
 * onMeasure falls back to a 40dp square. onDraw rebuilds the band path and places the text on
 * every frame. setText stores the label and invalidates, so the next onDraw picks it up.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左上角的斜角标签：一条斜着的色带，色带中间写标签文字（如产品的角标）。
 */
public class SlantedTextView extends View {

    private Paint mPaint;
    private Paint mTextPaint;
    // 色带宽度
    private float mSlantedLength;
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Band width is 16dp in pixels; at density 3 this is 48 px.
        mSlantedLength = 16 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#F65245"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // Uses scaledDensity so the label follows the user's font-size setting, unlike the band
        // width.
        mTextPaint.setTextSize(9 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定大小时按 40dp 见方
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size, caps the 40dp default at an AT_MOST limit, and uses the
        // default as-is when unspecified.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Clamps the band so it never exceeds the smaller side; e.g. a 40dp square at density 3
        // gives w = h = 120 and l = 48.
        float l = Math.min(mSlantedLength, Math.min(w, h));
        // 色带：从上边到左边的一条斜带
        Path path = new Path();
        // The four points run from the top edge, along the anti-diagonal to the left edge, and
        // back, giving a strip on the top-left side of the line from (w,0) to (0,h).
        path.moveTo(w - l, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, h - l);
        path.close();
        canvas.drawPath(path, mPaint);

        // 文字沿色带中线写，旋转 -45 度
        float cx = (w - l / 2) / 2;
        float cy = (h - l / 2) / 2;
        // save/restore keeps the rotation from affecting anything drawn after this view's text.
        canvas.save();
        canvas.rotate(-45, cx, cy);
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically on cy instead of sitting them on it.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, cx, baseline, mTextPaint);
        canvas.restore();
    }

    public SlantedTextView setText(String text) {
        // Null becomes an empty string so drawText never receives null.
        mText = text == null ? "" : text;
        invalidate();
        return this;
    }

    public String getText() {
        return mText;
    }
}
