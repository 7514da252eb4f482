// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facetracking;

public class AFT_FSDKError {

    public static final int MOK = 0;
    /** Every call on an engine that is not initialised. */
    static final int MERR_BAD_STATE = 5;
    /** Initialisation with an app id and key that are not licensed. */
    static final int MERR_INVALID_KEY = 0x7001;

    private final int code;

    AFT_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
