package com.fendadex.obberen.pad.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Reply of getCourseWarePreview: the warm-up pages of a lesson. Type 0 is a picture-text page,
 * any other type an interactive courseware started from gameUrl.
 */
public class CoursePreviewBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String title;
        private String description;
        private String voicePath;
        private String gameUrl;
        private int chapterId;
        private String cnDifficulty;
        private String number;
        private String numberName;
        private String coursewareCode;
        private String curriculumID;
        private String lectureUID;
        private String liveCnListId;
        private JsonObject alls;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getCnDifficulty() {
            return cnDifficulty;
        }

        public String getNumber() {
            return number;
        }

        public String getNumberName() {
            return numberName;
        }

        public String getCoursewareCode() {
            return coursewareCode;
        }

        public String getCurriculumID() {
            return curriculumID;
        }

        public String getLectureUID() {
            return lectureUID;
        }

        public String getLiveCnListId() {
            return liveCnListId;
        }

        public JsonObject getAlls() {
            return alls;
        }
    }
}
