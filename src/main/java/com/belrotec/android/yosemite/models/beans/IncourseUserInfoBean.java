/*
 * Holds one classroom participant's state, teacher or student, and computes where that
 * participant's video tile starts on screen. Each updateData overload copies a server status
 * object into the fields. It then calls setupOriginalRect, which reads userRole, self and
 * localIndex to build the default rectangles, and finally takes currentRect from the status's
 * video position. Neither overload sets localIndex, so setLocalIndex must be called first for a
 * non-self student to land in the right slot. The remaining members are plain getters and setters
 * with no validation.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.ui.incourse.IncourseUtils;

public class IncourseUserInfoBean implements IKeep {
    /**
     * Compared with the selfId passed to updateData to decide self; student ids arrive as int and
     * are widened to long here.
     */
    private long userId;
    //0=student, 1=teacher
    private int userRole;
    private String userName;
    /**
     * These four audio and video flags and penEnable start true and stay so until updateData or a
     * setter changes them; the teacher overload never touches penEnable.
     */
    private boolean audioEnable = true;
    private boolean localAudioEnable = true;
    private boolean videoEnable = true;
    private boolean localVideoEnable = true;
    private boolean penEnable = true;
    //角色为0时有效
    private boolean violationVideo;
    //角色为0时有效
    private int trophy;
    private boolean self;
    /**
     * Copied from the status object by updateData; setupOriginalRect does not read it.
     */
    private int index;
    /**
     * Slot of a non-self student in the stacked list; setupOriginalRect offsets that student's bar
     * by localIndex - 2 steps, so slot 2 sits directly under the self tile.
     */
    private int localIndex;
    /**
     * For the self student and for teachers this is the same instance as originalRect; for other
     * students it is a separate full-size rectangle at 0, 0.
     */
    private IncourseRect originalMoveableRect;
    private IncourseRect originalRect;
    /**
     * Only the teacher overload of updateData writes this flag.
     */
    private boolean classOver;
    private boolean muteAudio;
    private boolean online;

    public IncourseRect getCurrentRect() {
        return currentRect;
    }

    public int getIndex() {
        return index;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public IncourseRect getOriginalMoveableRect() {
        return originalMoveableRect;
    }

    public IncourseRect getOriginalRect() {
        return originalRect;
    }

    public int getTrophy() {
        return trophy;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public boolean isClassOver() {
        return classOver;
    }

    public boolean isLocalAudioEnable() {
        return localAudioEnable;
    }

    public boolean isLocalVideoEnable() {
        return localVideoEnable;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPenEnable() {
        return penEnable;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public boolean isViolationVideo() {
        return violationVideo;
    }

    /**
     * Overwritten by updateData with the status's video position, so it can differ from
     * originalRect.
     */
    private IncourseRect currentRect; //当前的位置

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setClassOver(boolean classOver) {
        this.classOver = classOver;
    }

    public void setCurrentRect(IncourseRect currentRect) {
        this.currentRect = currentRect;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocalAudioEnable(boolean localAudioEnable) {
        this.localAudioEnable = localAudioEnable;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public void setLocalVideoEnable(boolean localVideoEnable) {
        this.localVideoEnable = localVideoEnable;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOriginalMoveableRect(IncourseRect originalMoveableRect) {
        this.originalMoveableRect = originalMoveableRect;
    }

    public void setOriginalRect(IncourseRect originalRect) {
        this.originalRect = originalRect;
    }

    public void setPenEnable(boolean penEnable) {
        this.penEnable = penEnable;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setTrophy(int trophy) {
        this.trophy = trophy;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setViolationVideo(boolean violationVideo) {
        this.violationVideo = violationVideo;
    }

    // 创建原始的布局位置
    public void setupOriginalRect() {
        // All sizes are design values scaled by height over 375 and truncated to int. With a
        // height of 750 the ratio is 2, giving BORDER 20, STEP 10, a 270 by 240 tile and a bar 40
        // high. A width of 1334 then puts left at 1334 - 20 - 270 = 1044.
        final int WIDTH = IncourseUtils.INCOURSE_WEBVIEW_WIDTH;
        //边框为10,按窗口高度缩放
        final float ratio = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT / 375f;
        final int BORDER =  (int)(10 * ratio);
        final int STEP = (int)(5 * ratio);
        final int SMALL_WIDTH = (int)(135 * ratio), SMALL_HEIGHT = (int)(120 * ratio);
        final int SMALL_BUT_HEIGHT = (int)(20 * ratio);
        //设置宽度，可以顺应竖屏或者横屏
        int left = WIDTH -BORDER - SMALL_WIDTH;
        // Role 0 gets the student layout; any other value, not only 1, falls to the teacher
        // branch. The 45 offset is not scaled by ratio.
        if (this.userRole == 0) {
            final int TOP_STEP = SMALL_HEIGHT + 45;
            if (isSelf()) {
                // With ratio 2 the self student's tile starts at 240 + 45 + 20 = 305, one BORDER
                // below the teacher tile, which ends at 45 + 240 = 285.
                this.originalRect = new IncourseRect(left, TOP_STEP + BORDER , SMALL_WIDTH, SMALL_HEIGHT);
                this.originalMoveableRect = this.originalRect;
            } else {
                // Other students get a short bar stacked under the self tile. With ratio 2,
                // localIndex 2 starts at 305 + 240 + 20 = 565 and localIndex 3 at 565 + 50 = 615;
                // a localIndex below 2 moves the bar upward.
                this.originalRect = new IncourseRect(left, TOP_STEP + BORDER + SMALL_HEIGHT + BORDER + (localIndex - 2) * (STEP + SMALL_BUT_HEIGHT), SMALL_WIDTH, SMALL_BUT_HEIGHT);
                // The moveable rectangle keeps the full tile size but starts at 0, 0 instead of
                // the bar position.
                this.originalMoveableRect = new IncourseRect(0, 0, SMALL_WIDTH, SMALL_HEIGHT);
            }
        } else {
            this.originalRect = new IncourseRect(left, 45, SMALL_WIDTH, SMALL_HEIGHT);
            this.originalMoveableRect = this.originalRect;
        }
    }

    /**
     * Role and self must be set before setupOriginalRect runs, because the layout branches on
     * them. currentRect is assigned afterwards and does not come from the layout. The audio, video
     * and video position wrappers are dereferenced without checks, so a null one throws
     * NullPointerException.
     */
    public void updateData(TeacherInfoStatus data, long selfId) {
        this.userRole = 1;
        this.userId = data.getTeacherId();
        this.userName = data.getTeacherName();
        this.self = this.userId == selfId;
        this.audioEnable = data.getAudioEnable().isValue();
        this.videoEnable = data.getVideoEnable().isValue();
        this.index = data.getIndex();
        this.online = data.isOnline();
        this.self = this.userId == selfId;
        this.classOver = data.isClassOver();
        setupOriginalRect();
        this.currentRect = data.getVideoPos().getValue();
    }

    /**
     * Same order as the teacher overload but with role 0, plus the pen, violation and trophy
     * values. classOver is left unchanged, and the pen and trophy wrappers must also be non-null.
     */
    public void updateData(StudentInfoStatus data, long selfId) {
        this.userRole = 0;
        this.userId = data.getStudentId();
        this.userName = data.getStudentName();
        this.penEnable = data.getPenEnable().isValue();
        this.violationVideo = data.isViolationVideo();
        this.trophy = data.getTrophy().getValue();
        this.self = this.userId == selfId;
        this.audioEnable = data.getAudioEnable().isValue();
        this.videoEnable = data.getVideoEnable().isValue();
        this.index = data.getIndex();
        this.online = data.isOnline();
        setupOriginalRect();
        this.currentRect = data.getVideoPos().getValue();
    }
}
