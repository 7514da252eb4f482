package com.cynonor.propertymaster.mlzq.addpicture;

import java.io.Serializable;

/**
 * A picture chosen for an upload: the path of its file.
 */
public class ImageItem implements Serializable {
    /**
     * Serializable so that a list of it can travel in the EXTRA_IMAGE_LIST extra.
     */
    public String sourcePath;
}
