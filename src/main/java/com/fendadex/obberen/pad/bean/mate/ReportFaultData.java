/*
 * Fault report payload mapped by Gson. The SerializedName annotations pin the JSON keys studentId,
 * faultTypeList and onlineReportId, so renaming a field does not change the wire format. The ids
 * are boxed Integer, so a key absent from the JSON leaves null rather than 0.
 */
package com.fendadex.obberen.pad.bean.mate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportFaultData {

    @SerializedName("studentId")
    private Integer    studentId;
    @SerializedName("faultTypeList")
    private List<String> faultTypeList;
    @SerializedName("onlineReportId")
    private Integer    onlineReportId;

    public List<String> getFaultTypeList() {
        return faultTypeList;
    }

    public Integer getOnlineReportId() {
        return onlineReportId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setFaultTypeList(List<String> faultTypeList) {
        this.faultTypeList = faultTypeList;
    }

    public void setOnlineReportId(Integer onlineReportId) {
        this.onlineReportId = onlineReportId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    /**
     * Prints all three fields on one line; a null id or list appears as the text null.
     */
    @Override
    public String toString() {
        return "ReportFaultData{" + "studentId=" + studentId + ", faultTypeList=" + faultTypeList + ", onlineReportId=" + onlineReportId + '}';
    }
}
