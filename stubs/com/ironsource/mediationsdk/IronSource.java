// Stand-in for the ironSource mediation SDK: no ad server, so after init the rewarded video is loaded, and again after each show; no advertising id, and no offerwall.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.d.z;
import com.ironsource.mediationsdk.model.l;

public class IronSource {

    /** The viewer closes the next shown ad before its end; only a test sets this. */
    public static boolean nextViewerSkips;

    private static z rewardedVideoListener;
    private static boolean rewardedVideoReady;
    private static boolean interstitialReady;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Network-state tracking: there is no network to watch here. */
    public static void a(Activity activity, boolean track) {
    }

    /** The advertising id: there is no Google Play services here to give one. */
    public static String a(Context context) {
        return "";
    }

    public static void a(z listener) {
        rewardedVideoListener = listener;
    }

    /** The user id goes with server-side reward callbacks, and there is no server. */
    public static void a(String userId) {
    }

    /** Init: the rewarded video starts loading. */
    public static void a(Activity activity, String appKey) {
        // The app key is not checked, so any key, empty or not, starts the load.
        rewardedVideoReady = false;
        loadRewardedVideo();
    }

    private static void loadRewardedVideo() {
        post(() -> {
            rewardedVideoReady = true;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static boolean f() {
        return rewardedVideoReady;
    }

    /** Plays the rewarded video, which is used up until the next one loads. */
    public static void e() {
        // With no video ready nothing is heard, whereas ironSource reports
        // onRewardedVideoAdShowFailed to the listener.
        if (!rewardedVideoReady) {
            return;
        }
        rewardedVideoReady = false;
        final boolean skips = nextViewerSkips;
        nextViewerSkips = false;
        post(() -> {
            z listener = rewardedVideoListener;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAvailabilityChanged(false);
            listener.onRewardedVideoAdStarted();
            if (!skips) {
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(new l());
            }
            listener.onRewardedVideoAdClosed();
            loadRewardedVideo();
        });
    }

    /** No offerwall without an offer server. */
    public static boolean l() {
        return false;
    }

    public static void k() {
    }

    /** No interstitial listener is set by the code, so the interstitial is only loaded and used up. */
    public static void h() {
        // It is ready at once and no callback follows, whereas ironSource loads over the network
        // and reports through the interstitial listener.
        interstitialReady = true;
    }

    public static boolean j() {
        return interstitialReady;
    }

    public static void i() {
        interstitialReady = false;
    }

    /** Lifecycle: nothing plays in the background here. */
    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
