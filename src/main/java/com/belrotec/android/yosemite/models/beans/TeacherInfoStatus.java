/*
 * Mutable holder of status fields, reached only through getters and setters. It has no logic,
 * validation or cross-field checks, so unset primitives read as 0 or false and unset objects read
 * as null.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class TeacherInfoStatus implements IKeep {
    /**
     * audioEnable and videoEnable are SeqBooleanValue objects rather than primitives, so callers
     * must allow for null before reading them.
     */
    private SeqBooleanValue audioEnable;
    /**
     * bubble and train share the ActionInfoStatus type, but each is stored and replaced on its
     * own.
     */
    private ActionInfoStatus bubble;
    private boolean classOver;
    private int index;
    private boolean online;
    private int teacherId;
    private String teacherName;
    private ActionInfoStatus train;
    private SeqBooleanValue videoEnable;
    //视频播放位置
    private SeqVideoPosValue videoPos;

    public SeqBooleanValue getAudioEnable() {
        return audioEnable;
    }

    public ActionInfoStatus getBubble() {
        return bubble;
    }

    public int getIndex() {
        return index;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public ActionInfoStatus getTrain() {
        return train;
    }

    public SeqBooleanValue getVideoEnable() {
        return videoEnable;
    }

    public SeqVideoPosValue getVideoPos() {
        return videoPos;
    }

    /**
     * The boolean fields use is-prefixed getters and have no get-prefixed form.
     */
    public boolean isClassOver() {
        return classOver;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAudioEnable(SeqBooleanValue audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setBubble(ActionInfoStatus bubble) {
        this.bubble = bubble;
    }

    public void setClassOver(boolean classOver) {
        this.classOver = classOver;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTrain(ActionInfoStatus train) {
        this.train = train;
    }

    public void setVideoEnable(SeqBooleanValue videoEnable) {
        this.videoEnable = videoEnable;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through
     * getVideoPos.
     */
    public void setVideoPos(SeqVideoPosValue videoPos) {
        this.videoPos = videoPos;
    }
}
