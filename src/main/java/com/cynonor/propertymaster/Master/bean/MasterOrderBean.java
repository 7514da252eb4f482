/*
 * Holds one repair order as plain fields with getters and setters and no other logic. Three
 * getters give a default instead of null: Url and CostItem return the text "[]", and
 * RepairHeadFigure returns an empty string. Three cost setters take an int for a double field.
 * Fields typed Object hold values of any runtime type, so their readers must check what they get.
 */
package com.cynonor.propertymaster.Master.bean;

/**
 * Fields keep whatever their setters were given. The int, double and boolean fields read as 0, 0.0
 * and false until set, so a zero cannot be told apart from a value that was never set.
 */
public class MasterOrderBean {
    /**
     * The String fields read as null until set, except through the three getters that supply
     * defaults.
     */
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
    private String Url;
    private String Address;
    private int Type;
    private int ServiceType;
    private String AssignId;
    private String AssignName;
    private String AssignTime;
    private String AcceptPowerUserId;
    private String RepairtId;
    private String RepairName;
    private String RepairMobilePhone;
    private String RepairHeadFigure;
    /**
     * This and the other Object fields fix no type or format. A caller gets back exactly the
     * object that was stored, or null.
     */
    private Object AcceptTime;
    private boolean IsAccept;
    private int AcceptType;
    private Object ExpectArriveTime;
    private Object MasterRemark;
    private Object ActualArriveTime;
    private Object ArriveUrl;
    private Object ExpectCompleteTime;
    /**
     * MaterielCost, LaborCost and CostTotal are doubles, but their setters below take an int.
     */
    private double MaterielCost;
    private double LaborCost;
    private Object CostItem;
    private double CostTotal;
    private Object RepairCompleteTime;
    private Object RepairContent;
    private Object RepairUrl;
    /**
     * IsPay and the other boolean flags start false.
     */
    private boolean IsPay;
    private Object PayTime;
    private Object PayNo;
    private boolean IsEfficiency;
    private int Efficiency;
    private Object EfficiencyTime;
    private int Evaluate;
    private boolean IsEvaluate;
    private Object EvaluateTime;
    private int Status;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentId(int agentId) {
        AgentId = agentId;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(String buildingId) {
        BuildingId = buildingId;
    }

    public String getFloorId() {
        return FloorId;
    }

    public void setFloorId(String floorId) {
        FloorId = floorId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns "[]" when no value is stored, so a caller can parse the result as a JSON array and
     * get zero elements instead of handling null. A stored value comes back unchanged.
     */
    public String getUrl() {
        if(Url==null){
            return "[]";
        }else{
            return Url;
        }
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getAssignId() {
        return AssignId;
    }

    public void setAssignId(String assignId) {
        AssignId = assignId;
    }

    public String getAssignName() {
        return AssignName;
    }

    public void setAssignName(String assignName) {
        AssignName = assignName;
    }

    public String getAssignTime() {
        return AssignTime;
    }

    public void setAssignTime(String assignTime) {
        AssignTime = assignTime;
    }

    public String getAcceptPowerUserId() {
        return AcceptPowerUserId;
    }

    public void setAcceptPowerUserId(String acceptPowerUserId) {
        AcceptPowerUserId = acceptPowerUserId;
    }

    public String getRepairtId() {
        return RepairtId;
    }

    public void setRepairtId(String repairtId) {
        RepairtId = repairtId;
    }

    public String getRepairName() {
        return RepairName;
    }

    public void setRepairName(String repairName) {
        RepairName = repairName;
    }

    public String getRepairMobilePhone() {
        return RepairMobilePhone;
    }

    public void setRepairMobilePhone(String repairMobilePhone) {
        RepairMobilePhone = repairMobilePhone;
    }

    public String getRepairHeadFigure() {
        // A null field becomes "", so a caller can concatenate or test the length without a null
        // check.
        return RepairHeadFigure==null?"":RepairHeadFigure;
    }

    public void setRepairHeadFigure(String repairHeadFigure) {
        RepairHeadFigure = repairHeadFigure;
    }

    public Object getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(Object acceptTime) {
        AcceptTime = acceptTime;
    }

    /**
     * The boolean getters put the is prefix before the field's own Is, which gives names such as
     * isIsAccept.
     */
    public boolean isIsAccept() {
        return IsAccept;
    }

    public void setIsAccept(boolean isAccept) {
        IsAccept = isAccept;
    }

    public int getAcceptType() {
        return AcceptType;
    }

    public void setAcceptType(int acceptType) {
        AcceptType = acceptType;
    }

    public Object getExpectArriveTime() {
        return ExpectArriveTime;
    }

    public void setExpectArriveTime(Object expectArriveTime) {
        ExpectArriveTime = expectArriveTime;
    }

    public Object getMasterRemark() {
        return MasterRemark;
    }

    public void setMasterRemark(Object masterRemark) {
        MasterRemark = masterRemark;
    }

    public Object getActualArriveTime() {
        return ActualArriveTime;
    }

    public void setActualArriveTime(Object actualArriveTime) {
        ActualArriveTime = actualArriveTime;
    }

    public Object getArriveUrl() {
        return ArriveUrl;
    }

    public void setArriveUrl(Object arriveUrl) {
        ArriveUrl = arriveUrl;
    }

    public Object getExpectCompleteTime() {
        return ExpectCompleteTime;
    }

    public void setExpectCompleteTime(Object expectCompleteTime) {
        ExpectCompleteTime = expectCompleteTime;
    }

    public double getMaterielCost() {
        return MaterielCost;
    }

    /**
     * The int argument is widened to double, so setMaterielCost(12) stores 12.0. A fractional
     * amount such as 12.5 cannot be passed through this setter.
     */
    public void setMaterielCost(int materielCost) {
        MaterielCost = materielCost;
    }

    public double getLaborCost() {
        return LaborCost;
    }

    /**
     * Same widening as setMaterielCost: setLaborCost(30) stores 30.0.
     */
    public void setLaborCost(int laborCost) {
        LaborCost = laborCost;
    }

    public Object getCostItem() {
        // Unset, this returns the String "[]"; otherwise it returns the stored object itself. The
        // runtime type of the result therefore depends on what was stored.
        return CostItem==null?"[]":CostItem;
    }

    public void setCostItem(Object costItem) {
        CostItem = costItem;
    }

    public double getCostTotal() {
        return CostTotal;
    }

    /**
     * CostTotal is stored on its own and not worked out from MaterielCost and LaborCost, so
     * setting either of those leaves it unchanged. Like the other two, this setter takes only
     * whole amounts.
     */
    public void setCostTotal(int costTotal) {
        CostTotal = costTotal;
    }

    public Object getRepairCompleteTime() {
        return RepairCompleteTime;
    }

    public void setRepairCompleteTime(Object repairCompleteTime) {
        RepairCompleteTime = repairCompleteTime;
    }

    public Object getRepairContent() {
        return RepairContent;
    }

    public void setRepairContent(Object repairContent) {
        RepairContent = repairContent;
    }

    public Object getRepairUrl() {
        return RepairUrl;
    }

    public void setRepairUrl(Object repairUrl) {
        RepairUrl = repairUrl;
    }

    public boolean isIsPay() {
        return IsPay;
    }

    public void setIsPay(boolean isPay) {
        IsPay = isPay;
    }

    public Object getPayTime() {
        return PayTime;
    }

    public void setPayTime(Object payTime) {
        PayTime = payTime;
    }

    public Object getPayNo() {
        return PayNo;
    }

    public void setPayNo(Object payNo) {
        PayNo = payNo;
    }

    public boolean isIsEfficiency() {
        return IsEfficiency;
    }

    public void setIsEfficiency(boolean isEfficiency) {
        IsEfficiency = isEfficiency;
    }

    /**
     * Efficiency and Evaluate are plain ints that read 0 until set; their flags IsEfficiency and
     * IsEvaluate are separate fields and are not tied to them here.
     */
    public int getEfficiency() {
        return Efficiency;
    }

    public void setEfficiency(int efficiency) {
        Efficiency = efficiency;
    }

    public Object getEfficiencyTime() {
        return EfficiencyTime;
    }

    public void setEfficiencyTime(Object efficiencyTime) {
        EfficiencyTime = efficiencyTime;
    }

    public int getEvaluate() {
        return Evaluate;
    }

    public void setEvaluate(int evaluate) {
        Evaluate = evaluate;
    }

    public boolean isIsEvaluate() {
        return IsEvaluate;
    }

    public void setIsEvaluate(boolean isEvaluate) {
        IsEvaluate = isEvaluate;
    }

    public Object getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(Object evaluateTime) {
        EvaluateTime = evaluateTime;
    }

    /**
     * Status is an int code that reads 0 until set; this class gives its values no meaning.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * CreateTime is a String, unlike most of the later time fields, which are typed Object.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
