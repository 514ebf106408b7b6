/*
 * Declares callbacks for PPT paging, video and audio control, scoring, photos, lesson state,
 * recording data and similar events. Each one carries JSON payloads, ids or beans. Every method
 * has a default body, so a subclass overrides only the callbacks it handles and the rest do
 * nothing. Only finishLoading has an effect by default: it sends LayaBoxWrapper's hide event.
 * playSound and getVideoCompletionListener return false and null. The class holds no state, so the
 * order and thread of calls depend only on the code that invokes the listener.
 */
package com.fendadex.obberen.pad.ui.laya2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.CardDetail;
import com.fendadex.obberen.pad.bean.ClassRestData;
import com.fendadex.obberen.pad.bean.OnAirBean;
import com.fendadex.obberen.pad.bean.RestMaterialData;
import com.fendadex.obberen.pad.bean.StudentAudioStatus;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.bean.mate.ReportFaultData;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.command.bean.UpdateLessonStatusBean;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;

import java.util.List;

/**
 * It is declared abstract although no method is abstract, so it cannot be created directly, but an
 * anonymous subclass with an empty body compiles. The compiler will not report a callback that a
 * subclass forgot to override.
 */
public abstract class OnCourseCallNativeListener {
    public void controlPPT(int fileId, int page, int nextPage, int type, boolean isShow, boolean isLogin, boolean autoJump, boolean animQuest) {
    }

    public void onLayaComplete(JsonObject data) {
    }

    public void onLayaUpgradeFinish() {

    }

    public void onLayaUpgradeComplete() {

    }

    public void uploadStudentLog(List<Integer> list) {
    }

    public void downloadUrl(String fileUrl, int fileLength) {
    }

    public void upAndDownStage(JsonArray stage) {
    }

    public void studentDiscussionStatus(int userId) {
    }


    public void letAll2Air(List<OnAirBean> voiceStudentList) {
    }

    public void launchInit() {
    }

    public void statusRelogin() {
    }

    public void sendTrophy(int teamId) {
    }

    public void ascendReward(int userId, int behavior) {
    }

    public void addAllScore(int teamId) {
    }

    public void exitStuTakePhoto() {
    }

    public void videoFilePath(String path, String path2, boolean isOnline, boolean isJoin, boolean isIdeaPool) {
    }

    public void teacherTableStatus(int show) {
    }

    public void noticeTeacherRefreshSuccess() {
    }

    /**
     * This is one of two setOnAir overloads. A call with two ints lands here, while a List<Long>
     * lands on the list version. Overriding one of them never catches calls made to the other.
     */
    public void setOnAir(int userId, int alertNum) {
    }

    public void viewInitComplete() {
    }

    public void initMate() {
    }

    public void getTeamData(JsonArray buffer, int teamCount) {
    }

    public void webPad(JsonObject data) {
    }

    public void closeVideoView() {
    }

    public void openVideoView() {
    }

    public void hiddenVideo() {
    }

    public void handAllPhoto() {
    }

    public void autoPhoto() {
    }

    public void sendCourseLevelConfigToNative(JsonObject data) {
    }

    public void teacherVideoStatus(int videoId, boolean power) {
    }

    public void videoPlay(int videoId) {
    }

    public void controlVideoPause(int videoId) {
    }

    public void controlVideoPlay(int videoId) {
    }

    public void controlVideoSeekToTime(int videoId, int duration, boolean isPlay) {
    }

    public void videoStart(int videoId) {
    }

    /**
     * updateLessonStatus and updateLessonStatusNew are separate hooks and neither forwards to the
     * other. A subclass that overrides only one receives nothing from callers of the other.
     */
    public void updateLessonStatus(int status, boolean power, JsonObject data, JsonObject ext, int studentId, int feedback) {
    }

    public void startTakePhoto(long userId) {
    }

    public void handPerson(int status) {
    }

    public void lessonEnd() {
    }

    public void timeSkipHomework(JsonObject data) {
    }

    public void teacherTableHomeworkOpen(int id, boolean power, boolean isExist) {
    }

    public void videoEnd() {
    }

    public void videoStop() {
    }

    public void playbackTag(JsonObject data) {
    }

    public void setCourseState(NativeCourseStateEnum state) {
    }

    public void nativeSocket(String msg) {
    }

    public void notice(String message) {
    }

    public void playbackRecordData(String data) {
    }

    public void getRecordData(String data) {

    }

    public void playbackRecordReady() {
    }

    public void closeStudentKnowledgePocket() {
    }

    public void openStudentKnowledgePocket() {
    }

    public void setHandsUpStatus(int status) {
    }


    public void messageDelete(String classId) {
    }

    public void lessonStartForTryListen() {
    }

    public void stuPKState(boolean isEnable) {
    }

    public void addScore(JsonArray scoreList, JsonArray score, int userId) {
    }

    public void stuPhoto(long userId, int isSet) {
    }

    public void controlRestMaterial(RestMaterialData data) {
    }

    public void setOnAir(List<Long> students) {
    }

    /**
     * The default ignores both arguments and returns false. Any other result must come from an
     * override.
     */
    public boolean playSound(String animType, String sound) {
        return false;
    }

    public void roomInitComplete() {

    }

    /**
     * This is the only default with an effect. An override that skips super.finishLoading() stops
     * LayaBoxWrapper's hide event from being sent.
     */
    public void finishLoading() {
        LayaBoxWrapper.sendHideEvent();
    }

    public void lessonStart() {
    }

    public void rejectWork(int teamId, long questionDetailGid) {
    }

    public void controlStudentAnswer(JsonArray studentAnswerData) {

    }

    public void notifyUpload() {
    }

    public void updateUsers(JsonArray data) {
    }

    public void remindStudent(JsonObject data) {
    }

    public void studentLiveScreenshots(long uid, String screenshots) {
    }

    public void teachActionReact(String waitQuestion, String studentAnswer) {
    }

    public void playMusic(String audioName, float speedRate) {

    }

    public void playUpgradeNextStudent(int index, String name, String extra) {

    }

    public void playUpgradeTrophyEffects(int index, String name, String extra) {

    }


    public void notifyAIReport(List<Long> uidList) {

    }

    public void handlePPTActionSequence(String ppt) {

    }

    public void privateChat(List<Long> uidList) {

    }

    public void updateLessonStatusNew(UpdateLessonStatusBean callNativeBean) {

    }

    public void captureScreenComplete(String path, int broadCastMode, JsonObject jsonObject) {

    }

    public void clearScreen() {

    }

    public void receiveStarsShow() {

    }

    public void nativeRecoverRoomData(JsonObject snapshotJsonObject) {

    }

    public void notifyCollectFourBaseCards(List<CardDetail> notifyList) {
    }

    public void beforeClassPages(int fileId) {

    }

    public void beforeClassFinish() {

    }

    public void redoJump() {

    }

    public void switchTab(int index, int fileId, int page, int type, ResourceTabInfo tabInfo) {

    }

    public void controlCommonMaterial(ClassRestData data) {

    }

    public void controlRest(ClassRestData data) {

    }

    public void controlAudioPlay(int sid) {

    }

    public void controlAudioSeekToTime(int sid, int seekTime, boolean isPlay) {

    }

    public void controlAudioPause(int sid) {

    }

    public void controlStudentAudio(List<StudentAudioStatus> list) {

    }

    public void jLReview(String fileUrl, JsonObject answers) {

    }

    /**
     * It returns null unless overridden, so code reading this value gets no completion listener
     * from a subclass that leaves it alone.
     */
    public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
        return null;
    }

    public void notifyFault(List<ReportFaultData> reportFaultDataList) {

    }

    public void notifyCollectKnowledgePocket(int id) {

    }

}
