/*
 * Plain holder for the five text fields of a search filter: a message, a type as id and name, and
 * a start and end time. Each field is read and written through its own getter and setter, with no
 * checks.
 */
package com.cynonor.propertymaster.other;

/**
 * The fields of the filter popup (CurrencyShow) handed to onSuccess.
 */
public class SearchBaen {
    /**
     * Every field stays null until its setter runs.
     */
    private String Messages;
    private String TypeID;
    private String TypeName;
    private String StartTime;
    private String EndTime;

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
