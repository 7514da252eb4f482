/*
 * Holds one device as the server returns it: its kind, maintenance cycle, enabled and maintained
 * flags, and the community (tenant) and employee it belongs to. It has only getters, so screens
 * read it and never change it.
 */
package com.cynonor.propertymaster.bean;

/**
 * A device (Device/Gets, Device/Get). Type 0..3, Cycle 1..4 (maintenance period), Status 0/1;
 * the maintain times are null before the first maintenance.
 */
public class EquuipmentBean {

    private String Id;
    private String Name;
    private int Type;
    private int Status;
    private boolean IsEnable;
    private boolean IsMaintain;
    private int Cycle;
    private String TenantId;
    private String TenantName;
    private String EmployeeId;
    private String EmployeeName;
    private String MaintainTime;
    private String NextMaintainTime;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * The getters are named isIsEnable and isIsMaintain because the boolean fields themselves
     * start with "Is".
     */
    public boolean isIsEnable() {
        return IsEnable;
    }

    public boolean isIsMaintain() {
        return IsMaintain;
    }

    public int getCycle() {
        return Cycle;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getMaintainTime() {
        return MaintainTime;
    }

    public String getNextMaintainTime() {
        return NextMaintainTime;
    }
}
