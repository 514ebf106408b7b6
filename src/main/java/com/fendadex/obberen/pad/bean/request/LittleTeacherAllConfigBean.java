/*
 * Holds four guide text values read from JSON: a bubble and a popup for an uploaded state, and a
 * bubble and a popup for a reviewed state. Gson maps each snake_case key named in @SerializedName
 * onto the matching camelCase field. A key missing from the JSON leaves its field null.
 */
package com.fendadex.obberen.pad.bean.request;

import com.google.gson.annotations.SerializedName;

public class LittleTeacherAllConfigBean {

    /**
     * A Java field can be renamed without changing which JSON key fills it, because the key comes
     * from the annotation string. Editing that string changes which key is read and written.
     */
    @SerializedName("guide_little_teacher_uploaded_bubble")
    private String guideLittleTeacherUploadedBubble;

    @SerializedName("guide_little_teacher_uploaded_popup")
    private String guideLittleTeacherUploadedPopup;

    @SerializedName("guide_little_teacher_reviewed_bubble")
    private String guideLittleTeacherReviewedBubble;

    @SerializedName("guide_little_teacher_reviewed_popup")
    private String guideLittleTeacherReviewedPopup;

    public String getGuideLittleTeacherReviewedBubble() {
        return guideLittleTeacherReviewedBubble;
    }

    public String getGuideLittleTeacherReviewedPopup() {
        return guideLittleTeacherReviewedPopup;
    }

    public String getGuideLittleTeacherUploadedBubble() {
        return guideLittleTeacherUploadedBubble;
    }

    public String getGuideLittleTeacherUploadedPopup() {
        return guideLittleTeacherUploadedPopup;
    }

    public void setGuideLittleTeacherReviewedBubble(String guideLittleTeacherReviewedBubble) {
        this.guideLittleTeacherReviewedBubble = guideLittleTeacherReviewedBubble;
    }

    public void setGuideLittleTeacherReviewedPopup(String guideLittleTeacherReviewedPopup) {
        this.guideLittleTeacherReviewedPopup = guideLittleTeacherReviewedPopup;
    }

    public void setGuideLittleTeacherUploadedBubble(String guideLittleTeacherUploadedBubble) {
        this.guideLittleTeacherUploadedBubble = guideLittleTeacherUploadedBubble;
    }

    public void setGuideLittleTeacherUploadedPopup(String guideLittleTeacherUploadedPopup) {
        this.guideLittleTeacherUploadedPopup = guideLittleTeacherUploadedPopup;
    }
}
