/*
 * Defers one of four actions until c() is called, chosen by type, and returns unit every time.
 * Type 0 posts a ListRunnable carrying the argument list to the billing activity's UI thread. Type
 * 1 resolves a MainActivity through a DeferredCall and shows the country screen for the argument.
 * Type 2 opens a home fragment tag search, and any other type decrements a shared counter and
 * fires the stations-loaded callback when it reaches zero.
 */
package app.listeners;

import G6.n_2;

import android.app.Activity;

import app.billing.BillingManager;
import app.onboarding.StationsLoadedCallback;
import app.tasks.ListRunnable;

import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.fragments.HomeFragment;

import java.util.ArrayList;

public final class ActionFunction implements F6.a_2 {
	public final int type;
	public final Object owner;
	public final Object argument;
	
	public ActionFunction(Object owner, int i9, Object argument) {
		this.type = i9;
		this.owner = owner;
		this.argument = argument;
	}

	@Override
	public final Object c() {
		t6.i unit = t6.i.a;
		Object enclosingInstance = this.owner;
		Object localObj = this.argument;
		switch(this.type) {
			case 0: {
				BillingManager billingManager = (BillingManager) enclosingInstance;
				((Activity) billingManager.activity).runOnUiThread(new ListRunnable((ArrayList) localObj, 19, billingManager));
				return unit;
			}
			case 1: {
				MainActivity mainActivity = (MainActivity) ((DeferredCall) enclosingInstance).c();
				// Null when the fragment's activity is not a MainActivity, and the country screen
				// is then skipped.
				if (mainActivity != null) {
					mainActivity.showLanguageFragment("TYPE_COUNTRY", (String) localObj, "");
				}
				return unit;
			}
			case 2: {
				HomeFragment homeFragment = (HomeFragment) enclosingInstance;
				homeFragment.openSearchTag((String) localObj);
				return unit;
			}
			default:
				// runs the callback once the last pending load has finished
				if (--((n_2) enclosingInstance).A == 0) {
					((StationsLoadedCallback) localObj).c();
				}
				return unit;
		}
	}
}
