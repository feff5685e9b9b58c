/*
 * Replaces the Play billing client in tests. Fields filled by a test decide what each query
 * returns, and every answer reaches its listener before the call returns. The lists queried and
 * acknowledged and the field launched record what the code under test asked for. The purchase
 * listener given at construction is kept so a test can deliver purchase updates itself. Calls the
 * tests do not use throw UnsupportedOperationException, so an unexpected call fails the test.
 */
package premium;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test double of the Play store's billing client: answers from what the test put in, synchronously. */
class FakeBillingClient extends BillingClient {
    /**
     * Tests call onPurchasesUpdated on this listener to hand the code under test a completed or
     * pending purchase.
     */
    final PurchasesUpdatedListener listener;
    /**
     * Set by startConnection, cleared by endConnection, read by isReady and getConnectionState; a
     * test may also set it directly.
     */
    boolean ready;
    final List<ProductDetails> details = new ArrayList<>();
    /**
     * Purchases per product type, "subs" or "inapp", returned only when that type's query answers
     * 0.
     */
    final Map<String, List<Purchase>> owned = new HashMap<>();
    /**
     * Response code per product type for queryPurchasesAsync; a type with no entry answers 0.
     */
    final Map<String, Integer> queryCodes = new HashMap<>();
    /**
     * Product types in the order purchases were queried for them.
     */
    final List<String> queried = new ArrayList<>();
    final List<String> acknowledged = new ArrayList<>();
    /**
     * Params of the last launchBillingFlow call, null until one is made.
     */
    BillingFlowParams launched;

    FakeBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds ProductDetails from JSON through its declared String constructor, made accessible
     * first; any reflection failure becomes an AssertionError so the test stops at once.
     */
    static ProductDetails product(String json) {
        try {
            Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            return c.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The purchase token is "token-" plus the product id, e.g. token-remove_ads_12m, with the
     * given state and acknowledged flag and an empty signature.
     */
    static Purchase purchase(String productId, int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + "}", "");
    }

    /**
     * Setup finishes with code 0 before startConnection returns, with ready already true.
     */
    @Override public void startConnection(BillingClientStateListener l) { ready = true; l.onBillingSetupFinished(result(0)); }
    @Override public boolean isReady() { return ready; }
    @Override public void endConnection() { ready = false; }
    /**
     * 2 and 0 are the library's ConnectionState values for connected and disconnected.
     */
    @Override public int getConnectionState() { return ready ? 2 : 0; }

    @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        // Keeps the details whose product type equals params.zzb(), so a "subs" query and an
        // "inapp" query each see only their own products.
        for (ProductDetails d : details) if (d.getProductType().equals(params.zzb())) found.add(d);
        l.onProductDetailsResponse(result(0), QueryProductDetailsResult.create(found, Collections.emptyList()));
    }

    @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        String type = params.zza();
        queried.add(type);
        // With queryCodes holding SERVICE_UNAVAILABLE for "subs", a subs query answers that code
        // with an empty list even if owned has subscriptions; a type without a code answers 0 with
        // its owned list or an empty one.
        int code = queryCodes.containsKey(type) ? queryCodes.get(type) : 0;
        l.onQueryPurchasesResponse(result(code), code == 0 && owned.containsKey(type) ? owned.get(type) : new ArrayList<>());
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // The token is recorded and success reported at once, so acknowledged lists which
        // purchases were acknowledged, in order.
        acknowledged.add(params.getPurchaseToken());
        l.onAcknowledgePurchaseResponse(result(0));
    }

    /**
     * Only records the params and reports success; no purchase follows unless the test calls
     * listener itself.
     */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { launched = params; return result(0); }

    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult isFeatureSupported(String f) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
}
