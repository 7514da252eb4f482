// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facetracking;

import java.util.List;

/**
 * The face tracking engine. Detection appends the faces found to the list it is given.
 */
public class AFT_FSDKEngine {

    public static final int AFT_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 0x802;

    public AFT_FSDKError AFT_FSDK_InitialFaceEngine(String appid, String key, int orientPriority, int scale, int maxFaceNum) {
        return new AFT_FSDKError(AFT_FSDKError.MERR_INVALID_KEY);
    }

    public AFT_FSDKError AFT_FSDK_GetVersion(AFT_FSDKVersion version) {
        return new AFT_FSDKError(AFT_FSDKError.MERR_BAD_STATE);
    }

    public AFT_FSDKError AFT_FSDK_FaceFeatureDetect(byte[] data, int width, int height, int format, List<AFT_FSDKFace> faces) {
        return new AFT_FSDKError(AFT_FSDKError.MERR_BAD_STATE);
    }

    public AFT_FSDKError AFT_FSDK_UninitialFaceEngine() {
        return new AFT_FSDKError(AFT_FSDKError.MERR_BAD_STATE);
    }
}
