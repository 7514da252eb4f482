package com.cynonor.propertymaster.Face.bean;

import java.io.File;

/**
 * A face photo to upload: its file, its pose number (1 to 5) and, once uploaded, its URL.
 */
public class FaceImagesBean {

    private File file;
    private int index;
    private String url;

    public FaceImagesBean(File file, int index) {
        this.file = file;
        this.index = index;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url stays null until this is set once the photo has been uploaded.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
