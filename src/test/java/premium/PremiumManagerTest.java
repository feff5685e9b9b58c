/*
 * Exercises PremiumManager inside a bare AppCompat activity whose billing client is a
 * FakeBillingClient. manager() builds a manager whose buildBillingClient returns a fresh fake,
 * filled by the test and recorded in stores. Its listener counts dialog openings in opened and
 * collects purchase bundles in bought. The tests cover the plan dialog and its purchase launch,
 * completed and pending purchases, which screen a purchase recreates, the start-up check of owned
 * products, and the case without a store. Because managers share one client, tearDown disconnects
 * it after each test.
 */
package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static premium.FakeBillingClient.product;
import static premium.FakeBillingClient.purchase;
import static premium.FakeBillingClient.result;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrirel.premium.PriceView;
import com.alrirel.premium.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PremiumManagerTest {
    /** The app's screens are AppCompat activities; this one just carries such a theme. */
    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(state);
        }
    }

    private ActivityController<Screen> controller;
    private AppCompatActivity activity;
    /**
     * Every fake built by a manager() manager, in build order; stores.get(0) is the client the
     * first connection made.
     */
    private final List<FakeBillingClient> stores = new ArrayList<>();
    /**
     * Bundles passed to onPurchased, one per reported purchase.
     */
    private final List<Bundle> bought = new ArrayList<>();
    private int opened;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Screen.class);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        manager(store -> { }).disconnect(); // ends the shared client, so the next test builds its own
    }

    /** A manager as the app builds one, whose store client is a test double filled by the test. */
    private PremiumManager manager(Consumer<FakeBillingClient> fill) {
        return new PremiumManager(activity, new PremiumManager.PurchaseListener() {
            @Override public void onOpened() { opened++; }
            @Override public void onPurchased(Bundle bundle) { bought.add(bundle); }
        }) {
            // The fill runs before the fake is handed to the manager, so ready, details, owned and
            // queryCodes are in place for the manager's first call.
            @Override
            BillingClient buildBillingClient(PurchasesUpdatedListener listener) {
                FakeBillingClient store = new FakeBillingClient(listener);
                fill.accept(store);
                stores.add(store);
                return store;
            }
        };
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * JSON for a subscription with one base plan whose offer token is "offer-" plus the id. Given
     * a trial period, a free phase of one billing cycle comes before the paid phase of the given
     * micros and period.
     */
    private static String subscription(String id, String period, long micros, String trialPeriod) {
        String trial = trialPeriod == null ? "" : "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"Free\","
                + "\"billingPeriod\":\"" + trialPeriod + "\",\"recurrenceMode\":2,\"billingCycleCount\":1},";
        return "{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"b\",\"offerIdToken\":\"offer-" + id + "\",\"offerTags\":[],"
                + "\"pricingPhases\":[" + trial + "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"EUR\","
                + "\"formattedPrice\":\"x\",\"billingPeriod\":\"" + period + "\",\"recurrenceMode\":1}]}]}";
    }

    @Test
    public void dialogShowsThePlansFromTheStoreAndACardTapLaunchesThatPurchase() throws Exception {
        PremiumManager manager = manager(store -> {
            store.ready = true;
            // 4_990_000 micros is 4.99 EUR for P1M, with a P1W free trial in front.
            store.details.add(product(subscription("remove_ads_1m", "P1M", 4_990_000L, "P1W")));
            store.details.add(product(subscription("remove_ads_12m", "P1Y", 29_990_000L, null)));
            store.details.add(product("{\"productId\":\"remove_ads_lifetime\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\","
                    + "\"description\":\"d\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":19990000,"
                    + "\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"x\"}}"));
        });
        manager.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View monthly = dialog.findViewById(R.id.price1);
        View yearly = dialog.findViewById(R.id.price2);
        View lifetime = dialog.findViewById(R.id.price3);
        assertEquals(1, opened);

        assertEquals(Arrays.asList("1 month", "4.99", "EUR", "4.99 / month"), Arrays.asList(text(monthly, R.id.timeTextView),
                text(monthly, R.id.priceTextView), text(monthly, R.id.currencyTextView), text(monthly, R.id.monthlyPriceTextView)));
        // Only the monthly plan has a trial phase, so only its trial text is visible.
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.trialTextView).getVisibility());
        // The per-month text divides the yearly price by twelve: 29.99 / 12 = 2.499..., shown as
        // "2.5 / month"; the lifetime card says "pay only once" instead.
        assertEquals(Arrays.asList("12 months", "29.99", "2.5 / month"), Arrays.asList(text(yearly, R.id.timeTextView),
                text(yearly, R.id.priceTextView), text(yearly, R.id.monthlyPriceTextView)));
        assertEquals(View.GONE, yearly.findViewById(R.id.trialTextView).getVisibility());
        assertEquals(Arrays.asList("Lifetime", "19.99", "pay only once"), Arrays.asList(text(lifetime, R.id.timeTextView),
                text(lifetime, R.id.priceTextView), text(lifetime, R.id.monthlyPriceTextView)));

        dialog.findViewById(R.id.moreInfoTextView).performClick();
        // After the tap, the more-info view holds the full more_info_content text.
        assertEquals(activity.getString(R.string.more_info_content), text(dialog.getWindow().getDecorView(), R.id.moreInfoTextView));
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());

        // Opened again, the dialog shows the plans already loaded; a tap on the yearly card buys it.
        manager.show();
        dialog = ShadowDialog.getLatestDialog();
        PriceView card = dialog.findViewById(R.id.price2);
        assertEquals("29.99", text(card, R.id.priceTextView));
        // A lone ACTION_UP event dispatched to the card starts its purchase on the first fake,
        // whose recorded params name the yearly product and its offer token.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        BillingFlowParams.ProductDetailsParams flow = (BillingFlowParams.ProductDetailsParams) stores.get(0).launched.zzk().get(0);
        assertEquals("remove_ads_12m", flow.zza().getProductId());
        assertEquals("offer-remove_ads_12m", flow.zzb());
        // Launching the purchase also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCompletedPurchaseIsAcknowledgedTurnsPremiumOnIsReportedAndRecreatesTheScreen() throws Exception {
        manager(store -> { }).updatePremiumStatus(); // the main screen's connection, which receives purchases
        FakeBillingClient store = stores.get(0);
        // Delivers a purchase in state 0, not yet acknowledged, through the listener the manager
        // gave the fake, as the store would after a completed purchase.
        store.listener.onPurchasesUpdated(result(0), Collections.singletonList(purchase("remove_ads_12m", 0, false)));

        assertEquals(Collections.singletonList("token-remove_ads_12m"), store.acknowledged);
        assertTrue(PremiumPrefs.isPremium(activity));
        assertEquals("remove_ads_12m", bought.get(0).getString("product"));
        // Recreation of the screen is posted to the main looper, so the looper must run before the
        // controller holds a new activity.
        ShadowLooper.idleMainLooper();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void aPurchaseGoesBackToTheScreenWhoseDialogLaunchedIt() throws Exception {
        manager(store -> { // this screen's manager builds the shared client
            store.ready = true;
            store.details.add(product(subscription("remove_ads_1m", "P1M", 4_990_000L, null)));
        }).updatePremiumStatus();
        // A second screen whose manager has a null listener and reuses the shared client the first
        // manager built, so the purchase from its dialog goes through stores.get(0).
        ActivityController<Screen> other = Robolectric.buildActivity(Screen.class).setup();
        Screen buyer = other.get();
        new PremiumManager(buyer, null).show();
        FakeBillingClient store = stores.get(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.price1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        store.listener.onPurchasesUpdated(result(0), Collections.singletonList(purchase("remove_ads_1m", 0, false)));
        ShadowLooper.idleMainLooper();
        // Only the buyer's screen is recreated; the first screen, which built the client, stays
        // the same activity.
        assertNotSame(buyer, other.get());
        assertSame(activity, controller.get());
    }

    @Test
    public void aPendingPurchaseGrantsNothing() throws Exception {
        manager(store -> { }).updatePremiumStatus();
        // A purchase in state 4, the pending case this test is named for, is not acknowledged,
        // does not turn premium on and never reaches onPurchased.
        stores.get(0).listener.onPurchasesUpdated(result(0), Collections.singletonList(purchase("remove_ads_lifetime", 4, false)));

        assertTrue(stores.get(0).acknowledged.isEmpty());
        assertFalse(PremiumPrefs.isPremium(activity));
        assertTrue(bought.isEmpty());
    }

    @Test
    public void startUpCheckQueriesSubscriptionsThenOneTimePurchasesAndWritesTheFlag() throws Exception {
        List owned = Collections.singletonList(purchase("remove_ads_lifetime", 0, true));
        // Only the "inapp" query returns an owned, acknowledged purchase; reconnectBilling(false)
        // asks for "subs" first and then "inapp", and the one owned product sets the flag.
        manager(store -> store.owned.put("inapp", owned)).reconnectBilling(false);

        assertEquals(Arrays.asList("subs", "inapp"), stores.get(0).queried);
        assertTrue(PremiumPrefs.isPremium(activity));
    }

    @Test
    public void premiumIsTakenBackOnlyWhenBothQueriesAnswered() {
        PremiumPrefs.setPremium(activity, true);
        // The subs query fails with SERVICE_UNAVAILABLE, so the stored true flag is kept rather
        // than cleared on a partial answer.
        manager(store -> store.queryCodes.put("subs", BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)).reconnectBilling(false);
        assertTrue(PremiumPrefs.isPremium(activity));
        assertFalse(stores.get(0).ready); // the check's own connection is closed whatever it found

        // With both queries answering 0 and nothing owned, the flag is cleared.
        manager(store -> { }).reconnectBilling(false);
        assertFalse(PremiumPrefs.isPremium(activity));
    }

    @Test
    public void withoutAPlayStoreTheCheckAnswersUnpaid() {
        // This plain PremiumManager does not override buildBillingClient, so no fake is recorded,
        // and once the main looper runs the check has left the flag unpaid.
        new PremiumManager(activity, null).reconnectBilling(true);
        ShadowLooper.idleMainLooper();
        assertFalse(PremiumPrefs.isPremium(activity));
        assertTrue(stores.isEmpty());
    }
}
