/*
 * Carries the result of a card entry: a card number, an OK flag and a list of customer entries,
 * each pairing an id and an address with its own selection flag. Every member is a plain field
 * read and written through a getter and setter pair, with no checks between them.
 */
package com.cynonor.propertymaster.bean;

import java.util.List;

public class CardEnteredBean {

    private String No;
    private boolean isOK = false;
    /**
     * Stays null until setFloorCarInfo is called. The getter hands back the stored list itself, so
     * edits made through it change this bean.
     */
    private List<FloorCarInfoBean> FloorCarInfo;

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public List<FloorCarInfoBean> getFloorCarInfo() {
        return FloorCarInfo;
    }

    public void setFloorCarInfo(List<FloorCarInfoBean> FloorCarInfo) {
        this.FloorCarInfo = FloorCarInfo;
    }

    public static class FloorCarInfoBean {

        private String CustomerId;
        private String Address;
        /**
         * Starts false, like isOK above, and only setChoice changes it.
         */
        private boolean isChoice = false;

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }

}
