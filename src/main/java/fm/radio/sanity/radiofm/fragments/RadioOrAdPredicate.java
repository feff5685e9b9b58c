/*
 * Accepts only RadioData stations and NativeAd objects; any other element, such as a String banner
 * marker, fails.
 */
package fm.radio.sanity.radiofm.fragments;

import com.google.android.gms.ads.nativead.NativeAd;

import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.function.Predicate;

public final class RadioOrAdPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return obj instanceof RadioData || obj instanceof NativeAd;
    }
}
