package com.google.android.gms.common.api;

/**
 * 替身（stand-in）：代替 Google Play 服务的 Api 标识。
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
