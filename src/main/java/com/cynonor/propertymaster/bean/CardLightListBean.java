package com.cynonor.propertymaster.bean;

/**
 * One property of an owner (Customer/GetAccounts). isChoice is the local tick, false at first.
 */
public class CardLightListBean {

    private String CustomerId;
    private String Address;
    /**
     * Starts false for every item, so nothing is ticked when a list is first shown.
     */
    private boolean isChoice = false;

    public String getCustomerId() {
        return CustomerId;
    }

    public String getAddress() {
        return Address;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
