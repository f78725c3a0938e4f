// Stand-in for the Google Mobile Ads SDK's entry point: no ad server to set up; it hands out rewarded video ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** Nothing to set up without an ad server. */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call gives a new ad, while the SDK hands out one shared instance.
        return new RewardedVideoAd();
    }
}
