/*
 * Holds eight string fields, and each one has a plain getter and setter. Fields stay null until
 * their setter is called. An extra setIgnored accepts a value and keeps nothing, so no getter ever
 * returns what was passed to it.
 */
package com.obralia.virash.pioneer;

/**
 * Package-private, so only classes in this package can refer to it.
 */
class VehicleDetails {
    String actionBy;
    String rcNo;
    String date;
    String repoId;
    String srNo;
    String status;
    String time;
    String remarks;

    public String getActionBy() {
        return actionBy;
    }

    public String getRcNo() {
        return rcNo;
    }

    public String getDate() {
        return date;
    }

    public String getRepoId() {
        return repoId;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }


    /**
     * The body is empty, so the argument is dropped and no field changes.
     */
    public void setIgnored(String ignored) {
    }

    public void setRcNo(String rcNo) {
        this.rcNo = rcNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
