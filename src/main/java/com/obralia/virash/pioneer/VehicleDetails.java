package com.obralia.virash.pioneer;

/**
 * Plain holder for one vehicle's detail fields. All are strings and stay null until their setter
 * is called.
 */
class VehicleDetails {
    String title;
    String city;
    String ownerName;
    String model;
    String status;
    String address;
    String notes;
    String remarks;

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getNotes() {
        return notes;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Accepts a value and stores nothing, so whatever is passed here is dropped and no getter
     * returns it.
     */
    public void setIgnored(String ignored) {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
