/*
 * Runs a StubServer on a fixed port over a temporary copy of stubs/data, so tests can change
 * served files through write and restore them with reset. start must come before the App is
 * created, and stop follows the class. awaitDownloads and waitFor let tests block until queued
 * downloads or a condition are done, while the main looper keeps running.
 */
package com.jalnoren;

import android.os.Looper;

import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.market.net.Downloader;
import com.jalnoren.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement server from stubs/ on the port the manifest's host settings name, serving a
 * fresh copy of stubs/data that a test may change.
 */
public final class TestServer {
    public static final int PORT = 18731;
    public static StubServer server;
    public static File data;

    private TestServer() {
    }

    /** Call from @BeforeClass, before Robolectric creates the App. */
    public static void start() throws IOException {
        // A new temporary directory is made on each start, so runs never share changed data.
        data = Files.createTempDirectory("stubdata").toFile();
        reset();
        server = new StubServer(PORT, data);
        server.start();
    }

    /** Copies stubs/data over the test's data again, undoing what write changed. */
    public static void reset() throws IOException {
        Path source = new File("stubs/data").toPath();
        // Files.walk visits a directory before its contents, so each target directory exists
        // before files are copied into it. The walk's first path, stubs/data itself, maps onto
        // data.
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = data.toPath().resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    // Overwrites earlier copies; files that write added outside stubs/data are not
                    // removed.
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Call from @AfterClass. */
    public static void stop() {
        server.stop();
    }

    /** Replaces one data file of the running server. */
    public static void write(String path, String content) throws IOException {
        File file = new File(data, path);
        // Creates missing parent directories, so nested paths such as a/b/c.json can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    /**
     * Waits until the downloads queued so far have ended: the one download queue runs in order,
     * so each round queues one more behind them and waits for its end.
     */
    public static void awaitDownloads(int rounds) throws InterruptedException {
        Downloader downloader = Downloader.getInstance();
        for (int round = 0; round < rounds; round++) {
            CountDownLatch ended = new CountDownLatch(1);
            // This marker is queued behind everything already waiting. With rounds set to 2,
            // downloads queued while the first marker ran are waited for too.
            DownloadTask task = downloader.createTask("http://127.0.0.1:" + PORT + "/drain.png", null, null,
                    System.getProperty("java.io.tmpdir"));
            downloader.download(task, t -> {
                // Any status other than STATE_STARTED counts as the end, whether success or
                // failure; await has no timeout.
                if (t.status != DownloadTask.STATE_STARTED) ended.countDown();
            });
            ended.await();
        }
    }

    /** Waits up to thirty seconds for the condition, running the main looper meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs posted callbacks that the condition may depend on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // One last check after the deadline fails the test with this message.
        assertTrue("condition not met in time", condition.call());
    }
}
