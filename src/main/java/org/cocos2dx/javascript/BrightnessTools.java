/*
 * Reads the system screen brightness setting through the content resolver, and returns 0 when the
 * setting is absent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;

/** Reads the system's screen brightness. */
public class BrightnessTools {

    /* 获取系统屏幕亮度 0~255 */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }
}
