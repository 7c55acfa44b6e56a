/*
 * Draws a horizontal progress track with a round marker at the current position. The constructor
 * turns the fixed dp sizes into pixels and sets up the four paints. setProgress stores a
 * percentage and calls invalidate. onDraw then derives every coordinate from the measured size:
 * the left part of the track is filled in the highlight colour, the remainder in white, and a
 * white disc with a smaller red disc on top marks the progress point.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garnevel.garnevel.R;

public class ProdDetailNumberProgressBar extends View {
    private Paint paintStart;
    private Paint paintInit;
    private Paint paintEndBig;
    private Paint paintSmall;
    private int progress;
    private Context context;

    private int viewCenterY;
    private RectF pieOval;
    private RectF pieOvalIn;
    private int smallR;
    //比例绘制百分比半径
    private int bigR;
    private int textWidth;
    private float textBottomY;
    private float radius;
    //两端留出的边距
    private int jR;
    //总的宽
    private int viewWidth;
    private int paintStartColor = 0xffe5e5e5;

    public ProdDetailNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintInit = new Paint();
        paintStart = new Paint();
        paintEndBig = new Paint();
        paintSmall = new Paint();
        this.context = context;
        // Sizes are rounded to whole pixels once, here. smallR is the red dot (2dp), and bigR is
        // the white disc and also how far the track sits above the bottom edge (5dp).
        smallR = dip2px(context, 2);
        bigR = dip2px(context, 5);
        // The integer division happens before the value is widened to float. At density 1.5,
        // dip2px gives 8, so radius is 4 and the track is 8px tall.
        radius = dip2px(context, 5) / 2;
        jR = dip2px(context, 3);
        initData();

    }

    private void initData() {
        paintStart.setColor(context.getResources().getColor(R.color.white_FFFFFF));
        paintStart.setStrokeWidth(dip2px(context, 1));
        paintStart.setDither(true);
        paintStart.setAntiAlias(true);
        paintStart.setStyle(Paint.Style.FILL);

        paintInit.setColor(context.getResources().getColor(R.color.color_F6C555));
        paintInit.setStrokeWidth(dip2px(context, 1));
        paintInit.setAntiAlias(true);
        paintInit.setDither(true);
        paintInit.setStyle(Paint.Style.FILL);

        paintSmall.setColor(context.getResources().getColor(R.color.red_fa5645));
        paintSmall.setAntiAlias(true);
        paintSmall.setStyle(Paint.Style.FILL);

        paintEndBig.setColor(context.getResources().getColor(R.color.white_FFFFFF));
        paintEndBig.setAntiAlias(true);
        paintEndBig.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division turns the percentage into a fraction, so 50 becomes 0.5.
        float pro = (float) progress / 100;
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The track leaves a margin of 2*jR at each end. At density 2, jR is 6, so a 300px-wide
        // view gets a track from x=12 to x=288 (viewWidth 276).
        viewWidth = width - jR * 2 * 2;
        // Placing the centre line bigR above the bottom makes the marker disc just touch the
        // bottom edge.
        viewCenterY = height - bigR;
        // With the numbers above at 50%, the marker x is 276*0.5+12 = 150.
        float cuurentProgressX = viewWidth * pro + jR * 2;
        String currentTextContent = progress + "%";

        //已经完成
        //参数 界面左长 上宽 右长 下宽 角为radius*2
        RectF rectstart = new RectF(jR * 2, viewCenterY - radius, cuurentProgressX, viewCenterY + radius);
        canvas.drawRoundRect(rectstart, radius, radius, paintInit);

        //未完成
        //参数 界面左长 上宽 右长 下宽 角为radius*2
        RectF rectInit = new RectF(cuurentProgressX, viewCenterY - radius, viewWidth + jR * 2, viewCenterY + radius);
        canvas.drawRoundRect(rectInit, radius, radius, paintStart);

        //当前百分比
        pieOval = new RectF(cuurentProgressX - bigR, viewCenterY - bigR, cuurentProgressX + bigR, viewCenterY + bigR);
        pieOvalIn = new RectF(cuurentProgressX - smallR, viewCenterY - smallR, cuurentProgressX + smallR, viewCenterY + smallR);
        // A 0–360 arc with useCenter draws a full filled circle. The red inner circle is drawn
        // second so it lies on top of the white one.
        canvas.drawArc(pieOval, 0, 360, true, paintEndBig);
        canvas.drawArc(pieOvalIn, 0, 360, true, paintSmall);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5+0.5,
     * which becomes 5.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Unlike dip2px, this truncates the scaled value instead of rounding it.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
