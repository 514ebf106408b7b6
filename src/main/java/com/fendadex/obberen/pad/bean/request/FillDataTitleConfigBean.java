/*
 * Wraps a single title string that Gson reads from and writes to the JSON key perfect_info_title.
 * The field stays null when that key is absent.
 */
package com.fendadex.obberen.pad.bean.request;

import com.google.gson.annotations.SerializedName;

public class FillDataTitleConfigBean {

    @SerializedName("perfect_info_title")
    private String perfect_info_title;

    public String getPerfect_info_title() {
        return perfect_info_title;
    }

    public void setPerfect_info_title(String perfect_info_title) {
        this.perfect_info_title = perfect_info_title;
    }
}
