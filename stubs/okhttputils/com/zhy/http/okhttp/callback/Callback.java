package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替身（stand-in）：代替 okhttputils 库的请求回调。
 * parseNetworkResponse 在后台线程把响应转成结果；onBefore、onResponse、onError、onAfter 在主线程调用。
 */
public abstract class Callback<T> {

    /** 请求发出前 */
    public void onBefore(Request request, int id) {
    }

    /** 请求结束后（成功、失败都会调用） */
    public void onAfter(int id) {
    }

    /**
     * Unlike okhttputils, there is no inProgress or response-validation hook.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
