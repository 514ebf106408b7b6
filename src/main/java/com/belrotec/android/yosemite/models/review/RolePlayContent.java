package com.belrotec.android.yosemite.models.review;

import java.util.List;

/**
 * A role play: the roles, the talk in order, the roles the child may play, and a picture.
 */
public class RolePlayContent extends ReviewContent {
    private List<RoleInfo> role;
    private List<TalkInfo> talk;
    private List<Integer> openRoleIds;
    private String imgURL;

    public List<RoleInfo> getRole() {
        return role;
    }

    public List<TalkInfo> getTalk() {
        return talk;
    }

    public List<Integer> getOpenRoleIds() {
        return openRoleIds;
    }

    public String getImgURL() {
        return imgURL;
    }
}
