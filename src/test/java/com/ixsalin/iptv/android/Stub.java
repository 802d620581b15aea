package com.ixsalin.iptv.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' side of the server stand-in (stubs/StubServer.java, started by the build on
 * 127.0.0.1:8765), and waiting for the app's background work.
 */
public final class Stub {

    /**
     * Host and port must match the socket check in awaitServer, so change them together.
     */
    public static final String BASE = "http://127.0.0.1:8765";

    // Runs the main looper until the condition holds, giving background threads real time and
    // moving the looper's clock on with it
    public static void waitFor(BooleanSupplier condition) {
        // The whole wait is bounded at 15 s. Each round sleeps 20 ms of real time for background
        // threads, then moves the paused main looper on by the same 20 ms, so posted delays run in
        // step with the wall clock. A condition still false at the deadline fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * This waits for the server before connecting, then reads the whole body at once: the \A
     * delimiter (start of input) makes next() return everything as one token. An empty body makes
     * next() throw NoSuchElementException.
     */
    public static String get(String path) throws IOException {
        awaitServer();
        try (Scanner scanner = new Scanner(new URL(BASE + path).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    // Stores the stand-in's remote config, as the splash screen does
    public static void storeConfig() throws IOException {
        SplashActivity.storeConfig(get("/config"), RuntimeEnvironment.getApplication());
    }

    // Links a device to an account, as its owner does on the website
    public static void link(String macId, String macKey, String account) throws IOException {
        awaitServer();
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/mac/link").openConnection();
        connection.setDoOutput(true);
        // Only mac_id is URL-encoded; mac_key and account go in as given, so they must not hold
        // '&', '=' or other characters that need escaping. With setDoOutput(true) the request is a
        // POST, and any status but 200 fails the test.
        connection.getOutputStream().write(("mac_id=" + URLEncoder.encode(macId, "UTF-8") + "&mac_key=" + macKey
                + "&account=" + account).getBytes(StandardCharsets.UTF_8));
        assertTrue(connection.getResponseCode() == 200);
    }

    public static void awaitServer() {
        // This polls the port with a plain TCP connect every 200 ms for up to 20 s. The socket is
        // closed at once, since only a successful connect matters.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (IOException e) {
                assertTrue("stub server not running on 8765", System.currentTimeMillis() < end);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            }
        }
    }

    // A connection to the stand-in's Xtream account, loaded by the data load as after a login
    public static ConnectionInfoModel loadedConnection() throws IOException {
        storeConfig();
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setType("portal");
        connection.setDomain_url(BASE);
        connection.setUsername("demo");
        connection.setPassword("demo123");
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).insertConnection(connection);
        FetchDataActivity load = Robolectric.buildActivity(FetchDataActivity.class,
                new Intent().putExtra("connectionInfoModel", connection)).setup().get();
        // The data load finishes its own activity when done, and waitFor keeps the looper running
        // until then.
        waitFor(load::isFinishing);
        // The dashboard it opened is not the test's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return connection;
    }

    // The topmost window (a popup or dialog over the screen included)
    public static View topWindow() {
        // Roots are visited in the window manager's order and the last shown one wins, so later
        // roots are taken to lie above earlier ones. This returns null when no window is shown.
        View top = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            if (view != null && view.isShown()) top = view;
        }
        return top;
    }

    // The view shown with this text under root, or null
    public static TextView findText(View root, String text) {
        // Subtrees that are not shown are skipped, so text in a GONE or INVISIBLE view, or under
        // one, never matches. The search is depth-first and returns the first exact match.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Clicks the row or button showing this text in the topmost window, as a user picks it
    public static void click(String text) {
        // The wait lets the text appear after background work. The climb then goes to the nearest
        // clickable ancestor, because the matching text view itself is often not the clickable
        // row.
        waitFor(() -> findText(topWindow(), text) != null);
        View view = findText(topWindow(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // What the click posts (a dialog's buttons do) runs too
        shadowOf(Looper.getMainLooper()).idle();
    }
}
