/*
 * Holds one login attempt: the mode, type, time spent, a success marker and a reason. All five
 * values are set together in the only constructor, and each can be changed later through its
 * setter. The success marker is a String, not a boolean, so its meaning depends on the values
 * callers choose.
 */
package com.fendadex.obberen.pad.bean;

public class LoginActiveBean {
    private String login_mode;

    private String login_type;
    private long spent_Time;
    private String isItSuccessful;
    private String reason;


    /**
     * This is the only constructor, so each instance must be built with all five values; there is
     * no empty instance to fill in later.
     */
    public LoginActiveBean(String login_mode, String login_type, long spent_Time, String isItSuccessful, String reason) {
        this.login_mode = login_mode;
        this.login_type = login_type;
        this.spent_Time = spent_Time;
        this.isItSuccessful = isItSuccessful;
        this.reason = reason;

    }

    public String getIsItSuccessful() {
        return isItSuccessful;
    }

    public String getLogin_mode() {
        return login_mode;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getReason() {
        return reason;
    }

    public long getSpent_Time() {
        return spent_Time;
    }

    public void setIsItSuccessful(String isItSuccessful) {
        this.isItSuccessful = isItSuccessful;
    }

    public void setLogin_mode(String login_mode) {
        this.login_mode = login_mode;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSpent_Time(long spent_Time) {
        this.spent_Time = spent_Time;
    }


}
