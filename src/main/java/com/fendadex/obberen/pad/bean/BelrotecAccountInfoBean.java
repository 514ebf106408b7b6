/*
 * Holds a user's account details as plain mutable fields with getters and setters: a numeric user
 * id, an English nickname, and an English level given both as a code and as a readable
 * description. Nothing is validated, so an unset userId reads as 0 and unset strings read as null.
 */
package com.fendadex.obberen.pad.bean;

public class BelrotecAccountInfoBean {


    /**
     * userId : 72
     * englishLevelCode : 126
     * englishLevelDesc : 二年级(Grade 2)
     */

    private int userId;
    private String englishNickName;
    /**
     * The level code is kept as text even though the sample value is numeric, so compare it with
     * string equality rather than as a number.
     */
    private String englishLevelCode;
    private String englishLevelDesc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEnglishNickName() {
        return englishNickName;
    }

    public void setEnglishNickName(String englishNickName) {
        this.englishNickName = englishNickName;
    }

    public String getEnglishLevelCode() {
        return englishLevelCode;
    }

    public void setEnglishLevelCode(String englishLevelCode) {
        this.englishLevelCode = englishLevelCode;
    }

    public String getEnglishLevelDesc() {
        return englishLevelDesc;
    }

    public void setEnglishLevelDesc(String englishLevelDesc) {
        this.englishLevelDesc = englishLevelDesc;
    }
}
