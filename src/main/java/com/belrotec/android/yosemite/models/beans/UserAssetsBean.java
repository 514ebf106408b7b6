package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The user's remaining class hours and level.
 */
public class UserAssetsBean implements IKeep {
    public String user;
    public int mainRemain;
    public int campRemain;
    public int intensiveRemain;
    public String levelStage;
    public String rankLevel;
}
