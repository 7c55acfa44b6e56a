package com.garnevel.stubserver;

import java.util.Map;

/** Stand-in server: APIs of one group (see StubApis). */
public class ProductApis {

    static void register(Map<String, StubServer.Api> routes) {
    }
}
