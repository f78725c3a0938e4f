// Stand-in for Play's in-app review manager: no store here, so a requested flow always succeeds and a launched one logs and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.d;

public class c {
    public static final String TAG = "ReviewManager";
    private final Context context;

    c(Context context) {
        this.context = context;
    }

    /** Requests a review flow: the task holds its ReviewInfo. */
    public d<ReviewInfo> a() {
        Log.d(TAG, "requestReviewFlow " + context.getPackageName());
        d<ReviewInfo> task = new d<>();
        // The task is finished with success before it is returned, whereas Play asks the store and
        // can fail, for example where no store app is present.
        task.finish(new ReviewInfo(context.getPackageName()), null);
        return task;
    }

    /** Launches the review flow over the activity; the task completes once it is over. */
    public d<Void> a(Activity activity, ReviewInfo reviewInfo) {
        Log.d(TAG, "launchReviewFlow " + reviewInfo.packageName + " over " + activity.getLocalClassName());
        d<Void> task = new d<>();
        task.finish(null, null);
        return task;
    }
}
