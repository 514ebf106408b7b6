/*
 * Holds one student's classroom status as received. Pen, audio, video, video position and trophy
 * are wrapped in Seq containers that pair each value with a seq number, and the remaining fields
 * are stored plainly. IncourseUserInfoBean.updateData reads the id, name, index, online and
 * violation flags and the wrapped values, using only each wrapper's value, and widens the int
 * studentId to a long user id. That method does not read the train, bubble and paster fields or
 * the listen-answer flag.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class StudentInfoStatus implements IKeep {

    private int index;
    private int studentId;
    private String studentName;
    /**
     * These wrappers start null. updateData dereferences penEnable, videoEnable, audioEnable,
     * videoPos and trophy, so each must be set before a status reaches it.
     */
    private SeqBooleanValue penEnable;
    private SeqBooleanValue videoEnable;
    private SeqBooleanValue audioEnable;
    private SeqVideoPosValue videoPos;
    private SeqIntValue trophy;
    private ActionInfoStatus train;
    private ActionInfoStatus bubble;
    private boolean trainPlayed;
    /**
     * pasterResource is a seq-wrapped string while pasterEnable is a plain boolean, so only the
     * resource carries a seq number.
     */
    private SeqStringValue pasterResource;
    private boolean pasterEnable;
    private boolean enteredListenAnswerStatus;
    private boolean online;
    /**
     * Only the student overload of updateData copies this flag.
     */
    private boolean violationVideo;
    public int getIndex() {
        return index;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isEnteredListenAnswerStatus() {
        return enteredListenAnswerStatus;
    }

    public boolean isOnline() {
        return online;
    }


    public boolean isPasterEnable() {
        return pasterEnable;
    }




    public boolean isTrainPlayed() {
        return trainPlayed;
    }

    public SeqBooleanValue getAudioEnable() {
        return audioEnable;
    }

    public ActionInfoStatus getBubble() {
        return bubble;
    }

    public SeqStringValue getPasterResource() {
        return pasterResource;
    }

    public SeqBooleanValue getPenEnable() {
        return penEnable;
    }

    public ActionInfoStatus getTrain() {
        return train;
    }

    public SeqIntValue getTrophy() {
        return trophy;
    }

    public SeqBooleanValue getVideoEnable() {
        return videoEnable;
    }

    public SeqVideoPosValue getVideoPos() {
        return videoPos;
    }


    public boolean isViolationVideo() {
        return violationVideo;
    }

    public void setAudioEnable(SeqBooleanValue audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setBubble(ActionInfoStatus bubble) {
        this.bubble = bubble;
    }

    public void setEnteredListenAnswerStatus(boolean enteredListenAnswerStatus) {
        this.enteredListenAnswerStatus = enteredListenAnswerStatus;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPasterEnable(boolean pasterEnable) {
        this.pasterEnable = pasterEnable;
    }

    public void setPasterResource(SeqStringValue pasterResource) {
        this.pasterResource = pasterResource;
    }

    public void setPenEnable(SeqBooleanValue penEnable) {
        this.penEnable = penEnable;
    }

    /**
     * Takes an int, while the bean it feeds stores ids as long.
     */
    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {

        this.studentName = studentName;
    }

    public void setTrain(ActionInfoStatus train) {
        this.train = train;
    }

    public void setTrainPlayed(boolean trainPlayed) {
        this.trainPlayed = trainPlayed;
    }

    public void setTrophy(SeqIntValue trophy) {
        this.trophy = trophy;
    }

    public void setVideoEnable(SeqBooleanValue videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoPos(SeqVideoPosValue videoPos) {
        this.videoPos = videoPos;
    }

    public void setViolationVideo(boolean violationVideo) {
        this.violationVideo = violationVideo;
    }

}
