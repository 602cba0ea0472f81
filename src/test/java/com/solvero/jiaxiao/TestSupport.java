package com.solvero.jiaxiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvero.jiaxiao.application.MyApplication;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the backend stand-in once, points the app at it, and waits for replies on the main looper. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Forgets the logged-in student kept in static state by an earlier test. */
    public static void loggedOut() {
        MyApplication.student = null;
    }
}
