/*
 * Holds one Rc_No value from the DeleteRcNo list of a SyncResponse, read from and written to JSON
 * under that key, with any other key ignored.
 */
package com.obralia.virash.pioneer;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteRcItem {

@JsonProperty("Rc_No")
    public String rcNo;

    @JsonGetter("Rc_No")
    public String getRcNo() {
        return rcNo;
    }

}
