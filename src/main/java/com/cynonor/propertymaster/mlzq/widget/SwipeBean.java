/*
 * Plain holder for one name string, set through the constructor.
 */
package com.cynonor.propertymaster.mlzq.widget;

public class SwipeBean {
    public String name;

    public SwipeBean(String name) {
        this.name = name;
    }
}
