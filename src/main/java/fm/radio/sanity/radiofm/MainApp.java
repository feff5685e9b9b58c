/*
 * Configures the app at process start: registers an icon font, builds the theme flavors Scoop can
 * switch between, and on the first launch only selects the first registered flavor.
 */
package fm.radio.sanity.radiofm;

import com.ftinc.scoop.Scoop;

import app.playback.AppUtilsKt;

import com.mikepenz.iconics.Iconics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;

public class MainApp extends Application {

    /**
     * The flag lives in package-named private preferences and defaults to true when absent; it is
     * cleared before choosing so later launches skip this branch.
     */
    private void setupFirstRun(){
        SharedPreferences preferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        boolean firstRun = preferences.getBoolean("firstrun", true);
        if(firstRun) {
            preferences.edit().putBoolean("firstrun",false).apply();
            Scoop.getInstance().choose(Scoop.getInstance().getFlavors().get(0));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtilsKt.logMessage("MainApp onCreate");
        Scoop.Builder builder = Scoop.newBuilder();

        //do some staff as set iconpack and other stuff
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new CommunityMaterial());

        // Both defined night modes add the same two flavors first; when undefined they are
        // skipped, so index 0 becomes Red rather than OLED Dark.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                builder.addFlavor("OLED Dark", R.style.AppThemeDark)
                        .addFlavor("Blue", R.style.AppTheme,true);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                builder.addFlavor("OLED Dark", R.style.AppThemeDark)
                        .addFlavor("Blue", R.style.AppTheme,true);
                break;
        }

        //Add custom themes
        builder.addFlavor("Red", R.style.AppTheme)
                .addFlavor("Black and white", R.style.AppThemeBlack)
                .setSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this))
                .initialize();

        // Runs after initialize because it reads index 0 of the flavor list built above.
        setupFirstRun();
        Scoop.getInstance().chooseDayNightMode(0);
    }
}
