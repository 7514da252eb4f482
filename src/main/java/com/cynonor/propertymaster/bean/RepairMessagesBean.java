/*
 * Holds a repair-message record with the same fields as ReapirBean plus an Address, again as
 * mutable fields with one plain getter and setter each. Unlike ReapirBean, Url is a String and
 * Type and ServiceType are ints set to 0. Several time fields and CreateTime start as empty
 * strings rather than null. Only getAddress and getArriveUrl replace null with an empty string
 * when read; every other getter returns the field exactly as stored, so the empty-string defaults
 * last only until a setter writes null. There is no validation, no derived value and no required
 * call order.
 */
package com.cynonor.propertymaster.bean;

public class RepairMessagesBean {

    /**
     * Address has no initializer; its getter hides a null value, but the field itself can stay
     * null.
     */
    private String Address;
    private String Id;
    private String No;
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
     * Url is a String here and its getter has no empty-string fallback, so it returns null when
     * unset.
     */
    private String Url;
    /**
     * Type and ServiceType are set to 0, the value an int field gets anyway, so callers cannot
     * tell "unset" from 0.
     */
    private int Type = 0;
    private int ServiceType = 0;
    private Object AssignId;
    private Object AssignName;
    private Object AssignTime;
    private Object AcceptPowerUserId;
    private Object RepairtId;
    private Object RepairName;
    private Object RepairMobilePhone;
    private Object RepairHeadFigure;
    private Object AcceptTime;
    private boolean IsAccept;
    private Object AcceptType;
    /**
     * These Object time fields start as an empty string, so a new instance reads "" rather than
     * null. Setting null replaces that default, and the getter then returns null unchanged.
     */
    private Object ExpectArriveTime = "";
    private Object MasterRemark;
    private Object ActualArriveTime = "";
    private Object ArriveUrl;
    private Object ExpectCompleteTime = "";
    private double MaterielCost;
    private double LaborCost;
    private Object CostItem;
    /**
     * CostTotal is stored on its own: setting MaterielCost 12.5 and LaborCost 7.5 leaves it at 0.0
     * until setCostTotal is called.
     */
    private double CostTotal;
    private Object RepairCompleteTime = "";
    private Object RepairContent;
    private Object RepairUrl;
    private boolean IsPay;
    private Object PayTime;
    private Object PayNo;
    private boolean IsEfficiency;
    private int Efficiency;
    private Object EfficiencyTime;
    private int Evaluate;
    private boolean IsEvaluate;
    private Object EvaluateTime = "";
    private int Status;
    /**
     * CreateTime also starts as an empty string rather than null, but setCreateTime(null) still
     * stores null.
     */
    private String CreateTime = "";

    /**
     * Returns an empty string when Address is null; the field keeps null, so the fallback applies
     * only through this getter.
     */
    public String getAddress() {
        return Address == null ? "" : Address;
    }

    /**
     * The lower-case parameter name means no this. qualifier is needed; a parameter named Address
     * would shadow the field and turn the assignment into a no-op.
     */
    public void setAddress(String address) {
        Address = address;
    }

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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int ServiceType) {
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
     * Named by the bean is-prefix rule for the field IsAccept; it reads false both for "not
     * accepted" and for "never set".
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

    /**
     * Null becomes an empty string here, unlike the Url and RepairUrl getters. A non-null value of
     * any type passes through unchanged.
     */
    public Object getArriveUrl() {
        return ArriveUrl == null ? "" : ArriveUrl;
    }

    public void setArriveUrl(Object ArriveUrl) {
        this.ArriveUrl = ArriveUrl;
    }

    /**
     * Returns "" from the initializer until the field is set, and null if null was set.
     */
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
     * Reads the stored total only; it never sums MaterielCost and LaborCost.
     */
    public double getCostTotal() {
        return CostTotal;
    }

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
     * Evaluate and Efficiency accept any int, including negatives, because no range is checked.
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

    /**
     * Status is a bare int with no bounds, and 0 is both its default and a value that can be
     * stored.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Returns "" from the initializer on a new instance, or null if setCreateTime(null) was
     * called.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
