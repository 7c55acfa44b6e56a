package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * 替身（stand-in）：代替 Sophix 热修复 SDK 的 SophixManager。
 * 不加载、不下载任何补丁：initialize() 与 queryAndLoadNewPatch() 只把“没有补丁”报给监听器
 * （mode 0，code {@link #CODE_NO_PATCH}，补丁版本 0）。
 */
public class SophixManager {

    /** 替身报告的状态码：没有补丁（不是加载成功 1、需要重启 12、需要清除 13 中的任何一个） */
    public static final int CODE_NO_PATCH = 0;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * The key, debug, log and secret setters ignore their arguments, and cleanPatches does
     * nothing, unlike the SDK.
     */
    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        report();
    }

    public void queryAndLoadNewPatch() {
        report();
    }

    public void cleanPatches() {
    }

    private void report() {
        if (listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch", 0);
        }
    }
}
