/*
 * Holds one notice category, an id and a display name, for choosing notices by category.
 */
package com.cynonor.propertymaster.bean;

/**
 * A notice category (CataLog/Gets).
 */
public class NoticeTypeBean {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
