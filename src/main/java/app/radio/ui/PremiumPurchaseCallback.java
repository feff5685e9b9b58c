/*
 * Logs premium events to Firebase Analytics for the given activity. onOpened logs "premium_show"
 * with no parameters, and onPurchased logs "premium_bought" with the bundle it receives.
 */
package app.radio.ui;

import premium.PremiumManager;

import android.app.Activity;
import android.os.Bundle;

import fm.radio.sanity.radiofm.fragments.EmptyViewHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class PremiumPurchaseCallback implements PremiumManager.PurchaseListener
{
	final EmptyViewHolder viewHolder;
	final Activity activity;

	public PremiumPurchaseCallback(EmptyViewHolder viewHolder, Activity activity)
	{
		this.viewHolder = viewHolder;
		this.activity = activity;
	}

	@Override
	public void onPurchased(Bundle bundle)
	{
		FirebaseAnalytics.getInstance(activity).logEvent("premium_bought", bundle);
	}

	@Override
	public void onOpened()
	{
		FirebaseAnalytics.getInstance(activity).logEvent("premium_show", null);
	}
}
