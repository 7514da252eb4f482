/*
 * Holds one update record as plain mutable fields with a getter and setter each: version name and
 * code, description, file URL, attachment key, type, status and a forced-update flag. Nothing is
 * validated, so null Strings and 0 or false primitives come back exactly as stored.
 */
package com.cynonor.propertymaster.bean;

public class UpdataBean {

    private String AttachmentKey;
    private int Status;
    private String UpdateDescription;
    private int Type;
    private String FileUrl;
    private String CreateTime;
    /**
     * VersionCode is a String, so ordering with compareTo is textual: "10" sorts before "9". Parse
     * it to a number before comparing sizes.
     */
    private String VersionCode;
    private String Id;
    /**
     * Reads false when never set, the same value as an explicit "not forced".
     */
    private boolean ForcedUpdate;
    private String VersionName;

    public String getAttachmentKey() {
        return AttachmentKey;
    }

    public void setAttachmentKey(String AttachmentKey) {
        this.AttachmentKey = AttachmentKey;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getUpdateDescription() {
        return UpdateDescription;
    }

    public void setUpdateDescription(String UpdateDescription) {
        this.UpdateDescription = UpdateDescription;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Returns the code exactly as stored, with no trimming or number check.
     */
    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public boolean isForcedUpdate() {
        return ForcedUpdate;
    }

    public void setForcedUpdate(boolean ForcedUpdate) {
        this.ForcedUpdate = ForcedUpdate;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }
}
