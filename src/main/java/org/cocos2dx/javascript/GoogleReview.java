/*
 * Drives the Play in-app review flow for the context given to the constructor, and can open the
 * store listing as a fallback. init must run before requestReview. requestReview fetches the
 * review info once, caches it together with the isSuccessful flag, and then launches the flow, so
 * later calls reuse the cached info.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c;
import com.google.android.play.core.review.d;
import com.google.android.play.core.tasks.a;
import com.google.android.play.core.tasks.b;

public class GoogleReview
{
    private final String TAG = "GoogleReview";
    private Context mainActive = null;
    public c mReviewManager = null;
    public ReviewInfo mReviewInfo = null;
    public boolean isSuccessful = false;

    public GoogleReview(Context mContext) {
        this.mainActive = mContext;
    }

    public void init() {
        Log.d(TAG,"init");
        mReviewManager = d.a(mainActive);
    }

    public void requestReview() {
        // Once a fetch has succeeded, the cached mReviewInfo is reused and no new request is made.
        if (isSuccessful) {
            launchReviewFlow();
        } else {
            com.google.android.play.core.tasks.d<ReviewInfo> request = mReviewManager.a();
            request.a(new a<ReviewInfo>() {
                public void onComplete(@NonNull com.google.android.play.core.tasks.d<ReviewInfo> task) {
                    // The result is cached only when the task's check passes; otherwise nothing is
                    // stored, so the next call asks again.
                    if (task.b()) {
                        mReviewInfo = task.c();
                        isSuccessful = true;
                        launchReviewFlow();
                    }
                }
            })
            .a(new b() {
                public void onFailure(Exception e) {

                }
            });
        }
    }

    public void launchReviewFlow() {
        // mainActive must be an Activity for this cast, and mReviewInfo must already hold a
        // fetched value.
        com.google.android.play.core.tasks.d<Void> flow = mReviewManager.a((Activity)mainActive, mReviewInfo);
        flow.a(new b() {
                public void onFailure(Exception e) {

                }
            })
            .a(new a<Void>() {
                public void onComplete(@NonNull com.google.android.play.core.tasks.d<Void> task)
                {}
            });
    }

    public void requestReviewToShop() {
        // Opens the store page for this app's own package name; NEW_TASK lets a non-Activity
        // context start it.
        Uri uri = Uri.parse("market://details?id=" + mainActive.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActive.startActivity(intent);
    }
}
