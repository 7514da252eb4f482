/*
 * A plain data holder for one record: site, agent, district, tenant, building, floor, account,
 * personal and property details, each reached through a getter and setter pair. Most accessors
 * pass values straight through. Three getters substitute a default so callers never see the raw
 * unset value: the register-address getter turns null into an empty string, the count getter turns
 * the -1 starting value into 0, and the relationship getter turns null into a fixed placeholder
 * text.
 */
package com.cynonor.propertymaster.bean;

public class banBean {
    private String CustomerId;
    private int SiteId;
    private String SiteName;
    private int AgentId;
    private String AgentName;
    private int DistrictId;
    private String DistrictName;
    private int TenantId;
    private String TenantName;
    private String BuildingId;
    private String BuildingName;
    private String FloorId;
    private String FloorName;
    private String AccountId;
    private String EquipmentNo;
    /**
     * Exposed through isIsAudit and setIsAudit, so the accessor names repeat the "Is" prefix. It
     * defaults to false until set.
     */
    private boolean IsAudit;
    private String Name;
    private String IDCard;
    private String Sex;
    private int Ages;
    private String MobilePhone;
    private String IdCardPhotop;
    private String IdCardPhotor;
    private String Permit;
    /**
     * Starts at -1. Unlike Number, its getter returns the raw value, so an unset status reads as
     * -1 rather than 0.
     */
    private int Status=-1;
    private String RegisterAddress="";//入住登记房产
    private int Number=-1;//常驻成员数
    /**
     * Declared as Object, so any value type can be stored here. The getter hands it back unchanged
     * unless it is null.
     */
    private Object Relationship;//与业主关系
    private String Identity;//业主身份
    private String Tenement;//房产证


    /**
     * Never returns null. The field starts as "" and a null passed to the setter is also read back
     * as "".
     */
    public String getRegisteraddress() {
        return RegisterAddress==null?"":RegisterAddress;
    }

    public void setRegisteraddress(String registeraddress) {
        RegisterAddress = registeraddress;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentId(int agentId) {
        AgentId = agentId;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(String buildingId) {
        BuildingId = buildingId;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public String getFloorId() {
        return FloorId;
    }

    public void setFloorId(String floorId) {
        FloorId = floorId;
    }

    public String getFloorName() {
        return FloorName;
    }

    public void setFloorName(String floorName) {
        FloorName = floorName;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getEquipmentNo() {
        return EquipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        EquipmentNo = equipmentNo;
    }

    public boolean isIsAudit() {
        return IsAudit;
    }

    public void setIsAudit(boolean isAudit) {
        IsAudit = isAudit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getAges() {
        return Ages;
    }

    public void setAges(int ages) {
        Ages = ages;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getIdCardPhotop() {
        return IdCardPhotop;
    }

    public void setIdCardPhotop(String idCardPhotop) {
        IdCardPhotop = idCardPhotop;
    }

    public String getIdCardPhotor() {
        return IdCardPhotor;
    }

    public void setIdCardPhotor(String idCardPhotor) {
        IdCardPhotor = idCardPhotor;
    }

    public String getPermit() {
        return Permit;
    }

    public void setPermit(String permit) {
        Permit = permit;
    }

    public String getTenement() {
        return Tenement;
    }

    public void setTenement(String tenement) {
        Tenement = tenement;
    }

    /**
     * Only the exact value -1 is mapped to 0, so callers cannot tell an unset count from zero. For
     * example, setNumber(-1) reads back 0, while setNumber(-2) reads back -2.
     */
    public int getNumber() {
        return Number==-1?0:Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    /**
     * A null value returns the placeholder string instead, so the result is never null. A caller
     * that casts the result to a non-String type must allow for that placeholder.
     */
    public Object getRelationship() {
        return Relationship==null?"未填写亲属关系":Relationship;
    }

    public void setRelationship(Object relationship) {
        Relationship = relationship;
    }

}
