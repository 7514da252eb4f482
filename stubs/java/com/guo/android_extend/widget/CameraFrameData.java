// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.widget;

/**
 * One preview frame and what the camera listener returned for it (e.g. the face boxes).
 */
public class CameraFrameData {

    final byte[] data;
    final Object params;

    CameraFrameData(byte[] data, Object params) {
        this.data = data;
        this.params = params;
    }
}
