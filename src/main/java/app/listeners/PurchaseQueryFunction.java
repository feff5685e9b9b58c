/*
 * Acts as the second stage of the purchase check. It receives the subscription list and its loaded
 * flag, then queries in-app purchases on the same client, with InAppPurchaseFunction wrapped in a
 * ResultListener to receive that answer.
 */
package app.listeners;

import F6.p_2;

import J3.u0_2;

import app.billing.BillingManager;
import app.tasks.ResultListener;

import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.List;

public final class PurchaseQueryFunction implements p_2 {
	public final BillingManager manager;
	public final a1.a_2 client;
	public final boolean notifyUi;
	
	public PurchaseQueryFunction(BillingManager billingManagerU, a1.a_2 billingClientU, boolean z) {
		this.manager = billingManagerU;
		this.client = billingClientU;
		this.notifyUi = z;
	}

	@Override
	public final Object g(Object var1, Object subsObj) {
		boolean r2 = (Boolean) var1;
		List subs = (List) subsObj;
		G6.h_2.e(subs, "subs");
		a1.a_2 billingClient = this.client;
		// The subscription list and its flag are captured here so they can be merged with the
		// in-app list later.
		InAppPurchaseFunction query = new InAppPurchaseFunction(subs, r2, this.manager, billingClient, this.notifyUi);
		ResultListener listener2 = new ResultListener(16, query);
		// queries the in-app purchases, reporting an empty list if the request cannot be started
		if (a1.a_2.h(new u0_2(billingClient, listener2, "inapp"), 30000L, new e2_2(billingClient, 19, listener2), billingClient.i(), billingClient.g()) == null) {
			// When h returns null, the client's result from l is recorded through t before the
			// listener is called, so InAppPurchaseFunction still runs with the subscriptions
			// found.
			a1.d_2 result = billingClient.l();
			billingClient.t(25, 9, result);
			listener2.c(result, v_2.E);
		}
		return t6.i.a;
	}
}
