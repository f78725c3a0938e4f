/*
 * Delivers notification payloads both to the game's JavaScript and to the system tray. send parses
 * the JSON and adds the action as its type. It then queues the payload in the static MessList
 * while the game is paused, or passes it straight to the GL thread; messageAndRemoveAll drains
 * that queue later. Each payload is also posted as a system notification whose id comes from the
 * static messId counter, which clear uses to cancel them all. init and the static mServerContext
 * must both be set before send.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.echowall.fancylovestory.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {

    /**
     * This is the first notification id; messId starts here and grows by one per post, so ids from
     * here up to messId minus one have been used.
     */
    static final int MESSAGE_INIT_ID = 1000;
    private static NotificationUtil mInstace;
    private Context mActiveContext;
    public static Context mServerContext;
    public static ArrayList<String> MessList = new ArrayList<String>();
    public static final String sID = "channel_1";
    public static final String sName = "channel_name_1";
    private NotificationManager mManager;
    public static int messId = MESSAGE_INIT_ID;
    private Boolean isGameHide;

    public static NotificationUtil getInstance() {
        if (mInstace == null) {
            mInstace = new NotificationUtil();
        }
        return mInstace;
    }

    public void init(Context mContext) {
        mActiveContext = mContext;
    }

    public void onResume() {
        isGameHide = false;
    }

    public void onPause() {
        isGameHide = true;
    }

    public void send(String data, String action) {
        try {
            // getString throws for a missing content, time or title key, and the catch below then
            // skips both the queue and the system notification.
            JSONObject object = new JSONObject(data);
            String content = object.getString("content");
            String time = object.getString("time");
            String title = object.getString("title");

            object.put("type", action);
            String json = object.toString();
            // A system notification is posted after either branch, so it appears whether or not
            // the game is showing.
            if(isGameHide) {
                MessList.add(json);
            } else {
                toGame(json);
            }

            set("", content, title, time);
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public static String messageAndRemoveAll() {
        String messages = "";
        int len = MessList.size();
        for(int i = 0; i < len; i++) {
            String item = MessList.get(i);
            messages += "\uffe5" + item;
        }
        MessList.clear();
        return messages;
    }

    public void clear() {
        MessList.clear();
        // Cancels every id posted so far; after three posts messId is 1003, so ids 1000, 1001 and
        // 1002 are cancelled.
        for(int i = MESSAGE_INIT_ID; i < messId; i++) {
            mManager.cancel(i);
        }
    }

    public void toGame(String json) {
        // Escape for embedding in a single-quoted JS string literal
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        String jsCallStr = "cc.Utils.receiveNotificationData('" + escaped + "');";
		// The script goes to runOnGLThread instead of running here, and mActiveContext must be the
		// AppActivity passed to init for the cast below.
		MyRunnable runnable = new MyRunnable(jsCallStr);
        ((AppActivity) mActiveContext).runOnGLThread(runnable);
    }

    public void set(String tag, String content, String title, String time) {
        // Posts through mServerContext with no image, so that static field must be set before any
        // send.
        sendNotification(mServerContext, null, content, title, time);
    }

    public Bitmap getBitmapByURL(String imageUrl) {
        URL url = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
             url = new URL(imageUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            httpURLConnection.disconnect();
            return bitmap;
        } catch (Exception e) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return null;
        } finally {
            try {
                // If the stream was never opened this close fails, and the empty catch absorbs
                // that as well.
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public void sendNotification(Context context, Bitmap bit, String content, String title, String time) {
        // API 26 and later need a channel, so the channel is created before the channel-bound
        // builder is used; older versions build without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("AKai", ">=26");
            createNotificationChannel();
            NotificationCompat.Builder notification_26 = getNotification_26(title, content, bit);
            Notification build = notification_26.build();
            getmManager().notify(messId, build);
        } else {
            Log.d("AKai", "<26");
            NotificationCompat.Builder notification_25 = getNotification_25(title, content, bit);
            Notification build = notification_25.build();
            getmManager().notify(messId, build);
        }
        // Incrementing after each post gives every notification its own id, so a new one never
        // replaces an earlier one.
        messId++;
    }

    private NotificationManager getmManager() {
        if (mManager == null) {
            mManager = (NotificationManager) mServerContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Uses the fixed sID that getNotification_26 passes to its builder, with high importance.
        NotificationChannel channel = new NotificationChannel(sID, sName, importance);
        getmManager().createNotificationChannel(channel);
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, Bitmap bitmap) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        bigTextStyle.setBigContentTitle(title);
        Intent intent = new Intent(mServerContext, AppActivity.class);
        // Tapping opens AppActivity; both builders use request code 1 with no flags, so they
        // describe the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mServerContext, 1, intent, 0);
        return new NotificationCompat.Builder(mServerContext).setContentTitle(title)
                .setContentText(content)
                .setColor(Color.parseColor("#D4145A"))
                // 通知图标
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setStyle(bigTextStyle)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationCompat.Builder getNotification_26(String title, String content, Bitmap bitmap) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        bigTextStyle.setBigContentTitle(title);
        Intent intent = new Intent(mServerContext, AppActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mServerContext, 1, intent, 0);
        // Differs from getNotification_25 by binding to channel sID and setting the number to 1.
        return new NotificationCompat.Builder(mServerContext, sID).setContentTitle(title)
                .setContentText(content)
                .setColor(Color.parseColor("#D4145A"))
                // 通知图标
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setStyle(bigTextStyle)
                .setNumber(1)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

}
