/*
 * Holds a course calendar summary made of hour balances by category, a list of dated course
 * entries, and learning-rate counters. The getters for hour, learningRate and every hour category
 * create an empty object the first time they find the field null and store it. Callers can
 * therefore chain getters, such as getHour().getLive().getLeave(), without null checks. The course
 * list is returned as stored and can be null.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

public class CourseCalendarBean {

    private HourDataBean hour;

    private List<CourseInfoBean> course;

    private LearningRateBean learningRate;

    public List<CourseInfoBean> getCourse() {
        return course;
    }

    public HourDataBean getHour() {
        // The new default is stored in the field, so later calls return the same instance. Its
        // numeric fields start at 0 and its string fields at null.
        if (hour == null) {
            hour = new HourDataBean();
        }
        return hour;
    }

    public LearningRateBean getLearningRate() {
        if (learningRate == null) {
            learningRate = new LearningRateBean();
        }
        return learningRate;
    }

    /**
     * Six hour categories, each created on first access when null, so none of these getters ever
     * returns null.
     */
    public static class HourDataBean {

        private HourDetailsBean give;   //赠送课时
        private HourDetailsBean record; //录播课:录播课时
        private HourDetailsBean liveGive; //直播课:赠送课时
        private HourDetailsBean live;  //直播课:直播课时
        private HourDetailsBean recordGive; //录播课:赠送课时
        private HourDetailsBean repeat;    //挑战课:挑战课时

        public HourDetailsBean getGive() {
            if (give == null) {
                give = new HourDetailsBean();
            }
            return give;
        }

        public HourDetailsBean getLive() {
            if (live == null) {
                live = new HourDetailsBean();
            }
            return live;
        }

        public HourDetailsBean getLiveGive() {
            if (liveGive == null) {
                liveGive = new HourDetailsBean();
            }
            return liveGive;
        }

        public HourDetailsBean getRecord() {
            if (record == null) {
                record = new HourDetailsBean();
            }
            return record;
        }

        public HourDetailsBean getRecordGive() {
            if (recordGive == null) {
                recordGive = new HourDetailsBean();
            }
            return recordGive;
        }

        public HourDetailsBean getRepeat() {
            if (repeat == null) {
                repeat = new HourDetailsBean();
            }
            return repeat;
        }
    }

    /**
     * Read-only entry with no setters. checkStatus is a String here, while ChapterListBean uses an
     * int field of the same name.
     */
    public static class CourseInfoBean {

        private String dataStr;

        private String checkStatus;

        private long date;

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getDataStr() {
            return dataStr;
        }

        public long getDate() {
            return date;
        }
    }

    /**
     * Integer counts sit alongside String fields named with Float. Nothing here checks that leave
     * equals total minus use, or that the String forms match the ints.
     */
    public static class HourDetailsBean {
        private int use;

        private int total;

        private int leave;

        private String totalFloat;
        private String useFloat;
        private String leaveFloat;

        public int getLeave() {
            return leave;
        }

        public String getLeaveFloat() {
            return leaveFloat;
        }

        public int getTotal() {
            return total;
        }

        public String getTotalFloat() {
            return totalFloat;
        }

        public int getUse() {
            return use;
        }

        public String getUseFloat() {
            return useFloat;
        }


    }

    /**
     * Four read-only counters with no setters; each is 0 when not filled in.
     */
    public static class LearningRateBean {
        private int eva;

        private int loginDay;

        private int onlineWork;

        private int preview;

        public int getEva() {
            return eva;
        }

        public int getLoginDay() {
            return loginDay;
        }

        public int getOnlineWork() {
            return onlineWork;
        }

        public int getPreview() {
            return preview;
        }
    }

}
