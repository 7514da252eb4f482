/*
 * Holds one repair order as a bag of mutable fields, each read and written through its own getter
 * and setter with no validation, no cross-field checks and no derived values. Identifiers, the
 * reporter's contact details and the request text have concrete types. Most assignment, arrival,
 * cost-item, payment and evaluation details are plain Object, so whatever a caller stores comes
 * back unchanged and the reader must check its type. Only getUrl substitutes a value, returning an
 * empty string for null. The class keeps no shared state and needs no particular call order.
 */
package com.cynonor.propertymaster.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null references,
 * 0 for ints, 0.0 for doubles and false for booleans; an unset number cannot be told apart from a
 * real zero.
 */
public class ReapirBean {

    private String Id;
    private String No;
    /**
     * The four int identifiers read 0 until they are set, so 0 also means "not assigned".
     */
    private int SiteId;
    private int AgentId;
    private int DistrictId;
    private int TenantId;
    private String BuildingId;
    private String FloorId;
    private String CustomerId;
    private String Name;
    private String MobilePhone;
    private String Content;
    /**
     * Url and the other Object fields accept any type; a String, a number or a list is kept and
     * returned unchanged.
     */
    private Object Url;
    private Object Type;
    private Object ServiceType;
    private Object AssignId;
    private Object AssignName;
    private Object AssignTime;
    private Object AcceptPowerUserId;
    private Object RepairtId;
    private Object RepairName;
    private Object RepairMobilePhone;
    private Object RepairHeadFigure;
    private Object AcceptTime;
    /**
     * This primitive flag reads false both when the order was not accepted and when the flag was
     * never set.
     */
    private boolean IsAccept;
    private Object AcceptType;
    private Object ExpectArriveTime;
    private Object MasterRemark;
    private Object ActualArriveTime;
    private Object ArriveUrl;
    private Object ExpectCompleteTime;
    /**
     * The costs are doubles, so a caller adding 0.1 and 0.2 gets 0.30000000000000004, not 0.3.
     */
    private double MaterielCost;
    private double LaborCost;
    private Object CostItem;
    /**
     * CostTotal is stored on its own and never computed here: with MaterielCost 30.0 and LaborCost
     * 20.0 it still reads 0.0 until setCostTotal is called.
     */
    private double CostTotal;
    private Object RepairCompleteTime;
    private Object RepairContent;
    private Object RepairUrl;
    private boolean IsPay;
    private Object PayTime;
    private Object PayNo;
    private boolean IsEfficiency;
    /**
     * Efficiency and Evaluate are ints with no range check, so any value, including a negative
     * one, is kept as given.
     */
    private int Efficiency;
    private Object EfficiencyTime;
    private int Evaluate;
    private boolean IsEvaluate;
    private Object EvaluateTime;
    /**
     * Status is a bare int with no enumeration or bounds, so its meaning comes only from whoever
     * sets it.
     */
    private int Status;
    /**
     * CreateTime is a String rather than a date type, so no parsing or format check happens when
     * it is set.
     */
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int SiteId) {
        this.SiteId = SiteId;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentId(int AgentId) {
        this.AgentId = AgentId;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int DistrictId) {
        this.DistrictId = DistrictId;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int TenantId) {
        this.TenantId = TenantId;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(String BuildingId) {
        this.BuildingId = BuildingId;
    }

    public String getFloorId() {
        return FloorId;
    }

    public void setFloorId(String FloorId) {
        this.FloorId = FloorId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * Returns an empty string in place of null, so callers can use the result without a null
     * check, while the field itself keeps null. A non-null value of any type is returned as it is.
     * No other getter in this class does this.
     */
    public Object getUrl() {
        return Url == null ? "" : Url;
    }

    public void setUrl(Object Url) {
        this.Url = Url;
    }

    public Object getType() {
        return Type;
    }

    public void setType(Object Type) {
        this.Type = Type;
    }

    public Object getServiceType() {
        return ServiceType;
    }

    public void setServiceType(Object ServiceType) {
        this.ServiceType = ServiceType;
    }

    public Object getAssignId() {
        return AssignId;
    }

    public void setAssignId(Object AssignId) {
        this.AssignId = AssignId;
    }

    public Object getAssignName() {
        return AssignName;
    }

    public void setAssignName(Object AssignName) {
        this.AssignName = AssignName;
    }

    public Object getAssignTime() {
        return AssignTime;
    }

    public void setAssignTime(Object AssignTime) {
        this.AssignTime = AssignTime;
    }

    public Object getAcceptPowerUserId() {
        return AcceptPowerUserId;
    }

    public void setAcceptPowerUserId(Object AcceptPowerUserId) {
        this.AcceptPowerUserId = AcceptPowerUserId;
    }

    public Object getRepairtId() {
        return RepairtId;
    }

    public void setRepairtId(Object RepairtId) {
        this.RepairtId = RepairtId;
    }

    public Object getRepairName() {
        return RepairName;
    }

    public void setRepairName(Object RepairName) {
        this.RepairName = RepairName;
    }

    public Object getRepairMobilePhone() {
        return RepairMobilePhone;
    }

    public void setRepairMobilePhone(Object RepairMobilePhone) {
        this.RepairMobilePhone = RepairMobilePhone;
    }

    public Object getRepairHeadFigure() {
        return RepairHeadFigure;
    }

    public void setRepairHeadFigure(Object RepairHeadFigure) {
        this.RepairHeadFigure = RepairHeadFigure;
    }

    public Object getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(Object AcceptTime) {
        this.AcceptTime = AcceptTime;
    }

    /**
     * The doubled "Is" comes from applying the bean is-prefix rule to the boolean field IsAccept.
     * Renaming the method changes the property name that bean introspection derives from it, and
     * the same holds for isIsPay, isIsEfficiency and isIsEvaluate.
     */
    public boolean isIsAccept() {
        return IsAccept;
    }

    public void setIsAccept(boolean IsAccept) {
        this.IsAccept = IsAccept;
    }

    public Object getAcceptType() {
        return AcceptType;
    }

    public void setAcceptType(Object AcceptType) {
        this.AcceptType = AcceptType;
    }

    public Object getExpectArriveTime() {
        return ExpectArriveTime;
    }

    public void setExpectArriveTime(Object ExpectArriveTime) {
        this.ExpectArriveTime = ExpectArriveTime;
    }

    public Object getMasterRemark() {
        return MasterRemark;
    }

    public void setMasterRemark(Object MasterRemark) {
        this.MasterRemark = MasterRemark;
    }

    public Object getActualArriveTime() {
        return ActualArriveTime;
    }

    public void setActualArriveTime(Object ActualArriveTime) {
        this.ActualArriveTime = ActualArriveTime;
    }

    public Object getArriveUrl() {
        return ArriveUrl;
    }

    public void setArriveUrl(Object ArriveUrl) {
        this.ArriveUrl = ArriveUrl;
    }

    public Object getExpectCompleteTime() {
        return ExpectCompleteTime;
    }

    public void setExpectCompleteTime(Object ExpectCompleteTime) {
        this.ExpectCompleteTime = ExpectCompleteTime;
    }

    public double getMaterielCost() {
        return MaterielCost;
    }

    public void setMaterielCost(double MaterielCost) {
        this.MaterielCost = MaterielCost;
    }

    public double getLaborCost() {
        return LaborCost;
    }

    public void setLaborCost(double LaborCost) {
        this.LaborCost = LaborCost;
    }

    public Object getCostItem() {
        return CostItem;
    }

    public void setCostItem(Object CostItem) {
        this.CostItem = CostItem;
    }

    /**
     * Returns the stored total only and never adds MaterielCost and LaborCost.
     */
    public double getCostTotal() {
        return CostTotal;
    }

    /**
     * Nothing checks that the value equals MaterielCost plus LaborCost or that it is non-negative.
     */
    public void setCostTotal(double CostTotal) {
        this.CostTotal = CostTotal;
    }

    public Object getRepairCompleteTime() {
        return RepairCompleteTime;
    }

    public void setRepairCompleteTime(Object RepairCompleteTime) {
        this.RepairCompleteTime = RepairCompleteTime;
    }

    public Object getRepairContent() {
        return RepairContent;
    }

    public void setRepairContent(Object RepairContent) {
        this.RepairContent = RepairContent;
    }

    public Object getRepairUrl() {
        return RepairUrl;
    }

    public void setRepairUrl(Object RepairUrl) {
        this.RepairUrl = RepairUrl;
    }

    /**
     * Reads false for an unpaid order and for one whose flag was never set.
     */
    public boolean isIsPay() {
        return IsPay;
    }

    public void setIsPay(boolean IsPay) {
        this.IsPay = IsPay;
    }

    public Object getPayTime() {
        return PayTime;
    }

    public void setPayTime(Object PayTime) {
        this.PayTime = PayTime;
    }

    public Object getPayNo() {
        return PayNo;
    }

    public void setPayNo(Object PayNo) {
        this.PayNo = PayNo;
    }

    public boolean isIsEfficiency() {
        return IsEfficiency;
    }

    public void setIsEfficiency(boolean IsEfficiency) {
        this.IsEfficiency = IsEfficiency;
    }

    public int getEfficiency() {
        return Efficiency;
    }

    public void setEfficiency(int Efficiency) {
        this.Efficiency = Efficiency;
    }

    public Object getEfficiencyTime() {
        return EfficiencyTime;
    }

    public void setEfficiencyTime(Object EfficiencyTime) {
        this.EfficiencyTime = EfficiencyTime;
    }

    /**
     * Returns whatever int was stored, 0 by default, with no bounds applied.
     */
    public int getEvaluate() {
        return Evaluate;
    }

    public void setEvaluate(int Evaluate) {
        this.Evaluate = Evaluate;
    }

    public boolean isIsEvaluate() {
        return IsEvaluate;
    }

    public void setIsEvaluate(boolean IsEvaluate) {
        this.IsEvaluate = IsEvaluate;
    }

    public Object getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(Object EvaluateTime) {
        this.EvaluateTime = EvaluateTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * Stores the string as given, including null or an empty string.
     */
    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
