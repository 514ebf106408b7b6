/*
 * Parameters for launching a mini program; mTransaction is transient, so serialization skips it.
 */
package com.i61.ailesson.share;

public class WXMiniProgramModel {
    public int mMiniProgramType;
    public String mUserName;
    public String mPath;
    public transient String mTransaction;
}
