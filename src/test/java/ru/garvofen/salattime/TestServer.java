package ru.garvofen.salattime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Starts the stand-in of the app's server (stubs/server) for the tests, and waits on the main
 * looper, where Retrofit hands its answers, until they have arrived.
 */
public final class TestServer {

    private static ApiServer server;

    public static void start() {
        if (server != null) return;
        try {
            // The data folder is resolved against the working directory.
            server = ApiServer.start(ApiServer.PORT, Paths.get("stubs", "server", "data"));
        } catch (BindException e) {
            // already running in this JVM, started by another sandbox
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // Checks the condition before idling, so one that already holds returns at once. 500 tries
        // × 20 ms gives the ten seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) throw new AssertionError("no answer from the server in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Runs the callbacks posted to the main looper while this thread slept.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
