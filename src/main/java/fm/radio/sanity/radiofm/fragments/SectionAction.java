/*
 * Runs one of two navigation steps on the MainActivity the owner looks up. actionType selects
 * the step, and invoke always returns Unit.INSTANCE.
 */
package fm.radio.sanity.radiofm.fragments;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionAction implements Function0 {
    public final Function0 owner;
    public final int actionType;

    public SectionAction(Function0 owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 owner = this.owner;
        switch (actionType) {
            // Types 0 and 1 both select the recentCard item in the activity's bottom bar.
            case 0:
            case 1:
                MainActivity activity = (MainActivity) owner.invoke();
                // owner.invoke() may return null and the bar may be unset; in either case this step
                // does nothing.
                if (activity != null) {
                    BottomNavigationView bottomNavigationView = activity.bottomBar;
                    if (bottomNavigationView != null) {
                        bottomNavigationView.setSelectedItemId(R.id.recentCard);
                    }
                }
                return unit;
            // Any other type opens the language fragment in TYPE_POPULAR mode with two empty
            // strings, provided the activity is still available.
            default:
                MainActivity activity2 = (MainActivity) owner.invoke();
                if (activity2 != null) {
                    activity2.showLanguageFragment("TYPE_POPULAR", "", "");
                }
                return unit;
        }
    }
}
