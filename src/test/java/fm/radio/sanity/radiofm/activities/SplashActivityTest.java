/*
 * Checks the splash screen's first-run and returning-user paths. launch builds the activity from
 * the app's own launcher intent, so it starts the way the system would start it. The first test
 * shows the policy screen after five seconds of looper time, then taps start to reach MainActivity
 * and checks the two stored preference flags. It then launches again on the same application, with
 * those preferences kept, and sees the splash skip the policy screen and move on by itself. The
 * second test serves show_onboarding=true through a remote-config system property, so the same
 * start button opens OnboardingActivity instead.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunShowsThePolicyScreenWhoseStartButtonOpensTheMainScreenAndAReturningUserGoesOnByItself() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = launch(app);
        View policy = splash.findViewById(R.id.parent);
        // The policy view starts GONE and appears only once the main looper clock has moved on;
        // idleFor runs every post delayed within those five seconds.
        assertEquals(View.GONE, policy.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, policy.getVisibility());
        // Its text links the privacy policy.
        TextView text = splash.findViewById(R.id.policyText);
        assertEquals("https://docs.example/privacy-policy.pdf", ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL());
        // LinkMovementMethod is what lets the URLSpan react to taps; without it the link would
        // render but do nothing.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // The remote default of show_onboarding is off, so the start button leads to the main screen.
        splash.findViewById(R.id.buttonStart).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Both flags live in the default shared preferences, which the second launch below reads
        // from the same application.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("wasStartInfoShown", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("onboardingPending", false));

        // A returning user sees no policy screen; with ads on, the splash waits six seconds for its
        // ad (the stand-in never fills) and then goes on to the main screen.
        SplashActivity again = launch(app);
        // A null lookup shows that the returning user's layout has no start button at all, not
        // merely a hidden one.
        assertEquals(null, again.findViewById(R.id.buttonStart));
        assertFalse(again.isPremium);
        // Six seconds of looper time covers the ad wait; with less, getNextStartedActivity would
        // still return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent main = shadowOf(again).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void withOnboardingServedOnTheStartButtonOpensOnboarding() {
        // Set before launch so the splash sees the served value when it starts.
        System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, "show_onboarding=true");
        try {
            SplashActivity splash = launch(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            splash.findViewById(R.id.buttonStart).performClick();
            assertEquals(OnboardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared in finally so a failed assertion cannot leak show_onboarding=true into later
            // tests running in the same JVM.
            System.clearProperty(FirebaseRemoteConfig.VALUES_PROPERTY);
        }
    }
}
