/*
 * Describes a lesson state update as a tree of plain mutable beans: the top level holds brush
 * settings, the current channel, a group of other settings, a watching-user count and two integer
 * lists. Field names follow the keys in the sample JSON below, and each nested object in that
 * sample has its own static inner class. Every method only reads or stores one field, so nothing
 * here checks ranges or links fields together; callers fill the tree and read it back in any
 * order.
 */
package com.fendadex.obberen.pad.utils.command.bean;

import java.util.List;

/**
 * 更新课程状态
 *
 */
public class UpdateLessonStatusBean {

    /**
     * brushStatus : {"brushType":1,"isOpenBrush":true,"isMouseThrough":true,"lineColor":"#FF0102","thickness":1}
     * currBChannel : {"id":1,"editorID":1}
     * otherSetting : {"musicVolume":0.8,"techTsOffset":0,"watchingUser":0,"answerRaceState":0,"countDownState":1,"hasManualReset":false,"timeLen":1,"startTs":1,"pauseTs":12345556,"pauseLen":2,"resumeTs":12345666,"raceStartTs":1,"raceWinnerId":0,"webPadParam":{},"soundmngImdtData":{},"watchMap":{}}
     * page : [3,5,6]
     * subject : [2,3,234,6666]
     * watchingUser : int
     */

    private BrushStatusBean brushStatus;
    /**
     * Holds two ints, id and editorID, which read 0 when never set.
     */
    private CurrBChannelBean currBChannel;
    /**
     * Groups volume, countdown, race and timing values; null until setOtherSetting is called.
     */
    private OtherSettingBean otherSetting;
    /**
     * Stored as a plain int, so it reads 0 until setWatchingUser is called; the sample gives its
     * type only as int.
     */
    private int watchingUser; // 旁听学生
    /**
     * Sample value [3,5,6]; setPage stores the caller's list reference, so later changes to that
     * list show through getPage.
     */
    private List<Integer> page;
    /**
     * Sample value [2,3,234,6666]; like page, the setter keeps the caller's list object rather
     * than a copy.
     */
    private List<Integer> subject;

    public BrushStatusBean getBrushStatus() {
        return brushStatus;
    }

    public CurrBChannelBean getCurrBChannel() {
        return currBChannel;
    }

    public OtherSettingBean getOtherSetting() {
        return otherSetting;
    }

    public List<Integer> getPage() {
        return page;
    }

    public List<Integer> getSubject() {
        return subject;
    }

    public int getWatchingUser() {
        return watchingUser;
    }

    public void setBrushStatus(BrushStatusBean brushStatus) {
        this.brushStatus = brushStatus;
    }

    public void setCurrBChannel(CurrBChannelBean currBChannel) {
        this.currBChannel = currBChannel;
    }

    public void setOtherSetting(OtherSettingBean otherSetting) {
        this.otherSetting = otherSetting;
    }

    public void setPage(List<Integer> page) {
        this.page = page;
    }

    public void setSubject(List<Integer> subject) {
        this.subject = subject;
    }

    public void setWatchingUser(int watchingUser) {
        this.watchingUser = watchingUser;
    }

    /**
     * Drawing tool settings: a brush type code, two on/off flags, a colour string and a line
     * thickness.
     */
    public static class BrushStatusBean {
        /**
         * brushType : 1
         * isOpenBrush : true
         * isMouseThrough : true
         * lineColor : #FF0102
         * thickness : 1
         */

        private int brushType;
        /**
         * Read through isIsOpenBrush and written through setIsOpenBrush, so both accessor names
         * carry a doubled Is.
         */
        private boolean isOpenBrush;
        private boolean isMouseThrough;
        /**
         * A string such as #FF0102 in the sample; no format check is done when it is set.
         */
        private String lineColor;
        /**
         * An int width, 1 in the sample; any int value, including zero or a negative, is accepted.
         */
        private int thickness;

        public int getBrushType() {
            return brushType;
        }

        public boolean isIsOpenBrush() {
            return isOpenBrush;
        }

        public boolean isIsMouseThrough() {
            return isMouseThrough;
        }

        public String getLineColor() {
            return lineColor;
        }

        public int getThickness() {
            return thickness;
        }

        public void setBrushType(int brushType) {
            this.brushType = brushType;
        }

        public void setIsOpenBrush(boolean isOpenBrush) {
            this.isOpenBrush = isOpenBrush;
        }

        public void setIsMouseThrough(boolean isMouseThrough) {
            this.isMouseThrough = isMouseThrough;
        }

        public void setLineColor(String lineColor) {
            this.lineColor = lineColor;
        }

        public void setThickness(int thickness) {
            this.thickness = thickness;
        }
    }

    /**
     * Names the current channel by two int ids; both are 1 in the sample.
     */
    public static class CurrBChannelBean {
        /**
         * id : 1
         * editorID : 1
         */

        private int id;
        private int editorID;

        public int getId() {
            return id;
        }

        public int getEditorID() {
            return editorID;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setEditorID(int editorID) {
            this.editorID = editorID;
        }
    }

    /**
     * Holds settings that sit beside the brush and channel data; the three nested objects at the
     * end are {} in the sample and map to matching empty classes.
     */
    public static class OtherSettingBean {
        /**
         * musicVolume : 0.8 音量设置
         * techTsOffset : 0
         * watchingUser : 0
         * answerRaceState : 0
         * countDownState : 1 是否开始抢答的倒计时
         * hasManualReset : false
         * timeLen : 1
         * startTs : 1
         * pauseTs : 12345556
         * pauseLen : 2
         * resumeTs : 12345666
         * raceStartTs : 1
         * raceWinnerId : 0
         * webPadParam : {}
         * soundmngImdtData : {}
         * watchMap : {}
         */

        private double musicVolume;
        private int techTsOffset;
        private int answerRaceState;
        /**
         * An int code rather than a flag, 1 in the sample, which the sample note ties to the
         * answer race countdown.
         */
        private int countDownState;
        /**
         * Read through isHasManualReset; false unless set.
         */
        private boolean hasManualReset;
        /**
         * timeLen, startTs, pauseTs, pauseLen, resumeTs and raceStartTs are plain ints; in the
         * sample resumeTs 12345666 minus pauseTs 12345556 is 110 while pauseLen is 2, and no code
         * here ties these values together.
         */
        private int timeLen;
        private int startTs;
        private int pauseTs;
        private int pauseLen;
        private int resumeTs;
        private int raceStartTs;
        /**
         * 0 in the sample and also the default when never set.
         */
        private int raceWinnerId;
        /**
         * webPadParam, soundmngImdtData and watchMap use the empty classes below, so each carries
         * nothing beyond being present or null.
         */
        private WebPadParamBean webPadParam;
        private SoundmngImdtDataBean soundmngImdtData;
        private WatchMapBean watchMap;

        public double getMusicVolume() {
            return musicVolume;
        }

        public int getTechTsOffset() {
            return techTsOffset;
        }

        public int getAnswerRaceState() {
            return answerRaceState;
        }

        public int getCountDownState() {
            return countDownState;
        }

        public boolean isHasManualReset() {
            return hasManualReset;
        }

        public int getTimeLen() {
            return timeLen;
        }

        public int getStartTs() {
            return startTs;
        }

        public int getPauseTs() {
            return pauseTs;
        }

        public int getPauseLen() {
            return pauseLen;
        }

        public int getResumeTs() {
            return resumeTs;
        }

        public int getRaceStartTs() {
            return raceStartTs;
        }

        public int getRaceWinnerId() {
            return raceWinnerId;
        }

        public WebPadParamBean getWebPadParam() {
            return webPadParam;
        }

        public SoundmngImdtDataBean getSoundmngImdtData() {
            return soundmngImdtData;
        }

        public WatchMapBean getWatchMap() {
            return watchMap;
        }

        public void setMusicVolume(double musicVolume) {
            this.musicVolume = musicVolume;
        }

        public void setTechTsOffset(int techTsOffset) {
            this.techTsOffset = techTsOffset;
        }

        public void setAnswerRaceState(int answerRaceState) {
            this.answerRaceState = answerRaceState;
        }

        public void setCountDownState(int countDownState) {
            this.countDownState = countDownState;
        }

        public void setHasManualReset(boolean hasManualReset) {
            this.hasManualReset = hasManualReset;
        }

        public void setTimeLen(int timeLen) {
            this.timeLen = timeLen;
        }

        public void setStartTs(int startTs) {
            this.startTs = startTs;
        }

        public void setPauseTs(int pauseTs) {
            this.pauseTs = pauseTs;
        }

        public void setPauseLen(int pauseLen) {
            this.pauseLen = pauseLen;
        }

        public void setResumeTs(int resumeTs) {
            this.resumeTs = resumeTs;
        }

        public void setRaceStartTs(int raceStartTs) {
            this.raceStartTs = raceStartTs;
        }

        public void setRaceWinnerId(int raceWinnerId) {
            this.raceWinnerId = raceWinnerId;
        }

        public void setWebPadParam(WebPadParamBean webPadParam) {
            this.webPadParam = webPadParam;
        }

        public void setSoundmngImdtData(SoundmngImdtDataBean soundmngImdtData) {
            this.soundmngImdtData = soundmngImdtData;
        }

        public void setWatchMap(WatchMapBean watchMap) {
            this.watchMap = watchMap;
        }

        /**
         * Declares no fields, so an instance holds no data, matching the {} in the sample.
         */
        public static class WebPadParamBean {
        }

        /**
         * Like WebPadParamBean, declares no fields.
         */
        public static class SoundmngImdtDataBean {
        }

        /**
         * Also empty; the sample watchMap value is {}.
         */
        public static class WatchMapBean {
        }
    }
}
