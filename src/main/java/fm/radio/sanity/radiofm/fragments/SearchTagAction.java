/*
 * Opens the tag search screen for one tag when c() is called. Tags in
 * HomeFragment.SINGLE_NEWS_TAG_SET get a language-scoped search and all other tags a plain tag
 * search; nothing happens if no activity is available.
 */
package fm.radio.sanity.radiofm.fragments;

import fm.radio.sanity.radiofm.activities.MainActivity;

import app.adapter.ActivityLookup;

import java.util.Set;

public final class SearchTagAction implements C6.a_2 {
    public final String tag;
    public final ActivityLookup activityProvider;
    public final HomeFragment fragment;

    public SearchTagAction(String str, ActivityLookup activityLookup, HomeFragment homeFragment) {
        this.tag = str;
        this.activityProvider = activityLookup;
        this.fragment = homeFragment;
    }

    @Override
    public final Object c() {
        Set set = HomeFragment.SINGLE_NEWS_TAG_SET;
        String str = this.tag;
        // Tags in the set are also filtered by the current language, passed lowercased, while
        // other tags pass an empty third argument.
        if (set.contains(str)) {
            MainActivity mainActivity = (MainActivity) this.activityProvider.get();
            if (mainActivity != null) {
                this.fragment.getClass();
                mainActivity.showLanguageFragment("TYPE_SEARCH_TAG_LANGUAGE", str, HomeFragment.getLanguageNameLowerCase());
            }
        } else {
            MainActivity mainActivity2 = (MainActivity) this.activityProvider.get();
            if (mainActivity2 != null) {
                mainActivity2.showLanguageFragment("TYPE_SEARCH_TAG", str, "");
            }
        }
        return q6.i.a;
    }
}
