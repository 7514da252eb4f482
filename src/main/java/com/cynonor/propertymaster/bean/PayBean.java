/*
 * Holds a payment summary as unpaid and paid totals plus a tree of buildings. Each building has a
 * name, a show flag and a list of floors, and each floor carries a name, property fee, manage fee
 * and paid flag. The totals are stored as set and are never summed from the floors: two unpaid
 * floors with fees 100 and 20 leave UnpaidTotal at whatever setUnpaidTotal last stored.
 */
package com.cynonor.propertymaster.bean;

import java.util.List;

public class PayBean {

    private int UnpaidTotal;
    private int PaidTotal;

    /**
     * Null until setBuildingInfo is called. Like FloorInfo below, the getter returns the stored
     * list itself rather than a copy.
     */
    private List<BuildingInfoBean> BuildingInfo;

    public int getUnpaidTotal() {
        return UnpaidTotal;
    }

    public void setUnpaidTotal(int UnpaidTotal) {
        this.UnpaidTotal = UnpaidTotal;
    }

    public int getPaidTotal() {
        return PaidTotal;
    }

    public void setPaidTotal(int PaidTotal) {
        this.PaidTotal = PaidTotal;
    }

    public List<BuildingInfoBean> getBuildingInfo() {
        return BuildingInfo;
    }

    public void setBuildingInfo(List<BuildingInfoBean> BuildingInfo) {
        this.BuildingInfo = BuildingInfo;
    }

    public static class BuildingInfoBean {
        private String Name;
        /**
         * Starts false and changes only through setShow. Nothing here ties it to the floor list.
         */
        private boolean isShow = false;

        private List<FloorInfoBean> FloorInfo;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<FloorInfoBean> getFloorInfo() {
            return FloorInfo;
        }

        public void setFloorInfo(List<FloorInfoBean> FloorInfo) {
            this.FloorInfo = FloorInfo;
        }

        public static class FloorInfoBean {
            private String Name;
            private int PropertyFee;
            private int ManageFee;
            /**
             * Fees are ints and IsPaid is a separate flag, so marking a floor paid leaves its fees
             * unchanged.
             */
            private boolean IsPaid;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getPropertyFee() {
                return PropertyFee;
            }

            public void setPropertyFee(int PropertyFee) {
                this.PropertyFee = PropertyFee;
            }

            public int getManageFee() {
                return ManageFee;
            }

            public void setManageFee(int ManageFee) {
                this.ManageFee = ManageFee;
            }

            public boolean isIsPaid() {
                return IsPaid;
            }

            public void setIsPaid(boolean IsPaid) {
                this.IsPaid = IsPaid;
            }
        }
    }
}
