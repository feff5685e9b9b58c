package fm.radio.sanity.radiofm;

import themes.AppSettings;

import app.ui.AppUtils;

import com.mikepenz.iconics.Iconics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;

import base.BaseApplication;

public class MainApp extends BaseApplication {

    /**
     * The flag lives in a private preferences file named after the package. A missing key counts
     * as first run. Item 0 is selected only on that run, after the flag is cleared.
     */
    private void setupFirstRun(){
        SharedPreferences preferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        boolean firstRun = preferences.getBoolean("firstrun", true);
        if(firstRun) {
            preferences.edit().putBoolean("firstrun",false).apply();
            AppSettings.getInstance().select(AppSettings.getInstance().getItems().get(0));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.log("MainApp onCreate");
        AppSettings.ThemeBuilder builder = AppSettings.newBuilder();

        //do some staff as set iconpack and other stuff
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new CommunityMaterial());

        // Only the night bits of uiMode are compared. UNDEFINED registers neither OLED Dark nor
        // Blue, so only the themes added below exist.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                builder.addTheme("OLED Dark", R.style.AppThemeDark)
                        .addDefaultTheme("Blue", R.style.AppTheme,true);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                builder.addTheme("OLED Dark", R.style.AppThemeDark)
                        .addDefaultTheme("Blue", R.style.AppTheme,true);
                break;
        }

        //Add custom themes
        builder.addTheme("Red", R.style.AppTheme)
                .addTheme("Black and white", R.style.AppThemeBlack)
                .setPreferences(PreferenceManager.getDefaultSharedPreferences(this))
                .initialize();

        // Runs after the builder has added and initialized the themes it selects from.
        setupFirstRun();
        AppSettings.getInstance().apply(0);
    }
}
