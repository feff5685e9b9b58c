/*
 * Applies the current theme and system bar style when the activity is created, and recreates the
 * activity on resume if the theme name has changed in the meantime.
 */
package app.radio.ui;

import android.content.res.TypedArray;
import android.os.Bundle;

import compat.CompatActivity;

import fm.radio.sanity.radiofm.activities.MainActivity;

import java.util.Objects;

import settings.BottomSheetHandler;

public abstract class ThemedActivity extends CompatActivity {
    public String themeKey;

    public boolean isLightStatusBar() {
        // Reads the theme's windowLightStatusBar attribute, defaulting to false, and recycles the
        // array even if the read throws.
        TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowLightStatusBar});
        try {
            return obtainStyledAttributes.getBoolean(0, false);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public boolean isNotMainScreen() {
        return !(this instanceof MainActivity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BottomSheetHandler.getInstance().applyTheme(this);
        // Saves the theme name at creation so onResume can compare against it.
        this.themeKey = BottomSheetHandler.getInstance().currentTheme(false).name;
        EdgeToEdge.setSystemBarStyle(this, isLightStatusBar());
        // MainActivity skips the content inset padding, and every other subclass gets it.
        if (isNotMainScreen()) {
            EdgeToEdge.applyContentInsets(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Objects.equals(this.themeKey, BottomSheetHandler.getInstance().currentTheme(false).name)) {
            recreate();
        }
    }
}
