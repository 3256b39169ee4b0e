package com.jalrerex.unicorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.jalrerex.unicorn.server.StandInServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the server stand-in once, on the port of the setting that Constant reads (surefire sets
 * unicorn.server), and reseeds its store for each test.
 */
public final class TestServer {
    /**
     * One server for the whole test process. Later calls reuse it, so only the port read on the
     * first call counts.
     */
    private static StandInServer sServer;

    public static synchronized StandInServer start() {
        if (sServer == null) {
            sServer = StandInServer.start(URI.create(System.getProperty("unicorn.server")).getPort());
        }
        // Reset on every call, the first included, so each test starts from the seeded store
        // whatever earlier tests changed.
        sServer.reset();
        forgetFileProviderRoots();
        return sServer;
    }

    /**
     * Robolectric gives each test new data folders, while FileProvider keeps the roots it saw
     * first for the rest of the process.
     */
    private static void forgetFileProviderRoots() {
        try {
            // "sCache" is a private field of FileProvider. If that name changes, every call to
            // start fails with IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The condition is checked right after each idle, so one that already
        // holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            // Short pause that lets OkHttp's threads deliver answers before the looper is idled
            // again.
            Thread.sleep(20);
        }
    }
}
