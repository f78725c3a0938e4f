/*
 * Wraps one AdColony rewarded-video zone and reports its state to AdsManager under the name
 * adColony. init registers the app and zone using the Activity given to the constructor. Each load
 * passes this object as the listener. The overridden callbacks store a filled ad, report load
 * status 1 or 0 and play status open or close, and request again on expiry.
 */
package org.cocos2dx.javascript.adsManager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.a;
import com.adcolony.sdk.b;
import com.adcolony.sdk.e;
import com.adcolony.sdk.i;
import com.adcolony.sdk.j;
import com.adcolony.sdk.k;
import com.adcolony.sdk.l;
import com.adcolony.sdk.n;

public class AdColonyAds extends j {
	private final String TAG = "AdColonyd";
	private static String Ads_Platform = "adColony";
    private static String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private Context mainActive = null;


    private i ad;
    private b adOptions;
    private j listener;
    private boolean isPlayComplete = false;

    
	public AdColonyAds() {
		Log.d(TAG,"AdColonyAds 1");
	}

	public AdColonyAds(Context mContext) {
		this.mainActive = mContext;
		Log.d(TAG,"AdColonyAds 2");
	}

	public void init() {
		Log.d(TAG,"init");
		e options = new e().f("user_id").d(true);
		// The cast needs the Activity passed to the second constructor.
		a.a((Activity)mainActive, options, APP_ID, ZONE_ID);

		a.a(new l() {
	          @Override
	          public void onReward(k reward) {
            	Log.d(TAG,"onReward");
             }
        });
	}

	private void initRewardVideo() {
		Log.d(TAG,"initRewardVideo");
		// 建立 rewarded video 廣告
		loadRewardedVideoAd();
	}

	public void showRewardedVideo() {
		// Uses the ad stored by onRequestFilled, so a fill must have been reported first.
		Log.d(TAG,"showRewardedVideo");
		// AdColony
		ad.a();
	}

	public void loadRewardedVideoAd() {
		Log.d(TAG,"loadRewardedVideoAd");
		// adColony
		a.a(ZONE_ID, this, null);
	}

	public void onResume() {
		// Requests again when no ad is held or when ad.e() returns true; otherwise the held ad
		// stays as it is.
		if (ad==null || (ad!=null && ad.e())) {
			a.a(ZONE_ID, this, null);
		}
	}

	public void onPause() {
		
	}

	public void onDestroy() {
	}

	@Override
	public void onRequestFilled(i ad) {
		this.ad = ad;
		Log.d(TAG,"onRequestFilled");
		// Status 1 resets AdsManager's retry count for adColony.
		AdsManager.getInstance().AdsLoadStatus(Ads_Platform, "1", ZONE_ID);
	}

	@Override
	public void onRequestNotFilled(n zone) {
		Log.d(TAG,"onRequestNotFilled");
		// Status 0 makes AdsManager schedule a reload two seconds later, up to five times in a
		// row.
		AdsManager.getInstance().AdsLoadStatus(Ads_Platform, "0", ZONE_ID);
	}

	@Override
	public void onOpened(i ad) {
		Log.d(TAG,"onOpened");
		AdsManager.getInstance().AdsPlayStatus(Ads_Platform, "open", ZONE_ID);
	}

	@Override
	public void onExpiring(i ad) {
		// The 0 status also lets AdsManager schedule its own delayed retry alongside the request
		// below.
		AdsManager.getInstance().AdsLoadStatus(Ads_Platform, "0", ZONE_ID);
		a.a(ZONE_ID, this, adOptions);
		Log.d(TAG,"onExpiring");
	}

	@Override
	public void onClosed(i ad) {
		super.onClosed(ad);
		Log.d(TAG,"onClosed");
		AdsManager.getInstance().AdsPlayStatus(Ads_Platform, "close", ZONE_ID);
		// Reporting 0 after a close starts AdsManager's delayed reload.
		AdsManager.getInstance().AdsLoadStatus(Ads_Platform, "0", ZONE_ID);
	}

	@Override
	public void onIAPEvent(i ad, String product_id, int engagement_type) {
		super.onIAPEvent(ad, product_id, engagement_type);
		Log.d(TAG,"onIAPEvent");
	}

	@Override
	public void onLeftApplication(i ad) {
		super.onLeftApplication(ad);
		Log.d(TAG,"onLeftApplication");
	}

	@Override
	public void onClicked(i ad) {
		super.onClicked(ad);
		Log.d(TAG,"onClicked");
	}


}
