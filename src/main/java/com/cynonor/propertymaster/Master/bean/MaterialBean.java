package com.cynonor.propertymaster.Master.bean;

/**
 * A material used on a repair; a list of them is sent as the JSON text of CostItem.
 */
public class MaterialBean {

    /**
     * The capitalised names are kept because they become the keys of the JSON text sent as
     * CostItem.
     */
    private String Name;
    /**
     * Number is a boxed Double and may be null, while Price and Cost default to 0.
     */
    private Double Number;
    private double Price;
    private double Cost;
    private String Remark;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Double getNumber() {
        return Number;
    }

    public void setNumber(Double Number) {
        this.Number = Number;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getCost() {
        return Cost;
    }

    /**
     * Cost is stored as given. Nothing here computes it from Number and Price.
     */
    public void setCost(double Cost) {
        this.Cost = Cost;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
