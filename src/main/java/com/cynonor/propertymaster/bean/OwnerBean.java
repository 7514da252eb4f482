/*
 * Holds one resident registration as listed for auditing: status, identity, name, ID card number,
 * the user account, and the floor, building and community it belongs to. The place is nested,
 * Floor holding Building holding Tenant, so the community name is reached with
 * getFloor().getBuilding().getTenant().getName(). Any link of that chain may be null when the
 * server leaves it out.
 */
package com.cynonor.propertymaster.bean;

/**
 * A resident record (Customer/Gets). Status 1 passed / 2 rejected; Identity 1 owner, 2 family,
 * 3 tenant, 4 property staff. ok is the local tick of the audit list, false at first.
 */
public class OwnerBean {

    private String Id;
    private int Status;
    private int Identity;
    private String CreateTime;
    private String Name;
    private String IdCard;
    private AccountBean Account;
    /**
     * The floor's name is only the lowest level; building and community names come from the
     * objects nested under it.
     */
    private FloorBean Floor;
    /**
     * A local selection flag that the server never sends, so every fresh record starts unticked.
     */
    private boolean ok = false;

    public String getId() {
        return Id;
    }

    public int getStatus() {
        return Status;
    }

    public int getIdentity() {
        return Identity;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getName() {
        return Name;
    }

    public String getIdCard() {
        return IdCard;
    }

    public AccountBean getAccount() {
        return Account;
    }

    public FloorBean getFloor() {
        return Floor;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Only the account's UserId is kept, which ties the resident to a user account.
     */
    public static class AccountBean {

        private String UserId;

        public String getUserId() {
            return UserId;
        }
    }

    public static class FloorBean {

        private String Name;
        private BuildingBean Building;

        public String getName() {
            return Name;
        }

        public BuildingBean getBuilding() {
            return Building;
        }
    }

    public static class BuildingBean {

        private String Name;
        private TenantBean Tenant;

        public String getName() {
            return Name;
        }

        public TenantBean getTenant() {
            return Tenant;
        }
    }

    public static class TenantBean {

        private String Name;

        public String getName() {
            return Name;
        }
    }
}
