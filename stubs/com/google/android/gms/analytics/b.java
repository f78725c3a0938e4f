// Stand-in for Google Analytics' uncaught-exception reporter: reports the exception through the tracker, then hands it on.
package com.google.android.gms.analytics;

import android.content.Context;

public class b implements Thread.UncaughtExceptionHandler {
    private final g tracker;
    private final Thread.UncaughtExceptionHandler wrapped;

    public b(g tracker, Thread.UncaughtExceptionHandler wrapped, Context context) {
        this.tracker = tracker;
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The context is never read; the library uses it to describe the exception.
        tracker.exception(throwable + " in thread " + thread.getName(), true);
        if (wrapped != null) {
            wrapped.uncaughtException(thread, throwable);
        }
    }
}
