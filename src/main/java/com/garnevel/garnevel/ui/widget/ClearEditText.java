/*
 * EditText that shows its right compound drawable as a clear icon only while it is focused and
 * non-empty. An up touch that lands in the right padding area clears the text. At construction it
 * reads a styleable attribute which, when present, masks every displayed character with that
 * attribute's first character. It then saves the XML left and right drawables, strips the right
 * one, and registers itself as its own focus and text listener.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Mirrors focus as reported to onFocusChange or set through setHasFocus; text edits change the
     * icon only while this is true.
     */
    private boolean hasFocus = false;
    /**
     * Clear icon captured from the XML right drawable; it is kept here because the view's own
     * right slot is emptied at startup.
     */
    public Drawable right;
    public Drawable left;

    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * 主构造函数
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustoEdittext);//属性获取
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attrId = typedArray.getIndex(i);
            switch (attrId) {
                // Index 0 is the first attribute of the CustoEdittext styleable; the first
                // character of its string becomes the mask character.
                case 0:
                    String forbiddenChar = typedArray.getString(attrId);
                    if (forbiddenChar != null) {
                        setTransformationMethod(new TransformationMethod() {
                            @Override
                            public CharSequence getTransformation(CharSequence source, View view) {
                                // The source is wrapped on each display pass rather than copied,
                                // so edits show through with every character replaced.
                                return new SubCharSequence(source, forbiddenChar.charAt(0));
                            }

                            @Override
                            public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

                            }
                        });
                    }
                    break;
            }
        }
        typedArray.recycle();
        initWedgits(attrs);
    }

    /**
     * Display-only view of the source: its length matches the source, but every index reads as the
     * mask character.
     */
    private class SubCharSequence implements CharSequence {

        private CharSequence mSource;
        private char strType;

        public SubCharSequence(CharSequence source, char strType) {
            mSource = source;
            this.strType = strType;
        }

        @Override
        public char charAt(int index) {
            return strType;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Passes focus and emptiness to setClearIconVisible, so setting true on non-empty text
        // shows the icon.
        setClearIconVisible(hasFocus, TextUtils.isEmpty(getText()));
    }

    /**
     * 初始化信息
     */
    private void initWedgits(AttributeSet attrs) {
        try {
            // Compound drawables come in left, top, right, bottom order, so index 0 is left and
            // index 2 is right.
            left = getCompoundDrawables()[0];
            right = getCompoundDrawables()[2];//获取d删除图标
            initDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        try {
            // Re-sets only the left drawable, so the clear icon stays hidden until focus and text
            // call for it.
            setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);//设置左 上 右 下
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加事件函数
     */
    private void addListeners() {
        try {
            this.setOnFocusChangeListener(this);
            this.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This path uses intrinsic bounds. If right is still null, it is looked up from the
        // current right slot, which may also be empty.
        if (hasFocus) {
            if (TextUtils.isEmpty(s)) {
                setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            } else {
                if (right == null) {
                    right = getCompoundDrawables()[2];
                }
                setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private int xUp = 0;//删除按钮位置

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                xUp = (int) event.getX();
                // A tap counts as a clear when its distance from the right edge is within the
                // right compound padding. With width 600 and padding 80, an up at x 530 (70 from
                // the edge) clears the text, while one at x 500 (100 from the edge) does not.
                if (getCompoundDrawables()[2] != null && getWidth() - xUp <= getCompoundPaddingRight()) {
                    if (!TextUtils.isEmpty(getText().toString()) && isEnabled()) {
                        this.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Normal EditText touch handling still runs after a clear tap.
        return super.onTouchEvent(event);
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        // Reports the focus change to the GrowingIO agent before the icon is updated.
        VdsAgent.onFocusChange(this, v, hasFocus);
        try {
            this.hasFocus = hasFocus;
            setClearIconVisible(hasFocus, TextUtils.isEmpty(getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置清除图标显示与隐藏 调用setCompoundDrawables为EditText绘制上去
     */
    private void setClearIconVisible(boolean hasText, boolean text) {
        Drawable rightDrawable;
        if (!text && hasText) {
            rightDrawable = right;
        } else {
            rightDrawable = null;
        }
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], rightDrawable, ds[3]);
    }


}
