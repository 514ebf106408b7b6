/*
 * Holds the preview lesson fields as a plain bean and can also render them as a launch payload.
 * Setters fill eight string fields and the ALLS object. getLaunchData copies them into a new JSON
 * object on each call, and PreviewAllLaunchData reads the same values through the getters to merge
 * them into a parsed base. The launcher kind is always PREVIEW and the course type always 4.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.enums.LauncherEnum;

public class PreviewLaunchData extends BaseLayaLaunchProvider {
    private String chapterId;
    private String cnDifficulty;
    private String number;
    private String numberName;
    private String coursewareCode;
    private String curriculumID;
    private String lectureUID;
    private String liveCnListId;
    /**
     * Optional nested object; when it is null or empty, the ALLS key is left out of payloads.
     */
    private JsonObject alls;

    public PreviewLaunchData() {
        super(LauncherEnum.PREVIEW);
    }

    public JsonObject getAlls() {
        return alls;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCnDifficulty() {
        return cnDifficulty;
    }

    public String getCoursewareCode() {
        return coursewareCode;
    }

    public String getCurriculumID() {
        return curriculumID;
    }

    /**
     * Gson's addProperty stores a null string as JsonNull, so unset fields still appear as keys,
     * with null values.
     */
    public JsonObject getLaunchData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("chapterId", chapterId);
        jsonObject.addProperty("cnDifficulty", cnDifficulty);
        jsonObject.addProperty("number", number);
        jsonObject.addProperty("numberName", numberName);
        jsonObject.addProperty("coursewareCode", coursewareCode);
        jsonObject.addProperty("curriculumID", curriculumID);
        jsonObject.addProperty("lectureUID", lectureUID);
        jsonObject.addProperty("liveCnListId", liveCnListId);
        // An empty object is treated as absent, as in the merging class: with alls = {}, no ALLS
        // key is added.
        if (alls != null && alls.size() > 0) {
            jsonObject.add("ALLS", alls);
        }
        return jsonObject;
    }

    public String getLectureUID() {
        return lectureUID;
    }

    public String getLiveCnListId() {
        return liveCnListId;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setAlls(JsonObject alls) {
        this.alls = alls;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCnDifficulty(String cnDifficulty) {
        this.cnDifficulty = cnDifficulty;
    }

    public void setCoursewareCode(String coursewareCode) {
        this.coursewareCode = coursewareCode;
    }

    public void setCurriculumID(String curriculumID) {
        this.curriculumID = curriculumID;
    }

    public void setLectureUID(String lectureUID) {
        this.lectureUID = lectureUID;
    }

    public void setLiveCnListId(String liveCnListId) {
        this.liveCnListId = liveCnListId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    @Override
    public int getCourseType() {
        return 4;
    }
}
