/*
 * Holds a study report for one course: its name, the knowledge points, an audio URL and length, a
 * work URL, today's learning seconds and the total number of learning days.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyReportResponse {
    List<String> knowledgePointList;
    String courseName;
    String mp3Url;
    String workUrl;
    /**
     * The int fields read 0 when their keys are missing, so 0 cannot tell absent data apart from a
     * real zero.
     */
    int mp3Len;
    int todayLearnSecond;
    int totalLearnDay;

    public String getCourseName() {
        return this.courseName;
    }

    public List<String> getKnowledgePointList() {
        return this.knowledgePointList;
    }

    public int getMp3Len() {
        return this.mp3Len;
    }

    public String getMp3Url() {
        return this.mp3Url;
    }

    public int getTodayLearnSecond() {
        return this.todayLearnSecond;
    }

    public int getTotalLearnDay() {
        return this.totalLearnDay;
    }

    public String getWorkUrl() {
        return this.workUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setKnowledgePointList(List<String> knowledgePointList) {
        this.knowledgePointList = knowledgePointList;
    }

    public void setMp3Len(int mp3Len) {
        this.mp3Len = mp3Len;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setTodayLearnSecond(int todayLearnSecond) {
        this.todayLearnSecond = todayLearnSecond;
    }

    public void setTotalLearnDay(int totalLearnDay) {
        this.totalLearnDay = totalLearnDay;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }
}
