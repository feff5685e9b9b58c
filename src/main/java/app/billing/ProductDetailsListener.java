/*
 * Receives product-detail query results and appends them to the handler's product list held in
 * tertiary. When refreshUi is set, it also posts UiTask kind 2 so prices are bound on the UI
 * thread. Both kinds store and refresh in the same way; kind 0 also logs the response label, the
 * number of results and whether the shared billing client is ready.
 */
package app.billing;

import app.checks.NullChecks;
import app.log.AppLog;
import app.premium.billing.PremiumBillingHandler;
import app.query.ProductQueryResult;
import app.subscription.EventLabel;
import app.subscription.EventReporter;

import android.app.Activity;

import java.util.AbstractCollection;
import java.util.List;

public final class ProductDetailsListener {
    public final int kind;
    public final PremiumBillingHandler handler;
    /**
     * When true, a price-binding UiTask follows each append. When false, the products are only
     * stored and the dialog is not updated.
     */
    public final boolean refreshUi;

    public ProductDetailsListener(PremiumBillingHandler handler, boolean refreshUi, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.refreshUi = refreshUi;
    }

    public final void onProductDetails(EventLabel eventLabel, ProductQueryResult productQueryResult) {
        switch (this.kind) {
            case 0:
                NullChecks.checkParameter(eventLabel, "res");
                AbstractCollection productDetailsList = (AbstractCollection) productQueryResult.productDetailsList;
                NullChecks.checkExpressionValue(productDetailsList, "getProductDetailsList(...)");
                AppLog.verbose(eventLabel);
                AppLog.verbose(((List) productDetailsList).size());
                EventReporter eventReporter = PremiumBillingHandler.billingClient;
                // Logs null, not false, when no billing client exists.
                AppLog.verbose(eventReporter != null ? Boolean.valueOf(eventReporter.isReady()) : null);
                PremiumBillingHandler premiumBillingHandler = this.handler;
                ((List) premiumBillingHandler.tertiary).addAll(productDetailsList);
                if (this.refreshUi) {
                    ((Activity) premiumBillingHandler.activity).runOnUiThread(new UiTask(premiumBillingHandler, 2));
                }
                return;
            // Any kind other than 0 stores and refreshes exactly as kind 0 does, but without
            // logging.
            default:
                NullChecks.checkParameter(eventLabel, "res");
                PremiumBillingHandler premiumBillingHandler2 = this.handler;
                List products = (List) premiumBillingHandler2.tertiary;
                AbstractCollection productDetailsList2 = (AbstractCollection) productQueryResult.productDetailsList;
                NullChecks.checkExpressionValue(productDetailsList2, "getProductDetailsList(...)");
                products.addAll(productDetailsList2);
                if (this.refreshUi) {
                    ((Activity) premiumBillingHandler2.activity).runOnUiThread(new UiTask(premiumBillingHandler2, 2));
                }
                return;
        }
    }
}
