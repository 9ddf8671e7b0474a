/*
 * Wraps each test class in a TestServer run, started before the class and stopped after it. Before
 * every test it waits until the OkHttp dispatcher behind RetrofitProvider has no running or queued
 * calls.
 */
package com.jalnoren;

import com.jalnoren.config.network.RetrofitProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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

    /**
     * Each test begins once the requests of the App's start, and any left by the test before, have
     * been answered, so that no late answer changes the stores under the test.
     */
    @Before
    public void awaitStartRequests() throws Exception {
        // The cast expects Retrofit's call factory to be an OkHttpClient. waitFor fails the test
        // if the queue has not drained within thirty seconds.
        final Dispatcher dispatcher = ((OkHttpClient) RetrofitProvider.getInstance().callFactory()).dispatcher();
        TestServer.waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }
}
