/*
 * Holds an open flag and user2Idx kept as a raw Gson JsonObject, so its keys and values are not
 * parsed into types here and are left to whoever calls getUser2Idx.
 */
package com.belrotec.android.yosemite.models.beans;

import com.google.gson.JsonObject;
import com.belrotec.android.yosemite.base.IKeep;

public class StageStateInfo implements IKeep {
    private JsonObject user2Idx;
    private boolean open;

    public JsonObject getUser2Idx() {
        return user2Idx;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setUser2Idx(JsonObject user2Idx) {
        this.user2Idx = user2Idx;
    }
}
