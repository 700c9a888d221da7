/*
 * Base for tests that need the server. Before each test it starts an ApiServer over stubs/data on
 * a free loopback port and points Constant.SERVER_URL at it; after each test it stops the server.
 * It also provides helpers to go offline and to wait for background work.
 */
package com.pellenex.gujaratifreerecipevideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;

/** The app pointed at the stubs/ API server serving stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServedAppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        // The relative path resolves against the working directory, so the tests must run from the
        // project root.
        server = new ApiServer(new File("stubs/data"));
        // SERVER_URL is static and each test gets a new port, so this must run before any activity
        // builds its request.
        Constant.SERVER_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, JsonUtils.isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper while the app's own threads work, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time and advances the main looper 50 ms, so delayed
        // posts also fire; 500 rounds make the 10 s limit.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // On timeout this assert turns the wait into a plain test failure.
        assertTrue(condition.getAsBoolean());
    }
}
