/*
 * Runs one of two navigation steps on the MainActivity held by a DeferredCall. actionType selects
 * the step, and invoke always returns Done.INSTANCE.
 */
package fm.radio.sanity.radiofm.fragments;

import fm.radio.sanity.radiofm.R$id;
import fm.radio.sanity.radiofm.activities.MainActivity;

import functions.ResultSupplier;
import app.listeners.DeferredCall;
import navigation.NavigationBar;
import results.Done;

import java.util.concurrent.ExecutorService;

public final class HomeNavigationAction implements ResultSupplier {
    public final DeferredCall owner;
    public final int actionType;

    public HomeNavigationAction(DeferredCall owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Done unit = Done.INSTANCE;
        DeferredCall owner = this.owner;
        switch (actionType) {
            // Types 0 and 1 both select the recentCard item in the activity's bottom bar.
            case 0:
            case 1:
                ExecutorService executorService = HomeFragment.executor;
                MainActivity activity = (MainActivity) owner.get();
                // owner.get() may return null and the bar may be unset; in either case this step
                // does nothing.
                if (activity != null) {
                    NavigationBar bottomNavigationView = activity.bottomBar;
                    if (bottomNavigationView != null) {
                        bottomNavigationView.setSelectedItemId(R$id.recentCard);
                    }
                }
                return unit;
            // Any other type opens the language fragment in TYPE_POPULAR mode with two empty
            // strings, provided the activity is still available.
            default:
                ExecutorService executorService2 = HomeFragment.executor;
                MainActivity activity2 = (MainActivity) owner.get();
                if (activity2 != null) {
                    activity2.showLanguageFragment("TYPE_POPULAR", "", "");
                }
                return unit;
        }
    }
}
