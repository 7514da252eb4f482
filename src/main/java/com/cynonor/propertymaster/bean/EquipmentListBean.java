/*
 * Holds one maintenance record read from the server, with the device's name, picture, last and
 * next maintenance times, status and remark. It has no setters, so the values are only read once
 * it is filled.
 */
package com.cynonor.propertymaster.bean;

/**
 * One maintenance record of a device (DeviceRepair/Gets). Status 1 is "normal".
 */
public class EquipmentListBean {

    private String Url;
    private String Name;
    private String MaintainTime;
    private String NextMaintainTime;
    private int Status;
    private String Remark;

    public String getUrl() {
        return Url;
    }

    public String getName() {
        return Name;
    }

    public String getMaintainTime() {
        return MaintainTime;
    }

    public String getNextMaintainTime() {
        return NextMaintainTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getRemark() {
        return Remark;
    }
}
