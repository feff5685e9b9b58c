/*
 * Handles Enter in the floating search input: it reaches the FloatingSearchView through the
 * input's holder, and when a search callback is set, builds a TYPE_SEARCH RadioListFragment2 for
 * the current query and hands it with R.id.listFragment to a new transaction from the
 * SearchActivity. It then writes the query back into the bar as title or text and consumes the
 * key.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.L_2;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.SearchInputView;

import searchview.FloatingSearchHolder;
import searchview.SearchCallback;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.SearchActivity;
import fm.radio.sanity.radiofm.fragments.RadioListFragment2;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchInputView searchInputView;

    public SearchKeyListener(SearchInputView inputView) {
        this.searchInputView = inputView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // No key action is checked, so both down and up Enter events reach here; other keys, or no
        // holder, return false so that default handling goes on.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            SearchViewHolder listener = searchInputView.A;
            if (listener != null) {
                FloatingSearchView searchView = ((FloatingSearchHolder) listener).searchView;
                SearchCallback callback = searchView.I;
                if (callback != null) {
                    String query = searchView.getQuery();
                    // The callback must be the SearchActivity, or this cast throws.
                    SearchActivity activity = (SearchActivity) callback;
                    L_2 fragmentManager = activity.v();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    RadioListFragment2 fragment = RadioListFragment2.newInstance("TYPE_SEARCH", query);
                    transaction.j(R.id.listFragment, fragment);
                    transaction.f();
                }
                searchView.o0 = true;
                if (searchView.N) {
                    searchView.setSearchBarTitle(searchView.getQuery());
                } else {
                    searchView.setSearchText(searchView.getQuery());
                }
                FloatingSearchView.a(searchView, false);
                return true;
            }
        }
        return false;
    }
}
