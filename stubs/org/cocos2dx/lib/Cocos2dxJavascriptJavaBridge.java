// Stand-in for the engine's Java-to-JavaScript bridge: no JS engine here, so each script is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /** The log tag under which every script that reaches the game is written. */
    public static final String TAG = "JSBridge";

    public static int evalString(String value) {
        Log.d(TAG, value);
        // Always returns 0 here, whatever the script.
        return 0;
    }
}
