// Stand-in for the Google Mobile Ads SDK's rewarded video ad: no ad server, so each load is filled and a shown ad plays through its reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** The viewer closes the next shown ad before its reward; only a test sets this. */
    public static boolean nextViewerSkips;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Every load succeeds whatever the unit id, and onRewardedVideoAdFailedToLoad is never
        // called, unlike the SDK when no ad fills.
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    /** Plays the loaded ad, which is then used up: open, start, completion and reward, close. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final boolean skips = nextViewerSkips;
        nextViewerSkips = false;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            if (!skips) {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() { });
            }
            listener.onRewardedVideoAdClosed();
        });
    }

    /** Nothing plays in the background here. */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
