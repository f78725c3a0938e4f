/*
 * Connects the game to IronSource rewarded video, offerwall and interstitials, but reports only
 * rewarded-video events to AdsManager. init starts a background task that fetches a user ID
 * string. Then, on the main thread, it passes this object as listener, the user ID and the app key
 * to IronSource. Availability changes become AdsLoadStatus "1" or "0", and opening becomes
 * AdsPlayStatus "open". Closing becomes "close" only if onRewardedVideoAdRewarded set
 * isPlayComplete after the last show. Interstitial and offerwall callbacks only log.
 */
package org.cocos2dx.javascript.adsManager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.d.o;
import com.ironsource.mediationsdk.d.w;
import com.ironsource.mediationsdk.d.z;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.l;

import org.cocos2dx.javascript.AppActivity;

public class IronSourceAds implements o, w, z {

    private final String TAG = "IronSourceAds";
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * Used as the user ID when the background lookup returns null or an empty string.
     */
    private final String FALLBACK_USER_ID = "userId";
    private final String UNIT_ID = "";

    private Context mainActive = null;

    /**
     * Reset by showRewardedVideo, set by onRewardedVideoAdRewarded and read by
     * onRewardedVideoAdClosed.
     */
    private boolean isPlayComplete = false;

    /**
     * The context must be an AppActivity, because init, initIronSource, onResume and onPause all
     * cast it.
     */
    public IronSourceAds(Context context){
        mainActive = context;
    }

    public void init() {
        // execute only queues the task, so the next line runs before initIronSource. The listener,
        // user ID and app key are handed over later, in onPostExecute.
        startIronSourceInitTask();
        IronSource.a((AppActivity)mainActive, true);
    }

    private void startIronSourceInitTask() {
        //后台获取用户id
        AsyncTask<Void,Void,String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // Runs off the main thread, and whatever it returns goes to onPostExecute.
                return IronSource.a(mainActive);
            }

            @Override
            protected void onPostExecute(String s) {
                // onPostExecute runs on the main thread, so initIronSource runs there too.
                // TextUtils.isEmpty is true for null and for "", and in both cases "userId" is
                // used.
                String userId = FALLBACK_USER_ID;
                if (!TextUtils.isEmpty(s)){//userid为空，默认为FALLBACK_USER_ID
                    userId = s;
                }
                initIronSource(APP_KEY,userId);
            }
        };
        // 使用默认的线程池来执行操作
        task.execute();
    }

    private void initIronSource(String appKey, String userId) {
        // The cast to z picks the overload that takes that interface, since this object implements
        // o, w and z.
        IronSource.a((z) this);

        // 设置用户 ID
        IronSource.a(userId);

        // 初始化 SDK
        IronSource.a((AppActivity)mainActive, appKey);
    }

    public void showRewardedVideo() {
        Log.d(TAG,"showRewardedVideo");
        // The flag is reset only when a show actually starts, so a reward from an earlier video
        // cannot produce "close" for the next one.
        if (IronSource.f()) {
            isPlayComplete = false;
            IronSource.e();
        } else {
            // Not ready: a toast plus "0" with an empty id, the same form the availability
            // callback uses.
            Toast.makeText(mainActive, "Ads not ready", Toast.LENGTH_LONG).show();
            AdsManager.getInstance().AdsLoadStatus("ironSource","0","");
        }
    }

    public void showOfferWall() {
        Log.d(TAG,"showOfferWall");
        // If the check returns false, nothing is shown and AdsManager is not told.
        if (IronSource.l()) {
            IronSource.k();
        }
    }

    public void loadInterstitial() {
        Log.d(TAG,"loadInterstitial");
        IronSource.h();
    }

    public void showInterstitial() {
        Log.d(TAG,"showInterstitial");
        if (IronSource.j()) {
            IronSource.i();
        }
    }

    public void onResume() {
        IronSource.a((AppActivity)mainActive);
    }

    public void onPause() {
        IronSource.b((AppActivity)mainActive);
    }

    /**
     * From here to onInterstitialAdClicked the callbacks only log, so the game never hears of
     * interstitial loads or shows.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG,"onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(b error) {
        Log.d(TAG,"onInterstitialAdLoadFailed");
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG,"onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG,"onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG,"onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(b error) {
        Log.d(TAG,"onInterstitialAdShowFailed");
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG,"onInterstitialAdClicked");
    }

    /**
     * Offerwall callbacks, like the interstitial ones, only log.
     */
    @Override
    public void onOfferwallAvailable(boolean available) {
        Log.d(TAG,"onOfferwallAvailable : "+ available);
    }

    @Override
    public void onOfferwallOpened() {
        Log.d(TAG,"onOfferwallOpened");
    }

    @Override
    public void onOfferwallShowFailed(b error) {
        Log.d(TAG,"onOfferwallShowFailed");
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        Log.d(TAG,"onOfferwallAdCredited");
        // Returns false for every credit event, whatever the counts.
        return false;
    }

    @Override
    public void onGetOfferwallCreditsFailed(b error) {
        Log.d(TAG,"onGetOfferwallCreditsFailed");
    }

    @Override
    public void onOfferwallClosed() {
        Log.d(TAG,"onOfferwallClosed");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG,"onRewardedVideoAdOpened");
        AdsManager.getInstance().AdsPlayStatus("ironSource","open","");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG,"onRewardedVideoAdClosed");

        // "close" is sent only after onRewardedVideoAdRewarded set the flag.
        if (isPlayComplete) {
            AdsManager.getInstance().AdsPlayStatus("ironSource","close","");
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG,"onRewardedVideoAvailabilityChanged : " + available);
        // Every change is forwarded with an empty id, e.g. true becomes "1" and false becomes "0".
        AdsManager.getInstance().AdsLoadStatus("ironSource",available?"1":"0","");
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG,"onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG,"onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(l placement) {
        Log.d(TAG,"onRewardedVideoAdRewarded");
        // This is the only place the flag becomes true, so without it onRewardedVideoAdClosed
        // never sends "close".
        isPlayComplete = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(b error) {
        Log.d(TAG,"onRewardedVideoAdShowFailed");
    }

    @Override
    public void onRewardedVideoAdClicked(l placement) {
        Log.d(TAG,"onRewardedVideoAdClicked");
    }

    /**
     * Nothing is released on destroy.
     */
    public void onDestroy() {
    }
}
