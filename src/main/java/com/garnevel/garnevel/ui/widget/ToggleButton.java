/*
 * Draws a switch as a pill-shaped track with a white circular thumb, taking its on and off colors
 * from styled attributes or built-in defaults. onMeasure forces sizes that are not exact to 50x30
 * dp, then rebuilds the track path and both thumb paths from the measured size. onDraw fills the
 * track with the color for the checked state and draws thumbPath, which setChecked and buildPaths
 * switch between the two prebuilt thumb positions. The color and padding setters only store
 * values, which take effect on the next draw or the next measure.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.garnevel.garnevel.R;

/**
 * Description: 自定义开关控件
 */
public class ToggleButton extends CompoundButton {
    private static final String TAG = "ToggleButton";
    private Paint trackPaint;
    private Paint thumbPaint;
    private int onColor;
    private int offColor;

    private Path trackPath;
    private Path onThumbPath;
    private Path offThumbPath;

    /**
     * Inset of the thumb from the track edge, in pixels, used only when the paths are rebuilt.
     */
    private float padding = 1;
    private Path thumbPath;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        trackPath = new Path();
        onThumbPath = new Path();
        offThumbPath = new Path();
        thumbPath = new Path();

        setClickable(true);
        readAttributes(attrs);
        initPaints();
    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }

    /**
     * A one-argument overload, separate from View's four-argument setPadding; it changes only the
     * thumb inset.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    private void initPaints() {
        thumbPaint.setColor(Color.WHITE);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        // Entries 0 and 1 of the styleable give the on and off colors; when they are absent the
        // fixed defaults apply.
        onColor = array.getColor(0, Color.rgb(0xff, 0x61, 0x4c));
        offColor = array.getColor(1, Color.rgb(0xdf, 0xdc, 0xd8));
        array.recycle();
    }

    private void buildPaths() {
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        // Before measure the size is 0. The paths stay empty and nothing is drawn.
        if (h <= 0 || w <= 0) return;

        // Example: at 150x90 px, r = 45, so the left half-circle spans x 0–90, the middle
        // rectangle x 45–105 and the right half-circle x 60–150, which join into one pill shape.
        int r = Math.min(w, h) / 2;

        trackPath.reset();
        onThumbPath.reset();
        offThumbPath.reset();

        RectF leftArcRect = new RectF(0, 0, r * 2, r * 2);
        RectF rightArcRect = new RectF(w - r * 2, 0, w, h);

        trackPath.addArc(leftArcRect, 90, 180);
        trackPath.addRect(r, 0, w - r, h, Path.Direction.CCW);
        trackPath.addArc(rightArcRect, 270, 180);

        // The on thumb sits against the right end and the off thumb against the left, both inset
        // by padding.
        RectF onThumbRect = new RectF(w - r * 2 - padding, padding, w - padding, h - padding);
        RectF offThumbRect = new RectF(padding, padding, r * 2 - padding, r * 2 - padding);
        onThumbPath.addArc(onThumbRect, 90, 360);
        offThumbPath.addArc(offThumbRect, 90, 360);

        // Keeps the visible thumb matching the current state after a resize.
        thumbPath.set(isChecked() ? onThumbPath : offThumbPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(isChecked() ? onColor : offColor);
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(thumbPath, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics);
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);

        // AT_MOST and UNSPECIFIED are replaced by the default size, so wrap_content yields 50x30
        // dp, which at density 2.0 is 100x60 px.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Built after super.onMeasure so that getMeasuredWidth and getMeasuredHeight return the
        // new size.
        buildPaths();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        boolean newState = isChecked();
        // super constructor may call this before the paths exist
        if (thumbPath != null) {
            thumbPath.reset();
            // Copies the prebuilt path for the new state; invalidate then redraws the track color
            // and the thumb together.
            thumbPath.set(newState ? onThumbPath : offThumbPath);
        }

        invalidate();
    }
}
