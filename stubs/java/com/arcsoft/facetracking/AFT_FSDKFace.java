// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facetracking;

import android.graphics.Rect;

/**
 * A detected face: its box in the frame and its orientation.
 */
public class AFT_FSDKFace {

    private Rect rect = new Rect();
    private int degree;

    public Rect getRect() {
        return rect;
    }

    public int getDegree() {
        return degree;
    }

    @Override
    public AFT_FSDKFace clone() {
        AFT_FSDKFace face = new AFT_FSDKFace();
        face.rect = new Rect(rect);
        face.degree = degree;
        return face;
    }
}
