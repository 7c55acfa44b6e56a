package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * 替身（stand-in）：代替 okhttputils 库的 GET 请求构建器。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // Unlike okhttputils, GET params are not appended to the url.
        return new RequestCall(requestBuilder().get().build());
    }
}
