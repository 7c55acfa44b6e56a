package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 替身（stand-in）：代替友盟分享 SDK 的分享图片（网络图片地址或位图）。
 */
public class UMImage {

    private String imageUrl;
    private Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
