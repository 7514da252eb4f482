/*
 * Holds a card user's details and turns them into display values on read. Null strings come back
 * empty, the id card passes through StringReplace.SubIDCard, and the numeric sex code becomes a
 * label.
 */
package com.cynonor.propertymaster.bean;

import com.cynonor.propertymaster.mlzq.http.StringReplace;

public class CardUserMesBean {

    private String IdCard;
    private String Name;
    private String MobilePhone;
    private String AccountId;
    private String CreateTime;
    private int Sex;

    public String getIdCard() {
        // Only null is caught here. A non-null id card is never returned as stored but through
        // SubIDCard with arguments 10 and 14.
        return IdCard == null ? "" : StringReplace.SubIDCard(IdCard,10,14);
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobilePhone() {
        return MobilePhone == null ? "" : MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getAccountId() {
        return AccountId == null ? "" : AccountId;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getSex() {
        // 1 gives 男, 2 gives 女, and any other code, including the unset 0, gives 未知. The setter
        // takes the int code while the getter returns text.
        return Sex == 1 ? "男" : (Sex == 2 ? "女" : "未知");
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }
}
