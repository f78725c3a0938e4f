// Stand-in for the ironSource SDK's offerwall listener: the callbacks IronSourceAds implements.
package com.ironsource.mediationsdk.d;

import com.ironsource.mediationsdk.logger.b;

public interface w {
    void onOfferwallAvailable(boolean available);

    void onOfferwallOpened();

    void onOfferwallShowFailed(b error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(b error);

    void onOfferwallClosed();
}
