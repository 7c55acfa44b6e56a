/*
 * Builds a full-width dialog pinned to the bottom of the screen with three 50dp rows: take photo,
 * choose from album, and cancel. Each choice closes the dialog before running its listener, if one
 * was set; cancel and a touch outside only close it. Listeners are attached through chainable
 * setters.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选择框：拍照 / 从相册选择 / 取消。
 * 点选后先关闭弹框，再回调对应的监听。
 */
public class SettingAvatarDialog extends Dialog {

    private OnSelectAlbumListener onSelectAlbumListener;
    private OnTakePhotoListener onTakePhotoListener;

    public interface OnSelectAlbumListener {
        void onSelectAlbum();
    }

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    public SettingAvatarDialog(Activity activity) {
        super(activity);
        // Requested before initDialog sets the content, as window features must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOwnerActivity(activity);
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F4F4F4"));

        TextView tvTakePhoto = createItem(activity, "拍照", density);
        // Top margins of 0, 1 and 8dp leave gaps where the gray root background shows through: a
        // thin line between the first two rows and a wider band above cancel.
        root.addView(tvTakePhoto, itemParams(density, 0));
        TextView tvAlbum = createItem(activity, "从相册选择", density);
        root.addView(tvAlbum, itemParams(density, 1));
        TextView tvCancel = createItem(activity, "取消", density);
        root.addView(tvCancel, itemParams(density, 8));

        tvTakePhoto.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closed when the listener runs.
            dismiss();
            // Without a listener, a tap only closes the dialog.
            if (onTakePhotoListener != null) {
                onTakePhotoListener.onTakePhoto();
            }
        });
        tvAlbum.setOnClickListener(v -> {
            dismiss();
            if (onSelectAlbumListener != null) {
                onSelectAlbumListener.onSelectAlbum();
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity plus MATCH_PARENT width stretches the dialog across the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private TextView createItem(Activity activity, String text, float density) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }

    private LinearLayout.LayoutParams itemParams(float density, int topMarginDp) {
        // E.g. density 2 gives a 100px row, and an 8dp margin becomes 16px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.topMargin = (int) (topMarginDp * density);
        return params;
    }

    /**
     * Returns this so both listeners can be set in one chained expression.
     */
    public SettingAvatarDialog setOnSelectAlbumListener(OnSelectAlbumListener listener) {
        this.onSelectAlbumListener = listener;
        return this;
    }

    public SettingAvatarDialog setOnTakePhotoListener(OnTakePhotoListener listener) {
        this.onTakePhotoListener = listener;
        return this;
    }
}
