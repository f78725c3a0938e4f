/*
 * Reports a notch to the game as the string "true" or "false". Below Android P the answer is
 * always "false".
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/** Tells whether the screen has a notch, from the window's display cutout. */
public class NotchScreen {

    public static String hasNotchScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "false";
        }
        // The context must be an Activity. The root insets are null while the view is not
        // attached, and that case also gives "false".
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return (insets != null && insets.getDisplayCutout() != null) ? "true" : "false";
    }
}
