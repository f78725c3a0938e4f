// Stand-in for Google Analytics: no analytics server; it makes trackers from their XML settings, and they report to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    private static c instance;
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    /** The analytics instance of the app. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker with the settings of the given XML resource. */
    public g a(int configResId) {
        return new g(context.getResources().getXml(configResId));
    }
}
