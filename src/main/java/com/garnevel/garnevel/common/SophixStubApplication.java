/*
 * Starts the app through the Sophix hot-patch library. attachBaseContext installs MultiDex, then
 * configures and initializes SophixManager before the real application runs; the nested stub names
 * that application through @SophixEntry. Initialization reports the installed versionName and the
 * secret metadata, and registers a load listener that reacts to patch status codes by writing a
 * flag to preferences or clearing local patches.
 */
package com.garnevel.garnevel.common;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * @描述 Application 代理入口
 */

public class SophixStubApplication extends SophixApplication {

    private final String TAG = SophixStubApplication.class.getSimpleName();
    /**
     * Preference file name and key names; the load listener writes IS_IN_BACKGROUND into the
     * FIX_CONFIG file.
     */
    public static final String FIX_CONFIG = "FIX_CONFIG";
    public static final String FIX_COUNT = "FIX_COUNT";
    public static final String FIX_TIME = "FIX_TIME";
    public static final String IS_IN_BACKGROUND = "IS_IN_BACKGROUND";
    /**
     * Credentials handed to setSecretMetaData in initSophix.
     */
    public static final String appSecret = "YOUR_SOPHIX_APP_SECRET";
    public static final String idSecret = "YOUR_SOPHIX_APP_ID";
    public static final String rsaSecret = "YOUR_SOPHIX_RSA_SECRET";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix so classes in secondary dex files can be loaded
        // when the patch manager is set up.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // Fallback reported to Sophix when the package info lookup throws.
        String version = "0.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(version)
                .setAesKey(null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setSecretMetaData(idSecret, appSecret, rsaSecret)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功

                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            getSharedPreferences(FIX_CONFIG, MODE_PRIVATE).edit().putBoolean(IS_IN_BACKGROUND, true).commit();
                        } else if (code == 13) {
                            // 清空本地补丁, 防止失败补丁重复加载
                            instance.cleanPatches();
                        }
                    }
                }).initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Keep
    @SophixEntry(BaseApplication.class)
    static class RealApplicationStub {

    }
}
