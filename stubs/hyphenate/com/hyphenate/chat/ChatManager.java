package com.hyphenate.chat;

/**
 * 替身（stand-in）：代替环信客服 SDK 的会话管理，只记下绑定的客服号。
 */
public class ChatManager {

    private String boundChat;

    public void bindChat(String serviceImNumber) {
        boundChat = serviceImNumber;
    }
}
