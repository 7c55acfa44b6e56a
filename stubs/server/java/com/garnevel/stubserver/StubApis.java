package com.garnevel.stubserver;

import java.util.Map;

/**
 * Stand-in server: the routes of every group of APIs. A route is the URL path of an HttpManager field without
 * the host and the slashes around it, e.g. "xqAppServer/api/APPBizRest/login/v1".
 */
public class StubApis {

    static void registerAll(Map<String, StubServer.Api> routes) {
        AccountApis.register(routes);
        ProductApis.register(routes);
        AssetApis.register(routes);
        MemberApis.register(routes);
        MessageApis.register(routes);
        OldScreenApis.register(routes);
    }

    /** The route of a URL built from HttpManager.BASE_URL. */
    public static String path(String url) {
        int start = url.indexOf("xqAppServer/");
        return url.substring(start).replaceAll("/+$", "");
    }
}
