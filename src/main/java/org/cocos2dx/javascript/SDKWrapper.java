/*
 * Keeps one shared instance that holds the current activity context and the GL view. init or
 * setGLSurfaceView stores the context, and getContext returns it to callers such as GameUtil,
 * which cast it to the activity. The lifecycle hooks have empty bodies, so calling them in any
 * order does nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hands the activity's lifecycle on to SDK plug-ins. This project registers none, so it keeps the
 * context and the GL view and the hooks have nothing to forward to.
 */
public class SDKWrapper {
    private static SDKWrapper mInstace;
    /**
     * Null until init or setGLSurfaceView has run, so getContext returns null before then.
     */
    private Context mainActive = null;
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        if (mInstace == null) {
            mInstace = new SDKWrapper();
        }
        return mInstace;
    }

    public void init(Context context) {
        mainActive = context;
    }

    public Context getContext() {
        return mainActive;
    }

    /**
     * Replaces the context as well as the view, so whichever of init and this method runs last
     * decides what getContext returns.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mainActive = context;
    }

    /**
     * Every hook below is empty. Callers may invoke them at any point in the lifecycle without
     * side effects.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
