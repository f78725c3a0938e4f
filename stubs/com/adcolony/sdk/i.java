// Stand-in for an AdColony interstitial: shown once, it opens, rewards and closes; it expires if not shown within EXPIRY_MILLIS.
package com.adcolony.sdk;

public class i {

    static final long EXPIRY_MILLIS = 30 * 60 * 1000L;

    private final j listener;
    private boolean shown;
    private boolean expired;

    i(j listener) {
        this.listener = listener;
        a.post(() -> {
            if (!shown) {
                expired = true;
                listener.onExpiring(this);
            }
        }, EXPIRY_MILLIS);
    }

    public void a() {
        if (shown || expired) {
            return;
        }
        shown = true;
        a.post(() -> {
            listener.onOpened(this);
            if (a.rewardListener != null) {
                a.rewardListener.onReward(new k());
            }
            listener.onClosed(this);
        }, 0);
    }

    public boolean e() {
        return expired;
    }
}
