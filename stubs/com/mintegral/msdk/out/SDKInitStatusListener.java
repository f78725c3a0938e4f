// Stand-in for the Mintegral SDK's init listener: the callbacks MintegralRewardAds implements.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
