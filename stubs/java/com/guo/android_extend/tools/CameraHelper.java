// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.tools;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

public class CameraHelper {

    /**
     * Focuses the camera on the touched point of the view showing its preview.
     */
    public static void touchFocus(Camera camera, MotionEvent event, View view, Camera.AutoFocusCallback callback) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            int x = (int) (event.getX() * 2000 / view.getWidth()) - 1000;
            int y = (int) (event.getY() * 2000 / view.getHeight()) - 1000;
            Rect area = new Rect(Math.max(x - 100, -1000), Math.max(y - 100, -1000),
                    Math.min(x + 100, 1000), Math.min(y + 100, 1000));
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        camera.cancelAutoFocus();
        camera.autoFocus(callback);
    }
}
