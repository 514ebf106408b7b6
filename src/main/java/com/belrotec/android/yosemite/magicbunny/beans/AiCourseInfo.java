/*
 * Holds one course entry with its schedule, teacher, picture and review fields, filled field by
 * field by the setters or by Gson reflection when ItemAiCourseInfoBean is parsed.
 * ItemAiCourseInfoBean wraps one instance and reads it through the getters when binding a list
 * row. updateCourseInfo overwrites an existing instance in place from another, so holders of the
 * old reference see the new values.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.text.TextUtils;

import com.belrotec.android.yosemite.base.IKeep;

public class AiCourseInfo implements IKeep {
    private int id;                          //	课程id
    private int course_type;                 //	课程类型
    private int level;                       //	课程级别
    private int unit;                        //	课程单元
    private int lesson;                      //	课程课别
    /**
     * The list row hands this straight to SimpleDateFormat.format, which reads it as milliseconds
     * since the epoch; for example a value of 1000 is one second after the epoch, not 1000
     * seconds.
     */
    private long unlock_time;                //	上课时间(时间戳)
    private String course_label;             //	课程标签
    private String teacher_name;             //	教师姓名
    private String teacher_pic_url;          //	教师头像
    private String topic;                    //	课程主题
    private String picture;                  //	课程图片
    /**
     * The list row shows the completed badge for any nonzero value, and only an entry with 0 can
     * get the same-day marker.
     */
    private int course_status;               //	课程状态，0为未上课
    private String clul;                     //	课室链接
    private int review_status;               //	点评状态
    private String report;                   //	点评信息链接，为空时不可查看点评信息

    public String getClul() {
        return clul;
    }

    public String getCourse_label() {
        return course_label;
    }

    public int getCourse_status() {
        return course_status;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getId() {
        return id;
    }

    public int getLesson() {
        return lesson;
    }

    public int getLevel() {
        return level;
    }

    public String getPicture() {
        return picture;
    }

    public String getReport() {
        return report;
    }

    public int getReview_status() {
        return review_status;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_pic_url() {
        return teacher_pic_url;
    }

    public String getTopic() {
        return topic;
    }

    public int getUnit() {
        return unit;
    }

    public long getUnlock_time() {
        return unlock_time;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" give false; any other string, even a single
     * space, gives true.
     */
    public boolean reportReady() {
        return !TextUtils.isEmpty(report);
    }

    public void setClul(String clul) {
        this.clul = clul;
    }

    public void setCourse_label(String course_label) {
        this.course_label = course_label;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_pic_url(String teacher_pic_url) {
        this.teacher_pic_url = teacher_pic_url;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUnlock_time(long unlock_time) {
        this.unlock_time = unlock_time;
    }

    /**
     * Copies item's fields into this object one at a time, so existing references to this object
     * see the new values; clul is not in the list and keeps its old value. item must be non-null,
     * or the first read throws NullPointerException. String fields end up shared with item, which
     * is harmless because String is immutable.
     */
    public void updateCourseInfo(AiCourseInfo item) {
        this.id = item.id;
        this.course_type = item.course_type;
        this.level = item.level;
        this.unit = item.unit;
        this.lesson = item.lesson;
        this.topic = item.topic;
        this.picture = item.picture;
        this.course_label = item.course_label;
        this.unlock_time = item.unlock_time;
        this.teacher_name = item.teacher_name;
        this.teacher_pic_url = item.teacher_pic_url;
        this.course_status = item.course_status;
        this.review_status = item.review_status;
        this.report = item.report;
    }
}
