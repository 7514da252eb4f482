/*
 * Holds one repair order across its life: who filed it and where (site, agent, district, tenant,
 * building, floor, customer, address), its content and type, assignment, acceptance by a repairer,
 * arrival, costs, completion, payment, an efficiency rating and an evaluation. Every field sits
 * behind a getter and setter with no logic linking them, so flags, times and totals stay exactly
 * as each setter left them. A few getters swap null for a default on read: empty text for the
 * address, arrival url and completion time, and the text "[]" for cost items and repair urls.
 */
package com.cynonor.propertymaster.bean;

public class OrderRepairBean {

    private String AcceptPowerUserId;
    /**
     * These repairer, time, remark and url fields are typed Object, so any value type can be
     * stored and the getters return it unchanged. Callers cannot assume the value is a String or a
     * time.
     */
    private Object RepairtId;
    private Object RepairName;
    private Object RepairMobilePhone;
    private Object RepairHeadFigure;
    private Object AcceptTime;
    /**
     * IsAccept, IsPay, IsEfficiency and IsEvaluate start false, and nothing here sets them from
     * the matching time fields, so a non-null AcceptTime does not make IsAccept true.
     */
    private boolean IsAccept;
    private int AcceptType;
    private Object ExpectArriveTime;
    private Object MasterRemark;
    private Object ActualArriveTime;
    private Object ArriveUrl;
    private Object ExpectCompleteTime;
    /**
     * CostTotal is stored as set and is never computed from MaterielCost and LaborCost here. For
     * example, 30 and 50 do not fill in 80.
     */
    private double MaterielCost;
    private double LaborCost;
    private Object CostItem;
    private double CostTotal;
    private Object RepairCompleteTime;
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
    private Object EvaluateTime;
    /**
     * Status, Evaluate, Efficiency, Type, ServiceType and AcceptType are plain ints that read as 0
     * until set. No values for them are checked or named here.
     */
    private int Status;
    private String CreateTime;
    private String Id;
    private String No;
    /**
     * SiteId, AgentId, DistrictId and TenantId are ints, while the building, floor and customer
     * ids are strings, so the two groups are not interchangeable.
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
    private String Address;
    private String Content;
    private String Url;
    private int Type;
    private int ServiceType;
    private String AssignId;
    private String AssignName;
    private String AssignTime;

    /**
     * Returns an empty string when no address was set. Name, MobilePhone, Content and the other
     * String getters here return null instead.
     */
    public String getAddress() {
        return Address == null ? "" : Address;
    }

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

    /**
     * AssignId, AssignName and AssignTime are set independently, and nothing here keeps them
     * filled together.
     */
    public String getAssignId() {
        return AssignId;
    }

    public void setAssignId(String AssignId) {
        this.AssignId = AssignId;
    }

    public String getAssignName() {
        return AssignName;
    }

    public void setAssignName(String AssignName) {
        this.AssignName = AssignName;
    }

    public String getAssignTime() {
        return AssignTime;
    }

    public void setAssignTime(String AssignTime) {
        this.AssignTime = AssignTime;
    }

    public String getAcceptPowerUserId() {
        return AcceptPowerUserId;
    }

    public void setAcceptPowerUserId(String AcceptPowerUserId) {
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
     * Boolean getters here are named isIs plus the field name, for example isIsAccept for
     * IsAccept, and their setters setIs plus the name.
     */
    public boolean isIsAccept() {
        return IsAccept;
    }

    public void setIsAccept(boolean IsAccept) {
        this.IsAccept = IsAccept;
    }

    public int getAcceptType() {
        return AcceptType;
    }

    public void setAcceptType(int AcceptType) {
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
        // A null ArriveUrl comes back as an empty String, while a stored value keeps its own type,
        // so the result is not always a String.
        return ArriveUrl == null ? "" : ArriveUrl;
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

    /**
     * The int argument widens into the double field, so setMaterielCost(30) makes
     * getMaterielCost() return 30.0. The same holds for setLaborCost and setCostTotal.
     */
    public void setMaterielCost(int MaterielCost) {
        this.MaterielCost = MaterielCost;
    }

    public double getLaborCost() {
        return LaborCost;
    }

    public void setLaborCost(int LaborCost) {
        this.LaborCost = LaborCost;
    }

    public Object getCostItem() {
        // On null this returns the two-character String "[]", not null or an empty list. A stored
        // value is returned as it is, of whatever type was set.
        return CostItem == null ? "[]" : CostItem;
    }

    public void setCostItem(Object CostItem) {
        this.CostItem = CostItem;
    }

    public double getCostTotal() {
        return CostTotal;
    }

    public void setCostTotal(int CostTotal) {
        this.CostTotal = CostTotal;
    }

    public Object getRepairCompleteTime() {
        // RepairCompleteTime gives an empty String on null. AcceptTime, PayTime, EvaluateTime and
        // the other Object times return null instead.
        return RepairCompleteTime == null ? "" : RepairCompleteTime;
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
        // Like getCostItem, a null RepairUrl becomes the String "[]", while ArriveUrl above
        // becomes an empty string. Callers reading both must handle the two different defaults.
        return RepairUrl == null ? "[]" : RepairUrl;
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

    /**
     * Efficiency is stored apart from IsEfficiency and EfficiencyTime, and setting it does not
     * touch either.
     */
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
     * Evaluate is likewise stored apart from IsEvaluate, so an order can read Evaluate 5 while
     * IsEvaluate is still false.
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

    /**
     * CreateTime and AssignTime are Strings while the later stage times are Object, so only these
     * two have a fixed type.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
