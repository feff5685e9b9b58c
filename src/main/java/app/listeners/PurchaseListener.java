/*
 * Handles purchase results. For each purchase, it reads the token from the JSON and passes it,
 * with a fresh PurchaseListener as callback, to b on the static billing client. The
 * onPurchaseError path posts UiRunnable type 3, which sets premium and recreates the activity.
 */
package app.listeners;

import L2.d0_2;

import android.app.Activity;

import app.billing.BillingManager;

import java.util.List;

import org.json.JSONObject;

public final class PurchaseListener implements a1.k_2 {
	public final BillingManager manager;
	
	public PurchaseListener(BillingManager billingManagerU) {
		this.manager = billingManagerU;
	}

	public void onPurchaseError(a1.d_2 res, String string) {
		G6.h_2.e(res, "res");
		G6.h_2.e(string, "string");
		BillingManager billingManager = this.manager;
		UiRunnable uiRunnable = new UiRunnable(billingManager, 3);
		((Activity) billingManager.activity).runOnUiThread(uiRunnable);
	}

	@Override
	public void c(a1.d_2 res, List purchases) {
		G6.h_2.e(res, "res");
		G6.h_2.e(purchases, "purchases");
		for (a1.j_2 purchase : (List<a1.j_2>) purchases) {
			JSONObject json = purchase.c;
			// The token field takes precedence, and purchaseToken is the fallback.
			String purchaseToken = json.optString("token", json.optString("purchaseToken"));
			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}
			d0_2 consumeParams = new d0_2();
			consumeParams.B = purchaseToken;
			a1.a_2 billingClient = BillingManager.billingClient;
			// With no static client the purchase is skipped silently.
			if (billingClient != null) {
				billingClient.b(consumeParams, new PurchaseListener(this.manager));
			}
		}
	}
}
