/*
 * Holds one approval request read from the server, with its title, text, creation time and numeric
 * status. It has only getters, so a list or detail screen just reads it.
 */
package com.cynonor.propertymaster.bean;

/**
 * An approval request (Approve/MyApprove, ApprovalProcess/Gets). Status 0..4.
 */
public class ExaminationBean {

    private String Id;
    private String Title;
    private String Content;
    private String CreateTime;
    private int Status;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getStatus() {
        return Status;
    }
}
