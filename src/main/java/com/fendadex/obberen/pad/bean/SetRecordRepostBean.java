/*
 * Holds a user id, report id and record type, all set by the constructor and changeable through
 * plain setters.
 */
package com.fendadex.obberen.pad.bean;

public class SetRecordRepostBean {

    private String reportId;
    private int recordType;
    private String userId;

    /**
     * Parameter order is userId, reportId, recordType, which differs from the field order.
     */
    public SetRecordRepostBean(String userId , String reportId, int recordType){
        this.userId = userId;
        this.reportId = reportId;
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
