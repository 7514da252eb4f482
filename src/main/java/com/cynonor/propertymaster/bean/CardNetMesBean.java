/*
 * Holds one card record: status, tenant id, record id, car id, number, employee name and creation
 * time, each in its own field behind a plain getter and setter pair.
 */
package com.cynonor.propertymaster.bean;

public class CardNetMesBean {

    /**
     * Status and TenantId read as 0 until set. The string fields read as null, since none of these
     * getters substitutes a default.
     */
    private int Status;
    private int TenantId;

    private String Id;
    private String CarID;
    private String No;
    private String EmployeeName;
    private String CreateTime;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int TenantId) {
        this.TenantId = TenantId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
