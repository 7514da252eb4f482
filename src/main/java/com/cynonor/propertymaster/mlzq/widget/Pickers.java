package com.cynonor.propertymaster.mlzq.widget;

/**
 * One entry of a picker wheel: the text shown and the id handed back.
 */
public class Pickers {
    /**
     * Both values are kept as given, null included; nothing here checks or trims them.
     */
    private String showConetnt;
    private String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
