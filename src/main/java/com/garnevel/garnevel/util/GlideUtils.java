/*
 * Shows images in ImageViews as circular drawables, either loaded from a URL through Glide or
 * built from a Bitmap already in memory. Both paths go through circle, which wraps the bitmap in a
 * RoundedBitmapDrawable. The singleton instance holds no state of its own, so getInstance only
 * provides shared access.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide图片加载工具（圆形头像）
 */
public class GlideUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish the instance to other
     * threads.
     */
    private static volatile GlideUtils instance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 加载网络图片并显示为圆形
     */
    public void LoadContextCircleBitmap(final Context context, String url, final ImageView imageView) {
        // asBitmap delivers a Bitmap instead of a Drawable so that it can be wrapped for the
        // circular mask. centerCrop scales the image to fill the view and cuts off the overflow
        // first.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource replaces the target's default display with the circular
                // drawable.
                imageView.setImageDrawable(circle(context, resource));
            }
        });
    }

    /**
     * 本地Bitmap显示为圆形
     */
    public void LoadCircleBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageDrawable(circle(context, bitmap));
    }

    /**
     * 暂停该界面的图片请求
     */
    public void PauseRequests(Context context) {
        // Pauses the requests tied to this context's Glide request manager. Nothing here resumes
        // them.
        Glide.with(context).pauseRequests();
    }

    private static RoundedBitmapDrawable circle(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // setCircular makes the corner radius half of the bitmap's shorter side, so a square
        // bitmap becomes a full circle.
        drawable.setCircular(true);
        return drawable;
    }
}
