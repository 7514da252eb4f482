// Stand-in for the ArcSoft ArcFace 1.x SDK (not available here): only what the app uses. No key is
// accepted, so the engines stay uninitialised and every call fails as on an uninitialised engine.
package com.arcsoft.facerecognition;

public class AFR_FSDKVersion {
}
