// Stand-in for the ironSource SDK's interstitial listener: the callbacks IronSourceAds implements.
package com.ironsource.mediationsdk.d;

import com.ironsource.mediationsdk.logger.b;

public interface o {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(b error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(b error);

    void onInterstitialAdClicked();
}
