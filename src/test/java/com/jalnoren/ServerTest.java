package com.jalnoren;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the tests whose App starts against the replacement server. */
public abstract class ServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }
}
