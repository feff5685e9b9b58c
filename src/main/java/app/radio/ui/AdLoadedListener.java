/*
 * Forwards each native ad that the ads library reports as loaded straight to the SearchFragment
 * given at construction, through that fragment's own onNativeAdLoaded.
 */
package app.radio.ui;

import com.google.android.gms.ads.nativead.NativeAd;

import fm.radio.sanity.radiofm.fragments.SearchFragment;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
	public final SearchFragment delegate;

	public AdLoadedListener(SearchFragment delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {
		delegate.onNativeAdLoaded(nativeAd);
	}
}
