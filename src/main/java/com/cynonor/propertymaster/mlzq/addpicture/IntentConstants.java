package com.cynonor.propertymaster.mlzq.addpicture;

/**
 * Extra names of the picture picker.
 */
public class IntentConstants {
    /** The chosen pictures: an ArrayList of ImageItem. */
    public static String EXTRA_IMAGE_LIST = "image_list";
    /**
     * These keys are not final, so any code may reassign one; sender and receiver must read the
     * same field.
     */
    public static String EXTRA_BUCKET_NAME = "buck_name";
    /** How many pictures may still be chosen (int). */
    public static String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
}
