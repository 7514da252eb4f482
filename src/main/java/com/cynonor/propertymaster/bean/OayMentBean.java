/*
 * Holds one month's bill: the month, its due date, the amount still open and the fee items under
 * it. All amounts are kept as strings, so any sum or comparison first needs a parse, for example
 * "12.50" to 12.5.
 */
package com.cynonor.propertymaster.bean;

import java.util.List;

/**
 * One month's bill (PaymentItem/Gets) with its items; the amounts are numeric text. isShow is
 * the local expanded flag, false at first.
 */
public class OayMentBean {

    private String Month;
    private String ExpireTime;
    private String NoAmount;
    private List<ContentBean> Content;
    /**
     * Not part of the server data, so every freshly parsed bill starts collapsed.
     */
    private boolean isShow = false;

    public String getMonth() {
        return Month;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public String getNoAmount() {
        return NoAmount;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Toggles the expanded flag.
     */
    public void setISShow() {
        // Flips the flag rather than setting it: the first call on a new bill makes it true
        // (expanded), and a second call makes it false again.
        isShow = !isShow;
    }

    /**
     * One fee item of the month, with its price and late fee as a whole, as paid and as still
     * unpaid, each as text.
     */
    public static class ContentBean {

        private String Name;
        private String Price;
        private String LateFee;
        private String PayPrice;
        private String PayLate;
        private String NoPayPrice;
        private String NoPayLate;

        public String getName() {
            return Name;
        }

        public String getPrice() {
            return Price;
        }

        public String getLateFee() {
            return LateFee;
        }

        public String getPayPrice() {
            return PayPrice;
        }

        public String getPayLate() {
            return PayLate;
        }

        public String getNoPayPrice() {
            return NoPayPrice;
        }

        public String getNoPayLate() {
            return NoPayLate;
        }
    }
}
