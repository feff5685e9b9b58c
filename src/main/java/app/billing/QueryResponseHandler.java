/*
 * Serves two unrelated callbacks, and the meaning of owner, payload and flag depends on which one
 * is called. buildQueryResults treats owner as a TrackChooser, payload as TrackOptions and flag as
 * an enabled switch, and turns each track into a TrackCandidate in a frozen list.
 * onPurchasesUpdated treats owner as the PremiumBillingHandler, payload as the billing client and
 * flag as refreshUi. It grants premium when subscriptions exist and otherwise queries one-time
 * purchases through a PurchaseUpdateListener.
 */
package app.billing;

import app.checks.NullChecks;
import app.collect.ArgumentChecks;
import app.collect.CapacityMath;
import app.collect.FrozenCollection;
import app.collect.FrozenList;
import app.collect.FrozenListIterator;
import app.log.AppLog;
import app.media.TrackSet;
import app.premium.billing.PremiumBillingHandler;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.PurchasesListener;
import app.subscription.QueryRequestBuilder;
import app.trace.TraceLogger;
import app.tracks.ResultBuilder;
import app.tracks.TrackCandidate;
import app.tracks.TrackChooser;
import app.tracks.TrackOptions;
import app.tracks.TrackSorter;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public final class QueryResponseHandler implements PurchasesListener, ResultBuilder {
    public final Object owner;
    public final Object payload;
    public final boolean flag;

    public QueryResponseHandler(Object owner, Object payload, boolean flag) {
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public FrozenCollection buildQueryResults(int responseCode, TrackSet packages, int[] availability) {
        TrackChooser chooser = (TrackChooser) this.owner;
        // One sorter is shared by every candidate built in this call.
        TrackSorter builtinSorter = new TrackSorter(chooser);
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        // The array starts with room for 4 and grows on demand. With 6 tracks it first grows when
        // the fifth candidate is added.
        Object[] objArr = new Object[4];
        int i = 0;
        int count = 0;
        // availability is indexed in parallel with the tracks, so it needs at least
        // packages.length entries.
        while (i < packages.length) {
            int support = availability[i];
            TrackOptions options = (TrackOptions) this.payload;
            boolean enabled = this.flag;
            TrackCandidate candidate = new TrackCandidate(responseCode, packages, i, options, support, enabled, builtinSorter);
            int needed = count + 1;
            if (objArr.length < needed) {
                objArr = Arrays.copyOf(objArr, CapacityMath.grow(objArr.length, needed));
            } else if (0 != 0) {
                objArr = (Object[]) objArr.clone();
            }
            objArr[count] = candidate;
            i++;
            count++;
        }
        // count is passed along so the unused slots at the end are left out. Zero tracks gives an
        // empty list.
        return FrozenList.wrap(objArr, count);
    }

    @Override
    public void onPurchasesUpdated(EventLabel res, List subs) {
        NullChecks.checkParameter(res, "res");
        NullChecks.checkParameter(subs, "subs");
        AppLog.debug(res);
        AppLog.debug(subs);
        boolean hasSubs = subs.size() > 0;
        PremiumBillingHandler handler = (PremiumBillingHandler) this.owner;
        // The current premium flag is read from the com.user.data preferences. It is also handed
        // to the fallback listener as wasPremium.
        boolean isPremium = ((Activity) handler.activity).getSharedPreferences("com.user.data", 0).getBoolean("isPremium", false);
        EventReporter client = (EventReporter) this.payload;
        boolean refreshUi = this.flag;
        if (hasSubs) {
            // Subscriptions while premium is already set change nothing.
            if (!isPremium) {
                client.clear();
                Activity activity = (Activity) handler.activity;
                TraceLogger.setPremium(activity, true);
                if (refreshUi) {
                    activity.runOnUiThread(new UiTask(handler, 0));
                }
            }
        } else {
            // No subscription found, fall back to one-time purchases
            QueryRequestBuilder queryRequestBuilder = new QueryRequestBuilder();
            queryRequestBuilder.productType = "inapp";
            // The listener inherits the same client, handler and refreshUi, so its own updates
            // follow the same rules.
            client.queryPurchasesAsync(queryRequestBuilder.build(), new PurchaseUpdateListener(isPremium, client, handler, refreshUi));
        }
    }
}
