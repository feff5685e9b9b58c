// Stand-in for the Google Cast framework's CastButtonFactory: the button gets an empty route selector, so it finds
// no Cast device and the cast button stays hidden.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(MediaRouteSelector.EMPTY);
    }

    /** The options menu's route item stays as the menu defines it; with no Cast devices it offers no route. */
    public static android.view.MenuItem setUpMediaRouteButton(Context context, android.view.Menu menu, int menuResourceId) {
        android.view.MenuItem item = menu.findItem(menuResourceId);
        if (item == null) throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        return item;
    }
}
