/*
 * Drives one classroom participant's tile: a fixed background view and a movable view above it,
 * both added to a parent RelativeLayout and fed from one IncourseUserInfoBean. Position requests
 * come in as JSON or stage rects, are scaled, then passed to moveToRect, which either snaps to the
 * model's original rect once past a threshold or clamps to the webview bounds, and animates the
 * movable view. updateView pushes the model into both views and, when asked, queues remote mute
 * calls to the LiveSDKManager on one background thread. setUpOriginVideoPos has to run before the
 * update, position and volume methods, because it creates the views they dereference.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.managers.classroom.LiveSDKManager;
import com.belrotec.android.yosemite.models.beans.IncourseRect;
import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;
import com.belrotec.android.yosemite.models.beans.StudentInfoStatus;
import com.belrotec.android.yosemite.models.beans.TeacherInfoStatus;

/**
 * Description ：UserController 管理者
 */
@SuppressLint("DefaultLocale")
public class UserController {
    private static final String TAG = "UserController";
    private Context mParentContext;

    private IncourseMoveableUserView mRoleView;
    private IncourseFixedInterface mRoleViewBg;
    private IncourseUserInfoBean mRoleModel;
    /**
     * Layout factor from caculateScale; rects in unscaled units are multiplied by it before layout
     * or threshold checks.
     */
    private Float scale;
    private IncourseOperationView.OperationListener mOperationListener;
    private RelativeLayout mParentLayout;
    private LiveSDKManager mSdkManager;
    /**
     * -1 means never set; the value is kept so views created later by creatIncourseUserView
     * receive it too.
     */
    private int volumeVisibility = -1;
    private final ExecutorService mAgoraExecutor = Executors.newSingleThreadExecutor();


    /**
     * Fills the model from a student status; no views exist yet, so mRoleView and mRoleViewBg stay
     * null until setUpOriginVideoPos.
     */
    public UserController(LiveSDKManager sdkManager, StudentInfoStatus status, Context context, RelativeLayout layout, int selfUid){
        mParentContext = context;
        mParentLayout = layout;
        mRoleModel = new IncourseUserInfoBean();
        mRoleModel.updateData(status,selfUid);
        mSdkManager = sdkManager;
        caculateScale();
        creatOperationListener();
    }

    /**
     * Same as the student constructor, but the model is filled from a teacher status.
     */
    public UserController(LiveSDKManager sdkManager, TeacherInfoStatus status, Context context, RelativeLayout layout, int selfUid){
        mParentContext = context;
        mParentLayout = layout;
        mRoleModel = new IncourseUserInfoBean();
        mRoleModel.updateData(status,selfUid);
        mSdkManager = sdkManager;
        caculateScale();
        creatOperationListener();
    }

    /**
     * Refreshes the model, both views and the queued mute state, so the views must already exist.
     */
    public void updateModel(StudentInfoStatus status,long selfUid){
        mRoleModel.updateData(status,selfUid);
        updateView(true);
    }

    public void updateModel(TeacherInfoStatus status,long selfUid){
        mRoleModel.updateData(status,selfUid);
        updateView(true);
    }

    private void creatOperationListener(){
        // One listener instance is shared by every operation view created in
        // creatIncourseUserView.
        mOperationListener = new IncourseOperationView.OperationListener() {
            @Override
            public void audioClickHandle() {

                // Clicks on one's own tile or on a role 1 tile are ignored; otherwise the audio
                // flag is flipped and updateView(true) re-sends the mute state.
                if (mRoleModel.isSelf() || mRoleModel.getUserRole() == 1)
                    return;

                setAVEnable(!mRoleModel.isAudioEnable(),true);
            }
        };

    }

    /**
     * Turns the screen's pixel size into dp with rounding, then swaps so height is the shorter
     * side whatever the orientation. For example, 2340x1080 px at density 3 gives 780x360 dp, and
     * scale = min(360/810, 780/1440) = min(0.444, 0.542) = 0.444.
     */
    private void caculateScale(){
        int screenHeight = (int) (ScreenUtils.getScreenHeight() / ScreenUtils.getScreenDensity() + 0.5f);
        int screenWidth = (int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity() + 0.5f);
        if (screenHeight > screenWidth){
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        scale = Math.min(screenHeight / 810.0f, screenWidth / 1440.0f);
        webviewHeight = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT;
        webviewWidth = IncourseUtils.INCOURSE_WEBVIEW_WIDTH;
    }

    /**
     * Builds both views at the model's rects and adds them to the parent layout; the movable view
     * is added last, so it draws over the fixed one.
     */
    private void creatIncourseUserView(){
        RelativeLayout.LayoutParams layoutParams = creatLayoutParams(mRoleModel.getOriginalMoveableRect());

        if(mRoleModel.getUserRole() == 0) {
            // A role 0 user who is not self gets the small fixed view at the original rect. Every
            // other case gets the full fixed view at the original movable rect.
            if(!mRoleModel.isSelf()){
                //文档模式下，要显示老师画面，移动到文档页面才行。
                RelativeLayout.LayoutParams smallLayoutParams = creatLayoutParams(mRoleModel.getOriginalRect());
                IncourseFixedUserSmallView moveableLayout = new IncourseFixedUserSmallView(mParentContext);
                mRoleViewBg = moveableLayout;
                if ( volumeVisibility != -1 )
                {
                    mRoleViewBg.setVolumeVisibility(volumeVisibility);
                }
                moveableLayout.setLayoutParams(smallLayoutParams);
                mParentLayout.addView(moveableLayout);
                // The small view takes the listener directly, while the full view takes it through
                // its operation view.
                moveableLayout.setmOperationListener(mOperationListener);
            }else{
                IncourseFixedUserView backgroundView = new IncourseFixedUserView(mParentContext);
                mRoleViewBg = backgroundView;
                backgroundView.setLayoutParams(layoutParams);
                mParentLayout.addView(backgroundView);
                if(volumeVisibility != -1){
                    mRoleViewBg.setVolumeVisibility(volumeVisibility);
                }
                backgroundView.getmOperationView().setOperationListener(mOperationListener);
            }
        }else{
            IncourseFixedUserView backgroundView = new IncourseFixedUserView(mParentContext);
            mRoleViewBg = backgroundView;
            backgroundView.setLayoutParams(layoutParams);
            mParentLayout.addView(backgroundView);
            if(volumeVisibility != -1){
                mRoleViewBg.setVolumeVisibility(volumeVisibility);
            }
            backgroundView.getmOperationView().setOperationListener(mOperationListener);
        }

        mRoleView = new IncourseMoveableUserView(mParentContext);
        mRoleView.setLayoutParams(layoutParams);
        mParentLayout.addView(mRoleView);
        if(volumeVisibility != -1){
            mRoleView.setVolumeVisibility(volumeVisibility);
        }

        if(mRoleView != null){
            mRoleView.getmOperationView().setOperationListener(mOperationListener);
        }

        // The movable tile starts hidden for offline users.
        if(!mRoleModel.isOnline()){
            mRoleView.setVisibility(View.INVISIBLE);
        }else{
            mRoleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rect values are multiplied by screen density and truncated to pixels, and the position is
     * given as top and left margins. At density 3, the rect (10, 20, 100, 50) yields margins 30
     * and 60 with a size of 300x150.
     */
    protected RelativeLayout.LayoutParams creatLayoutParams(IncourseRect rect) {
        int left = (int) (rect.getX() * ScreenUtils.getScreenDensity());
        int width = (int) (rect.getWidth() * ScreenUtils.getScreenDensity());
        int hight = (int) (rect.getHeight() * ScreenUtils.getScreenDensity());
        int top = (int) (rect.getY() * ScreenUtils.getScreenDensity());
        LoggerWriter.d(TAG + "ScreenUtils.getScreenDensity() is " + ScreenUtils.getScreenDensity());
        LoggerWriter.d(TAG + "LayoutParams width is " + width + ", LayoutParams height is " + hight);
        LoggerWriter.d(TAG + "LayoutParams x is " + left + ", LayoutParams y is " + top);
        RelativeLayout.LayoutParams templayoutParams = new RelativeLayout.LayoutParams(width, hight);
        templayoutParams.setMargins(left, top, 0, 0);
        return templayoutParams;
    }

    /**
     * Each animation frame re-lays out mRoleView at the interpolated rect. The end callback
     * records the final rect as the view's current rect and calls updateView(true), so RTC mute
     * state follows the resting position. A cancelled animation leaves the current rect unchanged.
     */
    private ValueAnimator createDropAnimator(final View view, IncourseRect start, IncourseRect end) {
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), start, end);

        animator.addUpdateListener(animation -> {
            moveToRectNoAnimation((IncourseRect) animation.getAnimatedValue());
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                IncourseRect rect = (IncourseRect) ((ValueAnimator)animator).getAnimatedValue();
                moveToRectNoAnimation(rect);
                mRoleView.setCurrentRect(rect);
                updateView(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animator;
    }

    /**
     * Interpolates each field linearly and truncates it to int. Moving x from 0 to 101 at fraction
     * 0.5 gives 50.5, which becomes 50.
     */
    private class RectEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            IncourseRect start = (IncourseRect) startValue;
            IncourseRect end = (IncourseRect) endValue;

            float x = start.getX() + (end.getX() - start.getX()) * fraction;
            float y = start.getY() + (end.getY() - start.getY()) * fraction;
            float width = start.getWidth() + (end.getWidth() - start.getWidth()) * fraction;
            float height = start.getHeight() + (end.getHeight() - start.getHeight()) * fraction;

            return new IncourseRect((int) x, (int) y, (int) width, (int) height);
        }
    }

    /**
     * Only changes layout; neither the view's nor the model's current rect is updated here.
     */
    private void moveToRectNoAnimation(IncourseRect rect) {
        RelativeLayout.LayoutParams layoutParams = creatLayoutParams(rect);
        mRoleView.setLayoutParams(layoutParams);
    }

    /**
     * Stores the rect as the model's current rect and animates toward it. No mute refresh happens
     * here because the animation's end callback runs updateView(true) once the tile settles.
     */
    public void setVideoPos(IncourseRect rect) {
        LoggerWriter.d(TAG + " " + String.format("setVideoPos rect x:%d,y:%d,width:%d,height:%d",rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight()));
        mRoleModel.setCurrentRect(rect);
        moveToRect(rect);
        updateView(false);
    }

    public void removeVideoView() {
        mRoleView.removeVideoView();
    }

    /**
     * Refreshes the tile and its RTC mute state once a video view has been added to it.
     */
    public void updateVideoView() {
        updateView(true);
    }

    /**
     * Sets the audio or video flag on the model, then refreshes the views and the remote mute
     * state.
     */
    public void setAVEnable(boolean enable ,boolean isAudio){
        LoggerWriter.d(TAG + " " + String.format("setAVEnable isAudio:%d,enable:%d",(isAudio ? 1:0),(enable ? 1:0)));
        if(isAudio){
            mRoleModel.setAudioEnable(enable);
        }else{
            mRoleModel.setVideoEnable(enable);
        }
        updateView(true);
    }

    /**
     * The model computes its original rect, the views are built, and the movable view's current
     * rect is seeded so the first animation starts from the original position.
     */
    public void setUpOriginVideoPos(){
        mRoleModel.setupOriginalRect();
        creatIncourseUserView();
        mRoleView.setCurrentRect(mRoleModel.getOriginalRect());
        updateView(true);
    }

    /**
     * Animates back to the original rect through moveToRect's snap and clamp rules; the model's
     * current rect is left as it was.
     */
    public void resetVideoPos(){
        LoggerWriter.d(TAG + " " + String.format("resetVideoPos"));
        moveToRect(mRoleModel.getOriginalRect());
    }

    public void updateView(boolean needRefreshAgoraState){
        updateUserView();
        if(needRefreshAgoraState){
            updateAgoraState();
        }
    }

    /**
     * Only role 1 tiles get their visibility from online and video flags here. Other roles get it
     * at creation and in muteAudioVideo.
     */
    public void updateUserView(){
        mRoleViewBg.updateViewWithBean(mRoleModel);
        mRoleView.updateViewWithBean(mRoleModel);

        if (mRoleModel.getUserRole() == 1) {
            if (!mRoleModel.isOnline() || !mRoleModel.isVideoEnable())
                mRoleView.setVisibility(View.INVISIBLE);
            else
                mRoleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Role 1 users are muted according to their enabled flags. Other users who are not self are
     * muted for both audio and video while their tile sits in the origin region, and nothing is
     * sent for self.
     */
    private void updateAgoraState() {
        // State is read on the calling thread; RTC mute calls run in order on one background thread
        final int role = mRoleModel.getUserRole();
        final boolean isSelf = mRoleModel.isSelf();
        final boolean videoEnable = mRoleModel.isVideoEnable();
        final boolean audioEnable = mRoleModel.isAudioEnable();
        final int userId = (int) mRoleModel.getUserId();
        // Worked out before queuing because it reads the movable view's current rect.
        final boolean needHideVideo = role != 1 && !isSelf && isMoveToOriginRect(mRoleView.getCurrentRect());
        mAgoraExecutor.execute(() -> {
            LoggerWriter.d(TAG + " " + String.format("updateAgoraState"));

            if (role == 1) {
                mSdkManager.muteRemoteVideo(userId, !videoEnable);
                mSdkManager.muteRemoteAudio(userId, !audioEnable);
            } else {
                if (!isSelf) {
                    mSdkManager.muteRemoteVideo(userId, needHideVideo);
                    mSdkManager.muteRemoteAudio(userId, needHideVideo);
                }
            }

        });
    }

    /**
     * Role 0 uses a y threshold and other roles an x threshold, each scaled. With a scale of 0.5,
     * role 0 hits the threshold at y 300, so a rect with y 320 returns true. curRect must already
     * be in scaled units.
     */
    protected boolean isMoveToOriginRect(IncourseRect curRect) {

        if (mRoleModel == null)
            return false;

        if (mRoleModel.getUserRole() == 0) {
            int originY = (int) (scale * 600.0f);
            return curRect.getY() >= originY;
        }
        else {
            int originX = (int) (scale * 1130.0f);
            return curRect.getX() >= originX;
        }
    }

    /**
     * Stored first so views created afterwards pick it up, then applied to whichever views already
     * exist.
     */
    public void setVolumeVisibility(int visibility){
        volumeVisibility = visibility;
        if(mRoleViewBg != null){
            mRoleViewBg.setVolumeVisibility(visibility);
        }
        if(mRoleView != null){
            mRoleView.setVolumeVisibility(visibility);
        }
    }

    /**
     * Adds one trophy and redraws without touching the mute state.
     */
    public void addTropy(){
        LoggerWriter.d(TAG + " " + String.format("addTropy"));
        mRoleModel.setTrophy(mRoleModel.getTrophy()+1);
        updateView(false);
    }

    /**
     * Scales the model's current rect and falls back to the original rect when that scaled rect is
     * in the origin region. Current and future are set to the same rect, so the animation in
     * moveToRect starts from this rect.
     */
    public void updateRoleViewHistoryFrame(){
        IncourseRect tempRect = new IncourseRect(
                (int)(mRoleModel.getCurrentRect().getX()*scale),
                (int)(mRoleModel.getCurrentRect().getY()*scale),
                (int)(mRoleModel.getCurrentRect().getWidth()*scale),
                (int)(mRoleModel.getCurrentRect().getHeight()*scale));

        if(isMoveToOriginRect(tempRect)) {
            tempRect = mRoleModel.getOriginalRect();
        }
        LoggerWriter.d(TAG + "rect width is " + tempRect.getWidth() + ", react height is "+ tempRect.getHeight());
        mRoleView.setCurrentRect(tempRect);
        mRoleView.setFutureRect(tempRect);
        moveToRect(tempRect);
    }

    /**
     * Bounds copied in caculateScale and used only by limitVideoRect.
     */
    private int webviewHeight;
    private int webviewWidth;

    /**
     * Mutates and returns the given rect, pushing it up or left only when its far edge passes a
     * bound. With height 200, y 300 and a bound of 450, 500 exceeds 450, so y becomes 250.
     * Negative coordinates are not checked.
     */
    private IncourseRect limitVideoRect(IncourseRect rect) {
        if (rect.getY() + rect.getHeight() > webviewHeight) {
            rect.setY(webviewHeight-rect.getHeight());
        }

        if (rect.getX() + rect.getWidth() > webviewWidth) {
            rect.setX(webviewWidth-rect.getWidth());
        }
        return rect;
    }

    /**
     * Affects only role 0 users who are not self, and only changes the movable view's visibility;
     * no SDK call is made here.
     */
    private void muteAudioVideo(Boolean mute) {
        if (mRoleModel.getUserRole() == 0
                && !mRoleModel.isSelf()) {
            if(mute){
                mRoleView.setVisibility(View.INVISIBLE);
            }else{
                mRoleView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Rects in the origin region are replaced by the original rect and hide the tile, and any
     * other rect shows it. The result is clamped, stored as the future rect, and animated from the
     * view's current rect.
     */
    public void moveToRect(IncourseRect rect) {

        if (isMoveToOriginRect(rect)){
            rect = mRoleModel.getOriginalRect();
            muteAudioVideo(Boolean.TRUE);
        }
        else {
            muteAudioVideo(Boolean.FALSE);
        }

        rect = limitVideoRect(rect);
        mRoleView.setFutureRect(rect);
        LoggerWriter.d("videoPos     " + String.format("current video pos x : %d ; y : %d ; width : %d ; height : %d ;",rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight()));

        if (mRoleView != null) {
            ValueAnimator animator = createDropAnimator(mRoleView,mRoleView.getCurrentRect(), mRoleView.getFutureRect());
            // Each move animation lasts 200 ms.
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * A role 0 user's own tile always shows sound activity; other tiles show it only when audio is
     * enabled.
     */
    public void updateVolume(int volume){
        boolean isHaveSound = mRoleModel.isAudioEnable();
        if(mRoleModel.getUserRole() == 0 && mRoleModel.isSelf()){
            isHaveSound = true;
        }
        mRoleView.updateVolume(volume,isHaveSound);
        mRoleViewBg.updateVolume(volume,isHaveSound);
    }

    public void onSetVideoPos(JsonObject jsonObj) {

        LoggerWriter.d(TAG + " " + String.format("onSetVideoPos argJson:%s", jsonObj.toString()));

        // Gson maps the JSON fields straight onto IncourseRect.
        IncourseRect rect = new Gson().fromJson(jsonObj, IncourseRect.class);

        // All four fields are scaled by the layout scale.
        rect.setX((int) (rect.getX() * scale));
        // With a scale of 0.5, a JSON y of 200 becomes 100.
        rect.setY((int) (rect.getY() * scale));
        rect.setHeight((int) (rect.getHeight() * scale));
        rect.setWidth((int) (rect.getWidth() * scale));
        setVideoPos(rect);

    }

    public void onStageSetVideoPos(IncourseRect Rect) {

        // Uses its own factor from the webview height rather than the screen scale. It builds a
        // new rect, so the caller's rect is not mutated.
        Float featureScale = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT / 375.0f;
        IncourseRect rect = new IncourseRect((int)(Rect.getX() * featureScale), (int)(Rect.getY() * featureScale), (int)(Rect.getWidth() * featureScale), (int)(Rect.getHeight() * featureScale));
        setVideoPos(rect);

    }

    public IncourseUserInfoBean getRoleModel() {
        return mRoleModel;
    }

    public IncourseMoveableUserView getRoleView() {
        return mRoleView;
    }

    /**
     * Returns null until setUpOriginVideoPos has created the views.
     */
    public IncourseFixedInterface getRoleViewBg() {
        return mRoleViewBg;
    }

}
