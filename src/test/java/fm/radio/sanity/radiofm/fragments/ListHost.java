/*
 * A test helper activity with a bare FrameLayout carrying the fragmentContainer id, plus static
 * helpers. They point the app at the local directory, host one fragment at a time, pump the main
 * looper until a condition holds, and tear down. One static controller holds the current host, so
 * show closes any previous host first. Teardown should call close or dropLibrary so the last host
 * is destroyed.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.realm.UserLibrary;

import fm.radio.sanity.radiofm.R;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import radiobrowser.StationDirectoryServer;

/** A plain AppCompat activity hosting the list screens in its fragmentContainer, as MainActivity does. */
public class ListHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle state) {
        // The theme is set before super.onCreate so Material widgets inflated by hosted fragments
        // find their attributes.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        super.onCreate(state);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragmentContainer);
        setContentView(container);
    }

    /** Points the app's directory client at the local stand-in. */
    public static void startDirectory() {
        // Each entry becomes a system property, so clients that read these keys afterwards see the
        // local server.
        for (Map.Entry<String, String> setting : StationDirectoryServer.start().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
    }

    private static ActivityController<ListHost> controller;

    public static ListHost show(Fragment fragment) {
        close();
        controller = Robolectric.buildActivity(ListHost.class).setup();
        ListHost host = controller.get();
        // commitNow runs the transaction at once, so the fragment's view exists when show returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNow();
        return host;
    }

    /** Runs the main looper (where the callbacks land) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The ten-second deadline is wall-clock time. Each pass idles the main looper and checks
        // the condition, then sleeps 20 ms so background threads can post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is turned into a test failure rather than a checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    /** Closes the hosted screen. */
    public static void close() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /** Closes the hosted screen and empties the user library. */
    public static void dropLibrary() {
        close();
        UserLibrary.empty();
    }
}
