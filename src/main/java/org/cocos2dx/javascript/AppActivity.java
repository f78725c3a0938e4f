/*
 * Bridges the Cocos2d-x JavaScript game and Android. onCreate starts the SDKs and helpers, and
 * each lifecycle callback is passed on to SDKWrapper and the other singletons. Static methods give
 * the script login, downloads, zip extraction, device info, clipboard, sharing and brightness.
 * Results go back as script strings such as cc.Utils.downLoadProgress('25'); wrapped in MyRunnable
 * and queued with runOnGLThread, or, for push payloads, sent through GameUtil. Every static method
 * reaches the activity through the static instance set in onCreate, and the chapter download state
 * kept in static fields is set by executeDownLoadChapter, cleared by its callbacks or by pause and
 * cancel, and read by getStatus.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.echowall.fancylovestory.R;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.f;
import com.facebook.h;
import com.facebook.login.LoginBehavior;
import com.facebook.login.e;
import com.facebook.p;
import com.google.android.gms.analytics.b;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.k;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.q;
import com.liulishuo.filedownloader.w;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.javascript.adsManager.AdsManager;
import org.cocos2dx.javascript.inAppPurchase.InAppPurchase;
import org.cocos2dx.javascript.keepactive.CheckPermissions;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    public static String VideoPath;
    public static String ImagePath;
    /**
     * Assigned only after onCreate passes its isTaskRoot check, and every static method below
     * dereferences it, so none of them may be called before that point or from an activity that
     * returned early.
     */
    private static AppActivity instance;

    /*------------Facebook------------*/
    com.facebook.e callbackManager;
    private p profileTracker;
    public com.facebook.c accessTokenTracker;
    private static e mLoginManager;

    /*---------Google-----------*/
    public com.google.android.gms.auth.api.signin.c mGoogleSignInClient = null;

    private static AppEventsLogger mLogger;


    /**
     * Book, chapter and active flag of the running chapter download. executeDownLoadChapter sets
     * all three, and its completed and error callbacks, pauseDownLoad and cancelDownLoad reset
     * them to 0, 0 and false. getStatus reports them as one string.
     */
    private static int mBookid;
    private static int mChapterid;
    private static boolean mIsDown;
    /**
     * Only the most recently started download is kept, so starting another replaces it and
     * pauseDownLoad and cancelDownLoad act on the latest one. Both need some download to have been
     * started first.
     */
    private static a_2 singleTask;
    private static int singleTaskId;

    private NotchScreen mNotchScreen;
    private GoogleReview mGoogleReview;

    private static c mAnalytics;
    private static g mTracker;

    /**
     * Used as the log tag for most Log.d calls in this class.
     */
    public String AKai = "小林";
    public String RecordFaceBookID = "";
    /**
     * Holds the last Base64 profile payload built by the profile tracker, the same string handed
     * to cc.LoginOperate.setFaceBookUser.
     */
    public String FaceBookInfo = "";

    private boolean IsCanLogin =  false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //SDKWrapper shell 方式代码
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);
        instance = this;

        // Must exist before facebookAuth registers its callback with it, and onActivityResult
        // passes every result to it whatever the request code.
        callbackManager = com.facebook.e.a.a();

        h.c("FACEBOOK_APP_ID");
        h.a(getApplicationContext());
        h.l();
        h.d(true);
        h.e(true);
        AppEventsLogger.a(this.getApplication());
        // mLogger is what logEvent writes to, so logEvent only works once onCreate has reached
        // this line.
        mLogger = AppEventsLogger.b(this);

        mLoginManager = e.d();

        w.a(AppActivity.instance);

        // Profile data reaches the script here, not in facebookAuth's onSuccess, which only logs.
        // Whenever the current profile changes to a non-null one, its fields are packed into JSON
        // and pushed to cc.LoginOperate.setFaceBookUser.
        profileTracker = new p() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.d(instance.AKai,"facebook login");
                if (currentProfile != null){
                    JSONObject object = new JSONObject();
                    try {
                        AppActivity.showToastMessage("facebook login");
                        Log.d(instance.AKai,"facebook login done  1");

                        object.put("avatar", currentProfile.a(50, 50).toString());
                        object.put("firstName", currentProfile.d());
                        object.put("lastName", currentProfile.f());
                        object.put("email", currentProfile.c());
                        object.put("id", currentProfile.c());

                        String nativeString = object.toString();
                        // Base64 with NO_WRAP leaves only letters, digits, '+', '/' and '=', so
                        // the JSON can sit inside the single-quoted script literal below without
                        // escaping. Wrapped output would put newlines into that literal.
                        String encoding = Base64.encodeToString(nativeString.getBytes("UTF-8"), Base64.NO_WRAP);

                        Log.d(instance.AKai,"facebook login done  1" + encoding);
                        Log.d(instance.AKai,"facebook login done  2" + currentProfile.a(50, 50).toString());

                        instance.FaceBookInfo = encoding;

                        String funcStr = "cc.LoginOperate.setFaceBookUser('" + encoding +  "');";
                        Runnable runnable = new MyRunnable(funcStr);
                        // Script calls are queued onto the GL thread, where the Cocos2d-x
                        // JavaScript runs, instead of being run from this callback's thread.
                        AppActivity.this.runOnGLThread(runnable);
                    }  catch (JSONException e) {
                        Log.d(instance.AKai,"facebook错误1");
                        e.printStackTrace();
                    }catch (UnsupportedEncodingException e) {
                        Log.d(instance.AKai,"facebook错误输出2");

                        e.printStackTrace();
                    }
                } else {
                    Log.d(instance.AKai,"facebook login  currentProfile is null");
                }

                // The previous profile is only logged and never sent to the script.
                if (oldProfile != null) {
                    Log.d(instance.AKai,"facebook login  oldProfile firstName : " + oldProfile.d());
                    Log.d(instance.AKai,"facebook login  oldProfile getLastName : " + oldProfile.f());
                    Log.d(instance.AKai,"facebook login  oldProfile getId : " + oldProfile.c());
                } else {
                    Log.d(instance.AKai,"facebook login  oldProfile is null");
                }
            }
        };


        InAppPurchase.getInstance().init(this);
        NotificationUtil.getInstance().init(this);

        GameUtil.getInstance();

        // 文件下载模块初始化
        FileDown.getInstance();
        // CheckPermissions receives the activity through init before requestPermission runs, and
        // before onRequestPermissionsResult forwards results to it.
        CheckPermissions.getInstance().init(this);
        CheckPermissions.getInstance().requestPermission();

        //订阅消息
        subscribeToTopic();

        AdsManager.getInstance().initAds(this);

        //facebook tracker
        FbAnalytics.getInstance().initFbAnalytics(this);

        mGoogleReview = new GoogleReview(this);
        mGoogleReview.init();

        // Google 初始化统计 收集统计信息
        mAnalytics = com.google.android.gms.analytics.c.a(this);
        // 自动统计异常日志
        autoAnalytics();

    }

    /**
     * Builds the default tracker, then installs as the process-wide uncaught-exception handler a b
     * made from that tracker, the handler installed before it, and this activity.
     */
    public void autoAnalytics() {
        // getDefaultTracker reads mAnalytics, so this only works after onCreate has assigned it,
        // which happens just before onCreate calls this method.
        g myTracker = getDefaultTracker();

        // Provide unhandled exceptions reports. Do that first after creating the tracker
        Thread.setDefaultUncaughtExceptionHandler(new b(myTracker, Thread.getDefaultUncaughtExceptionHandler(), this));
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser below asks for 5, 6 and 5 bits of red, green and blue, no alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        NotificationUtil.getInstance().onResume();

        AdsManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        NotificationUtil.getInstance().onPause();

        AdsManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the early return in onCreate, because a non-root activity never created
        // profileTracker or initialised SDKWrapper.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
        profileTracker.stopTracking();

        AdsManager.getInstance().destroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("小林", "=" + requestCode+"=="+resultCode);
        // 500 is the request code googleAuth passes to startActivityForResult, so only the Google
        // sign-in result is parsed here. Every result, that one included, still goes to
        // callbackManager and SDKWrapper below.
        if (requestCode==500){

            k<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a.a(data);
            handleSignInResult(task);
        }

        callbackManager.a(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The account is read with completedTask.a(ApiException.class). On success its fields become
     * JSON with the same keys as the Facebook payload, Base64-encoded and pushed to
     * cc.LoginOperate.setGoogleUser on the GL thread. A failed sign-in reaches the catch below,
     * and only its status code is logged.
     */
    private void handleSignInResult(k<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.a(ApiException.class);
            JSONObject object = new JSONObject();
            try {

                object.put("avatar", account.i());
                object.put("firstName",account.h());

                Log.d(instance.AKai,"名字"+ account.h() + "="  + account.g());
                Log.d(instance.AKai,"头像"+ account.i());

                object.put("lastName", account.g());
                //电子邮件
                object.put("email",account.d());
                //ID
                object.put("id", account.b());

                String nativeString = object.toString();
                // As with Facebook, Base64 keeps quotes and newlines out of the single-quoted
                // script literal.
                String encoding = Base64.encodeToString(nativeString.getBytes("UTF-8"), Base64.NO_WRAP);
                Log.d(instance.AKai,"获取数据成功"+encoding);
                String funcStr = "cc.LoginOperate.setGoogleUser('" + encoding +  "');";

                Runnable runnable = new MyRunnable(funcStr);
                runOnGLThread(runnable);
            }  catch (JSONException e) {
                e.printStackTrace();
                Log.d(instance.AKai,"异常1");
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.d(instance.AKai,"异常2");
            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.d("小林", "signInResult:failed code = " + e.getStatusCode());
            Log.d("小林", "登录错误1: " + e.getStatusCode());

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras of an intent delivered to the already running activity are parsed as a push
        // payload by FindBackgroundPayload.
        SDKWrapper.getInstance().onNewIntent(intent);
        //可以接受通知栏信息接受的代码
        FindBackgroundPayload(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    // 以下为手机api调用
    public static void logEvent(String event) {
        // Requires mLogger from onCreate.
        Log.d("logEvent", "=" + event);
        mLogger.a(event);
    }


    /* 弹出中间提示框 */
    public static void showToastMessage(final String text) {

        // Posting to the main looper lets the GL thread and download callbacks call this. The
        // toast is then built on the main thread, with instance as its context.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, text, Toast.LENGTH_LONG).show();
            }
        });

    }

    /* 获取屏幕亮度 */
    public static int getScreenBrightness() {
        return BrightnessTools.getScreenBrightness(instance);
    }

    /* 设置屏幕亮度 */
    public static void setScreenBrightness(int value) {
        //params.screenBrightness的取值范围在0~1之间
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        // value is on a 0 to 255 scale and is mapped to the window's 0 to 1 range, so 128 becomes
        // 128 / 255f, about 0.502. Values outside 0 to 255 are not clamped here.
        lp.screenBrightness = value / 255f;
        instance.getWindow().setAttributes(lp);
    }


    public static void facebookAuth() {


        // Sets WEB_ONLY behaviour, registers the callback with instance.callbackManager, then
        // starts login asking for public_profile. Registering first means the result that
        // onActivityResult hands to callbackManager finds the callback in place.
        Log.d(instance.AKai,"facebookAuth登录");
        mLoginManager.d().a(LoginBehavior.WEB_ONLY);


        mLoginManager.d().a(instance.callbackManager, new f<com.facebook.login.f>() {
            @Override
            public void onSuccess(com.facebook.login.f loginResult) {
                // Only logs, because the profile itself reaches the script through profileTracker
                // in onCreate.
                Log.d(instance.AKai,"facebookAuth登录 done 1");
            }

            @Override
            public void onCancel() {
                // A cancelled login runs loginOut(0), the Facebook branch.
                loginOut(0);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(instance.AKai,"登录异常"+error.toString());
            }
        });
        mLoginManager.d().a(instance, Arrays.asList("public_profile"));

    }

    public static void googleAuth() {

        // The client is rebuilt on every call, so a later loginOut with a non-zero type uses the
        // client from the most recent googleAuth.
        instance.mGoogleSignInClient = null;

        GoogleSignInOptions gso = new GoogleSignInOptions.a(GoogleSignInOptions.f)
                .a("GOOGLE_SERVER_CLIENT_ID")
                .a()
                .b()
                .c()
                .d();


        instance.mGoogleSignInClient = com.google.android.gms.auth.api.signin.a.a(instance, gso);
        Intent signInIntent =instance.mGoogleSignInClient.a();
        // 500 must match the request code checked in onActivityResult.
        instance.startActivityForResult(signInIntent, 500);
    }
    public static void loginOut(int LoginType){
        // 0 selects Facebook and any other value selects Google. The Google branch needs
        // googleAuth to have run first, because mGoogleSignInClient is only set there.
        if (LoginType==0){
            Log.d("小林","退出登陆facebook");
            mLoginManager.d().h();
        }else {
            Log.d("小林","退出登陆google");
            instance.mGoogleSignInClient.c();
        }
    }

    public static String getPhoneIMEI() {
        // Returns the telephony device id, or a fixed fallback string when it is null or the
        // lookup throws, such as a SecurityException when phone-state permission is not granted.
        try {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
            String value = tm.getDeviceId();
            if (value == null) {
                value = "1629992806665543";
            }
            return value;
        } catch (Exception e) {
            return "1629992806665543";
        }
    }

    public static String getPhoneIMSI() {
        // Same pattern as getPhoneIMEI, with its own fixed fallback for a null subscriber id or an
        // exception.
        try {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
            String value = tm.getSubscriberId();
            if (value == null) {
                value = "xxxsfdsfsfsde";
            }
            return value;
        } catch (Exception e) {
            return "xxxsfdsfsfsde";
        }
    }

    public static String getPhoneDeviceID() {
        // Only an exception yields the fallback, so a null ANDROID_ID is returned as null.
        try {
            return android.provider.Settings.Secure.getString(instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "xxxsfdsfsfsdc";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }


    public static String getSystemDevice() {
        return Build.DEVICE;
    }


    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getDeviceInfo() {
        // Joins brand, model, the word android and the release with commas, for example
        // "Brand,Model,android,11".
        return android.os.Build.BRAND + "," + android.os.Build.MODEL + "," + "android" + "," + android.os.Build.VERSION.RELEASE;
    }

    /* 获取机器信息 */
    public static String systemInfo() {
        String brand = android.os.Build.BRAND;
        String model = android.os.Build.MODEL;
        String version = android.os.Build.VERSION.RELEASE;
        Log.d("systemInfo ", "systemInfo");
        Log.d("systemInfo : ", "brand: " + brand);
        Log.d("systemInfo : ", "model: " + model);
        Log.d("systemInfo : ", "OSversion: " + version);
        // For release 11, brand Brand and model Model this returns "Android_11_Brand_Model".
        return "Android" + "_" + version + "_" + brand + "_" + model;
    }

    public static void executeDownLoad(String savePath, String url, int mBookid, String mBookName) {
        // Downloads a whole book. With savePath "/books/", mBookid 12 and mBookName "Tale", the
        // zip goes to "/books/12_Tale.zip" and is extracted into "/books/12". savePath is
        // concatenated without a separator, so it must end with one.
        Log.e("Reader", "存储路径:" + savePath);
        Log.d(instance.AKai,"获取下载路径"+url);
        // Unlike the chapter download, this leaves mBookid, mChapterid and mIsDown untouched, so
        // getStatus does not show it. Here mBookid names the parameter, not the static field.
        final String mFileName = mBookid + "_"+ mBookName + ".zip";

        final String mSinglePath = savePath + mFileName;
        final String mSaveFolder =  savePath  + mBookid;
        singleTask = w.a().a(url).a(mSinglePath).a(new q() {
            @Override
            protected void pending(a_2 task, int soFar, int total) {
                Log.e("Reader", "加入到下载队列");
            }

            @Override
            protected void progress(a_2 task, int soFar, int total) {
                // 获取当前下载的byte的进度
                // 获取总的byte大小
                // 计算并显示当前下载文件的进度百分比
                float progress = (float)(soFar * 1.0 / total * 100);
                Log.e("Reader", "文件下载中, 进度" + progress + "%");
                String progressStr = "" + (int) progress;
                String funcStr = "cc.Utils.downLoadProgress('" + progressStr +  "');";
                Runnable runnable = new MyRunnable(funcStr);
                instance.runOnGLThread(runnable);
            }

            @Override
            protected void blockComplete(a_2 task) {
                Log.e("Reader", "块下载完成");
            }

            @Override
            protected void completed(a_2 task) {
                showToastMessage("Download Completed");
                // decompression deletes the zip and tells the script when extraction ends, so this
                // toast comes before the files are in place.
                decompression(mSinglePath,mSaveFolder,mFileName,savePath);
            }

            @Override
            protected void paused(a_2 task, int soFar, int total) {
                Log.e("Reader", "暂停下载");
            }

            @Override
            protected void error(a_2 task, Throwable e) {
                Log.e("Reader", "下载错误");
            }

            @Override
            protected void warn(a_2 task) {
                Log.e("Reader", "下载异常");
            }
        });
        singleTaskId = singleTask.h();
    }
    /* 游戏下载任务 */
    public static void executeDownLoadChapter(String savePath, String url, int mBookid, String mBookName, int chapterid) {
        // Downloads one chapter. With savePath "/books/", book 12, name "Tale" and chapter 3, the
        // zip is "/books/12_Tale_3.zip" and it is extracted into "/books/12", the same folder a
        // whole-book download uses.
        Log.e("Reader", "存储路径:" + savePath);
        Log.d(instance.AKai,"获取下载路径"+url);

        final String mFileName = mBookid + "_"+ mBookName + "_"+ chapterid + ".zip";
        final String mSavePath = mBookid + ","+ chapterid ;
        // The parameter shadows the static field, so the static one is reached through instance.
        // Both names refer to the same storage that getStatus reads.
        instance.mBookid = mBookid;
        instance.mChapterid = chapterid;

        final String mSinglePath = savePath + mFileName;
        final String mSaveFolder =  savePath  + mBookid;
        singleTask = w.a().a(url).a(mSinglePath).a(new q() {
            @Override
            protected void pending(a_2 task, int soFar, int total) {
                Log.e("Reader", "加入到下载队列");
            }

            @Override
            protected void progress(a_2 task, int soFar, int total) {
                // Same percentage as in executeDownLoad, truncated to an int before it is sent to
                // cc.Utils.downLoadProgress.
                float progress = (float)(soFar * 1.0 / total * 100);
                Log.e("Reader", "文件下载中, 进度" + progress + "%");
                String progressStr = "" + (int) progress;
                String funcStr = "cc.Utils.downLoadProgress('" + progressStr +  "');";
                Runnable runnable = new MyRunnable(funcStr);
                instance.runOnGLThread(runnable);
            }

            @Override
            protected void blockComplete(a_2 task) {
                Log.e("Reader", "块下载完成");
            }

            @Override
            protected boolean isInvalid() {
                return super.isInvalid();
            }

            @Override
            protected void completed(a_2 task) {
                Log.e("Reader", "下载完成");
                // State is cleared before extraction starts, so getStatus already reports "0,0,0"
                // while files are still being written.
                instance.mBookid = 0;
                instance.mChapterid = 0;
                mIsDown = false;
                decompression(mSinglePath, mSaveFolder, mFileName, savePath);
            }

            @Override
            protected void started(a_2 task) {
                super.started(task);
                Log.e("Reader", "开始下载");
            }

            @Override
            protected void connected(a_2 task, String etag, boolean isContinue, int soFar, int total) {
                super.connected(task, etag, isContinue, soFar, total);
                Log.e("Reader", "下载握手");
            }

            @Override
            protected void retry(a_2 task, Throwable ex, int retryingTimes, int soFar) {
                super.retry(task, ex, retryingTimes, soFar);
                Log.e("Reader", "下载重试");
            }

            @Override
            protected void paused(a_2 task, int soFar, int total) {
                Log.e("Reader", "暂停下载");
                // State is left as is here. When the script requests a pause, pauseDownLoad has
                // already cleared it.
                String funcStr = "cc.Utils.downLoadPaused();";
                Runnable runnable = new MyRunnable(funcStr);
                instance.runOnGLThread(runnable);
            }

            @Override
            protected void error(a_2 task, Throwable e) {
                // Clears the state and notifies the user twice, with a toast and
                // cc.Utils.downLoadError, so the script can offer to start again.
                Log.e("Reader", "下载错误");
                showToastMessage("Download Error");
                instance.mBookid = 0;
                instance.mChapterid = 0;
                mIsDown = false;
                String funcStr = "cc.Utils.downLoadError();";
                Runnable runnable = new MyRunnable(funcStr);
                instance.runOnGLThread(runnable);
            }

            @Override
            protected void warn(a_2 task) {
                Log.e("Reader", "下载异常");
                String funcStr = "cc.Utils.downLoadWarn();";
                Runnable runnable = new MyRunnable(funcStr);
                instance.runOnGLThread(runnable);
            }
        });
        singleTaskId = singleTask.h();
        // mIsDown turns true only after the task has been built and its id read.
        mIsDown = true;
    }
    /* 游戏暂停下载 */
    public static void pauseDownLoad() {
        // Clears the status fields on the caller's thread right after the task call, without
        // waiting for the paused callback.
        singleTask.i();
        instance.mBookid = 0;
        instance.mChapterid = 0;
        mIsDown = false;
    }

    /* 游戏取消下载 */
    public static void cancelDownLoad() {
        singleTask.j();
        instance.mBookid = 0;
        instance.mChapterid = 0;
        mIsDown = false;
    }

    public static String getStatus() {
        // Chapter 3 of book 12 in progress gives "12,3,1", and an idle state gives "0,0,0". The
        // ',' is appended as a character because the left side is already a String.
        return instance.mBookid + "," + instance.mChapterid + ',' + (mIsDown ? 1 : 0);
    }

    /* 解压zip文件 */
    public static void uncompressZip(String inputFile, String outputDir) {
        // Same extraction as decompression, but the zip is kept and any failure is thrown to the
        // caller as a RuntimeException instead of being reported to the script. A missing input
        // file returns silently with no callback.
        Log.e("Reader", "解压文件:" + inputFile);
        Log.e("Reader", "解压目录:" + outputDir);

        File file = new File(inputFile);
        if (!file.exists()) {
            return;
        }
        ZipInputStream zipInput = null;
        OutputStream output = null;
        try {
            zipInput = new ZipInputStream(new FileInputStream(file));
            ZipEntry entry = null;

            // 跳过目录条目，直到结束
            while ((entry = zipInput.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File temp = resolveEntryFile(outputDir, entry.getName());

                // Parent folders are created from each file's own path, which is why directory
                // entries can be skipped. An empty directory in the zip is therefore not
                // recreated.
                if (!temp.getParentFile().exists()) {

                    temp.getParentFile().mkdirs();
                }
                // Each entry gets its own stream, closed before the next getNextEntry. output only
                // keeps the last one, for closeQuietly in finally.
                output = new BufferedOutputStream(new FileOutputStream(temp));
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = zipInput.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
                output.close();
            }
            zipInput.closeEntry();
            String funcStr = "cc.Utils.uncompressCompile();";
            Runnable runnable = new MyRunnable(funcStr);
            instance.runOnGLThread(runnable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(output, zipInput);
        }

    }

    /* 解压zip文件 */
    public static void decompression(String inputFile, String outputDir, String zipFile, String savePath) {
        // Used by both download callbacks. It extracts every file entry into outputDir, deletes
        // zipFile from savePath, then calls cc.Utils.uncompressCompile. A missing input returns
        // with no script callback. Any failure, an entry outside outputDir included, is logged and
        // reported as cc.Utils.downLoadError, and the zip and any files already written stay in
        // place.
        Log.e("Reader", "解压文件:" + inputFile);
        Log.e("Reader", "解压目录:" + outputDir);

        File file = new File(inputFile);
        if (!file.exists()) {
            return;
        }
        ZipInputStream zipInput = null;
        OutputStream output = null;
        try {
            zipInput = new ZipInputStream(new FileInputStream(file));
            ZipEntry entry = null;

            // 跳过目录条目，直到结束
            while ((entry = zipInput.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File temp = resolveEntryFile(outputDir, entry.getName());

                if (!temp.getParentFile().exists()) {

                    temp.getParentFile().mkdirs();
                }
                output = new BufferedOutputStream(new FileOutputStream(temp));
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = zipInput.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
                output.close();
            }
            zipInput.closeEntry();
            // Deletion happens only after every entry was written, so a failed extraction leaves
            // the zip available.
            delFile(savePath, zipFile);
            String funcStr = "cc.Utils.uncompressCompile();";
            Runnable runnable = new MyRunnable(funcStr);
            instance.runOnGLThread(runnable);
        } catch (Exception e) {
            Log.e("Reader", "解压错误", e);
            instance.runOnGLThread(new MyRunnable("cc.Utils.downLoadError();"));
        } finally {
            closeQuietly(output, zipInput);
        }

    }

    private static File resolveEntryFile(String outputDir, String entryName) throws IOException {
        // Compares canonical paths, which resolve '..' and symbolic links. With outputDir
        // "/books/12", the entry "img/a.png" becomes "/books/12/img/a.png" and passes, while
        // "../13/a.png" becomes "/books/13/a.png" and throws IOException. The separator is
        // appended before startsWith, so "/books/123/x" does not count as inside "/books/12".
        File target = new File(outputDir, entryName);
        String basePath = new File(outputDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry is outside the target directory: " + entryName);
        }
        return target;
    }

    /* 删除目录中指定名称的zip文件 */
    public static boolean delFile(String inputFile,String dataZipFile){
        // Deletes each file directly inside inputFile whose name equals dataZipFile exactly,
        // without recursing. Returns false only when inputFile does not exist, and true otherwise,
        // even if nothing matched, inputFile is not a directory, or delete() failed.
        Log.d(instance.AKai,"执行1"+dataZipFile);
        File dir = new File(inputFile);
        String name = dataZipFile;
        if (!dir.exists()){
            Log.d(instance.AKai,"执行2");
            return false;
        }else {
            Log.d(instance.AKai,"执行3");
            if (dir.isDirectory()){
                File[] files = dir.listFiles();
                for (File item : files) {
                    Log.d(instance.AKai,"执行4"+item.getName());
                    if (item.getName().equals(name)){

                        Log.d(instance.AKai,"删除成功");
                        item.delete();
                    }
                }
            }
        }
        return true;
    }


    public static void closeQuietly(Closeable... closeables) {
        // Closes the arguments in order and skips nulls. An IOException ends the loop silently, so
        // arguments after the one that failed are not closed.
        try {
            if (closeables == null || closeables.length <= 0) {
                return;
            }
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            // do nothing
        }
    }

    public static void showNativeLog(String log) {
        Log.e("林哥", log);
    }

    public static void copyMessage(final String str) {
        // runOnUiThread lets the script call this from the GL thread. The toast then posts once
        // more to the main looper through showToastMessage.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) instance.getSystemService(instance.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", str);
                clipboard.setPrimaryClip(clip);
                showToastMessage("The Code is copied, paste to your friends");
            }
        });
    }

    public static void share(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        // A chooser is always shown, even when only one app can handle plain text.
        instance.startActivity(Intent.createChooser(shareIntent, "选择分享应用"));
    }

    public void graphRequest(AccessToken accessToken) {
        GraphRequest request = GraphRequest.a(accessToken, new GraphRequest.d() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name,picture.type(large)");
        request.a(parameters);
        request.n();
    }

    public static String fileIsExists(String pathUrl) {
        Log.d(instance.AKai,"判断文件是否存在");
        // Returns the strings "true" or "false" for the script, and an exception while checking
        // leaves "false".
        String state = "false";
        try {
            File f = new File(pathUrl);
            if (f.exists()) {
                state = "true";
            } else {
                state = "false";
            }
        } catch (Exception e) {

        }
        return state;
    }

    /*-------推送消息 收信息操作-----*/
    public void FindBackgroundPayload(Intent intent) {
        if (intent.getExtras() != null) {
            Log.d("AppActivity msg",intent.getExtras().toString());

            // Each extra is cast to String, so every listed key must hold a String or be absent. A
            // value of any other type throws ClassCastException here.
            String id =(String) intent.getExtras().get("id");
            String title =(String) intent.getExtras().get("title");
            String context =(String) intent.getExtras().get("context");
            String time =(String) intent.getExtras().get("time");
            String isReceive =(String) intent.getExtras().get("isReceive");
            String avatar =(String) intent.getExtras().get("avatar");
            String msgFrom =(String) intent.getExtras().get("msgFrom");
            String messageType =(String) intent.getExtras().get("messageType");
            String typeNumber =(String) intent.getExtras().get("typeNumber");
            String img =(String) intent.getExtras().get("img");
            String deadline =(String) intent.getExtras().get("deadline");
            String bookId =(String) intent.getExtras().get("bookId");
            String status =(String) intent.getExtras().get("status");
            String pushType =(String) intent.getExtras().get("pushType");
            // A payload without id is treated as empty and dropped before anything reaches the
            // script.
            if (id == null){
                Log.d("AppActivity msg","进入后台收到一条空内容推送");
                return;
            }

            JSONObject object = new JSONObject();
            // Every key is always written, with absent extras sent as empty strings, so the script
            // sees the same fields for every push.
            jsonAddKey(object, "id", id);
            jsonAddKey(object, "title", title);
            jsonAddKey(object, "context", context);
            jsonAddKey(object, "time", time);
            jsonAddKey(object, "isReceive", isReceive);
            jsonAddKey(object, "avatar", avatar);
            jsonAddKey(object, "msgFrom", msgFrom);
            jsonAddKey(object, "messageType", messageType);
            jsonAddKey(object, "typeNumber", typeNumber);
            jsonAddKey(object, "img", img);
            jsonAddKey(object, "deadline", deadline);
            jsonAddKey(object, "bookId", bookId);
            jsonAddKey(object, "status", status);
            jsonAddKey(object, "pushType", pushType);
            // Marks the message as delivered through an intent rather than another path.
            jsonAddKey(object, "backMsg", "1");

            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again. For example, it's becomes it\'s inside the single-quoted
            // literal.
            String escaped = object.toString().replace("\\", "\\\\").replace("'", "\\'");
            String funcStr = "cc.Utils.FCMMsg('" + escaped +  "');";
            // Sent through GameUtil rather than runOnGLThread, unlike the other script calls in
            // this class.
            GameUtil.getInstance().send(funcStr);


            for (String key : intent.getExtras().keySet()) {
                Log.d("AppActivity msg",key + "  :  " + intent.getExtras().get(key));
            }
        }else{
            Log.d("AppActivity msg","this.getIntent().getExtras() == null");
        }

    }

    private void jsonAddKey(JSONObject object, String key, String content) {
        // Null becomes an empty string. A JSONException is only printed, which leaves that key out
        // of the payload.
        if (content == null)
            content = "";
        Log.d(instance.AKai,"jsonAddKey: " + key + " : " + content);
        try {
            object.put(key, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*----订阅消息------*/
    private void subscribeToTopic() {
        Log.d(instance.AKai,"消息订阅");
        // Subscribes to the sendEveryone topic. The listener only picks msg_subscribed or
        // msg_subscribe_failed from the task's result and logs it, and nothing is sent to the
        // script.
        com.google.firebase.messaging.a.a().a("sendEveryone")
                .a(new com.google.android.gms.tasks.e<Void>() {
                    @Override
                    public void onComplete(@NonNull k<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.b()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        Log.d(instance.AKai,"sendEveryone");
                        Log.d(instance.AKai,msg);
                    }
                });
    }

    /*--取消消息订阅-------*/
    private void unsubscribeFromTopic() {
        com.google.firebase.messaging.a.a().b("sendEveryone");
    }

    /* 发送消息到Firebase */
    public static void sendMsgToFirebase(String info) {
    }


    /*-------权限检测------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckPermissions.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void openAutoPermissions(){
        Log.d(instance.AKai,"openAutoPermissions");

        // Posting to the main looper lets the script call this from the GL thread while the dialog
        // is shown on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CheckPermissions.getInstance().showAutoDialog();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d("---->", "onKeyDown: "+keyCode);
        Log.d("---->", "onKeyDown: "+event.toString());
        // super.onKeyDown runs only as part of this log message, so deleting the line would also
        // drop the superclass handling. Its result is logged, but this method always returns
        // false.
        Log.d("---->", "onKeyDown  value: "+super.onKeyDown(keyCode, event));

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        Log.d("---->", "onKeyUp: "+keyCode);
        Log.d("---->", "onKeyUp: "+event.toString());
        boolean result = super.onKeyUp(keyCode, event);
        Log.d("---->", "onKeyUp  value: "+keyCode+" -- "+result);

        // Releasing the back key, code 4, runs cc.Utils.onNativeKeyUp('4'). The superclass result
        // is still returned.
        String funcStr = "cc.Utils.onNativeKeyUp('" + keyCode +  "');";
        Runnable runnable = new MyRunnable(funcStr);
        runOnGLThread(runnable);

        return result;
    }

    private class PostTask extends AsyncTask<String, Integer, String>{


        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread the same call chain that loginOut(0) runs through
            // mLoginManager, which onCreate took from e.d().
            e.d().h();

            return  null;
        }
    }

    public static void requestReview(){

        // mGoogleReview is created in onCreate, so this requires a created task-root activity.
        instance.mGoogleReview.requestReview();

    }

    public static String getLanguageInfo(){
        // Returns the language code of the current locale, for example "en".
        return instance.getResources().getConfiguration().locale.getLanguage();
    }


    public static String hasNotchScreen(){

        return NotchScreen.hasNotchScreen(instance);
    }

    /* 获取Tracker实例的初始化方法 */
    synchronized public g getDefaultTracker() {
        // The method is synchronized, so concurrent first calls build only one tracker and later
        // calls return the cached one. It needs mAnalytics from onCreate.
        if (mTracker == null) {
            mTracker = mAnalytics.a(R.xml.global_tracker);
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
        }
        return mTracker;
    }

}
