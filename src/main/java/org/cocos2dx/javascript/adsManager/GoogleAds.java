/*
 * Wraps one AdMob rewarded video for the game. init creates the ad object, registers this class as
 * its listener and starts the first load. Later calls to showRewardedVideo run on the UI thread of
 * the AppActivity passed to init. Load results reach AdsManager as AdsLoadStatus "1" or "0", and
 * playback reaches it as AdsPlayStatus "open" or "close". The static adType and isPlayComplete
 * fields carry each request from showRewardedVideo to the reward and close callbacks, and the
 * reward callback uses adType to pick which script to evaluate on the GL thread.
 */
package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GoogleAds implements RewardedVideoAdListener {

    private final String TAG = "GoogleAds";
    private Context mainActive = null;
    /**
     * Shared instance, created by the first getInstance call. The other members read mainActive
     * and rewardedVideoAd from it, so init must run before any show or lifecycle call.
     */
    private static GoogleAds mInstace;
    private static final String APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String CENT_AD_VIDEO_ID = "YOUR_ADMOB_CENT_AD_UNIT_ID";
    private static final String CHAPTER_AD_VIDEO_ID = "YOUR_ADMOB_CHAPTER_AD_UNIT_ID";
    private static final String REWARD_AD_VIDEO_ID = "YOUR_ADMOB_REWARD_AD_UNIT_ID";

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAd chapterVideoAd;

    /**
     * Set by showRewardedVideo and read later by onRewarded. A second show before the reward
     * arrives therefore changes which script runs.
     */
    private static int adType;
    /**
     * Reset on each show and set by onRewarded. If a video is closed before the reward, only the
     * "0" load status is sent and no "close".
     */
    private static boolean isPlayComplete;

    public static GoogleAds getInstance(){
        if(mInstace == null){
            mInstace = new GoogleAds();
        }
        return mInstace;
    }

    /**
     * The context must be an AppActivity, because the show and reward paths cast mainActive to it.
     */
    public void init(Context context){
        mainActive = context;
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(mainActive, APP_ID);
        //Creat instance of RewardedVideoAd
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mainActive);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
    }

    //Load new advertising. Call after the first one initialization and each time the ad finishes
    public void loadRewardedVideoAd() {
        Log.d(TAG,"loadRewardedVideoAd");
        // If an ad is already loaded, no new request is made. "1" is reported right away so the
        // game still learns that an ad is ready.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(REWARD_AD_VIDEO_ID,new AdRequest.Builder().build());
        } else {
            AdsManager.getInstance().AdsLoadStatus("google","1",REWARD_AD_VIDEO_ID);
        }
    }

    public void showRewardedVideo(final int type) {
        Log.d(TAG,"showRewardedVideo");
        adType = type;
        isPlayComplete = false;

        ((AppActivity) GoogleAds.getInstance().mainActive).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                System.out.println("播放广告的方法====》" +type);
                // Only type 2 shows an ad. Type 1 and any other value show nothing, although
                // adType and isPlayComplete have already been updated.
                if (type == 1){
                    // type 1 has no ad to show here
                }else if(type == 2){
                    if (GoogleAds.getInstance().rewardedVideoAd.isLoaded()) {        //REWARD_AD_VIDEO_ID
                        GoogleAds.getInstance().rewardedVideoAd.show();
                    }
                    else {
                        // With no ad loaded, the player sees a toast and the game gets "0". No
                        // load is started here.
                        Toast.makeText(mainActive, "Ads not ready", Toast.LENGTH_LONG).show();
                        AdsManager.getInstance().AdsLoadStatus("google","0",REWARD_AD_VIDEO_ID);
                    }
                }
            }
        });

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d(TAG,"onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {  //关闭激励视频广告
        Log.d(TAG,"onRewardedVideoAdClosed");
        if (isPlayComplete){
            AdsManager.getInstance().AdsPlayStatus("google","close",REWARD_AD_VIDEO_ID);
        }
        // Every close tells the game that no ad is loaded, whether or not the reward was earned.
        // If the reward was earned, "close" is sent just before this.
        AdsManager.getInstance().AdsLoadStatus("google","0",REWARD_AD_VIDEO_ID);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d(TAG,"onRewardedVideoAdFailedToLoad");
        AdsManager.getInstance().AdsLoadStatus("google","0",REWARD_AD_VIDEO_ID);
    }

    //视频广告加载完成
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG,"onRewardedVideoAdLoaded");
        AdsManager.getInstance().AdsLoadStatus("google","1",REWARD_AD_VIDEO_ID);
    }

    @Override
    public void onRewardedVideoAdOpened() { //正在播放
        Log.d(TAG,"onRewardedVideoAdOpened");
        AdsManager.getInstance().AdsPlayStatus("google","open", REWARD_AD_VIDEO_ID);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {//成功获取
        Log.d(TAG,"onRewarded");
        isPlayComplete = true;
        System.out.println("广告获取奖励=======");
        ((AppActivity) GoogleAds.getInstance().mainActive).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (adType==1){
                    Cocos2dxJavascriptJavaBridge.evalString("cc.a.prototype.requestAdReward()");
                }else if(adType==2){
                    Cocos2dxJavascriptJavaBridge.evalString("cc.u.prototype.requestAdReward()");
                }
            }
        });
    }

    @Override
    public void onRewardedVideoStarted(){
        Log.d(TAG,"onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(){
        Log.d(TAG,"onRewardedVideoCompleted");
    }

    /****************生命周期*******************/

    public void onResume() {
        // Lifecycle forwarding needs rewardedVideoAd to exist, so init must have run first.
        rewardedVideoAd.resume(mainActive);
    }

    public void onPause() {
        rewardedVideoAd.pause(mainActive);
    }

    public void onDestroy() {
        rewardedVideoAd.destroy(mainActive);
    }

}
