// Stand-in for the ironSource SDK's rewarded video listener: the callbacks IronSourceAds implements.
package com.ironsource.mediationsdk.d;

import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.l;

public interface z {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(l placement);

    void onRewardedVideoAdShowFailed(b error);

    void onRewardedVideoAdClicked(l placement);
}
