/*
 * Builds, in code, a bordered white box holding a multi-line EditText capped at MAX_COUNT
 * characters and a right-aligned counter below it. A TextWatcher refreshes the counter on every
 * edit and then tells the listener whether the text has any non-whitespace content. Callers read
 * and write the text through getContentText and setContentText.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框，右下角显示已输入字数/最大字数。
 * 内容去掉首尾空白后不为空时通知监听 true，否则 false。
 */
public class LinesEditView extends LinearLayout {

    // 最多输入的字数
    private static final int MAX_COUNT = 200;
    private EditText etContent;
    private TextView tvCount;
    /**
     * May be null; it is checked before each call.
     */
    private onTextChangeListener textChangeListener;

    public interface onTextChangeListener {
        void onTextChangeListener(boolean istrue);
    }

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The 10dp padding keeps the text and the counter clear of the rounded 1dp border.
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke((int) density, Color.parseColor("#E5E5E5"));
        border.setCornerRadius(4 * density);
        setBackground(border);

        etContent = new EditText(context);
        etContent.setBackground(null);
        etContent.setGravity(Gravity.TOP | Gravity.LEFT);
        etContent.setMinLines(5);
        etContent.setTextSize(14);
        etContent.setTextColor(Color.parseColor("#333333"));
        etContent.setHintTextColor(Color.parseColor("#999999"));
        etContent.setHint("请输入备注内容");
        // The length filter caps typed input at MAX_COUNT characters, so typing never pushes the
        // counter past 200/200.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addView(etContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCount = new TextView(context);
        tvCount.setTextSize(12);
        tvCount.setTextColor(Color.parseColor("#999999"));
        tvCount.setGravity(Gravity.RIGHT);
        addView(tvCount, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows "0/200" before any text is entered, because the watcher is not attached yet.
        updateCount();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates before the listener runs, so a listener that reads the view
                // sees the new count.
                updateCount();
                if (textChangeListener != null) {
                    // Whitespace-only text such as three spaces reports false, while the counter
                    // still counts those spaces.
                    textChangeListener.onTextChangeListener(s.toString().trim().length() > 0);
                }
            }
        });
    }

    private void updateCount() {
        // Counts the chars of the current text, e.g. 12 chars give "12/200".
        tvCount.setText(etContent.getText().length() + "/" + MAX_COUNT);
    }

    public void setTextChangeListener(onTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * 设置内容，光标放到末尾
     */
    public void setContentText(String content) {
        // setText fires the watcher, so the counter and the listener update here as well.
        etContent.setText(content);
        // The length is read back from the view so the cursor index matches the text the view
        // actually holds.
        etContent.setSelection(etContent.getText().length());
    }

    public String getContentText() {
        return etContent.getText().toString();
    }
}
