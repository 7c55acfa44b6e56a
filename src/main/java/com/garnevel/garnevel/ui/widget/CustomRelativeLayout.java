/*
 * Builds a row item from an inflated layout with left and right icons, left and right texts and a
 * bottom line, styled from XML attributes or through setters. The two-argument constructor
 * inflates that layout into this view and keeps references to its five child views. It then
 * applies each attribute present in the tag, and the getters hand those child views out for direct
 * changes. The setters and getters rely on that constructor: the one- and three-argument
 * constructors inflate nothing, so every child field stays null.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;

public class CustomRelativeLayout extends RelativeLayout {

    private TextView rightText;
    private TextView leftText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private View bottomLine;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout, and item is
        // this view itself.
        View item = LayoutInflater.from(context).inflate(R.layout.view_custom_relativelayout2, this, true);
        leftText = item.findViewById(R.id.leftText);
        rightText = item.findViewById(R.id.rightText);
        leftIcon = item.findViewById(R.id.leftIcon);
        rightIcon = item.findViewById(R.id.rightIcon);
        bottomLine = item.findViewById(R.id.bottomLine);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRelativeLayout);
        // Only attributes set in the tag are visited, so any attribute left out keeps the inflated
        // layout's default.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // Cases use raw index numbers rather than R.styleable constants, so each must match
            // the index its attribute has in the generated R.styleable.CustomRelativeLayout array.
            switch (attr) {
                case 1:
                    leftIcon.setImageDrawable(a.getDrawable(attr));
                    break;
                case 3:
                    leftText.setText(a.getString(attr));
                    break;
                case 4:
                    leftText.setTextColor(a.getColor(attr, leftText.getCurrentTextColor()));
                    break;
                case 5:
                    // getDimension already returns pixels, hence COMPLEX_UNIT_PX, so a dp or sp
                    // value from XML is not scaled twice.
                    leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, leftText.getTextSize()));
                    break;
                case 7:
                    rightIcon.setImageDrawable(a.getDrawable(attr));
                    break;
                case 9:
                    rightText.setText(a.getString(attr));
                    break;
                case 10:
                    rightText.setTextColor(a.getColor(attr, rightText.getCurrentTextColor()));
                    break;
                case 11:
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, rightText.getTextSize()));
                    break;
                case 2:
                    changeVisibility(leftIcon, a.getInt(attr, View.VISIBLE));
                    break;
                case 6:
                    changeVisibility(leftText, a.getInt(attr, View.VISIBLE));
                    break;
                case 8:
                    changeVisibility(rightIcon, a.getInt(attr, View.VISIBLE));
                    break;
                case 13:
                    changeVisibility(rightText, a.getInt(attr, View.VISIBLE));
                    break;
                case 0:
                    changeVisibility(bottomLine, a.getInt(attr, View.VISIBLE));
                    break;
                case 12:
                    String style = a.getString(attr);
                    // Only the right text can be made bold, and only when the string contains
                    // "bold"; any other value leaves its typeface unchanged.
                    if (style != null && style.contains("bold")) {
                        rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
            }
        }
        // The TypedArray must be recycled after its last read.
        a.recycle();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Maps an attribute integer to a visibility: 0, 4 and 8 are the values of View.VISIBLE,
     * INVISIBLE and GONE, and any other value leaves the view as it is.
     */
    private void changeVisibility(View view, int flag) {
        if (flag == 0) {
            view.setVisibility(VISIBLE);
        } else if (flag == 4) {
            view.setVisibility(INVISIBLE);
        } else if(flag == 8) {
            view.setVisibility(GONE);
        }

    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightColor(int color) {
        rightText.setTextColor(color);
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.setImageDrawable(icon);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable icon) {
        rightIcon.setImageDrawable(icon);
    }
    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    /**
     * Takes a View visibility constant directly, unlike the XML path, which goes through
     * changeVisibility.
     */
    public void setLeftTextVisibility(int visibility) {
        leftText.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }
    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * Returns the live child view, so changes made through it show at once without going through
     * these setters.
     */
    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
    public View getBottomLine() {
        return bottomLine;
    }
}
