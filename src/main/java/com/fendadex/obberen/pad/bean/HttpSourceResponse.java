/*
 * Extends HttpResponse with one extra nullable string, sourceData, which stays null until
 * setSourceData is called.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.Nullable;

import com.fendadex.common.http.HttpResponse;

public class HttpSourceResponse<T> extends HttpResponse<T> {

    @Nullable
    private String sourceData;

    @Nullable
    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

}
