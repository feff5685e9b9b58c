// Stand-in for com.ftinc.scoop.Scoop (the Scoop theme library, com.ftinc:scoop, is not served), written from the
// app's callers: a registry of named theme styles ("flavors"); the chosen one is kept by name in the shared
// preferences given to the builder, and apply(activity) sets its style on an activity.
package com.ftinc.scoop;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class Scoop {
    public static final String PREFERENCE_FLAVOR_KEY = "com.ftinc.scoop.preference.FLAVOR_KEY";
    public static final String PREFERENCE_DAY_NIGHT_KEY = "com.ftinc.scoop.preference.DAY_NIGHT_KEY";

    private static Scoop instance;

    public final ArrayList<Flavor> flavors = new ArrayList<>();
    public SharedPreferences preferences;

    public static synchronized Scoop getInstance() {
        if (instance == null) instance = new Scoop();
        return instance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Flavor> getFlavors() {
        return flavors;
    }

    /** The stored flavor, else the default one, else the first; null when none is registered. */
    public Flavor getCurrentFlavor() {
        String name = preferences == null ? null : preferences.getString(PREFERENCE_FLAVOR_KEY, null);
        Flavor fallback = null;
        for (Flavor flavor : flavors) {
            if (flavor.name.equals(name)) return flavor;
            if (fallback == null || (flavor.isDefault && !fallback.isDefault)) fallback = flavor;
        }
        return fallback;
    }

    public void choose(Flavor flavor) {
        preferences.edit().putString(PREFERENCE_FLAVOR_KEY, flavor.name).apply();
    }

    /** Stores the day/night option (the registered styles are fixed light or dark ones). */
    public void chooseDayNightMode(int mode) {
        preferences.edit().putInt(PREFERENCE_DAY_NIGHT_KEY, mode).apply();
    }

    public void apply(Activity activity) {
        Flavor flavor = getCurrentFlavor();
        if (flavor != null) activity.setTheme(flavor.styleRes);
    }

    public static final class Builder {
        private final ArrayList<Flavor> flavors = new ArrayList<>();
        private SharedPreferences preferences;

        public Builder addFlavor(String name, int styleRes) {
            return addFlavor(name, styleRes, false);
        }

        public Builder addFlavor(String name, int styleRes, boolean isDefault) {
            flavors.add(new Flavor(name, styleRes, isDefault));
            return this;
        }

        public Builder setSharedPreferences(SharedPreferences preferences) {
            this.preferences = preferences;
            return this;
        }

        public void initialize() {
            Scoop scoop = getInstance();
            scoop.flavors.clear();
            scoop.flavors.addAll(flavors);
            scoop.preferences = preferences;
        }
    }
}
