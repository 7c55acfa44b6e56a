package com.growingio.android.sdk.collection;

/**
 * 替身（stand-in）：代替 GrowingIO 统计 SDK 的启动配置（替身只保存，不使用）。
 */
public class Configuration {

    private boolean trackAllFragments;
    private String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
