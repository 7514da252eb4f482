// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facerecognition;

/**
 * A face feature.
 */
public class AFR_FSDKFace {

    private byte[] featureData;

    public AFR_FSDKFace() {
        this(new byte[0]);
    }

    public AFR_FSDKFace(byte[] featureData) {
        this.featureData = featureData;
    }

    public byte[] getFeatureData() {
        return featureData;
    }
}
