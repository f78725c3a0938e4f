/*
 * Holds a lazily created shared instance and a static message list, but init has no body and the
 * static resume and pause only log. An instance built through getInstance has a null context.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class LocationGPS {

	private static final String TAG = "GPS";
	public static ArrayList<String> MessList = new ArrayList<String>();
	private Context mContext = null;
	private static LocationGPS mInstace;

	public LocationGPS() { }

	public LocationGPS(Context mContext) {
		this.mContext = mContext;
	}

	public static LocationGPS getInstance() {
		if(mInstace == null) {
			mInstace = new LocationGPS();
		}
		return mInstace;
	}

	public void init() {

	}

	public static void resume() {
		Log.d(TAG, "LocationGPS resume");
	}

	public static void pause() {
		Log.d(TAG, "LocationGPS pause");
		
	}
	
}
