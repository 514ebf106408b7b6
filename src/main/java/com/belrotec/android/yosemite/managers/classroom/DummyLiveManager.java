/*
 * Stands in for the live SDK with an offline classroom. The local camera is previewed through an
 * RtcEngine that never joins a channel, and the remote teacher is a prerecorded video played in a
 * playerbase BaseVideoView. registerCallback creates the engine and ties playback to the host's
 * lifecycle. setCourseInfo must run before the first setupRemoteVideo(uid, null), because the
 * player reads dummyVideoPath only when it is first created. startTeacherVideo then starts
 * playback, getTeacherVideoProgress reports the latest timer values, and the audio, mute, profile
 * and encoder methods do nothing.
 */
package com.belrotec.android.yosemite.managers.classroom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.IncourseClassroomInfoBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.util.Locale;

public class DummyLiveManager implements LiveSDKManager {
    private static String TAG = "DummyLiveManager";
    private ClassroomCallBack mCallBack;
    private Context baseContext;
    private RtcEngine rtcEngine;
    /**
     * Local preview surface created by createLocalSurface; setupLocalVideo reuses it and
     * leaveChannel detaches it from its parent.
     */
    private SurfaceView mSurfaceView;
    /**
     * Set only by createLocalSurface, and passed to the engine by every setupLocalVideo call.
     */
    private VideoCanvas videoCanvas;
    /**
     * A single player view shared across calls; it is null until createVideoView runs and becomes
     * null again after the host's ON_DESTROY.
     */
    BaseVideoView baseVideoView;
    private String dummyVideoPath;
    /**
     * Latest position and total length from the player's timer events; both stay 0 until the first
     * update.
     */
    private int teacherVideoProgress;
    private int teacherVideoTotalLength;

    public DummyLiveManager() {
    }

    @Override
    public void enableAudio(boolean enable) {

    }

    @Override
    public void enableLocalAudio(boolean enable) {

    }

    @Override
    public void joinChannel(String channelId, int uid) {
        // No real channel exists, so success is reported synchronously, before joinChannel
        // returns.
        if (mCallBack != null) {
            mCallBack.onJoinChannelSuccess(channelId, uid);
        }
    }

    @Override
    public void leaveChannel() {
        // Tears down the preview in the same order as restartChannel, then detaches the surface
        // and destroys the engine. The fields are nulled so a later call skips this block. The
        // player is only stopped here; its view is kept.
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(null);
            rtcEngine.stopPreview();
            rtcEngine.disableVideo();
            rtcEngine.enableLocalVideo(false);

            if (mSurfaceView != null && (mSurfaceView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) mSurfaceView.getParent()).removeView(mSurfaceView);
            }
            rtcEngine = null;
            mSurfaceView = null;
            RtcEngine.destroy();
        }
        if (baseVideoView != null) {
            baseVideoView.stop();
        }
    }

    @Override
    public void muteLocalAudio(boolean mute) {

    }

    @Override
    public void muteRemoteAudio(int uid, boolean mute) {

    }

    @Override
    public void muteRemoteVideo(int uid, boolean mute) {

    }

    @Override
    public void registerCallback(Context baseContext, ClassroomCallBack callBack) {
        this.baseContext = baseContext;
        mCallBack = callBack;

        try {
            // The empty handler means no engine events reach the callback. If creation fails,
            // rtcEngine stays null and leaveChannel and restartChannel skip their engine work.
            rtcEngine = RtcEngine.create(baseContext, baseContext.getResources().getString(R.string.private_app_id), new IRtcEngineEventHandler() {
            });
        } catch (Exception e) {
            LoggerWriter.w(TAG, "create rtc engine failed " + e.getMessage());
        }

        // Ties playback to the host's lifecycle: pause, resume and release. Nothing is tied to it
        // when the context is not a LifecycleOwner.
        if (baseContext instanceof LifecycleOwner) {
            ((LifecycleOwner) baseContext).getLifecycle()
                    .addObserver(new LifecycleObserver() {
                        // stopPlayback and nulling the field turn later start, pause and resume
                        // calls into no-ops, and the next setupRemoteVideo with a null view builds
                        // a fresh player.
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        public void onDestroy() {
                            if (null != baseVideoView) {
                                baseVideoView.stopPlayback();
                                baseVideoView = null;
                                LoggerWriter.i(TAG, "destroy video");
                            }
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        public void onPause() {
                            if (null != baseVideoView) {
                                baseVideoView.pause();
                                LoggerWriter.i(TAG, "pause video");
                            }
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        public void onResume() {
                            if (null != baseVideoView) {
                                baseVideoView.resume();
                                LoggerWriter.i(TAG, "resume video");
                            }
                        }
                    });
        }
    }

    @Override
    public void restartChannel() {
        // Unlike leaveChannel, keeps the engine and surface and pauses rather than stops the
        // player, so setupLocalVideo and startTeacherVideo can pick up again.
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(null);
            rtcEngine.stopPreview();
            rtcEngine.disableVideo();
            rtcEngine.enableLocalVideo(false);
        }

        if (baseVideoView != null) {
            baseVideoView.pause();
        }
    }

    @Override
    public void setManagerProfile() {

    }

    @Override
    public void setVideoEncoderConfiguration(IncourseClassroomInfoBean.VideoProfileBean videoProfileBean) {

    }

    public void setCourseInfo(ClassroomBean classroomBean) {
        // For example, course_type 1, level 2, unit 3, lesson 4 and teacher_id 57 give <course
        // path>/1-2-3-4-ai/57_finally.mp4.
        String courseFileName = String.format(Locale.getDefault(), "%d-%d-%d-%d-ai",
                classroomBean.getCourse_type(),
                classroomBean.getLevel(),
                classroomBean.getUnit(),
                classroomBean.getLesson());
        dummyVideoPath = BelrotecUtil.getCoursePath() + File.separator + courseFileName + File.separator + classroomBean.getTeacher_id() + "_finally.mp4";
    }

    private SurfaceView createLocalSurface() {
        // Uses the SDK's GLES renderer view when the SDK reports support for it, otherwise a plain
        // SurfaceView; either one becomes the uid-0 canvas.
        if (ViEAndroidGLES20.IsSupported(baseContext)) {
            mSurfaceView = new ViEAndroidGLES20(baseContext);
        } else {
            mSurfaceView = new SurfaceView(baseContext);
        }
        videoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        return mSurfaceView;
    }

    private View createVideoView(int uid) {
        // Built only once: later calls return the same view whatever the uid, so the data source
        // and listeners are fixed at first creation.
        if (baseVideoView == null) {
            baseVideoView = new BaseVideoView(baseContext);
            baseVideoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
            baseVideoView.setBackgroundColor(Color.BLACK);

            DataSource dataSource = new DataSource();
            dataSource.setData(dummyVideoPath);

            baseVideoView.setDataSource(dataSource);
            baseVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    switch (eventCode) {
                        // 播放进度更新
                        case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                            // The timer bundle carries the current position in int_arg1 and the
                            // total length in int_arg2; both are cached for
                            // getTeacherVideoProgress.
                            teacherVideoProgress = bundle.getInt("int_arg1");
                            teacherVideoTotalLength = bundle.getInt("int_arg2");
                            break;
                        default:
                            LoggerWriter.i(TAG, "baseVideoView eventCode = " + eventCode);
                            break;
                    }
                }
            });
            // Player errors are received but not acted on.
            baseVideoView.setOnErrorEventListener(new OnErrorEventListener() {
                @Override
                public void onErrorEvent(int eventCode, Bundle bundle) {
                }
            });

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            baseVideoView.setLayoutParams(layoutParams);
        }

        return baseVideoView;
    }

    @Override
    public void setupLocalVideo() {
        // Looks first for the callback's uid-0 view, then for mSurfaceView; a new surface is
        // created only when neither exists.
        View localView = mCallBack.getVideoView(0);
        View viewToRender = localView;
        LoggerWriter.i(TAG, "setupLocalVideo");
        if (viewToRender == null) {
            viewToRender = mSurfaceView;
        }

        if (viewToRender == null) {
            SurfaceView surfaceView = createLocalSurface();
            if (mCallBack != null) {
                mCallBack.setupLocalVideoView(surfaceView);
            }
        } else {
            LoggerWriter.i(TAG, "local video is created");
        }

        // These engine calls run in every case, even when the view already existed, and they rely
        // on the rtcEngine created in registerCallback.
        rtcEngine.setupLocalVideo(videoCanvas);
        rtcEngine.enableVideo();
        rtcEngine.enableLocalVideo(true);
        rtcEngine.startPreview();
    }

    @Override
    public void setupRemoteVideo(int uid, View remoteView) {
        LoggerWriter.i(TAG, "setupRemoteVideo");
        // A view supplied by the caller is passed through untouched; only a null view brings in
        // the recorded-video player.
        View viewToRender = remoteView;
        if (viewToRender == null) {
            viewToRender = createVideoView(uid);
        }

        if (mCallBack != null) {
            mCallBack.setupRemoteVideoView(uid, viewToRender);
        }
    }

    public void startTeacherVideo() {
        // Does nothing until setupRemoteVideo has created the player.
        if (null != baseVideoView) baseVideoView.start();
    }

    public int[] getTeacherVideoProgress() {
        // Returns a new two-element array on each call: index 0 is the position and index 1 the
        // total length.
        return new int[]{teacherVideoProgress, teacherVideoTotalLength};
    }
}
