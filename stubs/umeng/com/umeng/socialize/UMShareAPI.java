package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身（stand-in）：代替友盟分享 SDK 的 UMShareAPI（分享与微信登录）。
 * 微信（好友、朋友圈）算作已安装，其它平台未安装；
 * 授权登录在主线程回调 onStart、onComplete，账号信息取自下面的设置：
 * 系统属性 umeng.wechat.openid / umeng.wechat.uid / umeng.wechat.name / umeng.wechat.iconurl，
 * 没有设置时用默认值。
 */
public class UMShareAPI {

    /** 授权返回的账号（键名同授权数据：openid、uid、name、iconurl） */
    static Map<String, String> account() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", System.getProperty("umeng.wechat.openid", "wx-openid-0001"));
        data.put("uid", System.getProperty("umeng.wechat.uid", "wx-unionid-0001"));
        data.put("name", System.getProperty("umeng.wechat.name", "微信用户"));
        data.put("iconurl", System.getProperty("umeng.wechat.iconurl", ""));
        return data;
    }

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    /**
     * Opens no platform app, so onCancel is never called.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            if (!isInstall(activity, platform)) {
                listener.onError(platform, 2, new Throwable("没有安装应用"));
                return;
            }
            listener.onComplete(platform, 2, account());
        });
    }

    /**
     * Empty here, unlike the real SDK, which needs this call to pass authorization results back to
     * listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
