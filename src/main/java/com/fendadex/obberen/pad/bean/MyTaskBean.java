package com.fendadex.obberen.pad.bean;

/**
 * The student's next tasks on the home page: the next live lesson, its preview, its evaluation and its
 * online homework (each null when there is none).
 */
public class MyTaskBean {
    private LiveTaskBean liveTask;
    private PrepareLessonsTaskBean prepareLessonsTask;
    private SubjectEvaTaskBean subjectEvaTask;
    private OnlineWorkTaskBean onlineWorkTask;

    public LiveTaskBean getLiveTask() {
        return liveTask;
    }

    public PrepareLessonsTaskBean getPrepareLessonsTask() {
        return prepareLessonsTask;
    }

    public SubjectEvaTaskBean getSubjectEvaTask() {
        return subjectEvaTask;
    }

    public OnlineWorkTaskBean getOnlineWorkTask() {
        return onlineWorkTask;
    }

    /** A task of a lesson: its page and its start time ("yyyy-MM-dd HH:mm"). */
    public static class TaskBean {
        private int liveId;
        private String gameUrl;
        private String startTime;

        public int getLiveId() {
            return liveId;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    public static class LiveTaskBean extends TaskBean {
        private String chapterName;

        public String getChapterName() {
            return chapterName;
        }
    }

    public static class PrepareLessonsTaskBean extends TaskBean {
    }

    public static class SubjectEvaTaskBean extends TaskBean {
    }

    public static class OnlineWorkTaskBean extends TaskBean {
        private int onlineWorkId;
        private String courseResourceId;

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }
    }
}
