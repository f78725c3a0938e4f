/*
 * Runs a service that moves itself to the foreground under a fixed id, choosing the notification
 * by platform level. Below API 18 it uses an empty Notification. From 18 up to 26 it also uses an
 * empty Notification and then starts InnerService, which goes foreground with the same id and
 * stops itself. From API 26 it creates a low-importance channel and builds a notification on it.
 * The service refuses binding.
 */
package org.cocos2dx.javascript.keepactive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class ForegroundService extends Service {
    /**
     * Shared with InnerService so both foreground calls use the same notification id.
     */
    private static final int SERVICE_ID = 1;
    private static final String TAG = "FBTEST";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "ForegroundService 创建了");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //Android4.3以下 ，隐藏Notification
            startForeground(SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            //Android4.3 - Android8.0，隐藏Notification
            startForeground(SERVICE_ID, new Notification());
            startService(new Intent(this, InnerService.class));
        } else {

            // Android8.0以上: 通过通知渠道启动前台服务
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("wanandroid", "wanAndroid",
                    NotificationManager.IMPORTANCE_LOW);
            // Without a NotificationManager, startForeground is never called on API 26 and above.
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
                Notification channelNotification = new NotificationCompat.Builder(this, "wanandroid").build();
                startForeground(SERVICE_ID, channelNotification);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            Log.e(TAG, "ForegroundInnerService 创建了");
            startForeground(SERVICE_ID, new Notification());
            // Stops immediately after going foreground; it does no other work.
            stopSelf();
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
