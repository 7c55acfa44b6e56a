package com.growingio.eventcenter.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身（stand-in）：代替 GrowingIO 事件中心的 EventBus。
 * 只记下注册者（register / unregister / isRegistered 如实回答），不投递任何事件。
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }
}
