/*
 * Snapshot of one analysis report, filled entirely by the constructor and stamped with the time it
 * was built; it has no getters or setters.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.common.utils.DateUtils;

public class AIReportBean {

    String roomId;
    Integer liveId;
    String coursewareId;

    String studentId;
    String teacherId;
    Integer faceNumber;
    String expression;
    String gestureAction;
    Integer concentration;
    String pageNumber;
    Long collectTime;

    public AIReportBean(String roomId, Integer liveId, String coursewareId, int studentId, int teacherId,
                        Integer faceNumber, String expression, String gestureAction, Integer concentration,
                        String pageNumber) {
        this.roomId = roomId;
        this.liveId = liveId;
        this.coursewareId = coursewareId;
        // Student and teacher ids arrive as int and are stored as decimal strings, so 42 becomes
        // "42".
        this.studentId = "" + studentId;
        this.teacherId = "" + teacherId;
        this.faceNumber = faceNumber;
        this.expression = expression;
        this.gestureAction = gestureAction;
        this.concentration = concentration;
        this.pageNumber = pageNumber;
        // The collection time is fixed when the report object is created, not when it is later
        // sent or stored.
        this.collectTime = DateUtils.now().getTime();
    }
}
