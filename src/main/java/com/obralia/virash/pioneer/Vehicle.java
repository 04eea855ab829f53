package com.obralia.virash.pioneer;

/**
 * Plain holder filled through setters after the no-arg constructor. Unset fields stay null, and
 * the adapter's filter calls toLowerCase on the owner and model values, so those must be set
 * before filtering.
 */
public class Vehicle {

    String rcNumber;
    String ownerName;
    String model;
    String mailDate;
    String serialNumber;

    public String getMailDate() {
        return mailDate;
    }

    public void  setMailDate(String mailDate) {
             this.mailDate = mailDate;
    }


    public Vehicle(){}

    public String getOwnerName() {
        return ownerName;
    }

    public String getModel() {
        return model;
    }

    public String getRcNumber() {
        return rcNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRcNumber(String rcNumber) {
        this.rcNumber = rcNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
