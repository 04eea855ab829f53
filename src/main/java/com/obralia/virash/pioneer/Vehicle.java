package com.obralia.virash.pioneer;

/**
 * Plain holder filled through setters after the no-arg constructor. Unset fields stay null, and
 * the adapter's filter calls toLowerCase on the state code and series values, so those must be set
 * before filtering.
 */
public class Vehicle {

    String rcNumber;
    String stateCode;
    String series;
    String mailDate;
    String serialNumber;

    public String getMailDate() {
        return mailDate;
    }

    public void  setMailDate(String mailDate) {
             this.mailDate = mailDate;
    }


    public Vehicle(){}

    public String getStateCode() {
        return stateCode;
    }

    public String getSeries() {
        return series;
    }

    public String getRcNumber() {
        return rcNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setRcNumber(String rcNumber) {
        this.rcNumber = rcNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
