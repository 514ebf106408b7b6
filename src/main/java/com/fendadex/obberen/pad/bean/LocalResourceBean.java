/*
 * Holds a list of strings whose getter creates and stores an empty ArrayList when the field is
 * null, so it never returns null, even after setLocalResourceList(null).
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalResourceBean {


    private List<String> localResourceList;

    public List<String> getLocalResourceList() {
        if(localResourceList == null) {
            localResourceList = new ArrayList<>();
        }
        return localResourceList;
    }

    public void setLocalResourceList(List<String> localResourceList) {
        this.localResourceList = localResourceList;
    }
}
