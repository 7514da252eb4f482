/*
 * Holds one work group with the employees in it, so a repair can be given to chosen members. The
 * member list comes from the server, and each member's choice flag records a local pick on top of
 * it.
 */
package com.cynonor.propertymaster.bean;

import java.util.List;

/**
 * A work group and its members (GroupMember/Gets).
 */
public class ReapirAssignBean {

    private String GroupName;
    /**
     * Stays null when the server sends no member list, so code that walks it must check it first.
     */
    private List<GroupMemberBean> GroupMember;

    public String getGroupName() {
        return GroupName;
    }

    public List<GroupMemberBean> getGroupMember() {
        return GroupMember;
    }

    /**
     * A member; choice is the local pick, false at first.
     */
    public static class GroupMemberBean {

        private String EmployeeId;
        private String EmployeeName;
        /**
         * HeadFigure is the member's picture, shown next to the name in the pick list.
         */
        private String HeadFigure;
        private boolean choice = false;

        public String getEmployeeId() {
            return EmployeeId;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public String getHeadFigure() {
            return HeadFigure;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
