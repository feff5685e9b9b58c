/*
 * Appends a received product details list to the manager's shared productsList. When notifyUi is
 * set, it posts UiRunnable type 2 so the price views are rebuilt from that list. Type 0 first logs
 * the result, the list size and a client state value; otherwise both branches do the same work.
 */
package app.listeners;

import android.app.Activity;

import app.billing.BillingManager;
import app.debug.DebugLog;

import java.util.AbstractCollection;
import java.util.List;

public final class ProductDetailsHandler {
	public final int type;
	public final BillingManager host;
	public final boolean notifyUi;
	
	public ProductDetailsHandler(BillingManager billingManager, boolean z, int i) {
		this.type = i;
		this.host = billingManager;
		this.notifyUi = z;
	}

	public final void handleProductDetails(a1.d_2 res, e6.b_2 store) {
		switch(this.type) {
			case 0: {
				G6.h_2.e(res, "res");
				AbstractCollection collection = (AbstractCollection) store.B;
				G6.h_2.d(collection, "getProductDetailsList(...)");
				DebugLog.log(res);
				DebugLog.log(((List) collection).size());
				a1.a_2 billingClient = BillingManager.billingClient;
				DebugLog.log(billingClient != null ? Boolean.valueOf(billingClient.G()) : null);
				BillingManager host = this.host;
				((List) host.productsList).addAll(collection);
				if (this.notifyUi) {
					UiRunnable uiRunnable = new UiRunnable(host, 2);
					((Activity) host.activity).runOnUiThread(uiRunnable);
				}
				return;
			}
			default: {
				G6.h_2.e(res, "res");
				BillingManager billingManager = this.host;
				List productsList = (List) billingManager.productsList;
				AbstractCollection productDetailsList = (AbstractCollection) store.B;
				G6.h_2.d(productDetailsList, "getProductDetailsList(...)");
				// The list arrives in store.B and must be non-null, which G6.h_2.d checks with the
				// getter's name as its message.
				productsList.addAll(productDetailsList);
				if (this.notifyUi) {
					UiRunnable uiRunnable = new UiRunnable(billingManager, 2);
					((Activity) billingManager.activity).runOnUiThread(uiRunnable);
				}
				return;
			}
		}
	}
}
