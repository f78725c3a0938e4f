// Stand-in for the AdColony SDK's entry point: no ad server, so each request for a configured zone is filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class a {

    private static final Set<String> zones = new HashSet<>();
    static l rewardListener;

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Configures the app with its zone. */
    public static void a(Activity activity, e options, String appId, String zoneId) {
        zones.clear();
        zones.add(zoneId);
    }

    public static void a(l listener) {
        rewardListener = listener;
    }

    /** Requests an interstitial for the zone; there are no ad settings here. */
    public static void a(final String zoneId, final j listener, b options) {
        post(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new i(listener));
            } else {
                listener.onRequestNotFilled(new n());
            }
        }, 0);
    }
}
