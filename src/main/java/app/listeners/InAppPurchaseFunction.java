/*
 * Merges the subscription purchases captured at construction with the in-app purchases passed to
 * g, then syncs the stored isPremium flag with whether any purchase is active.
 * PurchaseQueryFunction builds it once subscriptions arrive, and its result listener calls g with
 * the in-app result. Afterwards the active purchases and the client go to
 * BillingManager.processPurchases.
 */
package app.listeners;

import F6.p_2;

import android.app.Activity;

import app.billing.BillingManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class InAppPurchaseFunction implements p_2 {
	public final List subscriptions;
	public final boolean subscriptionsLoaded;
	public final BillingManager manager;
	public final a1.a_2 client;
	public final boolean notifyUi;

	public InAppPurchaseFunction(List subs, boolean r2, BillingManager billingManagerU, a1.a_2 client, boolean z) {
		this.subscriptions = subs;
		this.subscriptionsLoaded = r2;
		this.manager = billingManagerU;
		this.client = client;
		this.notifyUi = z;
	}

	@Override
	public Object g(Object loaded, Object inApps) {
		boolean inAppsLoaded = (Boolean) loaded;
		List inAppPurchases = (List) inApps;
		G6.h_2.e(inAppPurchases, "inApps");
		ArrayList alls = u6.i.E((Collection) this.subscriptions, (Iterable) inAppPurchases);
		ArrayList actives = new ArrayList<>();
		for (Object purchase : alls) {
			// A purchase whose purchaseState is 4 is dropped; a missing state defaults to 1 and
			// counts as active.
			if (((a1.j_2) purchase).c.optInt("purchaseState", 1) != 4) {
				actives.add(purchase);
			}
		}
		// This is a three-way result: true if any purchase is active, false only when both queries
		// reported loaded, and null otherwise so the stored flag is left alone. For example, with
		// no actives, subscriptions loaded and in-apps not loaded, the result is null.
		Boolean isAnyPurchaseOrSubActive;
		if (!actives.isEmpty()) {
			isAnyPurchaseOrSubActive = Boolean.TRUE;
		} else if (this.subscriptionsLoaded && inAppsLoaded) {
			isAnyPurchaseOrSubActive = Boolean.FALSE;
		} else {
			isAnyPurchaseOrSubActive = null;
		}
		BillingManager billingManager = this.manager;
		// The flag is written only when it differs from the stored isPremium, so the UiRunnable
		// type 0 recreate happens only on a real change.
		if (isAnyPurchaseOrSubActive != null
				&& !isAnyPurchaseOrSubActive.equals(((Activity) billingManager.activity).getSharedPreferences("com.user.data", 0).getBoolean("isPremium", false))) {
			boolean isPremium = isAnyPurchaseOrSubActive;
			Activity activity = (Activity) billingManager.activity;
			activity.getSharedPreferences("com.user.data", 0).edit().putBoolean("isPremium", isPremium).apply();
			if (this.notifyUi) {
				activity.runOnUiThread(new UiRunnable(billingManager, 0));
			}
		}
		// The client is wrapped in DeferredCall type 0, which calls c on it.
		DeferredCall endConnection = new DeferredCall(0, this.client);
		BillingManager.processPurchases(this.client, actives, endConnection);
		return t6.i.a;
	}
}
