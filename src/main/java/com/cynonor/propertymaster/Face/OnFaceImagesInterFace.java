package com.cynonor.propertymaster.Face;

import java.util.List;

/**
 * The result of uploading face photos (FaceImagesUp).
 */
public interface OnFaceImagesInterFace {

    /**
     * There are two overloads of the success callback, one for a list of URLs and one for a single
     * URL.
     */
    void onUpImagesTrue(List<String> urls);

    void onUpImagesTrue(String url);

    void onUpImagesfalse(String error);
}
