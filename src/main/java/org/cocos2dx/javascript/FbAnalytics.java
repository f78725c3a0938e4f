/*
 * Wraps the Firebase Analytics client in one lazily created shared instance. initFbAnalytics must
 * run on that instance before the static userEvent, which packs the book fields into a Bundle for
 * that client.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FbAnalytics {
	private static final String TAG = "FbAnalytics";
	private Context mainActive = null;
	private static FbAnalytics mInstace;

	public static FbAnalytics getInstance() {
		if(mInstace == null) {
			mInstace = new FbAnalytics();
		}
		return mInstace;
	}

	private FirebaseAnalytics mFirebaseAnalytics;

	public void initFbAnalytics(Context mContext) {
		this.mainActive = mContext;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
	}

	public void logEventWithName() {
	}

	static void userEvent(String eventName, String bookName, String bookId, String uid) {
		Bundle bundle = new Bundle();
		bundle.putString("book_name", bookName);
		bundle.putString("book_id", bookId);
		bundle.putString("uid", uid);
		// The client is read through the shared instance, so getInstance and initFbAnalytics must
		// both have run first.
		mInstace.mFirebaseAnalytics.a(eventName, bundle);
	}

}
