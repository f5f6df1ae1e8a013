/*
 * Flat response made only of Strings: a status, a name and a phone, and the values bill,
 * available_credit and point, each paired with a _such field of the same base name.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 银行服务大厅
 */
public class BillInfoBean {

    private String status;
    private String name;
    private String phone;
    /**
     * bill, available_credit and point are Strings, so any numeric use needs parsing first.
     */
    private String bill;
    private String available_credit;
    private String point;
    private String bill_such;
    private String available_credit_such;
    private String point_such;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getAvailable_credit() {
        return available_credit;
    }

    public void setAvailable_credit(String available_credit) {
        this.available_credit = available_credit;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getBill_such() {
        return bill_such;
    }

    public void setBill_such(String bill_such) {
        this.bill_such = bill_such;
    }

    public String getAvailable_credit_such() {
        return available_credit_such;
    }

    public void setAvailable_credit_such(String available_credit_such) {
        this.available_credit_such = available_credit_such;
    }

    public String getPoint_such() {
        return point_such;
    }

    public void setPoint_such(String point_such) {
        this.point_such = point_such;
    }
}
