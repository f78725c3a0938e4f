// Stand-in for the Mintegral SDK's rewarded video handler: no ad server, so each load is filled and a shown ad plays to completion.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {

    /** The viewer closes the next shown ad before its end; only a test sets this. */
    public static boolean nextViewerSkips;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    /** Plays the loaded ad, which is then used up; the reward is one of the given reward id. */
    public void show(final String rewardId, String userId) {
        if (!ready) {
            return;
        }
        ready = false;
        final boolean skips = nextViewerSkips;
        nextViewerSkips = false;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            if (!skips) {
                listener.onVideoComplete(placementId, unitId);
            }
            // The reward name is the id given to show and the amount is fixed at one for a full
            // view, whereas Mintegral reports the reward set up for the unit.
            listener.onAdClose(!skips, rewardId, skips ? 0 : 1);
        });
    }
}
