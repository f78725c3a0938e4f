// Stand-in for the engine's helper: only the package name that the code asks for.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    private static String sPackageName;

    static void init(Context context) {
        sPackageName = context.getPackageName();
    }

    public static String getPackageName() {
        return sPackageName;
    }
}
