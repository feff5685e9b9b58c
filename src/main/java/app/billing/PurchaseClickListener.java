/*
 * Handles two click actions chosen by kind: kind 0 starts the purchase flow for one product, and
 * any other kind declines the rate prompt. For a purchase, owner is the PremiumBillingHandler and
 * payload is the ProductInfo. The listener builds a single product-params entry, wraps it in
 * FlowParams, launches it through the shared billing client on the handler's activity, and then
 * closes the premium dialog. For the rate prompt, owner is FirebaseAnalytics and payload is the
 * SharedPreferences that records the prompt.
 */
package app.billing;

import app.compat.BaseDialog;
import app.compat.MessageDialog;
import app.flow.FlowParams;
import app.flowupdate.SubscriptionUpdateBuilder;
import app.lists.Lists;
import app.log.AppLog;
import app.premium.billing.PremiumBillingHandler;
import app.rate.RateDialogHelper;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.OfferDetails;
import app.subscription.ProductInfo;
import app.subscription.ProductParams;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PurchaseClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PremiumBillingHandler handler = (PremiumBillingHandler) this.owner;
                AppLog.mark();
                ProductInfo productDetails = (ProductInfo) this.payload;
                List offers = productDetails.offers;
                OfferDetails firstOffer;
                String offerToken;
                // Defaults to the first offer's token; a null list, null first offer or null token
                // becomes an empty string. An empty but non-null list throws
                // IndexOutOfBoundsException at get(0).
                if (offers == null || (firstOffer = (OfferDetails) offers.get(0)) == null || (offerToken = firstOffer.offerToken) == null) {
                    offerToken = "";
                }
                Pd paramsBuilder = new Pd(9, false);
                // Only a non-empty token is stored, so the empty default leaves the builder
                // without a token.
                if (offerToken.length() > 0) {
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    paramsBuilder.C = offerToken;
                }
                paramsBuilder.B = productDetails;
                // A selected offer's token overrides the first-offer token when it is present. For
                // example, first offer "a" and selected offer "b" gives "b".
                if (productDetails.getSelectedOffer() != null) {
                    String selectedToken = productDetails.getSelectedOffer().offerToken;
                    if (selectedToken != null) {
                        paramsBuilder.C = selectedToken;
                    }
                }
                if (((ProductInfo) paramsBuilder.B) == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                List singleParams = Lists.listOf(new ProductParams(paramsBuilder));
                ArrayList arrayList = new ArrayList<>(singleParams);
                // Without a shared billing client, the flow is skipped and eventLabel stays null,
                // but the dialog below is still dismissed.
                EventReporter eventReporter = PremiumBillingHandler.billingClient;
                EventLabel eventLabel = null;
                if (eventReporter != null) {
                    if (arrayList.isEmpty()) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    for (ProductParams params : (ArrayList<ProductParams>) arrayList) {
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                    FlowParams flowParams = new FlowParams();
                    // hasPackageName is true only when the product JSON holds a non-empty
                    // packageName.
                    flowParams.hasPackageName = !((ProductParams) arrayList.get(0)).details.json.optString("packageName").isEmpty();
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean isEmpty = TextUtils.isEmpty(null);
                    if (hasOldPurchase && !isEmpty) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // The flow always carries a fresh update builder and an empty extra list; the
                    // single product entry is the only per-click input.
                    flowParams.updateParams = new SubscriptionUpdateBuilder(27);
                    flowParams.extraParams = new ArrayList<>();
                    flowParams.productParams = r_2.w(arrayList);
                    // The flow is launched against the handler's activity, and the returned label
                    // is only logged.
                    eventLabel = eventReporter.launchBilling((Activity) handler.activity, flowParams);
                }
                AppLog.debug(eventLabel);
                // The dialog is dismissed whatever the launch result, and a null dialog is
                // skipped.
                BaseDialog dialog = (MessageDialog) handler.quaternary;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            default:
                ((FirebaseAnalytics) this.owner).a("rate_notopen_gp", null);
                ((SharedPreferences) this.payload).edit().putBoolean("RATE_SHOWN", true).apply();
                // RateDialogHelper.dialog is a static field and must already be set when this
                // click runs.
                RateDialogHelper.dialog.cancel();
                return;
        }
    }
}
