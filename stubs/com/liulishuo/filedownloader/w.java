// Stand-in for the file downloader library's entry point: makes the HTTP download tasks (a_2) and keeps those under way.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class w {
    private static w instance;

    /** Listener callbacks are delivered on the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** Each download under way, by url + path. */
    private final Map<String, a_2> running = new HashMap<String, a_2>();

    /** Sets the downloader up; downloads need nothing from the context here. */
    public static void a(Context context) {
        instance = new w();
    }

    /** The downloader that a(Context) set up. */
    public static w a() {
        // Null until a(Context) has run, whereas FileDownloader's instance always exists.
        return instance;
    }

    /** A new download task for the url. */
    public a_2 a(String url) {
        return new a_2(this, url);
    }

    /** Whether the task may start: no other task downloads its url and path. */
    synchronized boolean begin(String key, a_2 task) {
        if (running.containsKey(key)) {
            return false;
        }
        running.put(key, task);
        return true;
    }

    /** Whether the task was under way; it no longer is. */
    synchronized boolean end(String key, a_2 task) {
        return running.remove(key, task);
    }
}
