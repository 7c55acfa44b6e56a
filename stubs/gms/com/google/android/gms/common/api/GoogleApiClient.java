package com.google.android.gms.common.api;

import android.content.Context;

/**
 * 替身（stand-in）：代替 Google Play 服务的 GoogleApiClient。不连接任何服务，只记下连接状态。
 */
public class GoogleApiClient {

    private boolean connected;

    /**
     * Connects at once; the library's connect is asynchronous and reports through callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
