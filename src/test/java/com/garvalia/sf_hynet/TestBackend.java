/*
 * Shared helpers for tests that need a server. start brings up the stub BackendServer once per
 * JVM, points API_HOST at it and turns ButterKnife's click debounce back on. waitFor polls a
 * condition while draining the main looper.
 */
package com.garvalia.sf_hynet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/** The backend replacement for tests: one server per JVM, and a wait that runs the main looper. */
public final class TestBackend {
    private static final String PORT = "sf_hynet.test.backend.port"; // a system property: shared across Robolectric sandboxes

    /** Starts the server once on a free port (data in stubs/server) and points BaseConfig.API_HOST at it. */
    public static synchronized void start() {
        // synchronized plus the system property keep a single server when start is called again,
        // including from another sandbox's copy of this class.
        String port = System.getProperty(PORT);
        if (port == null) {
            // Port 0 asks for any free port; the port actually bound is read back from the server.
            port = String.valueOf(BackendServer.start(0, new File("stubs/server")).port());
            System.setProperty(PORT, port);
        }
        // Set on every call, not only the first, since each Robolectric sandbox has its own copy
        // of BaseConfig.
        BaseConfig.API_HOST = "http://127.0.0.1:" + port + "/";
        // ButterKnife's click debounce is a static flag turned back on through the looper: a test
        // that ended right after a click left it off for the next one.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of letting it run with clicks
            // ignored.
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until done holds; AssertionError after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles first so work posted to the main thread runs before each check; a result from
            // OkHttp's thread only lands when this drains it.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short sleep lets network threads progress; at most about 500 checks fit in
                // the 10 s limit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
