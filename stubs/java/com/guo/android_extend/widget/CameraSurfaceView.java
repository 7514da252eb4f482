// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera its listener sets up and hands the listener every frame.
 * When the surface comes: setupCamera(), then setupChanged(format, width, height) of the
 * preview, then the preview starts unless startPreviewLater(). Each frame goes to onPreview;
 * onBeforeRender / onAfterRender come around showing it. When the surface goes, the camera is
 * stopped and released.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnCameraListener {
        Camera setupCamera();

        void setupChanged(int format, int width, int height);

        boolean startPreviewLater();

        Object onPreview(byte[] data, int width, int height, int format, long timestamp);

        void onBeforeRender(CameraFrameData data);

        void onAfterRender(CameraFrameData data);
    }

    private OnCameraListener listener;
    private Camera camera;
    private int rotate;
    private int width;
    private int height;
    private int format;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /**
     * rotate turns the shown preview (clockwise degrees); autofit and mirror have no effect in
     * this stand-in, whose layer view shows nothing of its own.
     */
    public void setupGLSurafceView(CameraGLSurfaceView view, boolean autofit, boolean mirror, int rotate) {
        this.rotate = rotate;
    }

    /**
     * This stand-in counts no frames per second.
     */
    public void debug_print_fps(boolean preview, boolean render) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = listener == null ? null : listener.setupCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("CameraSurfaceView", "setPreviewDisplay", e);
        }
        camera.setDisplayOrientation(rotate);
        Camera.Parameters parameters = camera.getParameters();
        width = parameters.getPreviewSize().width;
        height = parameters.getPreviewSize().height;
        format = parameters.getPreviewFormat();
        camera.setPreviewCallback(this);
        listener.setupChanged(format, width, height);
        if (!listener.startPreviewLater()) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraFrameData frame = new CameraFrameData(data, listener.onPreview(data, width, height, format, System.nanoTime()));
        listener.onBeforeRender(frame);
        listener.onAfterRender(frame);
    }
}
