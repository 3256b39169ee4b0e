package com.jalrerex.unicorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrerex.unicorn.server.StandInServer;

import java.net.URI;
import java.util.concurrent.Callable;

/**
 * Starts the server stand-in once, on the port of the setting that Constant reads (surefire sets
 * unicorn.server), and reseeds its store for each test.
 */
public final class TestServer {
    private static StandInServer sServer;

    public static synchronized StandInServer start() {
        if (sServer == null) {
            sServer = StandInServer.start(URI.create(System.getProperty("unicorn.server")).getPort());
        }
        sServer.reset();
        return sServer;
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            Thread.sleep(20);
        }
    }
}
