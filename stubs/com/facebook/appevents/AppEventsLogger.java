// Stand-in for the Facebook SDK's app events logger: no Facebook server; each event is written to the log.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.h;

public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";
    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    /** Activates the app: its activation is the first event. */
    public static void a(Application application) {
        Log.d(TAG, h.getApplicationId() + ": app activated " + application.getPackageName());
    }

    /** A logger for the context's app. */
    public static AppEventsLogger b(Context context) {
        return new AppEventsLogger(h.getApplicationId());
    }

    /** Logs an event. */
    public void a(String event) {
        Log.d(TAG, applicationId + ": " + event);
    }
}
