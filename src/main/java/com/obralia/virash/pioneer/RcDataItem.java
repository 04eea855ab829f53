/*
 * Holds one entry of a SyncResponse Data list, binding the JSON keys Rc_No, Mail_Date and SRNO to
 * string fields and ignoring any other key.
 */
package com.obralia.virash.pioneer;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class RcDataItem {
    @JsonProperty("Rc_No")
    public String rcNo;
    /**
     * Kept as the raw text from the reply; no date format is applied here.
     */
    @JsonProperty("Mail_Date")
    public String mailDate;
    @JsonProperty("SRNO")
    public String srNo;

    @JsonGetter("Rc_No")
    public String getRcNo() {
        return rcNo;
    }


    @JsonGetter("Mail_Date")
    public String getMailDate() {
        return mailDate;
    }

    @JsonGetter("SRNO")
    public String getSrNo() {
        return srNo;
    }

}
