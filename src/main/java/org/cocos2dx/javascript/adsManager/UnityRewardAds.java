/*
 * Shows Unity Ads video for the single placement "diamond". init registers this listener and
 * starts the SDK. The SDK's ready, start and finish callbacks are filtered by that placement and
 * forwarded to AdsManager. Ready becomes load status "1", start becomes "0" and then play status
 * "open", and only a completed view becomes "close".
 */
package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.javascript.AppActivity;

public class UnityRewardAds implements IUnityAdsListener {

    private final String TAG = "MUnityAds";
    private Context mainActive = null;

    private boolean isPlayComplete = false;

    private String unityGameID = "YOUR_UNITY_GAME_ID";

    private Boolean testMode = false;

    /**
     * Every show and status call uses this placement, and callbacks for any other placement are
     * ignored.
     */
    private String PlacementID = "diamond";

    public UnityRewardAds(Context context){
        mainActive = context;
    }

    public void init() {
        Log.d(TAG,"init");

        UnityAds.addListener(this);

        // No load is requested here or anywhere else in this class, so readiness is learned only
        // from onUnityAdsReady.
        UnityAds.initialize((AppActivity)mainActive, unityGameID, testMode.booleanValue());

    }

    private void initRewardVideo() {
        Log.d(TAG,"initRewardVideo");
        loadRewardedVideoAd();
    }


    public void showRewardedVideo() {
        Log.d(TAG,"showRewardedVideo");
        // If the placement is not ready, nothing happens: no toast and no status is sent.
        if (UnityAds.isReady(PlacementID)) {
            UnityAds.show((AppActivity)mainActive, PlacementID);
        }
    }

    //Load new advertising. Call after the first one initialization and each time the ad finishes
    public void loadRewardedVideoAd() {
        Log.d(TAG,"loadRewardedVideoAd");
    }

    @Override
    public void onUnityAdsReady(String s) {
        Log.d(TAG,"onUnityAdsReady : " + s);

        if (s.equals(PlacementID)){
            AdsManager.getInstance().AdsLoadStatus("unity","1",PlacementID);
        }
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.d(TAG,"onUnityAdsStart : " + s);

        if (s.equals(PlacementID))
        {
            // A started ad is reported as no longer loaded before "open", so the game treats it as
            // unavailable until the next ready callback.
            AdsManager.getInstance().AdsLoadStatus("unity","0",PlacementID);
            AdsManager.getInstance().AdsPlayStatus("unity","open",PlacementID);
        }
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        Log.d(TAG,"onUnityAdsFinish : " + s + "    finishState : " +finishState);
        // Only COMPLETED for "diamond" sends "close". SKIPPED, ERROR and any other state send
        // nothing, so the game gets no close event for them.
        if (finishState.equals(UnityAds.FinishState.COMPLETED))//完成
        {
            if (s.equals(PlacementID))
            {
                AdsManager.getInstance().AdsPlayStatus("unity","close",PlacementID);
            }

        }
        else if (finishState.equals(UnityAds.FinishState.SKIPPED))//跳过
        {
            //广告被跳过时应该不能获取奖励

        }
        else if (finishState.equals(UnityAds.FinishState.ERROR)){ //"NOT_FOUND", "ERROR", "SKIPPED", "COMPLETED"

        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.d(TAG,"onUnityAdsError : " + s);
    }

    /**
     * The lifecycle hooks are empty and forward nothing to the SDK.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {

    }


}
