// Stand-in for the Vungle SDK: no ad server, so each load of a registered placement is filled; a played ad ends as a successful view and its placement loads again.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

    /** The viewer leaves the next played ad before its end; only a test sets this. */
    public static boolean nextViewerSkips;

    private static VunglePub instance;

    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playable = new HashSet<>();
    private boolean initialized;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void init(Context context, String appId, String[] placementIds, final VungleInitListener listener) {
        initialized = false;
        placements.clear();
        placements.addAll(Arrays.asList(placementIds));
        playable.clear();
        // The app id is not checked and init always succeeds, whereas Vungle's init can fail and
        // report through onFailure.
        post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    public void loadAd(final String placementId) {
        if (!placements.contains(placementId)) {
            return;
        }
        post(() -> {
            playable.add(placementId);
            for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onAdAvailabilityUpdate(placementId, true);
            }
        });
    }

    /** Plays the placement's ad, which is used up until the placement loads again; there are no ad settings here. */
    public void playAd(final String placementId, Object adConfig) {
        if (!playable.remove(placementId)) {
            return;
        }
        final boolean successfulView = !nextViewerSkips;
        nextViewerSkips = false;
        post(() -> {
            List<VungleAdEventListener> heard = new ArrayList<>(listeners);
            for (VungleAdEventListener listener : heard) {
                listener.onAdAvailabilityUpdate(placementId, false);
                listener.onAdStart(placementId);
            }
            for (VungleAdEventListener listener : heard) {
                listener.onAdEnd(placementId, successfulView, false);
            }
        });
        loadAd(placementId);
    }

    public void clearAndSetEventListeners(VungleAdEventListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void removeEventListeners(VungleAdEventListener listener) {
        listeners.remove(listener);
    }

    /** Lifecycle: nothing plays in the background here. */
    public void onResume() {
    }

    public void onPause() {
    }
}
