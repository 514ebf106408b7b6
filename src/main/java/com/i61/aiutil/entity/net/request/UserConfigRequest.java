package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Carries one boolean switch.
 */
public class UserConfigRequest extends BaseRequest {
     /**
      * The explicit false is the same as Java's default value, so the field reads false whether or
      * not this initializer is present.
      */
     boolean jumpConfigSwitch = false;

    public boolean isJumpConfigSwitch() {
        return this.jumpConfigSwitch;
    }

    public void setJumpConfigSwitch(boolean jumpConfigSwitch) {
        this.jumpConfigSwitch = jumpConfigSwitch;
    }
}
