/*
 * Gson-mapped per-user switches; x5Switch is boxed, so an absent value stays null, and AIUtil then
 * skips saving it.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

@Keep
public class UserConfigResponse {

    Boolean x5Switch; //是否开启X5内核的开关

    public boolean switchVideoRecordApi;//是否使用新版的录制接口

    public Boolean getX5Switch() {
        return x5Switch;
    }

    public void setX5Switch(Boolean x5Switch) {
        this.x5Switch = x5Switch;
    }
}
