// Stand-in for Google Mobile Ads (play-services-ads is not served here): it only keeps the request
// configuration; no ad is ever served.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(android.content.Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
