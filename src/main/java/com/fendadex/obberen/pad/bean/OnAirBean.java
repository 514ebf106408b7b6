/*
 * Models one participant's on-air tile: an id, a client-side position and size, width and height
 * ratios, and a nested StudentInfoDTO that Gson fills from the "studentInfo" key. The constructor
 * sets only the id and the four client geometry values. The ratios and studentInfo stay at 0 and
 * null until their setters or deserialization assign them. Identity rests on id alone, so
 * hash-based collections treat two beans with the same id as one entry even when their geometry
 * differs.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 上麦管理
 */
public class OnAirBean {
    /**
     * studentLoginTime : 1659856913105
     * deviceOs : Android
     * sex : 1
     * deviceName : SO
     * vvip : 0
     * checkStatus : 2
     * leaveReason :
     * id : 77
     */
    @SerializedName("studentInfo")
    private StudentInfoDTO studentInfo;
    /**
     * widthRadio and heightRadio are not among the constructor arguments, so they read 0 until
     * setWidthRadio, setHeightRadio or deserialization assigns them.
     */
    private float widthRadio;
    private float heightRadio;
    private int id;
    private float clientY;
    private float clientX;
    private float clientWidth;
    private float clientHeight;

    /**
     * Argument order is id, then clientY before clientX, then width and height; swapping Y and X
     * still compiles because both are float.
     */
    public OnAirBean(int id, float clientY, float clientX, float clientWidth, float clientHeight) {
        this.id = id;
        this.clientY = clientY;
        this.clientX = clientX;
        this.clientWidth = clientWidth;
        this.clientHeight = clientHeight;
    }

    /**
     * Compares only id, and uses getClass rather than instanceof, so a subclass instance never
     * equals an OnAirBean even when the ids match. Geometry, ratios and studentInfo are ignored,
     * so changing them on a bean held in a set does not move its slot.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        OnAirBean onAirBean = (OnAirBean) object;
        return id == onAirBean.id;
    }


    public float getClientHeight() {
        return clientHeight;
    }

    public float getClientWidth() {
        return clientWidth;
    }

    public float getClientX() {
        return clientX;
    }

    public float getClientY() {
        return clientY;
    }

    public float getHeightRadio() {
        return heightRadio;
    }

    public int getId() {
        return id;
    }

    public StudentInfoDTO getStudentInfo() {
        return studentInfo;
    }

    public float getWidthRadio() {
        return widthRadio;
    }

    /**
     * Hashes only id, matching equals; Objects.hash wraps it in a one-element array, so id 77
     * hashes to 31 + 77 = 108 rather than 77.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setClientHeight(float clientHeight) {
        this.clientHeight = clientHeight;
    }

    public void setClientWidth(float clientWidth) {
        this.clientWidth = clientWidth;
    }

    /**
     * Accepts an int that widens into the float field, whereas the constructor takes clientX as a
     * float.
     */
    public void setClientX(int clientX) {
        this.clientX = clientX;
    }

    public void setClientY(float clientY) {
        this.clientY = clientY;
    }

    public void setHeightRadio(float heightRadio) {
        this.heightRadio = heightRadio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStudentInfo(StudentInfoDTO studentInfo) {
        this.studentInfo = studentInfo;
    }

    public void setWidthRadio(float widthRadio) {
        this.widthRadio = widthRadio;
    }

    @Override
    public String toString() {
        // Prints id first, then geometry, ratios and studentInfo through its own toString; a
        // missing studentInfo prints as "null".
        return "OnAirBean{" +
                "id=" + id +
                ", clientY=" + clientY +
                ", clientX=" + clientX +
                ", clientWidth=" + clientWidth +
                ", clientHeight=" + clientHeight +
                ", widthRadio=" + widthRadio +
                ", heightRadio=" + heightRadio +
                ", studentInfo=" + studentInfo +
                '}';
    }


    /**
     * Nested student record in which every field is boxed, so any key missing from the JSON leaves
     * that field null and callers must check before unboxing.
     */
    public static class StudentInfoDTO {
        /**
         * studentLoginTime : 1659856913105
         * deviceOs : Android
         * sex : 1
         * deviceName : SO
         * vvip : 0
         * checkStatus : 2
         * leaveReason :
         * id : 77
         */

        @SerializedName("studentLoginTime")
        private Long studentLoginTime;
        @SerializedName("deviceOs")
        private String deviceOs;
        @SerializedName("sex")
        private Integer sex;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("vvip")
        private Integer vvip;
        @SerializedName("checkStatus")
        private Integer checkStatus;
        @SerializedName("leaveReason")
        private String leaveReason;
        @SerializedName("name")
        private String name;
        /**
         * The JSON key "id" lands in idX, which is read through getIdX and setIdX; it is separate
         * from the outer OnAirBean id that equality uses.
         */
        @SerializedName("id")
        private Integer idX;
        @SerializedName("headerImg")
        private String headerImg;

        public Integer getCheckStatus() {
            return checkStatus;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceOs() {
            return deviceOs;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public Integer getIdX() {
            return idX;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public String getName() {
            return name;
        }

        public Integer getSex() {
            return sex;
        }

        public Long getStudentLoginTime() {
            return studentLoginTime;
        }

        public Integer getVvip() {
            return vvip;
        }

        public void setCheckStatus(Integer checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceOs(String deviceOs) {
            this.deviceOs = deviceOs;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public void setIdX(Integer idX) {
            this.idX = idX;
        }

        public void setLeaveReason(String leaveReason) {
            this.leaveReason = leaveReason;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public void setStudentLoginTime(Long studentLoginTime) {
            this.studentLoginTime = studentLoginTime;
        }

        public void setVvip(Integer vvip) {
            this.vvip = vvip;
        }

        @Override
        public String toString() {
            return "StudentInfoDTO{" +
                    "studentLoginTime=" + studentLoginTime +
                    ", deviceOs='" + deviceOs + '\'' +
                    ", sex=" + sex +
                    ", deviceName='" + deviceName + '\'' +
                    ", vvip=" + vvip +
                    ", checkStatus=" + checkStatus +
                    ", leaveReason='" + leaveReason + '\'' +
                    ", name='" + name + '\'' +
                    ", idX=" + idX +
                    ", headerImg='" + headerImg + '\'' +
                    '}';
        }
    }
}
