package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * Rewarded-video bridge that reports under the "vungle" tag. Every status uses
 * placement_list[placementIdx], whatever placement a callback names.
 */
public class VungleAds implements VungleAdEventListener, VungleInitListener {

    private final String TAG = "VungleAds";
    private Context mainActive = null;

    private boolean isPlayComplete = false;

    final VunglePub vunglePub = VunglePub.getInstance();

    private final String AppId = "YOUR_VUNGLE_APP_ID";

    //这个APIId是初始化时的id
    private final String APIId = "YOUR_VUNGLE_APP_ID";

    //图片id 视频id
    private final int placementIdx = 0;
    private final String[] placement_list = {"YOUR_VUNGLE_PLACEMENT_ID_1","YOUR_VUNGLE_PLACEMENT_ID_2"};


    public VungleAds(Context context){
        mainActive = context;
    }

    public void init() {
        Log.d(TAG,"init");

        // Every entry of placement_list is registered, but only index placementIdx, which is 0, is
        // ever loaded or played.
        vunglePub.init(mainActive, APIId, placement_list, this);
    }

    private void initRewardVideo() {
        Log.d(TAG,"initRewardVideo");
        loadRewardedVideoAd();
    }

    public void showRewardedVideo() {
        Log.d(TAG,"showRewardedVideo");
        // Before init succeeds, this returns without a toast or a status. loadRewardedVideoAd has
        // the same guard.
        if (vunglePub == null || !vunglePub.isInitialized()) {
            return;
        }
        if (vunglePub.isAdPlayable(placement_list[placementIdx])) {
            vunglePub.playAd(placement_list[placementIdx], null);

        }else {
            Toast.makeText(mainActive, "Ads not ready", Toast.LENGTH_LONG).show();
            // "0" tells the script side that no ad can be played right now.
            AdsManager.getInstance().AdsLoadStatus("vungle","0",placement_list[placementIdx]);
        }
    }

    //Load new advertising. Call after the first one initialization and each time the ad finishes
    public void loadRewardedVideoAd() {
        Log.d(TAG,"loadRewardedVideoAd");
        if (vunglePub == null || !vunglePub.isInitialized()) {
            return;
        }
        vunglePub.loadAd(placement_list[placementIdx]);
    }

    public void onResume() {
        vunglePub.onResume();
    }

    public void onPause() {
        vunglePub.onPause();
    }

    public void onDestroy() {
        // Removes only this listener. The SDK instance itself is left as is.
        vunglePub.removeEventListeners(this);
    }


    @Override
    public void onSuccess() {
        Log.d(TAG, "sdk init success");
        // Ad-event listeners are set only after init succeeds, replacing any earlier ones. The
        // first load follows immediately.
        vunglePub.clearAndSetEventListeners(this);
        initRewardVideo();
    }


    @Override
    public void onFailure(Throwable throwable) {
        Log.d(TAG, "sdk init failure: ");
    }

    /**
    * Broadcasts to clients that the ad has ended.
    * A successful view reports the reward as earned.
    */
    @Override
    public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView,
                        boolean wasCallToActionClicked) {
        Log.d(TAG, "onAdEnd: " + placementId + " ,wasSuccessfulView: "
                + wasSuccessfulView + " ,wasCallToActionClicked: " + wasCallToActionClicked);

        // Only a successful view reports "close". An unsuccessful end reports nothing.
        if (wasSuccessfulView) {
            Log.d(TAG, "onAdEnd: 获得了奖励" );
            AdsManager.getInstance().AdsPlayStatus("vungle","close",placement_list[placementIdx]);
        }
    }

    /**
     * Broadcasts to clients that the ad has started.
     */
    @Override
    public void onAdStart(@NonNull String s) {
        Log.d(TAG, "onAdStart: " + s);
        AdsManager.getInstance().AdsPlayStatus("vungle","open",placement_list[placementIdx]);
    }

    /**
     * Used as a signal to indicate that an ad was not playble
     */
    @Override
    public void onUnableToPlayAd(@NonNull String s, String s1) {
        Log.d(TAG, "onUnableToPlayAd: " + s + " ,reason: " + s1);
    }

    /**
     * Broadcasts to clients when an Ad Asset availability changes
     */
    @Override
    public void onAdAvailabilityUpdate(@NonNull String placementId, boolean isAdAvailable) {
        Log.d(TAG, "onAdAvailabilityUpdate: "+ placementId + " isAdAvailable: " + isAdAvailable);

        // true maps to "1" and false maps to "0". Only the placement that is loaded and played
        // reports its status.
        if (!placement_list[placementIdx].equals(placementId)) {
            return;
        }
        AdsManager.getInstance().AdsLoadStatus("vungle",isAdAvailable?"1":"0",placement_list[placementIdx]);
    }


}
