// Stand-in for the file downloader library's entry point: keeps the app context and makes HTTP download tasks (a_2).
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class w {
    private static w instance;

    /** Listener callbacks are delivered on the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** url + path of each download under way. */
    private final Set<String> running = new HashSet<String>();

    /** Sets the downloader up; downloads need nothing from the context here. */
    public static void a(Context context) {
        instance = new w();
    }

    /** The downloader that a(Context) set up. */
    public static w a() {
        return instance;
    }

    /** A new download task for the url. */
    public a_2 a(String url) {
        return new a_2(this, url);
    }

    synchronized boolean begin(String key) {
        return running.add(key);
    }

    synchronized void end(String key) {
        running.remove(key);
    }
}
