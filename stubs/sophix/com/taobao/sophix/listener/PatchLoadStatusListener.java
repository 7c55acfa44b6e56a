package com.taobao.sophix.listener;

/**
 * 替身（stand-in）：代替 Sophix 热修复 SDK 的补丁加载状态回调。
 */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
