// Stand-in for the Unity Ads SDK: no ad server to list the game's placements, so a placement becomes known when the code names it, then loads at once; a shown ad plays to completion and its placement loads again.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** No error arises here. */
    public enum UnityAdsError { }

    /** The viewer skips the next shown ad; only a test sets this. */
    public static boolean nextViewerSkips;

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    /** Known placements and whether each is ready. */
    private static final Map<String, Boolean> placements = new HashMap<>();
    private static boolean initialized;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    /** Starts with no placement known. */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        // The game id and test mode are ignored, whereas Unity Ads fetches the game's placements
        // from its server and loads them unasked.
        placements.clear();
        initialized = true;
    }

    /** A placement named here for the first time starts loading; it is ready once onUnityAdsReady is heard. */
    public static boolean isReady(String placementId) {
        Boolean ready = placements.get(placementId);
        // Asking isReady is what starts a load here, whereas in Unity Ads the check only reports.
        if (ready == null && initialized) {
            load(placementId);
        }
        return Boolean.TRUE.equals(ready);
    }

    private static void load(final String placementId) {
        placements.put(placementId, false);
        post(() -> {
            placements.put(placementId, true);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        if (!Boolean.TRUE.equals(placements.get(placementId))) {
            return;
        }
        final FinishState finishState = nextViewerSkips ? FinishState.SKIPPED : FinishState.COMPLETED;
        nextViewerSkips = false;
        post(() -> {
            List<IUnityAdsListener> heard = new ArrayList<>(listeners);
            for (IUnityAdsListener listener : heard) {
                listener.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener listener : heard) {
                listener.onUnityAdsFinish(placementId, finishState);
            }
        });
        load(placementId);
    }
}
