package com.pribenia.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.pribenia.stock.mvp.model.api.ApiManager;
import com.pribenia.stock.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once, points the app at it (with an image loader of the test's own), and waits
 * for answers on the main looper.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized String start() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(ApiManager.SERVER_PROPERTY, server.baseUrl());
        // Glide outlives a test, and a load still running when a test ends never hears back (the
        // test's main looper is reset), so its key would hold a later test's same load forever.
        // The earlier test's Glide is set aside, not torn down: that test's windows may still draw
        // through it in the next frame.
        Application app = RuntimeEnvironment.getApplication();
        if (Glide.get(app).getContext() != app) {
            try {
                Field glide = Glide.class.getDeclaredField("glide");
                glide.setAccessible(true);
                glide.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.baseUrl();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
