/*
 * Runs a task over a BillingManager on the UI thread, chosen by type, and the billing listeners in
 * this package post it through runOnUiThread. Type 0 recreates the activity, and type 1 calls f on
 * the static billing client with a BillingCallback. Type 2 fills the dialog's price views from
 * productsList, and any other type sets premium and then recreates.
 */
package app.listeners;

import android.app.Activity;

import app.billing.BillingManager;
import app.callbacks.BillingCallback;

import com.alrirel.premium.PriceView;
import com.alrirel.premium.R;

import h.B_2;

import java.util.ArrayList;
import java.util.List;

import u6.q_2;

public final class UiRunnable implements Runnable {
	public final int type;
	public final BillingManager billingManager;

	public UiRunnable(BillingManager billingManager, int i9) {
		this.type = i9;
		this.billingManager = billingManager;
	}

	@Override
	public final void run() {
		switch(this.type) {
			case 0:
				((Activity) this.billingManager.activity).recreate();
				return;
			case 1: {
				a1.a_2 billingClient = BillingManager.billingClient;
				if (billingClient != null) {
					billingClient.f(new BillingCallback(18, this.billingManager));
				}
				return;
			}
			case 2: {
				BillingManager billingManager = this.billingManager;
				List productsList = (List) billingManager.productsList;
				G6.h_2.d(productsList, "productsList");
				for (a1.h_2 productDetails : (List<a1.h_2>) u6.i.H((Iterable) productsList)) {
					// An inapp product fills price3 from its one-time offer, and a product without
					// that offer is skipped.
					if (G6.h_2.a(productDetails.d, "inapp")) {
						a1.e_2 oneTimeOffer = productDetails.a();
						if (oneTimeOffer == null) {
							continue;
						}
						B_2 dialog = (h.h_2) billingManager.dialog;
						// The dialog may be absent, and setupPriceView then receives a null view.
						PriceView priceView = dialog != null ? (PriceView) dialog.findViewById(R.id.price3) : null;
						String currencyCode = oneTimeOffer.b;
						G6.h_2.d(currencyCode, "getPriceCurrencyCode(...)");
						billingManager.setupPriceView(priceView, productDetails, oneTimeOffer.a, currencyCode, 0, "", false);
						continue;
					}
					Object offers = productDetails.h;
					if (offers == null) {
						offers = q_2.A_3;
					}
					Iterable iterable = (Iterable) offers;
					// Each offer becomes an OfferInfo holding its token and its pricing phases,
					// kept in their original order as PricingPhaseInfo entries.
					ArrayList offerList = new ArrayList<>(u6.k_2.x(iterable));
					for (a1.g subscriptionOffer : (Iterable<a1.g>) iterable) {
						String offerToken = subscriptionOffer.a;
						G6.h_2.d(offerToken, "getOfferToken(...)");
						ArrayList pricingPhaseList = subscriptionOffer.b.a;
						G6.h_2.d(pricingPhaseList, "getPricingPhaseList(...)");
						ArrayList phases = new ArrayList<>(u6.k_2.x(pricingPhaseList));
						for (a1.f_2 pricingPhase : (ArrayList<a1.f_2>) pricingPhaseList) {
							String phaseCurrency = pricingPhase.b;
							G6.h_2.d(phaseCurrency, "getPriceCurrencyCode(...)");
							String billingPeriod = pricingPhase.c;
							G6.h_2.d(billingPeriod, "getBillingPeriod(...)");
							phases.add(new PricingPhaseInfo(pricingPhase.a, phaseCurrency, billingPeriod));
						}
						offerList.add(new OfferInfo(offerToken, phases));
					}
					B_2 dialog = (h.h_2) billingManager.dialog;
					// The same offer list is passed twice: to price1 with period P1M and 1, and to
					// price2 with P1Y and 12. Every subscription product processed writes to both
					// views.
					billingManager.setupSubscriptionPriceView(dialog != null ? (PriceView) dialog.findViewById(R.id.price1) : null, productDetails, offerList, "P1M", 1);
					B_2 dialog2 = (h.h_2) billingManager.dialog;
					billingManager.setupSubscriptionPriceView(dialog2 != null ? (PriceView) dialog2.findViewById(R.id.price2) : null, productDetails, offerList, "P1Y", 12);
				}
				return;
			}
			default:
				// Premium is set before recreate() rebuilds the activity.
				this.billingManager.setPremium(true);
				((Activity) this.billingManager.activity).recreate();
				return;
		}
	}
}
