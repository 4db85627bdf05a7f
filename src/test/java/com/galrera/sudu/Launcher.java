package com.galrera.sudu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Starts the app under Robolectric as Android does, the manifest's Application (App) and then its
 * launcher activity, with the local replacement of the app's web servers, and prints what the
 * screen shows. The README's start command runs it; it is no test and no test suite runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Runs start as a JUnit test so that Robolectric builds the Android environment; a plain
        // main would have none.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 1 on any failure, so whoever runs the start command can see it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The stub must be up before the activity is built, or its first request fails.
        StubServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest instead of naming a class, so a change
        // there is followed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TableLayout board = activity.findViewById(R.id.game_container);
        // The board fills only after the puzzle reply arrives; nine rows mean it has been drawn.
        idleUntil(() -> board.getChildCount() == 9);
        System.out.println(app.getClass().getSimpleName() + " started, screen " + App.W + "x" + App.H
                + "; " + activity.getClass().getSimpleName() + " shows:");
        print((ViewGroup) activity.getWindow().getDecorView());
        StubServer.stop();
    }

    /** Runs the main thread's queue until done holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten seconds. Idling after each sleep runs callbacks that
        // the HTTP thread posted meanwhile. It returns silently on timeout, so callers check for
        // themselves.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Stops the stub server and answers every request on its port with body instead, as a server
     * does that replies with an error or with a page that is no JSON; stop it, then start the stub.
     */
    public static HttpServer replying(String body) throws IOException {
        StubServer.stop();
        // Binds the port from http.proxyPort, so the app's requests reach this server; it fails
        // while StubServer still holds the port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Status 200 even so: the app must cope with a body that is not what it expects.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Prints the texts of each group's text views on one line, "." for an empty one. */
    private static void print(ViewGroup group) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            } else if (child instanceof TextView) {
                CharSequence text = ((TextView) child).getText();
                // An empty cell prints ".", so every cell keeps its place in the line.
                line.append(text.length() == 0 ? "." : text).append(' ');
            }
        }
        // Nested groups print their own lines first; a group without direct text views prints
        // nothing.
        if (line.length() > 0) {
            System.out.println(line);
        }
    }
}
