package com.garnevel.stubserver;

import java.util.Map;

/** Stand-in server: the APIs that only the screens from other versions call (ApiUrls entries). */
public class OldScreenApis {

    static void register(Map<String, StubServer.Api> routes) {
    }
}
