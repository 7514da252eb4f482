// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * In this stand-in the camera shows its preview on CameraSurfaceView itself; this is the clear
 * layer laid over it that takes the touches.
 */
public class CameraGLSurfaceView extends View {

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
