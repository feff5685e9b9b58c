/*
 * Shows a floating search view. The activity receives its search events and ties back-press
 * handling to the view's focus changes.
 */
package fm.radio.sanity.radiofm.activities;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import app.ui.ThemedActivity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

public class SearchActivity extends ThemedActivity implements FloatingSearchView.OnSearchListener {
    public FloatingSearchView searchView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity);

        searchView = findViewById(R.id.floating_search_view);

        searchView.setOnSearchListener(this);

        // While the search field has focus, back clears the focus instead of leaving.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                searchView.clearSearchFocus();
            }
        };

        // The callback is registered with this activity as lifecycle owner. The same instance goes
        // to the focus listener, so focus changes can affect how back presses are handled.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                onBackPressedCallback.setEnabled(true);
            }

            @Override
            public void onFocusCleared() {
                onBackPressedCallback.setEnabled(false);
            }
        });
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
    }

    @Override
    public void onSearchAction(String query) {
        // The list fragment is replaced with search results for the current query.
        SearchFragment fragment = SearchFragment.newInstance("TYPE_SEARCH", query);
        getSupportFragmentManager().beginTransaction().replace(R.id.listFragment, fragment).commit();
    }
}
