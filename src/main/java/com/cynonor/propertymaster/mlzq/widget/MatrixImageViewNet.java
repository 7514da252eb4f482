package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable URL image that takes its own load result (pass the view itself as the CallBack):
 * it allows gestures only while a loaded image shows.
 */
public class MatrixImageViewNet extends MatrixImageViewNetCallBack implements MatrixImageViewNetCallBack.CallBack {

    public MatrixImageViewNet(Context context) {
        super(context);
    }

    public MatrixImageViewNet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onShowImageTrue(int code, String content) {
        // Gestures are on only while a loaded image shows; the error image stays fixed.
        setEnabled(true);
    }

    @Override
    public void onShowImageFalse(int code, String content) {
        // Disabled, touches go to ImageView, so nothing pans or zooms.
        setEnabled(false);
    }

    @Override
    public void onShowImageError(int code, String content) {
        setEnabled(false);
    }
}
