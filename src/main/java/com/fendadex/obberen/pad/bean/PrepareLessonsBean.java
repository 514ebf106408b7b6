package com.fendadex.obberen.pad.bean;

public class PrepareLessonsBean {


    /**
     * previewTraceId : 0
     */

    private int previewTraceId;

    /**
     * Returns 0 when the JSON has no previewTraceId.
     */
    public int getPreviewTraceId() {
        return previewTraceId;
    }

    public void setPreviewTraceId(int previewTraceId) {
        this.previewTraceId = previewTraceId;
    }
}
