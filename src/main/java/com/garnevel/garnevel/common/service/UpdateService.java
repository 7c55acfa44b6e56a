/*
 * A single background thread streams the response into the app cache directory. Every callback is
 * posted through a main-looper Handler, so the listener only runs on the UI thread. The started
 * flag makes the download run at most once per service instance, and the finished flag lets a
 * listener attached late still receive the end signal. A client binds, takes the service from
 * UpdateBiner, then sets its listener.
 */
package com.garnevel.garnevel.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garnevel.garnevel.util.SPUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包的服务（绑定启动）。
 * 绑定时取intent的"downloadurl"开始下载，进度（0~1）在主线程通过OnProgressListener回调；
 * 下载完成后把安装包路径保存到SP的"local_apk_path"并回调1。下载失败时清空该路径并同样回调1，
 * 由界面按文件不存在提示"下载失败"。
 */
public class UpdateService extends Service {

    private static final String APK_NAME = "garnevel.apk";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnProgressListener onProgressListener;

    /** 下载是否已结束（成功或失败） */
    private boolean finished;

    /** 是否已开始下载 */
    private boolean started;

    public interface OnProgressListener {
        /**
         * @param value 下载进度，0~1，1为下载结束
         */
        void onProgress(float value);
    }

    public class UpdateBiner extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        // 监听设置前已下载结束时补发结束回调
        if (finished && onProgressListener != null) {
            onProgressListener.onProgress(1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("downloadurl");
        // Only the first bind starts a download; while this instance lives, the url passed by any
        // later bind is ignored.
        if (!started) {
            started = true;
            download(url);
        }
        return new UpdateBiner();
    }

    private void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name in the cache directory never changes, so each new download
                // overwrites the previous package.
                File file = new File(getCacheDir(), APK_NAME);
                InputStream in = null;
                OutputStream out = null;
                boolean success = false;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // contentLength is -1 when the server sends no length. In that case the
                        // total > 0 check below skips all intermediate progress and only the final
                        // 1 is delivered.
                        long total = body.contentLength();
                        in = body.byteStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum is a long, so sum * 100 does not overflow for large
                                // packages. For example, total = 200000 and sum = 8192 give 819200
                                // / 200000 = 4, which is posted as 0.04.
                                int percent = (int) (sum * 100 / total);
                                // 每增加1%回调一次，结束由下面统一回调1
                                if (percent != lastPercent && percent < 100) {
                                    lastPercent = percent;
                                    postProgress(percent / 100f);
                                }
                            }
                        }
                        out.flush();
                        // Set only after the whole body has been written; an HTTP error status or
                        // a null body leaves it false and leads to the failure branch.
                        success = true;
                    }
                    response.close();
                } catch (Exception e) {
                    Logger.e("下载安装包失败：" + e.getMessage());
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the streams are closed, so the stored path points to a complete file.
                if (success) {
                    SPUtils.saveDefaultString("local_apk_path", file.getAbsolutePath());
                } else {
                    file.delete();
                    SPUtils.saveDefaultString("local_apk_path", "");
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // finished is set inside the posted task, so it flips together with the
                        // final callback rather than on the download thread.
                        finished = true;
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(1);
                        }
                    }
                });
            }
        }).start();
    }

    private void postProgress(final float value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(value);
                }
            }
        });
    }
}
