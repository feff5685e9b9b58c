package app.radio.ui;

import premium.PremiumManager;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports premium events to the activity's analytics. A purchase passes its bundle on; opening
 * sends no parameters.
 */
class PremiumPurchaseCallback implements PremiumManager.PurchaseListener
{
	final RadioListAdapter.PremiumViewHolder viewHolder;
	final Activity activity;

	PremiumPurchaseCallback(RadioListAdapter.PremiumViewHolder viewHolder, Activity activity)
	{
		this.viewHolder = viewHolder;
		this.activity = activity;
	}

	@Override
	public void onPurchased(Bundle bundle)
	{
		FirebaseAnalytics.getInstance(activity).a("premium_bought", bundle);
	}

	@Override
	public void onOpened()
	{
		FirebaseAnalytics.getInstance(activity).a("premium_show", null);
	}
}
