/*
 * Consumes each purchase it is given and schedules a UI refresh when a consume completes.
 * onPurchasesUpdated builds a ConsumeRequest from each purchase token and passes a new
 * ConsumeHandler for the same PremiumBillingHandler as the callback. That result lands in
 * onConsumeResponse, which posts UiTask kind 3 to the activity.
 */
package app.billing;

import app.checks.NullChecks;
import app.premium.billing.ConsumeRequest;
import app.premium.billing.PremiumBillingHandler;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.PurchaseRecord;
import app.subscription.PurchasesListener;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

public final class ConsumeHandler implements PurchasesListener {
    public final PremiumBillingHandler handler;

    public ConsumeHandler(PremiumBillingHandler handler) {
        this.handler = handler;
    }

    public void onConsumeResponse(EventLabel eventLabel, String str) {
        NullChecks.checkParameter(eventLabel, "res");
        NullChecks.checkParameter(str, "string");
        PremiumBillingHandler premiumBillingHandler = this.handler;
        // Kind 3 falls to UiTask's default branch, which reconnects billing and then recreates the
        // activity. runOnUiThread keeps that work on the main thread.
        UiTask uiTask = new UiTask(premiumBillingHandler, 3);
        ((Activity) premiumBillingHandler.activity).runOnUiThread(uiTask);
    }

    @Override
    public void onPurchasesUpdated(EventLabel eventLabel, List list) {
        NullChecks.checkParameter(eventLabel, "res");
        NullChecks.checkParameter(list, "purchases");
        for (PurchaseRecord purchaseRecord : (List<PurchaseRecord>) list) {
            JSONObject jSONObject = purchaseRecord.json;
            // The token field is preferred; purchaseToken is used only when token is absent.
            String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
            if (optString == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeRequest consumeRequest = new ConsumeRequest();
            consumeRequest.purchaseToken = optString;
            EventReporter eventReporter = PremiumBillingHandler.billingClient;
            // When the shared billingClient is null, the purchase is skipped and nothing is
            // consumed.
            if (eventReporter != null) {
                eventReporter.consume(consumeRequest, new ConsumeHandler(this.handler));
            }
        }
    }
}
