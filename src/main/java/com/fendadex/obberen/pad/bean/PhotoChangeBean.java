/*
 * Carries a student id, a status and a homework URL, fixed in the constructor with no getters or
 * setters.
 */
package com.fendadex.obberen.pad.bean;

/**
 * 拍照状态修改
 */

public class PhotoChangeBean {

    private int stuId;
    private int status;
    private String homeWorkUrl;

    public PhotoChangeBean(int stuId, int status, String homeWorkUrl) {
        this.stuId = stuId;
        this.status = status;
        this.homeWorkUrl = homeWorkUrl;
    }


}
