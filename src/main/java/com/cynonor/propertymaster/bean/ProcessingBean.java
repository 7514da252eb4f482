package com.cynonor.propertymaster.bean;

/**
 * A service item of the processing centre (Service/GetsInfo). Url holds a JSON array of
 * {"Url"} as text.
 */
public class ProcessingBean {

    private String Id;
    private String No;
    private String CreateTime;
    /**
     * Text holding a JSON array of {"Url"}, as in FeedBean. Parse it before use.
     */
    private String Url;
    private String Content;
    private boolean IsReply;

    public String getId() {
        return Id;
    }

    public String getNo() {
        return No;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUrl() {
        return Url;
    }

    public String getContent() {
        return Content;
    }

    /**
     * The getter keeps the field's Is prefix, hence isIsReply.
     */
    public boolean isIsReply() {
        return IsReply;
    }
}
