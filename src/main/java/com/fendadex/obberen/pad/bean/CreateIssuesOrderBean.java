/*
 * Carries the data for submitting an issue report; the constructor sets every field except
 * allotRule.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * 提交问题单
 */
public class CreateIssuesOrderBean {

    String reporterId;//上报人ID
    int reporterType;//上报人类型
    int roomFlag;//是否带房间
    List<String> detail;//用户反馈图片上传地址
    String roomId;//直播房间信息
    String studentId;
    /**
     * Not a constructor parameter, so every instance carries 1.
     */
    int allotRule = 1;

    public CreateIssuesOrderBean(String reporterId, int reporterType, int roomFlag,
                                 List<String> detail, String roomId, String studentId) {
        this.reporterId = reporterId;
        this.reporterType = reporterType;
        this.roomFlag = roomFlag;
        this.detail = detail;
        this.roomId = roomId;
        this.studentId = studentId;
    }
}
