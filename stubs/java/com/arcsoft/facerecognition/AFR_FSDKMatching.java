// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facerecognition;

/**
 * The similarity (0 to 1) of two face features.
 */
public class AFR_FSDKMatching {

    private float score;

    public float getScore() {
        return score;
    }
}
