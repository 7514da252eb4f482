/*
 * Holds one face record: creation time, equipment id, a face model, four directional face values
 * (upper, lower, left, right), ids for the record, customer and user, a name and an image. Values
 * are stored as set, and only some getters replace null on the way out.
 */
package com.cynonor.propertymaster.bean;

public class FaceJiaoBean {

    private String CreateTime;
    private String EquipmentId;
    private String FaceModel;
    private String UpperFace;
    private String LowerFace;
    private String LeftFace;
    private String RightFace;
    private String Id;
    private String Name;
    private String CustomerId;
    private String UserId;
    private String Image;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(String EquipmentId) {
        this.EquipmentId = EquipmentId;
    }

    /**
     * FaceModel and the four directional getters below return an empty string in place of null, so
     * callers can use these five values without a null check.
     */
    public String getFaceModel() {
        return FaceModel == null ? "" : FaceModel;
    }

    public void setFaceModel(String FaceModel) {
        this.FaceModel = FaceModel;
    }

    public String getUpperFace() {
        return UpperFace == null ? "" : UpperFace;
    }

    public void setUpperFace(String UpperFace) {
        this.UpperFace = UpperFace;
    }

    public String getLowerFace() {
        return LowerFace == null ? "" : LowerFace;
    }

    public void setLowerFace(String LowerFace) {
        this.LowerFace = LowerFace;
    }

    public String getLeftFace() {
        return LeftFace == null ? "" : LeftFace;
    }

    public void setLeftFace(String LeftFace) {
        this.LeftFace = LeftFace;
    }

    public String getRightFace() {
        return RightFace == null ? "" : RightFace;
    }

    public void setRightFace(String RightFace) {
        this.RightFace = RightFace;
    }

    /**
     * Id, Name, CustomerId and UserId have no such guard and return null when never set.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * Image, like CreateTime and EquipmentId above, is returned exactly as stored, null included.
     */
    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
}
