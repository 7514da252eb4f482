package com.cynonor.propertymaster.Face.mlzqlib.utile;

/**
 * The face screens' camera, gallery and crop helper: the same as mlzq.utile.PhotoUtils.
 */
public class PhotoUtils extends com.cynonor.propertymaster.mlzq.utile.PhotoUtils {
}
