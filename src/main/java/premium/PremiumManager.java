/*
 * Shows a premium purchase dialog backed by Google Play Billing, fills its price views from two
 * subscription products and one one-time product, launches the chosen purchase, acknowledges it
 * and records premium status through PremiumPrefs. All instances share one static BillingClient,
 * replaced by ensureConnected whenever it is missing or not ready, and activeManager sends
 * purchase results from that shared client back to the manager whose dialog started the purchase.
 * show() must build and show the dialog before prices are bound, because every price view is
 * looked up through it. Verification runs on a separate client: a subscriptions query, then a
 * one-time query, then the stored flag is set or cleared and the activity may be recreated.
 */
package premium;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alrirel.premium.PriceView;
import com.alrirel.premium.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.media.Logger;

/**
 * Implements PurchasesUpdatedListener so that the client built by ensureConnected(this) delivers
 * purchase results to onPurchasesUpdated.
 */
public class PremiumManager implements PurchasesUpdatedListener {
    private static final String TAG = "PremiumManager";
    public static final Companion Companion = new Companion();
    /**
     * Play product ids: the first two are queried with type "subs" and the lifetime id with type
     * "inapp" in queryProductDetails.
     */
    public static String monthlyProductId = "remove_ads_1m";
    private static String yearlyProductId = "remove_ads_12m";
    private static String lifetimeProductId = "remove_ads_lifetime";
    /**
     * Shared by every instance and only assigned in ensureConnected; clients built by
     * reconnectBilling are never stored here.
     */
    private static BillingClient billingClient;
    // The manager whose dialog launched the last purchase: the shared client's result goes back to its screen.
    private static PremiumManager activeManager;

    private final Activity activity;
    private final PurchaseListener listener;
    /**
     * Synchronized because the two detail queries each append from their own callback; entries are
     * only appended, and loadProducts treats three or more as already loaded.
     */
    private final List products;
    /**
     * Null until show() calls createDialog; each price view lookup checks it, so binding before
     * the dialog exists binds to a null view.
     */
    private AlertDialog dialog;
    /**
     * Zero, its initial value, builds the dialog with the activity's own theme instead of a
     * ContextThemeWrapper.
     */
    private int themeResId;

    public PremiumManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.products = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Each call returns a new, unconnected client; the caller must call startConnection. Pending
     * purchases are enabled for one-time products, so such purchases can arrive in a pending
     * state.
     */
    BillingClient buildBillingClient(PurchasesUpdatedListener purchasesListener) {
        BillingClient billingClient = BillingClient.newBuilder(this.activity)
                .setListener(purchasesListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        return billingClient;
    }

    /**
     * Three cases: a ready client with at least three cached details only rerenders (two
     * subscriptions plus lifetime); a client that is not ready is connected first and queried only
     * on response code 0; a ready client with fewer details is queried at once.
     */
    private final void loadProducts() {
        // Make sure a client exists before querying
        ensureConnected();

        BillingClient client = billingClient;
        if (client != null && client.isReady() && this.products.size() >= 3) {
            showPrices();
            return;
        }

        BillingClient client2 = billingClient;
        Boolean ready = client2 != null ? Boolean.valueOf(client2.isReady()) : null;
        // ensureConnected has just left billingClient non-null, so ready is not null here.
        if (!ready.booleanValue()) {
            BillingClient client3 = billingClient;
            if (client3 != null) {
                // If setup fails or the service disconnects nothing is queried, and the dialog
                // keeps its unfilled price views.
                client3.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            queryProductDetails(true);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
            return;
        }
        queryProductDetails(true);
    }

    /**
     * Does not connect: it only replaces a missing or not-ready client with a fresh, unconnected
     * one, so callers still have to start the connection themselves.
     */
    private final void ensureConnected() {
        BillingClient client = billingClient;
        if (client != null) {
            Boolean ready = client != null ? Boolean.valueOf(client.isReady()) : null;
            if (ready.booleanValue()) return;
        }
        billingClient = buildBillingClient(this);
    }

    /**
     * Connects the shared client and, on response code 0, refreshes product details with
     * showWhenDone false, so the cached list is filled but nothing is rendered.
     */
    private static final void syncPremiumStatus(final PremiumManager manager) {
        BillingClient billingClient2 = billingClient;
        if (billingClient2 != null) {
            billingClient2.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Logger.info(TAG, String.valueOf(billingClient != null ? Boolean.valueOf(billingClient.isReady()) : null));
                    if (billingResult.getResponseCode() == 0) {
                        refreshProducts(manager, false);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Runs onPurchaseAcknowledged on the UI thread whatever response code the acknowledgment
     * reports.
     */
    private static final void handleAcknowledgeResult(PremiumManager manager, List list, BillingResult it) {
        manager.activity.runOnUiThread(() -> onPurchaseAcknowledged(list, manager));
    }

    /**
     * Runs once for each purchase acknowledged in onPurchasesUpdated, each time with the whole
     * list, so the listener always receives the first purchase's first product id under the key
     * "product".
     */
    private static final void onPurchaseAcknowledged(List list, PremiumManager manager) {
        Logger.info(TAG, String.valueOf(list));
        PremiumPrefs.setPremium(manager.activity, true);
        // An empty list or a failing listener throws into this catch, so the premium flag stays
        // set and the activity is still recreated.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("product", (String) ((Purchase) list.get(0)).getProducts().get(0));
            PurchaseListener purchaseListener = manager.listener;
            if (purchaseListener != null) {
                purchaseListener.onPurchased(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.activity.recreate();
    }

    /**
     * Sends two independent queries, one for the subscriptions and one for the one-time product;
     * each callback appends its own results and may render, so renderPrices can run twice, the
     * second time with all details present.
     */
    private final void queryProductDetails(final boolean showWhenDone) {
        // Query subscriptions
        QueryProductDetailsParams subsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(Arrays.asList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(monthlyProductId).setProductType("subs").build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId(yearlyProductId).setProductType("subs").build()
                ))
                .build();

        BillingClient client = billingClient;
        if (client != null) {
            client.queryProductDetailsAsync(subsParams, (res, result) -> onSubsDetailsResult(this, showWhenDone, res, result));
        }

        // Query one-time (in-app) product for lifetime purchase
        QueryProductDetailsParams inappParams = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(lifetimeProductId).setProductType("inapp").build()
                ))
                .build();

        BillingClient client2 = billingClient;
        if (client2 != null) {
            client2.queryProductDetailsAsync(inappParams, (res, result) -> onInAppDetailsResult(this, showWhenDone, res, result));
        }

    }

    /**
     * The response is only logged; its product list is appended whatever the response code is.
     */
    private static final void onSubsDetailsResult(PremiumManager manager, boolean showWhenDone, BillingResult res, QueryProductDetailsResult result) {
        List list = result.getProductDetailsList();
        Logger.info(TAG, String.valueOf(res));
        Logger.info(TAG, String.valueOf(list.size()));
        Logger.info(TAG, String.valueOf(billingClient != null ? Boolean.valueOf(billingClient.isReady()) : null));
        manager.products.addAll(list);
        if (showWhenDone) {
            manager.showPrices();
        }
    }

    private static final void onInAppDetailsResult(PremiumManager manager, boolean showWhenDone, BillingResult res, QueryProductDetailsResult result) {
        manager.products.addAll(result.getProductDetailsList());
        if (showWhenDone) {
            manager.showPrices();
        }
    }

    /**
     * Derives the displayed price and the per-month figure, writes them into view and makes a
     * click on view buy this product. months is 12 for the yearly view, 1 for monthly and 0 for
     * the one-time product; view may be null, so every setter is guarded.
     */
    private final void bindPrice(ProductDetails productDetails, int months, PriceView view) {
        boolean isSubs = "subs".equals(productDetails.getProductType());

        long priceMicros = 0L;
        String currencyCode = "";

        if (isSubs) {
            // Prefer the first paid pricing phase to avoid free trial phase
            ProductDetails.PricingPhase paidPhase = null;
            List<ProductDetails.SubscriptionOfferDetails> it = productDetails.getSubscriptionOfferDetails();
            if (it != null) {
                List<ProductDetails.PricingPhase> list = new ArrayList<>();
                for (ProductDetails.SubscriptionOfferDetails e : it) {
                    list.addAll(e.getPricingPhases().getPricingPhaseList());
                }
                Iterator<ProductDetails.PricingPhase> it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        ProductDetails.PricingPhase p = it2.next();
                        if (p.getPriceAmountMicros() > 0L) {
                            paidPhase = p;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // Detect free trial if present (priceAmountMicros == 0)
            ProductDetails.PricingPhase trialPhase = null;
            List<ProductDetails.SubscriptionOfferDetails> tIt = productDetails.getSubscriptionOfferDetails();
            if (tIt != null) {
                List<ProductDetails.PricingPhase> list2 = new ArrayList<>();
                for (ProductDetails.SubscriptionOfferDetails e : tIt) {
                    list2.addAll(e.getPricingPhases().getPricingPhaseList());
                }
                Iterator<ProductDetails.PricingPhase> it3 = list2.iterator();
                while (it3.hasNext()) {
                    ProductDetails.PricingPhase p2 = it3.next();
                    if (p2.getPriceAmountMicros() == 0L) {
                        trialPhase = p2;
                        break;
                    }
                }
            }
            // The trial flag is only ever set to true here, never cleared.
            if (trialPhase != null && view != null) {
                view.setFreeTrial(true);
            }

            if (paidPhase != null) {
                priceMicros = paidPhase.getPriceAmountMicros();
                currencyCode = paidPhase.getPriceCurrencyCode();
            }
        } else {
            // In-app (one-time) product
            ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
            // With no one-time offer the price is 0 and String.valueOf turns the null currency
            // into the text "null".
            priceMicros = (offer != null) ? offer.getPriceAmountMicros() : 0L;
            currencyCode = String.valueOf((offer != null) ? offer.getPriceCurrencyCode() : null);
        }

        // Converts micros to currency units: 4990000 gives 4.99, and 5000000 displays as "5.0"
        // through String.valueOf(double).
        double price = ((double) priceMicros) / 1.0E6d;
        if (view != null) {
            view.setPrice(String.valueOf(price));
        }
        if (view != null) {
            view.setCurrency(currencyCode);
        }

        if (months > 0) {
            // Rounds to two decimals: a yearly 29990000 micros is 29.99, divided by 12 gives
            // 2.4991…, times 100 rounds to 250, so "2.5 / " plus the month string is shown.
            double monthly = ((double) Math.round(price / months * 100.0)) / 100.0;
            if (view != null) {
                view.setMonthlyPrice(monthly + " / " + this.activity.getString(R.string.month));
            }
        } else if (view != null) {
            String string = this.activity.getString(R.string.pay_only_once);
            view.setMonthlyPrice(string);
        }

        if (view != null) {
            // The listener captures this productDetails, so tapping the view buys exactly the
            // product bound into it.
            view.setOnClickListener(clicked -> onPriceClicked(PremiumManager.this, productDetails, clicked));
        }
    }

    private static final void onPriceClicked(PremiumManager manager, ProductDetails productDetails, View view) {
        manager.launchPurchaseFlow(productDetails);
    }


    /**
     * Posts rendering to the UI thread because it is called from billing callbacks as well as from
     * loadProducts.
     */
    private final void showPrices() {
        this.activity.runOnUiThread(() -> renderPrices(this));
    }

    /**
     * Sends each product to a view slot: a product without subscription pricing phases goes to
     * price3 as pay-once, a paid P1Y phase to price2 with months 12, and a paid P1M phase to
     * price1 with months 1. A product with both periods fills both price1 and price2.
     */
    private static final void renderPrices(PremiumManager manager) {
        int size = manager.products.size();
        for (int i = 0; i < size; i++) {
            ProductDetails productDetails = (ProductDetails) manager.products.get(i);

            List<ProductDetails.SubscriptionOfferDetails> it = productDetails.getSubscriptionOfferDetails();
            ArrayList<ProductDetails.PricingPhase> full = null;
            if (it != null) {
                full = new ArrayList<>();
                for (ProductDetails.SubscriptionOfferDetails e : it) {
                    full.addAll(e.getPricingPhases().getPricingPhaseList());
                }
            }


            // One-time products have no subscription offer details, so full stays null and they
            // reach price3.
            if (full == null || full.isEmpty()) {
                manager.bindPrice(productDetails, 0, manager.dialog != null ? (PriceView) manager.dialog.findViewById(R.id.price3) : null);
            }
            if (full != null) {
                List<ProductDetails.PricingPhase> list = full;

                // First paid monthly phase
                ProductDetails.PricingPhase monthly = null;
                Iterator<ProductDetails.PricingPhase> it2 = list.iterator();
                while (it2.hasNext()) {
                    ProductDetails.PricingPhase s = it2.next();
                    if ("P1M".equalsIgnoreCase(s.getBillingPeriod()) && s.getPriceAmountMicros() > 0) {
                        monthly = s;
                        break;
                    }
                }

                // First paid yearly phase
                ProductDetails.PricingPhase yearly = null;
                Iterator<ProductDetails.PricingPhase> it3 = list.iterator();
                while (it3.hasNext()) {
                    ProductDetails.PricingPhase s2 = it3.next();
                    if ("P1Y".equalsIgnoreCase(s2.getBillingPeriod()) && s2.getPriceAmountMicros() > 0) {
                        yearly = s2;
                        break;
                    }
                }

                if (yearly != null) {
                    manager.bindPrice(productDetails, 12, manager.dialog != null ? (PriceView) manager.dialog.findViewById(R.id.price2) : null);
                }
                if (monthly != null) {
                    manager.bindPrice(productDetails, 1, manager.dialog != null ? (PriceView) manager.dialog.findViewById(R.id.price1) : null);
                }
            }

        }
    }

    /**
     * Swaps the short label for the longer info text; the clicked view is not used.
     */
    private static final void showMoreInfo(final TextView textView, View view) {
        textView.setText(textView.getContext().getString(R.string.more_info_content));
    }

    /**
     * The listener is attached in show() after createDialog, so dialog is set whenever this runs.
     */
    private static final void onCloseClicked(PremiumManager manager, View view) {
        AlertDialog currentDialog = manager.dialog;
        currentDialog.dismiss();
    }

    /**
     * Records this manager as activeManager so that acknowledgment from the shared client reaches
     * this activity and listener. Only the first subscription offer's token is used; one-time
     * products have no offers, so the token stays empty and setOfferToken is skipped.
     */
    private final void launchPurchaseFlow(ProductDetails productDetails) {
        Logger.info(TAG, "launchPurchaseFlow");
        activeManager = this;

        List<ProductDetails.SubscriptionOfferDetails> it = productDetails.getSubscriptionOfferDetails();
        ProductDetails.SubscriptionOfferDetails offer = (it != null) ? it.get(0) : null;
        String offerToken = (offer != null && offer.getOfferToken() != null) ? offer.getOfferToken() : "";

        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

        if (offerToken.length() > 0) {
            paramsBuilder.setOfferToken(offerToken);
        }

        paramsBuilder.setProductDetails(productDetails);

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(paramsBuilder.build());

        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);

        // The returned result is only logged; the purchase outcome arrives later in
        // onPurchasesUpdated. The dialog is dismissed whatever the result.
        BillingResult billingResult = billingClient != null ? billingClient.launchBillingFlow(this.activity, flowParamsBuilder.build()) : null;

        Logger.info(TAG, String.valueOf(billingResult));
        AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /**
     * Expects an already connected client; reconnectBilling calls it after a successful setup.
     */
    public static final void verifyPremium(BillingClient billingClient, PremiumManager manager, boolean recreate) {
        queryActiveSubscriptions(billingClient, manager, recreate);
    }

    public static final Activity getActivity(PremiumManager premiumManager) {
        return premiumManager.activity;
    }

    public static final BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Gives static callbacks access to the private instance query.
     */
    public static final void refreshProducts(PremiumManager premiumManager, boolean showWhenDone) {
        premiumManager.queryProductDetails(showWhenDone);
    }

    /**
     * Builds a new dialog on each call; it is created here but not shown.
     */
    private final void createDialog() {
        AlertDialog.Builder builder = themeResId != 0 ? new AlertDialog.Builder(new ContextThemeWrapper(activity, themeResId)) : new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_premium, null);
        builder.setView(dialogView);
        dialog = builder.create();
    }

    /**
     * No-op purchase listener for the verification client, whose purchase updates are not handled.
     */
    private static final void onIgnoredResult(BillingResult billingResult, List list) {
    }

    /**
     * First step of verification: active subscriptions are queried first, and onSubsQueried
     * decides whether the one-time query is needed.
     */
    private static final void queryActiveSubscriptions(final BillingClient billingClient2, final PremiumManager manager, final boolean recreate) {
        PurchasesResponseListener subsListener = (res, subs) -> onSubsQueried(manager, billingClient2, recreate, res, subs);
        billingClient2.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                subsListener
        );
    }

    /**
     * An active subscription ends the connection and sets the flag, recreating only when the flag
     * changed. Otherwise the one-time query is chained, carrying the earlier flag and whether this
     * subscriptions query succeeded.
     */
    private static final void onSubsQueried(final PremiumManager manager, final BillingClient billingClient2, final boolean recreate, BillingResult res, List subs) {
        Logger.info(TAG, String.valueOf(res));
        Logger.info(TAG, String.valueOf(subs));

        boolean hasActiveSub = hasPurchased(subs);
        boolean wasPremium = PremiumPrefs.isPremium(manager.activity);
        if (hasActiveSub) {
            billingClient2.endConnection();
            if (!wasPremium) {
                PremiumPrefs.setPremium(manager.activity, true);
                recreateIfNeeded(recreate, manager);
                return;
            }
            return;
        }

        billingClient2.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (inappRes, purchases) -> onInAppPurchasesQueried(wasPremium, res.getResponseCode() == 0, billingClient2, manager, recreate, inappRes, purchases));
    }

    /**
     * Ends the connection on every path. A bought one-time product sets the flag; with none,
     * premium is cleared only if it was set. Example: flag true, both queries code 0, no purchases
     * gives flag false and a recreate; a one-time query with code 6 leaves the flag true.
     */
    private static final void onInAppPurchasesQueried(final boolean wasPremium, final boolean subsLoaded, final BillingClient billingClient2, final PremiumManager manager, final boolean recreate, BillingResult res, List purchases) {
        Logger.info(TAG, String.valueOf(res));
        Logger.info(TAG, String.valueOf(purchases));
        billingClient2.endConnection();

        boolean isVerified = hasPurchased(purchases);
        if (isVerified) {
            if (!wasPremium) {
                PremiumPrefs.setPremium(manager.activity, true);
                recreateIfNeeded(recreate, manager);
                return;
            }
            return;
        }

        // Premium is taken back only when both queries answered: a failed query proves nothing.
        if (wasPremium && subsLoaded && res.getResponseCode() == 0) {
            PremiumPrefs.setPremium(manager.activity, false);
            recreateIfNeeded(recreate, manager);
        }
    }

    /**
     * Returns true only when some element is a Purchase in PURCHASED state, so pending purchases,
     * null and empty lists count as not bought.
     */
    private static boolean hasPurchased(List purchases) {
        if (purchases == null) {
            return false;
        }
        for (Object item : purchases) {
            if (item instanceof Purchase && ((Purchase) item).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recreates on the UI thread, and only when the caller asked for it.
     */
    private static final void recreateIfNeeded(final boolean recreate, final PremiumManager manager) {

        if (recreate) {
            manager.activity.runOnUiThread(() -> recreateActivity(manager));
        }
    }

    private static final void recreateActivity(PremiumManager manager) {
        manager.activity.recreate();
    }

    /**
     * Connects the shared client, queries one-time purchases and consumes each one returned; every
     * finished consume starts verification and recreates the activity.
     */
    public final void restorePurchases() {
        ensureConnected();
        BillingClient client = billingClient;
        if (client == null) return;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                BillingClient client = getBillingClient();
                if (client != null) {
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (res, purchases) -> consumePurchases(PremiumManager.this, res, purchases));
                }
                final BillingClient billingClient2 = getBillingClient();
                if (billingClient2 != null) {
                    billingClient2.endConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Each consume callback runs onPurchaseConsumed whatever its result, so two purchases lead to
     * two verifications and two recreates.
     */
    private static final void consumePurchases(PremiumManager manager, BillingResult res, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            BillingClient client = getBillingClient();
            if (client != null) {
                client.consumeAsync(consumeParams, (consumeResult, token) -> onPurchaseConsumed(manager));
            }
        }
    }

    private static final void onPurchaseConsumed(PremiumManager manager) {
        getActivity(manager).runOnUiThread(() -> onConsumeFinished(manager));
    }

    /**
     * Verification starts asynchronously on a separate client and the activity is recreated right
     * away; that verification may recreate it again if the stored flag changes.
     */
    private static final void onConsumeFinished(PremiumManager manager) {
        manager.reconnectBilling(true);
        getActivity(manager).recreate();
    }

    /**
     * Replaces a missing or not-ready client, then on the UI thread connects it and quietly
     * refills product details.
     */
    public final void updatePremiumStatus() {
        ensureConnected();
        this.activity.runOnUiThread(() -> syncPremiumStatus(this));
    }

    /**
     * Order matters: the listener hears onOpened first, and the dialog is shown before
     * loadProducts so that its price, info and close views exist when they are looked up.
     */
    public final void show() {
        PurchaseListener purchaseListener = this.listener;
        if (purchaseListener != null) {
            purchaseListener.onOpened();
        }
        createDialog();
        AlertDialog currentDialog = this.dialog;
        currentDialog.show();
        loadProducts();
        final TextView textView = this.dialog != null ? (TextView) this.dialog.findViewById(R.id.moreInfoTextView) : null;
        if (textView != null) {
            textView.setOnClickListener(clickedView -> showMoreInfo(textView, clickedView));
        }
        ImageView closeButton = this.dialog != null ? (ImageView) this.dialog.findViewById(R.id.closeButton) : null;
        if (closeButton != null) {
            closeButton.setOnClickListener(clickedView -> onCloseClicked(this, clickedView));
        }
    }

    /**
     * Clears the purchase target and ends the shared client; the client stays referenced, and
     * because it is no longer ready the next ensureConnected builds a new one.
     */
    public final void disconnect() {
        activeManager = null;
        BillingClient client = billingClient;
        if (client != null) {
            client.endConnection();
        }
    }

    /**
     * Receives results for any response code; a null or empty list ends here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Logger.info(TAG, String.valueOf(billingResult));
        Logger.info(TAG, String.valueOf(list));

        if (list == null || list.isEmpty()) {
            return;
        }
        // A purchase started from another manager's dialog is acknowledged and reported through
        // that manager's activity and listener.
        PremiumManager manager = activeManager != null ? activeManager : this;
        for (Purchase purchase : list) {
            // Acknowledge purchased items that are not acknowledged yet
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = paramsBuilder.build();
                BillingClient client = billingClient;
                if (client != null) {
                    client.acknowledgePurchase(params, result -> handleAcknowledgeResult(manager, list, result));
                }
            }
        }
    }

    /**
     * Builds a separate client that is never stored in the shared field and, on response code 0,
     * runs verification on it; verification ends that client's connection itself.
     */
    public final void reconnectBilling(boolean recreate) {
        // Purchase updates from this client are ignored
        BillingClient billingClient2 = buildBillingClient((res, list) -> onIgnoredResult(res, list));
        billingClient2.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    verifyPremium(billingClient2, PremiumManager.this, recreate);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * onOpened is called at the start of show(); onPurchased is called after an acknowledgment
     * with the product id under "product".
     */
    public interface PurchaseListener {
        void onOpened();

        void onPurchased(Bundle bundle);
    }

    /**
     * Empty holder with a private constructor; its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
