// Stand-in for the cocos2d-x engine's GL view: queueEvent keeps the events that the engine would run on its GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public static final ArrayList<Runnable> events = new ArrayList<>();
    private static Cocos2dxGLSurfaceView mInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    @Override
    public void queueEvent(Runnable event) {
        // Only stores the event; GLSurfaceView runs queued events on its GL thread.
        events.add(event);
    }
}
