/*
 * Lists the names of the libraries and assets the app credits, under an edge-to-edge toolbar. A
 * flat array holds each name followed by its link. onCreate takes every other entry as a row
 * label, gives each label its position as an id, and attaches a click handler built with this
 * activity. Layout insets go to the coordinator and the app bar before the list is filled.
 */
package fm.radio.sanity.radiofm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.EdgeToEdge;
import app.ui.ItemClickHandler;
import app.ui.ItemIdAdapter;

import fm.radio.sanity.radiofm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LicencesActivity extends AppCompatActivity {

    /**
     * Entries come in pairs, with the name at an even index and its link at the next odd index.
     * With 50 entries there are 25 rows, and row p owns indices 2p and 2p+1. Adding a name without
     * its link shifts every later pair.
     */
    public final String[] licenceEntries = {
            "Support Library AppCompat v4",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Support Library AppCompat v7",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Support Library Design",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Support Library Constraint Layout",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Support Library CardView",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Support Library Palette",
            "https://developer.android.com/topic/libraries/support-library/index.html",
            "Firebase",
            "https://firebase.google.com/",
            "Apache Commons",
            "http://commons.apache.org/proper/commons-daemon/license.html",
            "Floating Search View",
            "https://github.com/example-dev-a/floatingsearchview",
            "ZenveRa",
            "https://github.com/example-dev-b/ZenveRa",
            "Retrofit",
            "http://square.github.io/retrofit/",
            "Gson",
            "https://github.com/google/gson",
            "Picasso",
            "http://square.github.io/picasso/",
            "Android-Iconics",
            "https://github.com/example-dev-c/Android-Iconics",
            "Material Drawer",
            "https://github.com/example-dev-c/MaterialDrawer",
            "GoogleFormHandler",
            "https://github.com/example-dev-b/GoogleFormHandler",
            "Multidex",
            "https://developer.android.com/reference/android/support/multidex/MultiDex.html",
            "Spotify Authentication Library",
            "https://github.com/spotify/android-auth",
            "Spotify Web API for Android",
            "https://github.com/example-dev-d/spotify-web-api-android",
            "Last.fm",
            "https://www.last.fm/api/tos",
            "Realm",
            "https://github.com/realm/realm-java/blob/master/LICENSE",
            "Countrys Flags designed by Freepik from flaticon.com",
            "http://www.freepik.com/",
            "Community Radio Browser",
            "http://www.radio-browser.info/",
            "Scoops",
            "https://github.com/52inc/Scoops",
            "ExoPlayer",
            "https://github.com/google/ExoPlayer"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enableEdgeToEdge(this, true);
        setContentView(R.layout.activity_licences);
        View contentView = findViewById(R.id.coordinator);
        View appBarView = findViewById(R.id.appBarLayout);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentView, "root");
        // Insets are applied to the coordinator and passed the app bar view, so that the toolbar
        // and the list clear the system bars.
        EdgeToEdge.applyInsetsPadding(contentView, appBarView, null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ListView licencesListView = findViewById(R.id.licencesListView);

        // Entries alternate between name and link; only the names are listed
        ArrayList<String> licenceList = new ArrayList<>();
        // Stepping by two picks indices 0, 2, …, 48. The third row ("Support Library Design")
        // therefore comes from index 4, and its link sits at index 5.
        for (int i = 0; i < licenceEntries.length; i += 2) {
            licenceList.add(licenceEntries[i]);
        }

        ItemIdAdapter adapter = new ItemIdAdapter(this, android.R.layout.simple_list_item_1, licenceList);
        // Each name maps to its row position, for example "ExoPlayer" to 24. If two names were
        // equal, the later position would overwrite the earlier one in the map.
        adapter.idMap = new HashMap<>();
        for (int i = 0; i < licenceList.size(); i++) {
            adapter.idMap.put(licenceList.get(i), i);
        }

        licencesListView.setAdapter(adapter);
        // The handler is given this activity, so any per-row data it needs must come from this
        // instance, for example the licenceEntries array.
        licencesListView.setOnItemClickListener(new ItemClickHandler(0, this));
    }
}
