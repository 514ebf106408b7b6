/*
 * Enumerates named call identifiers, from lifecycle points such as launchInit, roomInitComplete
 * and lessonEnd to music, PPT, video, audio and student controls. Each constant carries a string
 * that is spelled exactly like its identifier. As a result, getName and the built-in name() return
 * the same text until setName replaces the string. The enum offers no reverse lookup from a string
 * to a constant.
 */
package com.fendadex.obberen.pad.enums;

public enum LayaCallEnum {
    launchInit("launchInit"),
    roomInitComplete("roomInitComplete"),
    viewInitComplete("viewInitComplete"),
    nativeSocket("nativeSocket"),
    netStatus("netStatus"),
    lessonStart("lessonStart"),
    lessonStartForTryListen("lessonStartForTryListen"),
    lessonEnd("lessonEnd"),
    playMusic("playMusic"),
    setMusicVolume("setMusicVolume"),
    stopMusic("stopMusic"),
    brushSetUpdate("brushSetUpdate"),
    switchCtrlState("switchCtrlState"),
    addScore("addScore"),
    groupReward("groupReward"),
    setOnAir("setOnAir"),
    updateUsers("updateUsers"),
    updateLessonStatus("updateLessonStatus"),
    playSound("playSound"),
    stopSound("stopSound"),
    webPad("webPad"),
    confirmClose("confirmClose"),
    preLessonEnd("preLessonEnd"),
    noticeNative("noticeNative"),
    sendRecordDataToNative("sendRecordDataToNative"),
    sendPlaybackDataToNative("sendPlaybackDataToNative"),
    sendCourseStateToNative("sendCourseStateToNative"),
    dismissLoadingView("dismissLoadingView"),
    setAuthorUser("setAuthorUser"),
    msgH5("msgH5"),
    mate("mate"),
    requestData("requestData"),
    nativeToNative("nativeToNative"),
    nativeShareRecord("nativeShareRecord"),
    sendCourseLevelConfigToNative("sendCourseLevelConfigToNative"),
    playbackTag("playbackTag"),
    upAndDownStage("upAndDownStage"),
    nativeRecoverRoomData("nativeRecoverRoomData"),
    sdkToNative("sdkToNative"), // 通用接口
    addStar("addStar"),
    // 老师课桌打开作业
    teacherTableHomeworkOpen("teacherTableHomeworkOpen"),
    // 老师开关课桌
    teacherTableStatus("teacherTableStatus"),
    // 打开知识锦囊
    openStudentKnowledgePocket("openStudentKnowledgePocket"),
    // 关闭知识锦囊
    closeStudentKnowledgePocket("closeStudentKnowledgePocket"),
    // PAD全屏播放小视频
    openVideoView("openVideoView"),
    // PAD关闭全屏播放小视频
    closeVideoView("closeVideoView"),
    // 创建文件夹
    createFolder("createFolder"),
    recordCourse_campEnd_openReport("recordCourse_campEnd_openReport"),
    switchTab("switchTab"),
    controlPPT("controlPPT"),
    handlePPTActionSequence("handlePPTActionSequence"),
    notifyCollectKnowledgePocket("notifyCollectKnowledgePocket"),
    controlVideoPlay("controlVideoPlay"),
    controlVideoPause("controlVideoPause"),
    controlVideoSeekToTime("controlVideoSeekToTime"),
    controlAudioPlay("controlAudioPlay"),
    controlAudioPause("controlAudioPause"),
    controlAudioSeekToTime("controlAudioSeekToTime"),
    controlStudentAudio("controlStudentAudio"),
    recorder("recorder"),
    notifyCollectFourBaseCards("notifyCollectFourBaseCards"),
    controlRest("controlRest"),
    controlRestMaterial("controlRestMaterial"),
    controlCommonMaterial("controlCommonMaterial"),
    remindStudent("remindStudent");

    /**
     * Starts as the exact spelling of the constant, e.g. controlPPT carries "controlPPT", so
     * either this value or name() can be used for comparison as long as it is unchanged.
     */
    private String name;

    LayaCallEnum(String name) {
        this.name = name;
    }

    /**
     * Returns the current string, which stops matching name() once setName has been called on this
     * constant.
     */
    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so this replaces the string for every holder of
     * the constant for the rest of the process, not only for the caller.
     */
    public void setName(String name) {
        this.name = name;
    }
}
