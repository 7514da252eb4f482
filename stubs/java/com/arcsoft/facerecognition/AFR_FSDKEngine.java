// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facerecognition;

import android.graphics.Rect;

/**
 * The face recognition engine: extracts a face's feature and compares two features.
 */
public class AFR_FSDKEngine {

    public static final int CP_PAF_NV21 = 0x802;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appid, String key) {
        return new AFR_FSDKError(AFR_FSDKError.MERR_INVALID_KEY);
    }

    public AFR_FSDKError AFR_FSDK_GetVersion(AFR_FSDKVersion version) {
        return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
    }

    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
    }

    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace reference, AFR_FSDKFace input, AFR_FSDKMatching score) {
        return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
    }
}
