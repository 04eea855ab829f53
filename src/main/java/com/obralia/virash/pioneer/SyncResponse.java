/*
 * Binds the top-level JSON of a sync reply: status flags, counts and serial markers, all as
 * strings. It also holds a Data list of RcDataItem and a DeleteRcNo list of DeleteRcItem. Unknown
 * keys are skipped on reading, and every value has a public field and a getter annotated with the
 * same key.
 */
package com.obralia.virash.pioneer;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * The property order governs output only: delete_flag is written before server_rowcount even
 * though its field is declared after it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "flag",
    "sync",
    "total_row_count",
    "one_time_data",
    "last_update_date_time",
    "last_srno",
    "last_data_count",
    "list_startdate",
    "last_delete_srno",
    "delete_flag",
    "server_rowcount",
    "Data",
    "DeleteRcNo"
})



public class SyncResponse {
    @JsonProperty("flag")
    public String flag;
    @JsonProperty("sync")
    public String sync;
    // Counts come as strings, for example "120", and need parsing before any arithmetic.
    @JsonProperty("total_row_count")
    public String totalRowCount;
    @JsonProperty("one_time_data")
    public String oneTimeData;
    @JsonProperty("last_update_date_time")
    public String lastUpdateDateTime;
    // Same key as the last_srno preference and POST parameter that HomeFragment uses.
    @JsonProperty("last_srno")
    public String lastSrno;
    @JsonProperty("last_data_count")
    public String lastDataCount;
    @JsonProperty("list_startdate")
    public String listStartdate;
    // Same key as the last_delete_srno preference and POST parameter that HomeFragment uses.
    @JsonProperty("last_delete_srno")
    public String lastDeleteSrno;
    @JsonProperty("server_rowcount")
    public String serverRowcount;
    @JsonProperty("delete_flag")
    public String deleteFlag;
    // Stays null, not an empty list, when the reply has no Data key.
    @JsonProperty("Data")
    public List<RcDataItem> data = null;
    // Likewise stays null when the DeleteRcNo key is absent.
    @JsonProperty("DeleteRcNo")
    public List<DeleteRcItem> deleteRcNos = null;


    @JsonGetter("Data")
    public List<RcDataItem> getData() {
        return data;
    }


    @JsonGetter("DeleteRcNo")
    public List<DeleteRcItem> getDeleteRcNos() {

        return deleteRcNos;
    }


    @JsonGetter("delete_flag")
    public String getDeleteFlag() {
        return deleteFlag;
    }


    @JsonGetter("flag")
    public String getFlag() {
        return flag;
    }


    @JsonGetter("last_data_count")
    public String getLastDataCount() {
        return lastDataCount;
    }


    @JsonGetter("last_delete_srno")
    public String getLastDeleteSrno() {
        return lastDeleteSrno;
    }


    @JsonGetter("last_srno")
    public String getLastSrno() {
        return lastSrno;
    }


    @JsonGetter("last_update_date_time")
    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }


    @JsonGetter("list_startdate")
    public String getListStartdate() {
        return listStartdate;
    }


    @JsonGetter("one_time_data")
    public String getOneTimeData() {
        return oneTimeData;
    }


    @JsonGetter("server_rowcount")
    public String getServerRowcount() {
        return serverRowcount;
    }


    @JsonGetter("sync")
    public String getSync() {
        return sync;
    }


    @JsonGetter("total_row_count")
    public String getTotalRowCount() {
        return totalRowCount;
    }



}
