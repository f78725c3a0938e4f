/*
 * Evaluates a script in the game by wrapping it in MyRunnable and posting it to the GL thread of
 * the activity that SDKWrapper holds.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Sends a script to the game on the running activity's GL thread. */
public class GameUtil {
    private static GameUtil mInstace;

    public static GameUtil getInstance() {
        if (mInstace == null) {
            mInstace = new GameUtil();
        }
        return mInstace;
    }

    /**
     * SDKWrapper's context must already be a Cocos2dxActivity, or this cast fails.
     */
    public void send(String script) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new MyRunnable(script));
    }
}
