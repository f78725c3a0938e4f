/*
 * Runs a foreground service that watches LocalService. Every start command binds to LocalService
 * with auto-create, and when that connection drops it starts and binds LocalService again.
 * onCreate builds the binder and the connection before going foreground, so onBind and
 * onStartCommand find them set. foregroundNotification returns an empty Notification before API 26
 * and a channel notification afterwards. InnerService reuses it under the same id and stops
 * itself.
 */
package org.cocos2dx.javascript.keepactive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.echowall.fancylovestory.IKeepAliveService;

public class RemoteService extends Service {
    private MyBinder myBinder;
    private ServiceConnection serviceConnection;
    private static final String TAG = "FBTEST";
    private static final int SERVICE_ID = 10;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, before any bind can arrive; onBind returns this field.
        myBinder = new MyBinder();
        serviceConnection = new MyServiceConnection();
        startForeground(SERVICE_ID, foregroundNotification(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startService(new Intent(this, LocalService.InnerService.class));
        }
    }
    // Android8.0以上: 前台服务的通知要有通知渠道
    static Notification foregroundNotification(Context context) {
        // Notification channels do not exist below API 26, so an empty Notification is returned
        // without touching NotificationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Recreating a channel with an existing id on each call is allowed; the existing channel
        // is kept rather than duplicated.
        manager.createNotificationChannel(new NotificationChannel("wanandroid", "wanAndroid", NotificationManager.IMPORTANCE_LOW));
        return new NotificationCompat.Builder(context, "wanandroid").build();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each start issues another bind using the same connection
        // object.
        bindService(new Intent(this, LocalService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return super.onStartCommand(intent, flags, startId);
    }
    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开了，可能会刷到这里。这里重启下LocalService的进程即可
            Log.e(TAG, "LocalService 进程可能被干掉了，拉活");
            // Starts LocalService explicitly and binds again with the same connection, so this
            // callback can fire again on the next disconnect.
            startService(new Intent(RemoteService.this, LocalService.class));
            bindService(new Intent(RemoteService.this, LocalService.class), RemoteService.this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Goes foreground under the same id 10 as RemoteService, then stops itself at once.
     */
    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(SERVICE_ID, foregroundNotification(this));
            stopSelf();
        }
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
    /**
     * Binder handed to clients in onBind; its only method, basicTypes, has an empty body.
     */
    class MyBinder extends IKeepAliveService.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }
    }
}
