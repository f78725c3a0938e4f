/*
 * Carries one script string, which is evaluated through the JavaScript bridge on whichever thread
 * runs it.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** Evaluates one script in the game; posted to the GL thread. */
public class MyRunnable implements Runnable {
    private final String script;

    public MyRunnable(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        // Runs on the thread that the runnable was posted to, which GameUtil makes the GL thread.
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
