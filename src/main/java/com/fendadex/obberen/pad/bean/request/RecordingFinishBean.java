/*
 * Carries five string values (user id, user type, room id, timestamp and a finish value), all
 * supplied by one constructor and changeable later through setters.
 */
package com.fendadex.obberen.pad.bean.request;

public class RecordingFinishBean {
    private String userId;
    private String userType;
    private String roomId;
    /**
     * timestamp and finish are kept as strings, so nothing here parses them or checks their
     * format; whatever text the caller passes is stored as is.
     */
    private String timestamp;
    private String finish;

    public RecordingFinishBean(String userId, String userType, String roomId, String timestamp, String finish) {
        this.userId = userId;
        this.userType = userType;
        this.roomId = roomId;
        this.timestamp = timestamp;
        this.finish = finish;
    }

    public String getFinish() {
        return finish;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
