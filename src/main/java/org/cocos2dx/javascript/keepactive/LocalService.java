/*
 * Pairs with RemoteService so each process keeps the other running. onCreate puts the service in
 * the foreground with RemoteService's notification and starts InnerService, and each start command
 * binds to RemoteService. When that binding drops, the connection starts RemoteService again and
 * rebinds. MyBinder, an empty IKeepAliveService stub, is what RemoteService receives when it binds
 * here.
 */
package org.cocos2dx.javascript.keepactive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.echowall.fancylovestory.IKeepAliveService;

/** The twin of RemoteService: it binds back to RemoteService and restarts it when the connection drops. */
public class LocalService extends Service {
    private MyBinder myBinder;
    private ServiceConnection serviceConnection;
    private static final String TAG = "FBTEST";
    /**
     * The same id is used by this service and by InnerService, so both post their foreground
     * notification under one id.
     */
    private static final int SERVICE_ID = 16;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        myBinder = new MyBinder();
        serviceConnection = new MyServiceConnection();
        // Goes foreground before the service does anything else, using the notification built by
        // RemoteService.
        startForeground(SERVICE_ID, RemoteService.foregroundNotification(this));
        // InnerService runs only on API 18 and up. It takes the same foreground id and then stops
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startService(new Intent(this, InnerService.class));
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binds on every start command, not only in onCreate. With BIND_AUTO_CREATE the bind also
        // creates RemoteService if it is not running.
        bindService(new Intent(this, RemoteService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return super.onStartCommand(intent, flags, startId);
    }
    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when a bound connection is lost, not when the service unbinds itself.
            // The service is started again first, and then the same connection object is rebound.
            Log.e(TAG, "RemoteService 进程可能被干掉了，拉活");
            startService(new Intent(LocalService.this, RemoteService.class));
            bindService(new Intent(LocalService.this, RemoteService.class), LocalService.this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            // Uses the same id and notification as LocalService, then stops itself right after
            // becoming foreground.
            startForeground(SERVICE_ID, RemoteService.foregroundNotification(this));
            stopSelf();
        }
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means this service cannot be bound.
            return null;
        }
    }
    /**
     * Its one method is empty. The binder serves only to hold the connection open.
     */
    class MyBinder extends IKeepAliveService.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }
    }
}
