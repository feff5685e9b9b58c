/*
 * Shows a floating search view. The activity receives its search events and ties back-press
 * handling to the view's focus changes.
 */
package fm.radio.sanity.radiofm.activities;

import android.os.Bundle;

import androidx.fragment.app.B_2;

import app.ui.SearchCallback;
import app.ui.ThemedActivity;

import com.arlib.floatingsearchview.FloatingSearchView;

import d1.v_2;

import fm.radio.sanity.radiofm.R;

public class SearchActivity extends ThemedActivity implements v_2 {
    public FloatingSearchView searchView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity);

        searchView = findViewById(R.id.floating_search_view);

        searchView.setOnSearchListener(this);

        B_2 onBackPressedCallback = new B_2(2, this);

        // The callback is registered with this activity as lifecycle owner. The same instance goes
        // to SearchCallback, so focus changes can affect how back presses are handled.
        this.o().a(this, onBackPressedCallback);

        searchView.setOnFocusChangeListener(new SearchCallback(0, onBackPressedCallback));
    }
}
