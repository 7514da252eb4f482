package com.cynonor.propertymaster.bean;

/**
 * One card number and property pair, sent as JSON in CarInfo/Create and CarInfo/Remove.
 */
public class UpCardBean {

    /**
     * Setters only: the fields are read when the bean is turned into JSON.
     */
    private String No;
    private String CustomerId;

    public void setNo(String No) {
        this.No = No;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }
}
