/*
 * Runs a home-screen shortcut chosen by kind when its c() callback is invoked. Kinds 0 and 1 both
 * switch the main activity's bottom bar to the tab that holds the recentCard view, and any other
 * kind opens the language fragment in popular mode. The activity is fetched through ActivityLookup
 * at call time, so every path does nothing when it returns null.
 */
package fm.radio.sanity.radiofm.fragments;

import com.roughike.bottombar.BottomBar;

import fm.radio.sanity.radiofm.R$id;
import fm.radio.sanity.radiofm.activities.MainActivity;

import app.adapter.ActivityLookup;

import java.util.concurrent.ExecutorService;

public final class HomeShortcutAction implements C6.a_2 {
    /**
     * Selects the branch in c(): 0 and 1 take the same path, and every other value opens the
     * popular list.
     */
    public final int kind;
    public final ActivityLookup activityProvider;

    public HomeShortcutAction(ActivityLookup activityLookup, int i) {
        this.kind = i;
        this.activityProvider = activityLookup;
    }

    @Override
    public final Object c() {
        q6.i unit = q6.i.a;
        int i = this.kind;
        ActivityLookup activityProvider = this.activityProvider;
        switch (i) {
            case 0:
                ExecutorService executorService = HomeFragment.EXECUTOR;
                MainActivity mainActivity = (MainActivity) activityProvider.get();
                if (mainActivity != null) {
                    BottomBar bottomBar = mainActivity.bottomBar;
                    if (bottomBar != null) {
                        // The tab's index in its container is passed to h(), not the view id, so
                        // the tab is first found by looking up recentCard under V.
                        bottomBar.h(((T5.i) bottomBar.V.findViewById(R$id.recentCard)).getIndexInTabContainer());
                        break;
                    }
                }
                break;
            case 1:
                ExecutorService executorService2 = HomeFragment.EXECUTOR;
                MainActivity mainActivity2 = (MainActivity) activityProvider.get();
                if (mainActivity2 != null) {
                    BottomBar bottomBar2 = mainActivity2.bottomBar;
                    if (bottomBar2 != null) {
                        bottomBar2.h(((T5.i) bottomBar2.V.findViewById(R$id.recentCard)).getIndexInTabContainer());
                        break;
                    }
                }
                break;
            default:
                ExecutorService executorService3 = HomeFragment.EXECUTOR;
                MainActivity mainActivity3 = (MainActivity) activityProvider.get();
                if (mainActivity3 != null) {
                    mainActivity3.showLanguageFragment("TYPE_POPULAR", "", "");
                    break;
                }
                break;
        }
        return unit;
    }
}
