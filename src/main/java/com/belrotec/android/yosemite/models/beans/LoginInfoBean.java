package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The answer of a login: the user, how the user got in and the token.
 */
public class LoginInfoBean implements IKeep {
    private int userId;
    private int operateType;
    private String passToken;

    public int getUserId() {
        return userId;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getPassToken() {
        return passToken;
    }
}
