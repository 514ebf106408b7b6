/*
 * Models a response envelope made of a status code, a success flag, two message strings, a trace
 * id, an untyped count and a single nested DataEntity payload. DataEntity carries the homework's
 * work identifiers, a correction type, a section id, a token and a path, each read and written
 * through plain accessors. Nothing is validated or derived, and every field in both classes starts
 * as null.
 */
package com.hm.kids.taskbar.bean;

import java.util.ArrayList;

public class HomeWorkRespEntity {
    private Integer code;
    /**
     * Typed as Object, so the stored value keeps whatever runtime type it was given, and callers
     * must check that type before using it.
     */
    private Object count;
    /**
     * A single payload object rather than a list; a fresh response holds null here until setData
     * is called.
     */
    private DataEntity data;
    /**
     * message and msg are separate fields and neither getter falls back to the other, so code
     * reading the text has to check both.
     */
    private String message;
    private String msg;
    /**
     * Boxed Boolean, so an absent flag reads as null; using it directly in a condition would unbox
     * it and throw NullPointerException.
     */
    private Boolean success;
    private String traceId;

    public Integer getCode() {
        return code;
    }

    public Object getCount() {
        return count;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class DataEntity {
        private String carryWorkPath;
        /**
         * Integer here, while LocalLessonConfig.NodeItem.NodeDataDTO stores correctType as a
         * String, so copying between the two needs an explicit conversion.
         */
        private Integer correctType;
        private ArrayList<String> introVideo;
        private Integer sectionId;
        private ArrayList<String> tipAudio;
        private ArrayList<String> tipPic;
        private ArrayList<String> tipVideo;
        private String token;
        private String workCode;
        private String workId;

        public String getCarryWorkPath() {
            return carryWorkPath;
        }

        public Integer getCorrectType() {
            return correctType;
        }

        public Integer getSectionId() {
            return sectionId;
        }

        public String getToken() {
            return token;
        }

        public String getWorkCode() {
            return workCode;
        }

        public String getWorkId() {
            return workId;
        }

        public void setCarryWorkPath(String carryWorkPath) {
            this.carryWorkPath = carryWorkPath;
        }

        public void setCorrectType(Integer correctType) {
            this.correctType = correctType;
        }

        public void setSectionId(Integer sectionId) {
            this.sectionId = sectionId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setWorkCode(String workCode) {
            this.workCode = workCode;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }
    }
}
