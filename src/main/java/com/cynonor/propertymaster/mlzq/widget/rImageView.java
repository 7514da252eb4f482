package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for a picture the app decoded itself (a photo or crop); other.RecycleBitmap frees
 * the bitmaps of these views.
 */
public class rImageView extends ImageView {
    /**
     * Adds nothing to ImageView; the type alone marks the views RecycleBitmap may recycle.
     */
    public rImageView(Context context) {
        super(context);
    }

    public rImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
