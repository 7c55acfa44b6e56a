package com.garnevel.garnevel;

import com.garnevel.stubserver.StubServer;

import java.io.IOException;

/** The one stand-in server of a test run, on a free port; it points the app's URL settings at itself. */
public class StubServerHolder {
    public static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
