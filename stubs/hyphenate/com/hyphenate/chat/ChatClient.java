package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * 替身（stand-in）：代替环信客服 SDK 的 ChatClient。不连接任何服务器：
 * 初始化、注册账号、登录、退出都直接回调成功；isLoggedInBefore 如实回答本进程里是否已登录。
 */
public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public void createAccount(String userName, String password, Callback callback) {
        // Never calls onError or onProgress; the SDK reports server failures through onError.
        callback.onSuccess();
    }

    public void login(String userName, String password, Callback callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** 初始化参数（替身不使用） */
    public static class Options {
    }
}
