/*
 * Adds the stored access token and device id to HTTP requests in two forms: an OkHttp interceptor
 * that rewrites each request passing through it, and a header map for callers that set headers
 * themselves. Both read SPUtils again on every call, so a token saved after login is picked up
 * without rebuilding either one.
 */
package com.garnevel.garnevel.manager.net;

import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.TDevice;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHeaders {
    
    
    /**
     * The interceptor uses addHeader, which appends, so a request that already carries either
     * header ends up with two values for it.
     */
    public static Interceptor addHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException{
                Request original = chain.request();
                // 新的请求
                Request newRequest = original.newBuilder()
                        .addHeader("access_token", SPUtils.getString("token",""))
                        .addHeader("device_id", SPUtils.getDefaultString("imei",""))
                        .build();
                return chain.proceed(newRequest);
            }
        };
    }

    /**
     * Builds a new map on each call. The imei value goes under "pid" here, but under "device_id"
     * in the interceptor, and the integer version code is turned into a string.
     */
    public static Map<String, String> headers(){
        Map<String, String> headers = new HashMap<>();
        headers.put("access_token", SPUtils.getString("token",""));
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("pid", SPUtils.getDefaultString("imei",""));
        headers.put("appType", "android");
        headers.put("deviceType", TDevice.getSystemModel());
        headers.put("deviceSysVersion", TDevice.getSystemVersion());
        headers.put("appVersion", TDevice.getVersionCode() + "");
        return headers;
    }

}
