/*
 * Drives a Mintegral rewarded video in three stages. init hands the app ID and key to the SDK,
 * with this object as init listener. onInitSuccess builds the reward video handler for the fixed
 * placement and unit and starts a load. showRewardedVideo plays the video once it is ready. Load
 * results go to AdsManager as AdsLoadStatus "1" or "0" and playback as AdsPlayStatus "open" and
 * "close", all tagged with placementID. isPlayComplete links onVideoComplete to onAdClose.
 */
package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

import java.util.Map;

public class MintegralRewardAds implements RewardVideoListener, SDKInitStatusListener {

    private final String TAG = "MintegralRewardAds";
    private Context mainActive = null;

    /**
     * Reset when a show starts, set by onVideoComplete and read by onAdClose.
     */
    private boolean isPlayComplete = false;

    private NetStateOnReceive mNetStateOnReceive;

    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    private final String AppId = "YOUR_MINTEGRAL_APP_ID";

    private final String AppKey = "YOUR_MINTEGRAL_APP_KEY";

    private final String placementID = "YOUR_MINTEGRAL_PLACEMENT_ID";

    private final String unitID = "YOUR_MINTEGRAL_UNIT_ID";

    /**
     * Passed together with mUserId to every show call.
     */
    private final String mRewardId = "28";

    private final String mUserId = "";

    /**
     * The handler stays null until onInitSuccess. Until then a show reports "0" and a load does
     * nothing.
     */
    public MintegralRewardAds(Context context){
        mainActive = context;
    }

    public void init() {
        Log.d(TAG,"init");
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The map built from AppId and AppKey goes straight to init, which reports back through
        // onInitSuccess or onInitFail.
        Map<String, String> map = sdk.getMTGConfigurationMap(AppId, AppKey);
        sdk.init(map, mainActive, this);
    }

    private void initRewardVideo() {
        Log.d(TAG,"initRewardVideo");

        // The listener is attached right after the handler is built. Both happen before the first
        // load in onInitSuccess.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(mainActive, placementID, unitID);

        mMTGRewardVideoHandler.setRewardVideoListener(this);
    }

    private void preloadSDK() {
        Log.d(TAG,"preloadSDK");

    }

    public void showRewardedVideo() {
        Log.d(TAG,"showRewardedVideo");
        // The null check covers both an unfinished and a failed init, and in either case the game
        // gets "0".
        if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
            isPlayComplete = false;
            mMTGRewardVideoHandler.show(mRewardId,mUserId);

        } else {
            Toast.makeText(mainActive, "Ads not ready", Toast.LENGTH_LONG).show();
            AdsManager.getInstance().AdsLoadStatus("mintegral","0",placementID);
        }
    }

    //Load new advertising. Call after the first one initialization and each time the ad finishes
    public void loadRewardedVideoAd() {
        Log.d(TAG,"loadRewardedVideoAd");
        if (mMTGRewardVideoHandler == null) {
            return;
        }
        // Load results come back later through onVideoLoadSuccess or onVideoLoadFail.
        mMTGRewardVideoHandler.load();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {
        if (mMTGRewardVideoHandler != null) {
            // Only the listener is cleared. The handler field is not reset to null.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    public void onInitSuccess() {
        Log.e(TAG, "onInitSuccess");
        // The handler must be built first, because loadRewardedVideoAd returns early while it is
        // null.
        initRewardVideo();
        loadRewardedVideoAd();
    }

    @Override
    public void onInitFail() {
        // On failure the handler is never built, so every later show reports "0" and every load
        // returns without doing anything.
        Log.e(TAG, "onInitFail");
    }

    /**
     * Only logs. The game hears "1" only from onVideoLoadSuccess.
     */
    @Override
    public void onLoadSuccess(String placementId, String unitId) {
        // The ternary makes a null placementId log as "" instead of "null".
        Log.e(TAG, "onLoadSuccess: " + (TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        String loadedPlacementId = "";
        // An empty placementId is only normalized for the log line. The status still uses the
        // placementID field.
        if (!TextUtils.isEmpty(placementId)){
            loadedPlacementId = placementId;
        }
        Log.e(TAG, "onVideoLoadSuccess: " + loadedPlacementId+"  "+unitId);
        AdsManager.getInstance().AdsLoadStatus("mintegral","1",placementID);
    }

    @Override
    public void onVideoLoadFail(String errorMsg) {
        Log.e(TAG, "onVideoLoadFail errorMsg: " + errorMsg);
        AdsManager.getInstance().AdsLoadStatus("mintegral","0",placementID);
    }

    @Override
    public void onShowFail(String errorMsg) {
        Log.e(TAG, "onShowFail: " + errorMsg);
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "onAdShow");
        AdsManager.getInstance().AdsPlayStatus("mintegral","open",placementID);
    }

    @Override
    public void onAdClose(boolean rewardinfo, String rewardName, float rewardAmout) {
        Log.e(TAG, "onAdClose rewardinfo : RewardName:" +rewardName+ "RewardAmout:"+rewardAmout+" isCompleteView："+ rewardinfo);
        // Here "0" is sent before the optional "close". The rewardinfo argument is only logged,
        // and whether "close" is sent depends on isPlayComplete alone.
        AdsManager.getInstance().AdsLoadStatus("mintegral","0",placementID);
        if (isPlayComplete){
            AdsManager.getInstance().AdsPlayStatus("mintegral","close",placementID);
        }
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        Log.e(TAG, "onVideoAdClicked : " + (TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        Log.e(TAG, "onVideoComplete : " + (TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
        // The only place the flag becomes true.
        isPlayComplete = true;
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
        Log.e(TAG, "onEndcardShow : " + (TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
    }


}
