/*
 * Draws a ring chart. init stores values, colors and centre text, then asks for a redraw. onDraw
 * fits the largest square inside the padding, sums the non-negative values and draws one stroked
 * arc per positive value, starting at 12 o'clock and going clockwise, then centres the text. With
 * no positive value it draws a full grey ring instead.
 */
package com.garnevel.garnevel.ui.widget.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产构成环形图：每项按数值占总数的比例画一段圆弧（从12点方向顺时针），中间写总金额。
 */
public class PieChart extends View {

    private Paint arcPaint;
    private Paint textPaint;
    private RectF oval = new RectF();
    /**
     * Empty defaults let onDraw run before init; it then draws the grey ring.
     */
    private int[] numbers = new int[0];
    private List<Integer> colors = new ArrayList<>();
    private String centerText = "";
    // 环的宽度占半径的比例
    private static final float RING_RATIO = 0.3f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param numbers    各项的数值
     * @param centerText 中间显示的文字（总金额）
     * @param colors     各项的颜色，与 numbers 一一对应
     */
    public void init(int[] numbers, String centerText, List<Integer> colors) {
        this.numbers = numbers == null ? new int[0] : numbers;
        this.centerText = centerText == null ? "" : centerText;
        this.colors = colors == null ? new ArrayList<>() : colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is the smaller inner side: 300 by 200 with no padding gives size 200, radius 100
        // and ring width 30.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float radius = size / 2;
        float ringWidth = radius * RING_RATIO;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 描边画在 oval 线上，往里收半个环宽
        float r = radius - ringWidth / 2;
        // With radius 100 and ring 30 the stroke centre sits at 85, so the ring covers 70 to 100
        // from the centre.
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(ringWidth);

        // Summed as long so many large ints cannot overflow the total; negative values count as
        // zero.
        long total = 0;
        for (int number : numbers) {
            total += Math.max(number, 0);
        }
        if (total > 0) {
            float startAngle = -90;
            for (int i = 0; i < numbers.length; i++) {
                // Values 1 and 3 give total 4 and sweeps of 90 and 270: the first arc runs -90 to
                // 0, the second 0 to 270.
                float sweepAngle = 360f * Math.max(numbers[i], 0) / total;
                if (sweepAngle <= 0) {
                    continue;
                }
                // Items without a matching color are drawn light grey.
                arcPaint.setColor(i < colors.size() ? colors.get(i) : Color.LTGRAY);
                canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);
                startAngle += sweepAngle;
            }
        } else {
            arcPaint.setColor(Color.parseColor("#E5E5E5"));
            canvas.drawArc(oval, 0, 360, false, arcPaint);
        }

        // Shifting by half of ascent plus descent puts the text's vertical middle on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(centerText, cx, baseline, textPaint);
    }
}
