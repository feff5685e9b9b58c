/*
 * Receives the one-time purchases queried after no subscription was found, and brings the stored
 * premium flag in line with them. wasPremium is the flag as read before that query. Only when the
 * result disagrees with wasPremium does the flag change; the client is then cleared and, if
 * refreshUi is set, the activity is recreated on the UI thread.
 */
package app.billing;

import app.checks.NullChecks;
import app.log.AppLog;
import app.premium.billing.PremiumBillingHandler;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.PurchasesListener;
import app.trace.TraceLogger;

import android.app.Activity;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesListener {
    public final boolean wasPremium;
    public final EventReporter client;
    public final PremiumBillingHandler handler;
    public final boolean refreshUi;

    public PurchaseUpdateListener(boolean wasPremium, EventReporter client, PremiumBillingHandler handler, boolean refreshUi) {
        this.wasPremium = wasPremium;
        this.client = client;
        this.handler = handler;
        this.refreshUi = refreshUi;
    }

    @Override
    public final void onPurchasesUpdated(EventLabel res, List purchases) {
        NullChecks.checkParameter(res, "res");
        NullChecks.checkParameter(purchases, "purchases");
        AppLog.debug(res);
        AppLog.debug(purchases);
        // Any purchase at all counts as premium. For example, wasPremium false with two purchases
        // sets premium to true.
        if (purchases.size() > 0) {
            // Already premium and still owning purchases, so there is nothing to change.
            if (this.wasPremium) {
                return;
            }
            this.client.clear();
            TraceLogger.setPremium((Activity) this.handler.activity, true);
            if (this.refreshUi) {
                ((Activity) this.handler.activity).runOnUiThread(new UiTask(this.handler, 0));
                return;
            }
            return;
        }
        // No purchases while premium is set, so premium is revoked. With no purchases and no
        // premium, nothing happens.
        if (this.wasPremium) {
            this.client.clear();
            TraceLogger.setPremium((Activity) this.handler.activity, false);
            if (this.refreshUi) {
                ((Activity) this.handler.activity).runOnUiThread(new UiTask(this.handler, 0));
            }
        }
    }
}
