package com.belrotec.android.yosemite.magicears.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The start-up pictures of the app.
 */
public class MainHostBean implements IKeep {
    private String startupPicUrl;
    private String startupHDPicUrl;

    public String getStartupPicUrl() {
        return startupPicUrl;
    }

    public String getStartupHDPicUrl() {
        return startupHDPicUrl;
    }
}
