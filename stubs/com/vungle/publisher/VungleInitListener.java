// Stand-in for the Vungle SDK's init listener: the callbacks VungleAds implements.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
