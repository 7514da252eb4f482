package com.cynonor.propertymaster.bean;

/**
 * A chat message (Dialogue/Gets): a text, or an image when Url is neither null nor "".
 */
public class TalkBean {

    private String HeadImage;
    /**
     * Null or "" for a text message. Any other value makes the message an image.
     */
    private String Url;
    private String Content;
    private String Name;
    private String CreateTime;

    public String getHeadImage() {
        return HeadImage;
    }

    public String getUrl() {
        return Url;
    }

    public String getContent() {
        return Content;
    }

    public String getName() {
        return Name;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
