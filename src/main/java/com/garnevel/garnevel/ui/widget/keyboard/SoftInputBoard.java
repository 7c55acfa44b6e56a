/*
 * Fixed numeric board built entirely in the constructor: a full-width done bar that calls close,
 * then four rows of three equal-width keys. Each key either deletes or inserts its own label
 * through the base class, so it edits whichever field setEditText last supplied. The host listens
 * for close to hide the board.
 */
package com.garnevel.garnevel.ui.widget.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字输入板：顶部"完成"，下面 1-9、小数点、0、删除。
 */
public class SoftInputBoard extends BaseInputBoard {

    private static final String KEY_DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", KEY_DELETE}};

    public SoftInputBoard(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.parseColor("#D2D5DB"));

        TextView tvDone = new TextView(activity);
        tvDone.setText("完成");
        tvDone.setTextSize(16);
        tvDone.setTextColor(Color.parseColor("#F65245"));
        tvDone.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvDone.setPadding(0, 0, (int) (15 * density), 0);
        tvDone.setBackgroundColor(Color.parseColor("#F4F4F4"));
        tvDone.setOnClickListener(v -> close());
        // The done text spans the full width, so the whole 40dp strip is tappable, while right
        // gravity and padding keep the word at the right edge.
        addView(tvDone, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        // One dp converted to pixels and truncated, so at density 2.75 the gap is 2 px.
        int gap = (int) density;
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyView = new TextView(activity);
                keyView.setText(key);
                // The two-character delete label gets smaller text than the single digits.
                keyView.setTextSize(KEY_DELETE.equals(key) ? 16 : 22);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setGravity(Gravity.CENTER);
                keyView.setBackgroundColor(Color.WHITE);
                keyView.setOnClickListener(v -> {
                    // Only the delete label deletes; every other label, the dot included, is
                    // inserted at the cursor or over a selection.
                    if (KEY_DELETE.equals(key)) {
                        delete();
                    } else {
                        insert(key);
                    }
                });
                // Zero width with weight 1 splits each row into three equal keys, each 50dp high.
                LayoutParams keyParams = new LayoutParams(0, (int) (50 * density), 1);
                keyParams.setMargins(gap, gap, gap, 0);
                rowLayout.addView(keyView, keyParams);
            }
            addView(rowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
