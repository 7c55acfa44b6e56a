package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 替身（stand-in）：代替 okhttputils 库的 POST 字符串请求构建器（请求体为 content，类型为 mediaType）。
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType = MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // okhttputils replaces a null mediaType with text/plain. This stub passes a null mediaType
        // on unchanged.
        return new RequestCall(requestBuilder().post(RequestBody.create(mediaType, content)).build());
    }
}
