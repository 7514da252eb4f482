package com.cynonor.propertymaster.bean;

/**
 * The signed-in employee (Employee/Get). TenantName is text holding a JSON array of
 * {"Text": community name}.
 */
public class MyMessages {

    private String Name;
    private String Image;
    /**
     * Text, not a list. Parse it as JSON into TenantNameBean items to get the community names.
     */
    private String TenantName;

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    public String getTenantName() {
        return TenantName;
    }

    /**
     * One entry of the TenantName array.
     */
    public static class TenantNameBean {

        private String Text;

        public String getText() {
            return Text;
        }
    }
}
