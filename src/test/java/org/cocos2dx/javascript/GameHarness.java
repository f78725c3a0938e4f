/*
 * Test helper that launches AppActivity through Robolectric's full lifecycle and reads back the
 * scripts the game received. The scripts are messages logged under the JS bridge's tag. Tests call
 * start() first, then scripts() whenever they need what was sent so far.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads what reached the game. */
public final class GameHarness {

    public static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what is posted to the main looper, then returns every script the game got so far. */
    public static List<String> scripts() {
        // Idling first runs callbacks already posted to the main looper, so scripts sent from
        // handlers and listeners are logged before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
