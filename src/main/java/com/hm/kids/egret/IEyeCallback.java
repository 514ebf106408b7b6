/*
 * Callback interface with one no-argument method for an eye-protection rest prompt.
 */
package com.hm.kids.egret;

public interface IEyeCallback {
    //护眼休息提示
    void eyeProtect();
}
