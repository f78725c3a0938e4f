/*
 * Keeps one shared instance that owns a wrapper per ad network and tracks each network's ready
 * flag as the string 1 or 0. It forwards load and play events to JavaScript through GameUtil. The
 * wrappers report into AdsLoadStatus and AdsPlayStatus, and for google, mintegral and adColony a 0
 * schedules a delayed reload through retryLoadRewardedVideoAd. The static showAds and adsIsReady
 * dispatch on the network name through the shared instance, so getInstance and initAds must have
 * run first.
 */
package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.cocos2dx.javascript.GameUtil;

public class AdsManager {
	private final String TAG = "AdsManager";
	private Context mainActive = null;
	
	private static AdsManager mInstace;
	public static AdsManager getInstance() {
		if(mInstace == null) {
			mInstace = new AdsManager();
		}
		return mInstace;
	}

	/**
	 * These names must match the strings each wrapper passes as adsName; a name that matches none
	 * of them updates no status.
	 */
	static private String N_ironSource = "ironSource";
	private String ironSourceStatus = "0";
	private IronSourceAds mironSourceAds = null;
	static private String N_google = "google";
	private String googleStatus = "0";
	static private String N_mintegral = "mintegral";
	private MintegralRewardAds mintegralRewardAds = null;
	private String mintegralRewardStatus = "0";
	static private String N_vungle = "vungle";
	private VungleAds vungleAds = null;
	private String vungleStatus = "0";
	static private String N_unity = "unity";
	private UnityRewardAds unityRewardAds = null;
	private String unityStatus = "0";
	static private String N_adColony = "adColony";
	private AdColonyAds adColonyAds = null;
	private String adColonyStatus = "0";
	
	/**
	 * Upper bound on consecutive automatic reloads per network; each counter below resets to 0 on
	 * a ready report.
	 */
	private final int MAXLOADNUM = 5;
	private int mintegralLoadCount = 0;
	private int googleLoadCount = 0;
	private int vungleLoadCount = 0;
	private int unityLoadCount = 0;
	private int adColonyLoadCount = 0;

	public void initAds(Context mContext) {
		mainActive = mContext;
		// GoogleAds is a shared instance, while every other network gets a new wrapper that is
		// built and initialised here.
		GoogleAds.getInstance().init(mContext);
		mironSourceAds = new IronSourceAds(mContext);
		mironSourceAds.init();
		
		mintegralRewardAds = new MintegralRewardAds(mContext);
		mintegralRewardAds.init();
		vungleAds = new VungleAds(mContext);
		vungleAds.init();
		unityRewardAds = new UnityRewardAds(mContext);
		unityRewardAds.init();
		adColonyAds = new AdColonyAds(mContext);
		adColonyAds.init();
	}

	/**
	 * Called by the wrappers with isReady 1 or 0. It stores the flag, handles retries for three
	 * networks, then notifies the script.
	 */
	public void AdsLoadStatus(String adsName, String isReady, String zoneId) {
		boolean isIronSource = adsName.equals(N_ironSource);
		boolean isGoogle = adsName.equals(N_google);
		boolean isMintegral = adsName.equals(N_mintegral);
		boolean isVungle = adsName.equals(N_vungle);
		boolean isUnity = adsName.equals(N_unity);
		boolean isColony = adsName.equals(N_adColony);

		if (isIronSource) {
			ironSourceStatus = isReady;
		}
		if (isGoogle) {
			googleStatus = isReady;

			// Retries are posted to the main looper 2000 ms later and counted when scheduled.
			// After five 0 reports in a row the count is 5, and a sixth schedules nothing until a
			// 1 resets it.
			if (isReady.equals("0")) {
				if (googleLoadCount < MAXLOADNUM) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							AdsManager.this.retryLoadRewardedVideoAd(N_google);
						}
					}, 2000);
					googleLoadCount++;
				}
			}
			if (isReady.equals("1")) {
				googleLoadCount = 0;
			}
		}
		if (isMintegral) {
			mintegralRewardStatus = isReady;
			if (isReady.equals("0")) {
				if (mintegralLoadCount < MAXLOADNUM) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							AdsManager.this.retryLoadRewardedVideoAd(N_mintegral);
						}
					}, 2000);
					mintegralLoadCount++;
				}
			}
			if (isReady.equals("1")) {
				mintegralLoadCount = 0;
			}
		}
		// Vungle and Unity only record the flag and get no automatic reload.
		if (isVungle) {
			vungleStatus = isReady;
		}
		if (isUnity) {
			unityStatus = isReady;
		}
		if (isColony) {
			adColonyStatus = isReady;
			if (isReady.equals("0")) {
				if (adColonyLoadCount < MAXLOADNUM) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							AdsManager.this.retryLoadRewardedVideoAd(N_adColony);
						}
					}, 2000);
					adColonyLoadCount++;
				}
			}
			if (isReady.equals("1")) {
				adColonyLoadCount = 0;
			}
		}
		// Sent for every call, known name or not, after local state is updated; an adColony ready
		// report gives AdsLoadStatus('adColony','1',zoneId).
		final String jsCallStr = "cc.InsManager.AdsModel.AdsLoadStatus('" + adsName + "','" + isReady + "','" + zoneId + "');";
		Log.d(TAG, jsCallStr);
		GameUtil.getInstance().send(jsCallStr);
	}
	public void AdsPlayStatus(String adsName, String isReady, String zoneId) {
		// Play events are only forwarded and change no ready flag.
		final String jsCallStr = "cc.InsManager.AdsModel.AdsPlayStatus('" + adsName + "','" + isReady + "','" + zoneId + "');";
		Log.d(TAG, jsCallStr);
		GameUtil.getInstance().send(jsCallStr);
	}
	/**
	  * 串接上showAds
      */
    public static void showAds(String adsName) {
    	// Names are compared exactly, so an unknown name shows nothing; mInstace must already be
    	// initialised.
    	boolean isIronSource = adsName.equals(N_ironSource);
		boolean isGoogle = adsName.equals(N_google);
		boolean isMintegral = adsName.equals(N_mintegral);
		boolean isVungle = adsName.equals(N_vungle);
		boolean isUnity = adsName.equals(N_unity);
		boolean isColony = adsName.equals(N_adColony);

		if (isIronSource) {
			mInstace.showIronSourceRewardedVideo();
		}
		if (isGoogle) {
			mInstace.showGoogleRewardedVideo();
		}
		if (isMintegral) {
			mInstace.showMintegralRewardedVideo();
		}
		if (isVungle) {
			mInstace.showVungleRewardedVideo();
		}
		if (isUnity) {
			mInstace.showUnityRewardedVideo();
		}
		if (isColony) {
			mInstace.showAdColonyVideo();
		}
	}

    public static String adsIsReady(String adsName) {
    	boolean isIronSource = adsName.equals(N_ironSource);
		boolean isGoogle = adsName.equals(N_google);
		boolean isMintegral = adsName.equals(N_mintegral);
		boolean isVungle = adsName.equals(N_vungle);
		boolean isUnity = adsName.equals(N_unity);
		boolean isColony = adsName.equals(N_adColony);
        // Unknown names fall through to 0.
        String isReady = "0";
        if (isIronSource) {
        	isReady = mInstace.ironSourceStatus;
        }
        if (isGoogle) {
            isReady = mInstace.googleStatus;
        }
        if (isMintegral) {
        	isReady = mInstace.mintegralRewardStatus;
        }
        if (isVungle) {
        	isReady = mInstace.vungleStatus;
        }
        if (isUnity) {
        	isReady = mInstace.unityStatus;
        }
        if (isColony) {
        	isReady = mInstace.adColonyStatus;
        }
        return isReady;
    }

	public void retryLoadRewardedVideoAd (String adsName) {
		// Handles google, mintegral, vungle, unity and adColony; ironSource has no branch here.
		boolean isGoogle = adsName.equals(N_google);
		boolean isMintegral = adsName.equals(N_mintegral);
		boolean isVungle = adsName.equals(N_vungle);
		boolean isUnity = adsName.equals(N_unity);
		boolean isColony = adsName.equals(N_adColony);
		if (isGoogle) {
			GoogleAds.getInstance().loadRewardedVideoAd();
		}
		if (isMintegral) {
			mintegralRewardAds.loadRewardedVideoAd();
		}
		if (isVungle) {
			vungleAds.loadRewardedVideoAd();
		}
		if (isUnity) {
			unityRewardAds.loadRewardedVideoAd();
		}
		if (isColony) {
			adColonyAds.loadRewardedVideoAd();
		}
	}
	/**
	  * 顯示播放影片
      */
	public void showIronSourceRewardedVideo() {
		// No ready check is made here; adsIsReady returns the stored flag for that.
		mironSourceAds.showRewardedVideo();
	}
	public void showGoogleRewardedVideo() {
		int type = 2;
		GoogleAds.getInstance().showRewardedVideo(type);
	}
	public void showMintegralRewardedVideo() {
		mintegralRewardAds.showRewardedVideo();
	}
	public void showVungleRewardedVideo() {
		vungleAds.showRewardedVideo();
	}
	public void showUnityRewardedVideo() {
		unityRewardAds.showRewardedVideo();
	}
	public void showAdColonyVideo() {
		adColonyAds.showRewardedVideo();
	}
	

	/**
	 * 程序切換回到前台時候執行
     * */
	public void resume() {
		// Forwards resume to Google and to every wrapper except Mintegral.
		GoogleAds.getInstance().onResume();
		mironSourceAds.onResume();
		vungleAds.onResume();
		unityRewardAds.onResume();
		adColonyAds.onResume();
	}
	/**
	* 程序切換到離開程序時候執行
    */
	public void pause() {
		GoogleAds.getInstance().onPause(); 
		mironSourceAds.onPause();
		vungleAds.onPause();
		unityRewardAds.onPause();
		adColonyAds.onPause();
	}
	/**
	* 結束程式銷毀廣告
    */
	public void destroy() {
		// Only GoogleAds receives the destroy call.
		GoogleAds.getInstance().onDestroy();
	}

}
