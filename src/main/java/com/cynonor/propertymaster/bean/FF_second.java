package com.cynonor.propertymaster.bean;

/**
 * A menu or tile item: its text and its icon (a drawable id).
 */
public class FF_second {

    private String name;
    /**
     * A drawable resource id despite the name, not a URL. It is 0 when never set.
     */
    private int imageurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageurl() {
        return imageurl;
    }

    public void setImageurl(int imageurl) {
        this.imageurl = imageurl;
    }
}
