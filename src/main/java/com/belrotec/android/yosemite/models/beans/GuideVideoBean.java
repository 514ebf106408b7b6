package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * A guide video and whether it was shown.
 */
public class GuideVideoBean implements IKeep {
    private String url;
    private boolean shown;

    public String getUrl() {
        return url;
    }

    public boolean getShown() {
        return shown;
    }
}
