package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * A role of a role play.
 */
public class RoleInfo implements IKeep {
    private int id;
    private String img;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
