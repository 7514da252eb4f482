/*
 * Holds one verification code record: the code, the phone number it went to and the time it was
 * made.
 */
package com.cynonor.propertymaster.bean;

/**
 * A sent SMS verification code (VerificationCode/Gets).
 */
public class SmsBean {

    private String Code;
    private String MobilePhone;
    private String CreateTime;

    public String getCode() {
        return Code;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
