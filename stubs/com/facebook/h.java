// Stand-in for the Facebook SDK's settings and initialisation: no Facebook server; it keeps the app id and the settings it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class h {
    static final String TAG = "FacebookSDK";
    private static String applicationId;
    private static Context applicationContext;
    private static boolean initialized;
    private static boolean switchD;
    private static boolean switchE;

    private h() {
    }

    /** Sets the application id. */
    public static void c(String id) {
        applicationId = id;
    }

    /** Initialises the SDK with the application's context. */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Completes the initialisation. */
    public static void l() {
        initialized = applicationContext != null;
        Log.d(TAG, "initialized " + initialized + " for app " + applicationId);
    }

    /** An SDK setting switch; nothing here acts on it. */
    public static void d(boolean enabled) {
        switchD = enabled;
    }

    /** An SDK setting switch; nothing here acts on it. */
    public static void e(boolean enabled) {
        switchE = enabled;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
