/*
 * Shows an image loaded through Volley's ImageLoader, fitted and centred by an image matrix, and
 * while enabled zooms with two fingers and pans with one. setImageUrl cancels any earlier request
 * and reports image, nothing or failure to the CallBack, showing the error image in the last two
 * cases when one is set. Each new drawable and size change resets the matrix to the fitted state,
 * and gestures change that same matrix.
 */
package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An image loaded from a URL that fits the view and, while enabled, zooms with two fingers and
 * moves with one. setImageUrl reports the outcome of the load to a CallBack.
 */
public class MatrixImageViewNetCallBack extends ImageView {

    public interface CallBack {
        /** The image is shown; code 200, content the URL. */
        void onShowImageTrue(int code, String content);

        /** Nothing to show (no URL or an empty answer); the error image is shown. */
        void onShowImageFalse(int code, String content);

        /** The load failed; code the HTTP status (-1 without one); the error image is shown. */
        void onShowImageError(int code, String content);
    }

    private int mErrorImageId;
    private ImageLoader.ImageContainer mContainer;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public MatrixImageViewNetCallBack(Context context) {
        this(context, null);
    }

    public MatrixImageViewNetCallBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale works on the current matrix around the fingers' midpoint, so zoom adds
                // to earlier zoom and pan.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    public void setImageUrl(final String url, ImageLoader imageLoader, final CallBack callBack) {
        if (mContainer != null) {
            // Without the cancel, a late answer for the previous URL could still replace the image
            // or call its callback.
            mContainer.cancelRequest();
        }
        if (TextUtils.isEmpty(url)) {
            showError();
            callBack.onShowImageFalse(0, "no url");
            return;
        }
        mContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    callBack.onShowImageTrue(200, url);
                } else if (!isImmediate) {
                    showError();
                    callBack.onShowImageFalse(0, url);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
                // The status comes from the server's response; an error without one, such as a
                // timeout, gives -1.
                callBack.onShowImageError(error.networkResponse == null ? -1 : error.networkResponse.statusCode, "" + error);
            }
        });
    }

    private void showError() {
        // 0 means no error image was set, and the old image stays.
        if (mErrorImageId != 0) {
            setImageResource(mErrorImageId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageBitmap reaches this method too, so each new image starts fitted, with zoom and
        // pan reset.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // The ImageView constructor can set a drawable from XML before this class's field
        // initializers run, while mMatrix is still null.
        if (mMatrix == null) {
            return;
        }
        mMatrix.reset();
        // Before layout the width is 0, so the matrix stays identity until onSizeChanged fits
        // again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            // Keeps the aspect ratio and centres: a 2000 x 1000 image in a 1080 x 1920 view scales
            // by 0.54 to 1080 x 540 and moves down (1920 - 540) / 2 = 690.
            float scale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // While disabled, as MatrixImageViewNet is until an image loads, touches get plain
            // ImageView handling.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
            mLastX = event.getX();
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the other becomes the reference point, so the next
            // one-finger move does not jump by the distance between them.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(keep);
            mLastY = event.getY(keep);
        }
        return true;
    }
}
