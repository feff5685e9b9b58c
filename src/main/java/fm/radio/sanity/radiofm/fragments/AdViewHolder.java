/*
 * Holds one native ad row for a RecyclerView, and its constructor tells the ad view which child
 * views show each ad asset.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import fm.radio.sanity.radiofm.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    public final NativeAdView adView;

    /**
     * The view passed in must contain an ad_view whose children use the ad_* ids, because each
     * asset view is looked up inside adView rather than the row.
     */
    public AdViewHolder(View view) {
        super(view);
        this.adView = view.findViewById(R.id.ad_view);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}
