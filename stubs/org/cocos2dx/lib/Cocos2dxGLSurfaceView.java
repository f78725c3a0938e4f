// Stand-in for the engine's GL view: a GLSurfaceView without renderer, so onPause/onResume are never called on it.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        // Sets no EGL client version, unlike the engine's view.
        super(context);
    }
}
