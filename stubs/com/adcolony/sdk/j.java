// Stand-in for the AdColony SDK's interstitial listener: the callbacks AdColonyAds overrides.
package com.adcolony.sdk;

public abstract class j {

    public abstract void onRequestFilled(i ad);

    public void onRequestNotFilled(n zone) {
    }

    public void onOpened(i ad) {
    }

    public void onExpiring(i ad) {
    }

    public void onClosed(i ad) {
    }

    public void onIAPEvent(i ad, String productId, int engagementType) {
    }

    public void onLeftApplication(i ad) {
    }

    public void onClicked(i ad) {
    }
}
