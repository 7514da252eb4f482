/*
 * Pairs a service entry (a complaint or consultation with its picture URLs, text, status and the
 * resident's address, name and phone) with the staff reply to it. Both parts are only read through
 * getters, and code that shows the reply must check it for null first.
 */
package com.cynonor.propertymaster.bean;

/**
 * A complaint/consultation (Service/Gets, Service/Get): the service and its reply (null until
 * one is written). Url holds a JSON array of {"Url"} as text.
 */
public class FeedBean {

    private ServiceBean Service;
    private ReplyBean Reply;

    public ServiceBean getService() {
        return Service;
    }

    public ReplyBean getReply() {
        return Reply;
    }

    /**
     * The resident's side of the entry; getUrl returns the raw JSON text, which has to be parsed
     * again to get the single picture URLs.
     */
    public static class ServiceBean {

        private String Id;
        private String No;
        private String CreateTime;
        private String Url;
        private String Content;
        private int Status;
        private String Address;
        private String Name;
        private String MobilePhone;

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

        public int getStatus() {
            return Status;
        }

        public String getAddress() {
            return Address;
        }

        public String getName() {
            return Name;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }
    }

    /**
     * The staff answer, with its own Url field, kept apart from the service's pictures, plus its
     * author and time.
     */
    public static class ReplyBean {

        private String Url;
        private String CreateTime;
        private String EmployeeName;
        private String Content;

        public String getUrl() {
            return Url;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public String getContent() {
            return Content;
        }
    }
}
