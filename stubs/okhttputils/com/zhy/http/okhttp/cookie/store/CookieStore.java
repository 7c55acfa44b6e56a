package com.zhy.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 替身（stand-in）：代替 okhttputils 库的 Cookie 存储接口。
 */
public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookies);

    List<Cookie> get(HttpUrl url);

    /**
     * Unlike okhttputils, there is no getCookies or remove(url, cookie).
     */
    boolean removeAll();
}
