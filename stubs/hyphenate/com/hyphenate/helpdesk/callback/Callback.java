package com.hyphenate.helpdesk.callback;

/**
 * 替身（stand-in）：代替环信客服 SDK 的操作结果回调。
 */
public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
