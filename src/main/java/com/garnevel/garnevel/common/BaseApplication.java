/*
 * Sets up the process once in onCreate. It first stores static handles to itself, a main-thread
 * Handler and the main thread id. It then configures the shared OkHttp client, logging, the
 * greenDAO manager, JPush, statistics and the Hyphenate customer-service client, in that order.
 * Other code reaches these through the static getters, which return null until onCreate has run.
 */
package com.garnevel.garnevel.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.manager.net.RequestHeaders;
import com.garnevel.garnevel.util.ChannelUtil;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hyphenate.chat.ChatClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/**
 * 真正的Application，由SophixStubApplication的@SophixEntry指定。
 * 初始化网络请求、日志、数据库、推送、统计和客服。
 */
public class BaseApplication extends Application {

    private static BaseApplication mInstance;

    /** 主线程的Handler */
    private static Handler mHandler;

    /** 主线程id */
    public static int MainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any code they trigger can already reach getInstance.
        mInstance = this;
        // onCreate runs on the main thread, so this no-argument Handler binds to the main looper
        // and anything posted through getHandler runs on the UI thread.
        mHandler = new Handler();
        MainThreadId = Process.myTid();

        initOkHttp();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // init only stores the context; the database itself is opened on the first getDaoMaster or
        // getDaoSession call.
        DaoManager.getInstance().init(this);
        initPush(this);
        initStatistics();
        initChat();
    }

    /**
     * 全局Context
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * 主线程的Handler
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取权限后重新初始化推送
     */
    public static void reInitPush(Context context) {
        // Uses the application context, so the push SDK keeps no reference to an Activity.
        initPush(context.getApplicationContext());
    }

    /**
     * 网络请求：公共请求头、cookie、超时
     */
    private void initOkHttp() {
        // MemoryCookieStore keeps cookies only in memory, so a restarted process begins with none.
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(RequestHeaders.addHeaderInterceptor())
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 极光推送
     */
    private static void initPush(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    /**
     * 友盟统计、GrowingIO，渠道取清单的UMENG_CHANNEL
     */
    private void initStatistics() {
        // The same channel value is also handed to GrowingIO below.
        String channel = ChannelUtil.getAppMetaData(this, "UMENG_CHANNEL");
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setChannel(channel));
    }

    /**
     * 环信客服
     */
    private void initChat() {
        ChatClient.getInstance().init(this, new ChatClient.Options());
    }
}
