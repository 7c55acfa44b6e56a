/*
 * Builds a toast's content view in code and shows it centred for the short duration. All three
 * public methods pass into show, where a resource id of 0 means no icon: the image view is skipped
 * and the text gets no top gap. Sizes are given in dp or sp and converted through UIUtils.dip2px
 * or the sp unit, so the toast scales with screen density.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevel.garnevel.R;

/**
 * 自定义吐司：居中显示的图标+文字、纯文字
 */
public class ToastUtil {

    /**
     * 图标+文字
     */
    public static void ImageToast(Context context, int imageRes, String text) {
        show(context, imageRes, text);
    }

    /**
     * 纯文字
     */
    public static void TextToast(Context context, String text) {
        show(context, 0, text);
    }

    /**
     * 撤销转让成功提示
     */
    public static void ImageTextToast(Context context) {
        // Uses a fixed drawable and fixed text; the caller supplies only the context.
        show(context, R.drawable.toast_finger_edit_scucess, "撤销转让成功");
    }

    /**
     * Each call builds a new layout and Toast; nothing is kept between calls.
     */
    private static void show(Context context, int imageRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(UIUtils.dip2px(context, 8));
        layout.setBackground(background);
        if (imageRes != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageRes);
            layout.addView(imageView);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        if (imageRes != 0) {
            textView.setPadding(0, UIUtils.dip2px(context, 8), 0, 0);
        }
        layout.addView(textView);

        // The Toast itself is built on the application context, while its views use the context
        // passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
