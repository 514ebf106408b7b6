package com.fendadex.obberen.pad.bean;

/**
 * Answer of a study record (addStudyInfo, afterMissReportInfo): the id of the report it opened, sent
 * back with the later records of the same study.
 */
public class BaseJsonBean {
    private String reportId;

    public String getReportId() {
        return reportId;
    }
}
