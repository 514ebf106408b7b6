/*
 * Returns the saved frame rate for the logged-in user, falling back to 60. Each call builds a
 * fresh CodeFrameRateSettingBeanDoKV, reads through it and writes corrections back.
 */
package com.fendadex.obberen.pad.bean.hm;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

public class CodeFrameRateSetting {

    public static final int TYPE_CODE_FRAME_RATE_HIGH = 60;
    public static final int TYPE_CODE_FRAME_RATE_SLOW = 30;

    public static CodeFrameRateSetting newInstance() {
        return new CodeFrameRateSetting();
    }

    /**
     * Example: stored 30 for uid A returns 30 while A is logged in; once uid B logs in, B and 60
     * are stored and 60 is returned.
     */
    public int getFrameRateSafely() {
        CodeFrameRateSettingBeanDoKV settingDoKV = getSettingDoKV();
        int frameRate = settingDoKV.getFrameRate();
        if (frameRate == 0) {
            //默认使用60帧
            frameRate = TYPE_CODE_FRAME_RATE_HIGH;
            settingDoKV.setFrameRate(frameRate);
        }
        String uid = settingDoKV.getUid();
        String currentUid = RouterQuickAccess.loginService().getUid();
        // A null stored uid never matches, so a first run with no record takes the reset branch.
        boolean used = uid != null && uid.equals(currentUid);
        if (!used) {
            settingDoKV.setUid(currentUid);
            settingDoKV.setFrameRate(TYPE_CODE_FRAME_RATE_HIGH);
            frameRate = TYPE_CODE_FRAME_RATE_HIGH;
        }
        return frameRate;
    }

    public CodeFrameRateSettingBeanDoKV getSettingDoKV() {
        return CodeFrameRateSettingBeanDoKV.newInstance();
    }
}
