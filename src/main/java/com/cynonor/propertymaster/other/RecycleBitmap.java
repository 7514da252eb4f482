package com.cynonor.propertymaster.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.cynonor.propertymaster.mlzq.widget.rImageView;

public class RecycleBitmap {

    /**
     * Frees the bitmaps of the rImageViews in view (the pictures the app decoded itself), so that
     * a screen gives their memory back when it closes. Drawables from resources are shared and
     * stay untouched.
     */
    public static void recycleImageView(View view) {
        // Groups are walked depth-first, so rImageViews at any depth are reached.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleImageView(group.getChildAt(i));
            }
        } else if (view instanceof rImageView) {
            Drawable drawable = ((rImageView) view).getDrawable();
            ((rImageView) view).setImageDrawable(null);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A bitmap that is missing or already recycled is skipped, so calling this twice
                // is harmless.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
