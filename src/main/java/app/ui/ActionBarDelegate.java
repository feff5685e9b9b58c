/*
 * Adapts MainActivity's platform ActionBar to the StateHandler and ActionBarCallback interfaces.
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

import app.listeners.StateHandler;
import compat.ActionBarCallback;
import drawables.ArrowToggleDrawable;
import fm.radio.sanity.radiofm.activities.MainActivity;

public final class ActionBarDelegate implements StateHandler, ActionBarCallback
{
    public final MainActivity activity;

    public ActionBarDelegate(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public Drawable getHomeAsUpIndicator()
    {
        // The attribute is resolved through the bar's themed context, with actionBarStyle as the
        // default style, so the indicator matches the bar. The drawable is null when the theme
        // defines none, and the array is recycled before returning.
        Context themedContext = getThemedContext();
        int[] attrs = new int[]{android.R.attr.homeAsUpIndicator};
        int attr = android.R.attr.actionBarStyle;
        TypedArray obtainStyledAttributes = themedContext.obtainStyledAttributes(
            null, attrs, attr, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        return drawable;
    }

    @Override
    public Context getThemedContext()
    {
        MainActivity mainActivity = activity;
        ActionBar actionBar = mainActivity.getActionBar();
        // Without an action bar, the activity itself serves as the themed context.
        return actionBar != null ? actionBar.getThemedContext() : mainActivity;
    }

    @Override
    public boolean isHomeAsUpEnabled()
    {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public void setHomeAsUpIndicator(ArrowToggleDrawable drawable, int i)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public void setHomeActionContentDescription(int i)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public void restoreState(Bundle bundle)
    {
        activity.analytics.logEvent("premium_bought", bundle);
    }

    @Override
    public void saveState(Bundle bundle)
    {
        activity.analytics.logEvent("premium_show", bundle);
    }
}
