// Stand-in for the Facebook SDK's profile tracker: tracks from its creation until stopTracking and hears each change of the current profile.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class p {
    private static final List<p> trackers = new CopyOnWriteArrayList<p>();

    public p() {
        trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        trackers.remove(this);
    }

    static void changed(Profile oldProfile, Profile currentProfile) {
        // Trackers run at once on the setter's thread; the SDK notifies through a local broadcast.
        for (p tracker : trackers) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
