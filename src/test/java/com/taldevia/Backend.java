package com.taldevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldevia.constants.GlobalVariable;

import java.util.function.BooleanSupplier;

import server.Server;

/** The replacement backend, started once a run, and waiting for the worker threads' answers. */
public final class Backend {
    private static Server server;

    private Backend() {
    }

    /** Starts the server on a free loopback port (once) and points the app at it. */
    public static synchronized Server start() {
        try {
            if (server == null) {
                server = Server.start(0);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        GlobalVariable.SY_SERVICE_URL = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
