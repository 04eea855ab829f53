/*
 * Realm model for one stored record holding an Rc_No, a serial number and a mail date;
 * HomeFragment queries it by the Rc_No field and maps each result into a Vehicle.
 */
package com.obralia.virash.pioneer;

import java.util.Date;

import io.realm.RealmObject;

public class RcRecord extends RealmObject {
    // field name is used by name in Realm queries
    public String  Rc_No;

    public String srNo;

    public String getRcNo() {
        return Rc_No;
    }

    public void setRcNo(String rcNo) {
        this.Rc_No = rcNo;
    }

    public Date getMailDate() {
        return mailDate;
    }

    public void setMailDate(Date mailDate) {
        this.mailDate = mailDate;
    }

    public Date mailDate;

    public String getSrNo(){
        return srNo;
    }
    public void setSrNo(String srNo){
        this.srNo = srNo;
    }

}
