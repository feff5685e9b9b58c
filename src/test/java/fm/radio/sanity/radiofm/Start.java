/*
 * Drives the whole app under Robolectric from the launcher intent to the main screen and prints
 * each screen as text. Each server's start result is copied into system properties before any
 * activity is launched. Each later screen is the intent the previous activity asked to start,
 * taken from Robolectric's record and built by launch. Between steps, settle advances the main
 * looper while real time passes, and print walks the visible view tree to list its texts.
 */
package fm.radio.sanity.radiofm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import banner.BannerServer;
import forms.FeedbackFormServer;
import fm.radio.sanity.radiofm.activities.MainActivity;
import radiobrowser.StationDirectoryServer;
import schedules.ScheduleServer;
import streams.StreamServer;

/**
 * The program's start in its host, Robolectric: it starts the stand-in servers, lets Robolectric create the
 * Application named in the manifest, launches the launcher activity, follows the app's own navigation (policy
 * screen, its start button, the onboarding that the served remote settings turn on, the main screen and its tabs)
 * and prints what each screen shows. Run it with
 * {@code mvn -q test -Dtest=Start} (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Each server's start result is a map of property name to value, and
        // forEach(System::setProperty) publishes all of them JVM-wide before the first activity
        // exists.
        StationDirectoryServer.start().forEach(System::setProperty);
        StreamServer.start().forEach(System::setProperty);
        ScheduleServer.start().forEach(System::setProperty);
        BannerServer.start().forEach(System::setProperty);
        spotify.SpotifyServer.start().forEach(System::setProperty);
        FeedbackFormServer.start();
        // The remote settings the backend serves: onboarding on.
        System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, "show_onboarding=true");
        Application app = RuntimeEnvironment.getApplication();
        say("Application: " + app.getClass().getName());
        // The host's network reaches the internet.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Robolectric's shadow hands out an empty capability set; adding NET_CAPABILITY_INTERNET
        // and binding it to the active network makes connectivity checks in the app report an
        // internet connection.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);

        // The package manager resolves the manifest's launcher activity into an explicit intent,
        // and launch then loads that component's class by name.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        // The policy screen fades in after five seconds.
        settle(Duration.ofSeconds(5));
        // The five-second settle above is 100 looper steps of 50 ms, so the delayed fade-in has
        // run before the screen is printed.
        print("Policy screen", splash);
        tap(splash, R.id.buttonStart);
        settle(Duration.ofSeconds(1));

        // Under Robolectric, startActivity only records the intent; getNextStartedActivity returns
        // it, and launch builds the activity it names.
        Activity onboarding = launch(shadowOf(splash).getNextStartedActivity());
        settle(Duration.ofSeconds(1));
        print("Onboarding, categories", onboarding);
        // This assumes the first child of the categories container is a TextView; any other view
        // type makes the cast throw ClassCastException.
        TextView category = (TextView) ((ViewGroup) onboarding.findViewById(R.id.categoriesFlow)).getChildAt(0);
        say("-> category " + category.getText());
        category.performClick();
        tap(onboarding, R.id.btContinue);
        settle(Duration.ofSeconds(3));
        print("Onboarding, suggested stations", onboarding);
        tap(onboarding, R.id.btContinue);
        settle(Duration.ofSeconds(1));
        print("Onboarding, premium", onboarding);
        tap(onboarding, R.id.btSkip);
        settle(Duration.ofSeconds(1));

        Activity main = launch(shadowOf(onboarding).getNextStartedActivity());
        settle(Duration.ofSeconds(3));
        print("Main screen", main);
        BottomNavigationView tabs = main.findViewById(R.id.bottomBar);
        List<Integer> ids = new ArrayList<>();
        // The ids are copied first, so the loop below iterates a fixed list while selecting tabs
        // changes the bar's state.
        for (int i = 0; i < tabs.getMenu().size(); i++) ids.add(tabs.getMenu().getItem(i).getItemId());
        for (int id : ids) {
            // The tab selected on arrival was already printed as "Main screen", so it is skipped.
            if (id == tabs.getSelectedItemId()) continue;
            say("-> tab " + tabs.getMenu().findItem(id).getTitle());
            tabs.setSelectedItemId(id);
            settle(Duration.ofSeconds(3));
            print("Main screen, tab " + tabs.getMenu().findItem(id).getTitle(), main);
        }
        StringBuilder drawer = new StringBuilder();
        // Only items that implement Nameable have a label; the rest of the drawer's items add
        // nothing to the line.
        for (IDrawerItem item : ((MainActivity) main).drawerHolder.getDrawerItems()) {
            if (item instanceof Nameable) drawer.append(" | ").append(((Nameable) item).getName().getText(main));
        }
        say("Side drawer:" + drawer);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden toolbar items are left out, so the line shows only what a user could see.
            if (menu.getItem(i).isVisible()) options.append(" | ").append(menu.getItem(i).getTitle());
        }
        say("Options menu:" + options);
    }

    /**
     * The view with this id must be a TextView, or a subclass such as a button; a missing id makes
     * getText throw a NullPointerException.
     */
    private static void tap(Activity activity, int id) {
        TextView button = activity.findViewById(id);
        say("-> tapping " + button.getText());
        button.performClick();
    }

    /**
     * The intent must name an explicit component, or getComponent returns null. asSubclass throws
     * ClassCastException when the class is not an Activity, and setup() runs create, start,
     * postCreate, resume and visible.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        say("Launching " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run with real time passing, so network answers arrive and delayed steps run. */
    private static void settle(Duration duration) throws InterruptedException {
        // Example: a three-second duration gives 3000 / 50 = 60 steps. Each step advances the
        // looper's clock by 50 ms and then sleeps 20 ms of real time, about 1.2 s in all, so
        // replies from other threads can arrive while the clock moves.
        for (long waited = 0; waited < duration.toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void print(String screen, Activity activity) {
        say("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        // The title line is printed only for AppCompat activities that have a support action bar;
        // others go straight to their view texts.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            say("   title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (String line : lines) say("   " + line);
    }

    /**
     * The walk is depth-first in child order. An invisible or gone view ends the walk for its
     * whole subtree. A TextView with text is listed with its line breaks turned into spaces, and
     * the banner view appears as a placeholder only when it is not such a TextView.
     */
    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view.getId() == R.id.banner) {
            lines.add("[banner image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
