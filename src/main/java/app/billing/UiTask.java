/*
 * Work posted to the activity's UI thread, with kind choosing the task: 0 recreates the activity,
 * 1 starts the billing connection, 2 binds product prices into the premium dialog, and any other
 * kind reconnects billing and then recreates. Kind 2 walks the product list held in the handler's
 * tertiary and gathers the pricing phases of each product's offers. It then binds the product to
 * one price view per billing period it finds.
 */
package app.billing;

import app.callbacks.BillingStateCallback;
import app.checks.NullChecks;
import app.compat.BaseDialog;
import app.compat.MessageDialog;
import app.iterables.IterableUtils;
import app.premium.billing.PremiumBillingHandler;
import app.subscription.EventReporter;
import app.subscription.OfferDetails;
import app.subscription.PhasePrice;
import app.subscription.ProductInfo;
import app.text.Strings;

import android.app.Activity;

import com.alrirel.premium.PriceView;
import com.alrirel.premium.R;

import java.util.ArrayList;
import java.util.List;

public final class UiTask implements Runnable {
    public final int kind;
    public final PremiumBillingHandler handler;

    public UiTask(PremiumBillingHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Activity) this.handler.activity).recreate();
                return;
            case 1:
                EventReporter client = PremiumBillingHandler.billingClient;
                if (client != null) {
                    // A BillingStateCallback of kind 16 for this handler receives the connection
                    // outcome. With no client, nothing happens.
                    client.startConnection(new BillingStateCallback(16, this.handler));
                }
                return;
            case 2:
                PremiumBillingHandler owner = this.handler;
                int size = ((List) owner.tertiary).size();
                for (int i = 0; i < size; i++) {
                    ProductInfo productInfo = (ProductInfo) ((List) owner.tertiary).get(i);
                    Iterable offers = productInfo.offers;
                    PriceView yearlyView = null;
                    ArrayList arrayList;
                    // A product without offers leaves arrayList null, so only the no-phase binding
                    // below applies to it.
                    if (offers != null) {
                        arrayList = new ArrayList<>();
                        for (OfferDetails offer : (Iterable<OfferDetails>) offers) {
                            ArrayList phases = (ArrayList) offer.pricing.phases;
                            NullChecks.checkExpressionValue(phases, "getPricingPhaseList(...)");
                            // The phases of all offers are gathered into one list, in offer order.
                            IterableUtils.addAll(phases, arrayList);
                        }
                    } else {
                        arrayList = null;
                    }
                    // A product with no phases is bound with period 0 into price3.
                    if (arrayList == null || arrayList.isEmpty()) {
                        BaseDialog dialog = (MessageDialog) owner.quaternary;
                        // When no dialog is open, null is passed in place of the view.
                        owner.bindPrice(productInfo, 0, dialog != null ? (PriceView) dialog.findViewById(R.id.price3) : null);
                    }
                    if (arrayList != null) {
                        // First monthly and first yearly phase with a non-zero price
                        PhasePrice monthly = null;
                        for (Object item : arrayList) {
                            PhasePrice phase = (PhasePrice) item;
                            // P1M and P1Y are ISO 8601 periods of one month and one year. Phases
                            // with a zero price are passed over.
                            if (Strings.textEquals(phase.billingPeriod, "P1M") && phase.priceMicros > 0L) {
                                monthly = phase;
                                break;
                            }
                        }
                        PhasePrice yearly = null;
                        for (Object item : arrayList) {
                            PhasePrice phase = (PhasePrice) item;
                            if (Strings.textEquals(phase.billingPeriod, "P1Y") && phase.priceMicros > 0L) {
                                yearly = phase;
                                break;
                            }
                        }
                        // The second argument follows the period in months: 1 goes to price1, 12
                        // to price2, and the 0 above goes to price3.
                        if (monthly != null) {
                            BaseDialog dialog = (MessageDialog) owner.quaternary;
                            owner.bindPrice(productInfo, 1, dialog != null ? (PriceView) dialog.findViewById(R.id.price1) : null);
                        }
                        // A product that has both periods is bound twice, once into each view.
                        if (yearly != null) {
                            BaseDialog dialog = (MessageDialog) owner.quaternary;
                            if (dialog != null) {
                                yearlyView = (PriceView) dialog.findViewById(R.id.price2);
                            }
                            owner.bindPrice(productInfo, 12, yearlyView);
                        }
                    }
                }
                return;
            default:
                // Billing is reconnected before the activity is recreated.
                this.handler.connectBilling(true);
                ((Activity) this.handler.activity).recreate();
                return;
        }
    }
}
