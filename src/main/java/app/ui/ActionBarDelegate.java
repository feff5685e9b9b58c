/*
 * Adapts MainActivity's platform ActionBar to the purchase listener and drawer-toggle delegate
 * interfaces.
 * Each action-bar method fetches the bar from the activity on every call. When there is no bar, it
 * does nothing or falls back, so calls are harmless before a bar exists. The two state methods
 * only log analytics events, passing the bundle as the event parameters.
 */
package app.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;

import fm.radio.sanity.radiofm.activities.MainActivity;
import premium.PremiumManager;

public final class ActionBarDelegate implements PremiumManager.PurchaseListener, ActionBarDrawerToggle.Delegate
{
    public final MainActivity activity;

    public ActionBarDelegate(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public Drawable getThemeUpIndicator()
    {
        // The attribute is resolved through the bar's themed context, with actionBarStyle as the
        // default style, so the indicator matches the bar. The drawable is null when the theme
        // defines none, and the array is recycled before returning.
        Context themedContext = getActionBarThemedContext();
        int[] attrs = new int[]{android.R.attr.homeAsUpIndicator};
        int attr = android.R.attr.actionBarStyle;
        TypedArray typedArray = themedContext.obtainStyledAttributes(
            null, attrs, attr, 0);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    @Override
    public Context getActionBarThemedContext()
    {
        MainActivity mainActivity = activity;
        ActionBar actionBar = mainActivity.getActionBar();
        // Without an action bar, the activity itself serves as the themed context.
        return actionBar != null ? actionBar.getThemedContext() : mainActivity;
    }

    @Override
    public boolean isNavigationVisible()
    {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public void setActionBarUpIndicator(Drawable drawable, int contentDescRes)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void setActionBarDescription(int contentDescRes)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void onPurchased(Bundle bundle)
    {
        activity.analytics.logEvent("premium_bought", bundle);
    }

    @Override
    public void onOpened()
    {
        activity.analytics.logEvent("premium_show", null);
    }
}
