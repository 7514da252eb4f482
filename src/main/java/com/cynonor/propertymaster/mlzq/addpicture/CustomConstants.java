package com.cynonor.propertymaster.mlzq.addpicture;

import android.content.Context;

/**
 * Settings of the picture picker, set by the screen that opens it.
 */
public class CustomConstants {
    /**
     * Static and writable: changing it changes the default of every later picker.
     */
    public static int MAX_IMAGE_SIZE = 3;
    public static String APPLICATION_NAME = "myApp";
    public static String PREF_TEMP_IMAGES = "pref_temp_images";
    public static Context context;
}
