package com.garnevel.stubserver;

import java.util.Map;

/** Stand-in server: APIs of one group (see StubApis). */
public class MessageApis {

    static void register(Map<String, StubServer.Api> routes) {
    }
}
