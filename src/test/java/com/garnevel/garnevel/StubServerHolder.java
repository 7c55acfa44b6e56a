package com.garnevel.garnevel;

import com.garnevel.stubserver.StubServer;

import java.io.IOException;

/** The one stand-in server of a test run, on a free port; the app's URL settings point at it. */
public class StubServerHolder {
    public static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("garnevel.base.url", server.baseUrl());
            System.setProperty("garnevel.h5.url", server.h5Url());
        }
        return server;
    }
}
