/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The kind chosen at
 * construction picks a branch in onClick, and target holds the object that branch casts and acts
 * on. The branches cover the info text, closing the premium dialog, onboarding flags on the splash
 * screen, opening the player, opening the premium dialog, switching a bottom-bar tab, and the
 * clear, dropdown and password-visibility actions of text fields. Every branch casts target
 * without checking its type, so kind and target must match or the click throws ClassCastException.
 */
package app.billing;

import app.checks.NullChecks;
import app.compat.BaseDialog;
import app.compat.CompatActivity;
import app.compat.MessageDialog;
import app.crash.CrashReporter;
import app.crash.core.EventSink;
import app.crash.core.TraceEvent;
import app.crash.core.TraceSession;
import app.playback.AppUtilsKt;
import app.premium.billing.PremiumBillingHandler;
import app.tabs.TabView;
import app.textfield.ClearTextDelegate;
import app.textfield.DropdownDelegate;
import app.textfield.PasswordToggleDelegate;
import app.util.ListUtils;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.K_2;
import androidx.fragment.app.u_2;

import com.google.android.material.datepicker.k_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.roughike.bottombar.BottomBar;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.fragments.HomeSection;
import fm.radio.sanity.radiofm.fragments.MultiCallback;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;
import fm.radio.sanity.radiofm.fragments.PremiumViewBinder;
import fm.radio.sanity.radiofm.fragments.RadioListFragment2;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch. Values 0 to 11 each have their own case, and any other value,
     * including negatives, falls to the password-visibility toggle.
     */
    public final int kind;
    /**
     * Its required type depends on kind: a TextView for 0, a PremiumBillingHandler for 1, a
     * MainActivity for 2 and a View inside a fragment for 8.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object o = this.target;
        switch (this.kind) {
            case 0:
                TextView infoText = (TextView) o;
                // The string comes from the premium module's resources rather than this app's R,
                // so the id must exist there.
                infoText.setText(infoText.getContext().getString(com.alrirel.premium.R.string.more_info_content));
                return;
            case 1:
                PremiumBillingHandler billingHandler = (PremiumBillingHandler) o;
                // quaternary is expected to hold the open MessageDialog, and requireNotNull guards
                // the dismiss call below.
                BaseDialog dialog = (MessageDialog) billingHandler.quaternary;
                NullChecks.requireNotNull(dialog);
                dialog.dismiss();
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) o;
                FirebaseAnalytics.getInstance(mainActivity).a("rate_from_changelog", null);
                AppUtilsKt.openAppStore(mainActivity);
                return;
            case 3:
                SplashActivity splashActivity = (SplashActivity) o;
                // The shown flag is saved before the remote-config check, so the start info counts
                // as seen whether or not onboarding follows.
                PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putBoolean("wasStartInfoShown", true).apply();
                // show_onboarding can only set onboardingPending to true; it never clears an
                // earlier value, and proceedToNext runs in both cases.
                if (splashActivity.remoteConfig.getBoolean("show_onboarding")) {
                    PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putBoolean("onboardingPending", true).apply();
                }
                splashActivity.proceedToNext();
                return;
            case 4:
                ((androidx.mediarouter.app.d_2) o).dismiss();
                return;
            case 5:
                ((k_2) o).Q();
                throw null;
            case 6:
                ((HomeSection) o).controller.reload();
                return;
            case 7:
                PlaybackControlsFragment fragment = (PlaybackControlsFragment) o;
                // Writes a breadcrumb to the crash log before opening the player
                TraceSession traceSession = CrashReporter.getInstance().core;
                // The time is in milliseconds relative to the session start. For example, a
                // session started at 1000 and a click at 1750 gives 750.
                long elapsed = System.currentTimeMillis() - traceSession.startTime;
                EventSink sink = traceSession.sink;
                TraceEvent traceEvent = new TraceEvent(sink, elapsed, "rootView.OnClickListener()");
                // The event is queued on the sink's worker rather than written inline.
                sink.worker.submit(traceEvent);
                // Any failure while building or starting the player intent is printed and reported
                // to the crash reporter, so the click never throws. A null player service is one
                // such failure.
                try {
                    Intent intent = new Intent(fragment.k(), PlayerActivity.class);
                    AppUtilsKt.logMessage("startActivity from PlaybackControlFragment");
                    PlayerService service = fragment.playerService;
                    // The service's current playlist key is looked up in its playlist store, and
                    // the Playlist found there is serialized into the RADIO_DATA_EXTRA extra for
                    // PlayerActivity.
                    intent.putExtra("RADIO_DATA_EXTRA", ListUtils.serialize((Playlist) service.playlistStore.lookup(service.playlist)));
                    fragment.O(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
                return;
            case 8:
                View hostView = (View) o;
                u_2 fragmentOfView = K_2.D(hostView);
                // A null result means the view has no fragment set. The IllegalStateException
                // thrown here is not caught.
                if (fragmentOfView == null) {
                    throw new IllegalStateException("View " + hostView + " does not have a Fragment set");
                }
                CompatActivity hostActivity = fragmentOfView.k();
                // A new PremiumBillingHandler is built on every click, with a MultiCallback of
                // kind 0 over the same host activity.
                PremiumBillingHandler premiumBillingHandler = new PremiumBillingHandler(hostActivity, new MultiCallback(0, hostActivity));
                premiumBillingHandler.showPremiumDialog();
                return;
            case 9:
                RadioListFragment2 listFragment = (RadioListFragment2) o;
                // Only a MainActivity host has the bottom bar. In any other host, or when
                // bottomBar is null, the click does nothing.
                if (listFragment.k() instanceof MainActivity) {
                    BottomBar bottomBar = ((MainActivity) listFragment.k()).bottomBar;
                    if (bottomBar != null) {
                        // The tab is chosen by the popularCard view's index in its tab container,
                        // not by a fixed position.
                        bottomBar.h(((TabView) bottomBar.V.findViewById(R.id.popularCard)).getIndexInTabContainer());
                    }
                }
                return;
            case 10:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) o;
                EditText editText = clearTextDelegate.editText;
                // With no EditText attached, nothing is cleared and the icon state is left
                // unchanged.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clears the existing Editable in place rather than setting new text; a
                        // null Editable is skipped, but the icon is still refreshed.
                        text.clear();
                    }
                    clearTextDelegate.refreshIconState();
                }
                return;
            case 11:
                ((DropdownDelegate) o).toggleDropdown();
                return;
            default:
                PasswordToggleDelegate passwordDelegate = (PasswordToggleDelegate) o;
                TextView textView = passwordDelegate.editText;
                if (textView != null) {
                    // The cursor position is saved first because changing the transformation
                    // method can move it. A value of -1 means no selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.editText;
                    // Masked text becomes visible by removing the method. Any other state,
                    // including no method at all, becomes masked.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.editText.setSelection(selectionEnd);
                    }
                    // The icon refreshes after the toggle so it shows the new visibility state.
                    passwordDelegate.refreshIconState();
                }
                return;
        }
    }

    /**
     * Builds a kind-8 handler with the view as target, so a click opens the premium dialog for the
     * fragment that hosts that view.
     */
    public ClickHandler(PremiumViewBinder binder, View view) {
        this.kind = 8;
        this.target = view;
    }
}
