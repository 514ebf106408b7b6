package com.hm.kids.view_model;

import android.content.Intent;

/**
 * The editor page's result (result code and data), kept while the engine reloads.
 */
public class ScratchFinishData {

    private final int resultCode;
    private final Intent data;

    public ScratchFinishData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
