/*
 * Keeps one lazily made shared instance that has no state of its own. getInstance creates it on
 * the first call and uses no locking.
 */
package org.cocos2dx.javascript;

/**
 * The file download module. The downloader itself is set up by AppActivity (w.a) and driven by
 * its static download methods, so this only holds the shared instance.
 */
public class FileDown {
    private static FileDown mInstace;

    public static FileDown getInstance() {
        if (mInstace == null) {
            mInstace = new FileDown();
        }
        return mInstace;
    }
}
