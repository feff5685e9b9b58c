// Stand-in for Google Mobile Ads' MediaContent (see MobileAds).
package com.google.android.gms.ads;

public interface MediaContent {
}
