/*
 * Gathers the file paths of up to five face photos, one field per pose, so that they can be passed
 * on together as one JSON string.
 */
package com.cynonor.propertymaster.bean;

/**
 * The files of the face photos taken at enrolment, one per pose, handed on as JSON.
 */
public class UpdataFacePhotosBean {

    /**
     * A path stays null until its pose has been captured, so a reader has to check all five before
     * it uses them.
     */
    private String path1;
    private String path2;
    private String path3;
    private String path4;
    private String path5;

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getPath3() {
        return path3;
    }

    public void setPath3(String path3) {
        this.path3 = path3;
    }

    public String getPath4() {
        return path4;
    }

    public void setPath4(String path4) {
        this.path4 = path4;
    }

    public String getPath5() {
        return path5;
    }

    public void setPath5(String path5) {
        this.path5 = path5;
    }
}
