/*
 * Merges a parsed JSON string with the fields of a PreviewLaunchData into one preview launch
 * payload. Callers supply both parts, parseObject for the base and setApiData for the fields, in
 * either order, before getLaunchData. The course type is fixed at 4.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

public class PreviewAllLaunchData extends BaseLayaLaunchProvider {
    PreviewLaunchData data;
    JsonObject jsonObject;

    public PreviewAllLaunchData() {
        super(LauncherEnum.PREVIEW);
    }


    @Override
    public int getCourseType() {
        return 4;
    }

    @Override
    public JsonObject getLaunchData() {
        // If either part is missing, a new empty object is returned and any parsed object is kept,
        // so a later setApiData still merges into it.
        if (jsonObject == null || data == null) {
            return new JsonObject();
        }
        // Properties are written into the parsed object itself, so repeated calls overwrite the
        // same keys and return the same instance.
        jsonObject.addProperty("chapterId", data.getChapterId());
        jsonObject.addProperty("cnDifficulty", data.getCnDifficulty());
        jsonObject.addProperty("number", data.getNumber());
        jsonObject.addProperty("numberName", data.getNumberName());
        jsonObject.addProperty("coursewareCode", data.getCoursewareCode());
        jsonObject.addProperty("curriculumID", data.getCurriculumID());
        jsonObject.addProperty("lectureUID", data.getLectureUID());
        jsonObject.addProperty("liveCnListId", data.getLiveCnListId());
        JsonObject alls = data.getAlls();
        // ALLS is copied only when present and non-empty; otherwise any ALLS already in the parsed
        // string stays as it was.
        if (alls != null && alls.size() > 0) {
            jsonObject.add("ALLS", data.getAlls());
        }
        return jsonObject;
    }

    public void parseObject(String str) {
        jsonObject = KlzzGsonUtils.parseObject(str);
    }

    public void setApiData(PreviewLaunchData info) {
        this.data = info;
    }
}
