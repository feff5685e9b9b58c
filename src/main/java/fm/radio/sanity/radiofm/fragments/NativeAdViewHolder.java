/*
 * Holds the NativeAdView of an ad row and, once at construction, registers its headline, body,
 * call-to-action, icon, price, stars, store and advertiser children with it. It loads and fills in
 * no ad content itself.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import fm.radio.sanity.radiofm.R;

import x0.f0_2;

public final class NativeAdViewHolder extends f0_2 {

    public final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        adView = (NativeAdView) view.findViewById(R.id.ad_view);
        NativeAdView nativeAdView = this.adView;

        // Register the ad asset views.
        adView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        adView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        adView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        adView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        adView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
    }

}
