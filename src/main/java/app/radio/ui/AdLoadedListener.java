package app.radio.ui;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Hands each loaded native ad to the fragment, which it holds by a strong reference.
 */
public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
	public final RadioListFragment delegate;

	public AdLoadedListener(RadioListFragment delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {
		delegate.onNativeAdLoaded(nativeAd);
	}
}
