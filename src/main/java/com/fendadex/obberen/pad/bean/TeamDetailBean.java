/*
 * Groups four pieces of data: a list of chapter video entries, a list of groups that each hold
 * their students, a list of live-student entries whose type is declared in GoClassBean, and an
 * upgrade record listing students with a cup flag. Every nested class is static, so each can be
 * created and filled without a TeamDetailBean instance. All accessors pass references straight
 * through: a list handed to a setter is kept as given, and a caller that edits a returned list
 * changes the bean's own data. Unset object fields stay null and unset primitives stay 0 or false.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

public class TeamDetailBean {

    private List<ChapterVideoBean> chapterVideo;
    private List<GroupBean> group;
    private List<GoClassBean.LiveStudentListBean> liveStudentList;
    /**
     * Students are reached through the nested Upgrade wrapper rather than a direct list, so
     * getting them takes getUpgrade().getStudent(), and either step may return null.
     */
    private Upgrade upgrade;

    public List<ChapterVideoBean> getChapterVideo() {
        return chapterVideo;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public List<GoClassBean.LiveStudentListBean> getLiveStudentList() {
        return liveStudentList;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setChapterVideo(List<ChapterVideoBean> chapterVideo) {
        this.chapterVideo = chapterVideo;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public void setLiveStudentList(List<GoClassBean.LiveStudentListBean> liveStudentList) {
        this.liveStudentList = liveStudentList;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * One student entry inside Upgrade: a user id paired with an int cup flag, both 0 until set.
     */
    public static class UpgradeStudent {
        private int hasCup;
        private int userId;

        public int getHasCup() {
            return hasCup;
        }

        public int getUserId() {
            return userId;
        }

        public void setHasCup(int hasCup) {
            this.hasCup = hasCup;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * One video entry: string ids for itself, its chapter and its video, a URL, and three int
     * values (alert time, item, stage) whose units and ranges are not checked here.
     */
    public static class ChapterVideoBean {

        private int alertTime;
        private String chapterId;
        private String id;
        private int item;
        private int stage;
        private String url;
        private String videoId;

        public int getAlertTime() {
            return alertTime;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getId() {
            return id;
        }

        public int getItem() {
            return item;
        }

        public int getStage() {
            return stage;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setAlertTime(int alertTime) {
            this.alertTime = alertTime;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }

    /**
     * One group with its display name, image, star and reward totals, and a nested list of
     * StudentBean members.
     */
    public static class GroupBean {

        private int groupId;
        private String img;
        private int inGroup;
        private String name;
        /**
         * These explicit initialisers equal the Java defaults, so a new GroupBean starts with zero
         * stars, zero reward and voice off either way.
         */
        private int starNum = 0;
        private int totalReward = 0;
        /**
         * The field is named isOpenVoice, but its accessors are isOpenVoice() and
         * setOpenVoice(boolean), so bean-style tools see a property called openVoice.
         */
        private boolean isOpenVoice = false;
        private List<StudentBean> student;

        public int getGroupId() {
            return groupId;
        }

        public String getImg() {
            return img;
        }

        public int getInGroup() {
            return inGroup;
        }

        public String getName() {
            return name;
        }

        public int getStarNum() {
            return starNum;
        }

        public List<StudentBean> getStudent() {
            return student;
        }

        public int getTotalReward() {
            return totalReward;
        }

        public boolean isOpenVoice() {
            return isOpenVoice;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInGroup(int inGroup) {
            this.inGroup = inGroup;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenVoice(boolean openVoice) {
            isOpenVoice = openVoice;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setStudent(List<StudentBean> student) {
            this.student = student;
        }

        public void setTotalReward(int totalReward) {
            this.totalReward = totalReward;
        }

        /**
         * One member of a group. studentId is an int, and isSelf is a flag that nothing here sets,
         * so it stays false until setSelf(true) is called.
         */
        public static class StudentBean {

            private int checkStatus;
            private String name;
            private int reward = 0;
            private int sex;
            private int studentId;
            /**
             * Same naming pattern as isOpenVoice: the accessors isSelf() and setSelf(boolean)
             * expose a property named self.
             */
            private boolean isSelf = false;

            public int getCheckStatus() {
                return checkStatus;
            }

            public String getName() {
                return name;
            }

            public int getReward() {
                return reward;
            }

            public int getSex() {
                return sex;
            }

            public int getStudentId() {
                return studentId;
            }

            public boolean isSelf() {
                return isSelf;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public void setSelf(boolean self) {
                isSelf = self;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }
        }
    }

    /**
     * Thin wrapper around the list of UpgradeStudent entries; the list is stored and returned by
     * reference.
     */
    public static class Upgrade {
        private List<UpgradeStudent> student;

        public List<UpgradeStudent> getStudent() {
            return student;
        }

        public void setStudent(List<UpgradeStudent> student) {
            this.student = student;
        }
    }
}
