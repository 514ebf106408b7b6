/*
 * Connects an Egret game layer to a playerbase BaseVideoView. Commands from Egret (data source,
 * layout, start, pause, resume, seek, stop, volume) are forwarded to the view, and playback
 * progress and completion go back as JSON messages with protocol 100129 through the
 * IEgretMessageCallback. The constructor registers this object as the view's player-event, error
 * and assist-event handler, and it attaches a shared ReceiverGroup whose controller cover drives
 * onTimerUpdate. mVideoActive is set by start and cleared by stop and hideVideo, and it gates
 * progress reporting. After local handling, player events are also passed on to two optional
 * listeners.
 */
package com.hm.kids.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmCourseLinkEnterQuitEvent;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmEgretVideoProgress;
import com.hm.kids.egret.IEgretMessageCallback;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.video.GestureCover;

import java.io.File;
import java.util.List;

public class HmExoVideoImpl extends OnVideoViewEventHandler implements IVideoBridge, OnPlayerEventListener, ControllerCover.IOnTimerCallBack, OnErrorEventListener {
    private static final String TAG = "->>HmExoVideoImpl";
    /**
     * The constructor may receive null here, so most methods check this field and do nothing when
     * it is absent.
     */
    private BaseVideoView mVideoView;
    private IEgretMessageCallback mEgretMessageHandler;
    private String mVideoUrl;
    /**
     * The last message accepted by setDataSource; completion reports read their URL from it.
     */
    private HmEgretVideoPlayer videoMessage;
    private Gson mGson = new Gson();
    private boolean mSendDuration = false;
    /**
     * True only between start and the next stop or hideVideo; onTimerUpdate sends progress only
     * while it is true.
     */
    private boolean mVideoActive = false;

    private MyOnPlayerEventListener myPlayerEventListener;
    private GodPlayerEventListener godPlayerEventListener;
    private boolean userPause;
    private GestureCover mGestureCover;

    public HmExoVideoImpl(Context context, BaseVideoView videoView) {
        mVideoView = videoView;
        // With a null context or view, the constructor returns before any listener or receiver
        // wiring, so the instance never gets player events or timer callbacks.
        if (context == null || mVideoView == null) {
            return;
        }
        mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setOnErrorEventListener(this);
        mVideoView.setEventHandler(this);

        // The controller cover is looked up by the key "controller_cover", and its timer callback
        // is the only source of onTimerUpdate calls. If the group has no such receiver, no
        // progress is ever reported.
        ReceiverGroup receiverGroup = ReceiverGroupManager.get().getReceiverGroup(context);
        ControllerCover controllerCover = (ControllerCover) receiverGroup.getReceiver("controller_cover");
        if (controllerCover != null) {
            controllerCover.setOnTimerCallBack(this);
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mVideoView.setReceiverGroup(receiverGroup);
        // This may be null; changeVolume and getVideoVolume check it before use.
        mGestureCover = (GestureCover) receiverGroup.getReceiver("gesture_cover");
    }

    @Override
    public void setDataSource(HmEgretVideoPlayer videoMessage) {
        // If the message has no data, it is ignored and the previously stored videoMessage stays
        // in place.
        if (mVideoView != null && videoMessage.getData() != null) {
            mVideoUrl = videoMessage.getData().getUrl();
            HmLog.i(TAG, "videoUrl: " + mVideoUrl);
            if (TextUtils.isEmpty(mVideoUrl)) {
                return;
            }
            if (mVideoUrl.contains("file://")) {//本地视频的情况
                String localMp4 = mVideoUrl.replace("file://", "");
                HmLog.i(TAG, "本地mp4 setDataSource: " + localMp4);
                File file = new File(localMp4);
                if (file.exists()) {
                    DataSource dataSource = new DataSource(localMp4);
                    dataSource.setTitle("");
                    mVideoView.setDataSource(dataSource);
                } else {
                    LogUtil.e("file>>", "file not found");
                }

            } else {//在线视频
                DataSource dataSource = new DataSource(mVideoUrl);
                dataSource.setTitle("");
                mVideoView.setDataSource(dataSource);
            }


            // This is reached even when the local file was missing, but not for an empty URL,
            // which returned earlier.
            this.videoMessage = videoMessage;
        }
    }

    /**
     * 适应全屏
     */
    private void fillVideoFullScreenJust() {
        // The cast requires the view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void changeVideoSize(List<Integer> result, HmEgretVideoPlayer videoMessage) {
        HmLog.i(TAG, "changeVideoSize: 视频位置信息 " + result);
        if (mVideoView == null) {
            return;
        }
        // The list is read as left, top, width, height. For example, [100, 50, 640, 360] gives a
        // 640x360 view at margin (100, 50). A null list or any other size falls back to full
        // screen with fill scaling.
        if (result != null && result.size() == 4) {

            // The layout change is posted so it runs on the view's thread after the current
            // message. The videoMessage it captures must have data, or getFitMode fails inside the
            // post.
            mVideoView.post(() -> {
                //左、上、宽、高
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                layoutParams.width = result.get(2);
                layoutParams.height = result.get(3);
                layoutParams.leftMargin = result.get(0);
                layoutParams.topMargin = result.get(1);
                mVideoView.setLayoutParams(layoutParams);

                // A fitMode of 1 keeps the aspect ratio inside the box; any other value stretches
                // the video to fill it.
                if (1 != videoMessage.getData().getFitMode()) {
                    mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                } else {
                    mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                }


                mVideoView.setVisibility(View.VISIBLE);
            });

        } else {
            mVideoView.post(() -> {
                fillVideoFullScreenJust();
                mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                mVideoView.setVisibility(View.VISIBLE);
            });
        }


    }

    /**
     * 修改音量
     *
     * @param volume 音量
     */
    @Override
    public void changeVolume(float volume) {
        // Volume goes through the gesture cover rather than the player, so the cover's value,
        // which getVideoVolume returns, stays in step.
        if (mGestureCover != null) {
            HmLog.i(TAG, "changeVolume: 修改音量 " + volume);
            mGestureCover.onVolumeProgressChangeByEgret(volume);
        }
    }

    /**
     * 获取音量值
     */
    @Override
    public float getVideoVolume() {
        if (mGestureCover != null) {
            return mGestureCover.getCurrentVolume();
        }

        return 0.0f;
    }

    //隐藏视频组件
    @Override
    public void hideVideo(HmEgretVideoPlayer videoMessage) {
        // Clearing the flag first stops progress messages while the view is hidden.
        mVideoActive = false;
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        KlzzLogWriter.e(TAG, "视频播放错误：" + eventCode);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Each code is identified only by the message its case logs. Only the completion case does
        // more than log.
        switch (eventCode) {
            case -99052:
                HmLog.e(TAG, "视频播放发生错误：PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                break;
            case -99005:
                HmLog.i(TAG, "onPlayerEvent: 暂停视频");
                break;
            case -99017:
                int width = bundle.getInt("int_arg1");
                int height = bundle.getInt("int_arg2");
                HmLog.i(TAG, "onPlayerEvent w: " + width);
                HmLog.i(TAG, "onPlayerEvent h: " + height);
                break;
            case -99028:
                HmLog.e(TAG, "视频播放发生错误：PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
                break;
            case -99016:
                HmLog.i(TAG, "onPlayerEvent: 视频正常播放完成");
                // The completion report uses callType 3 and the URL of the stored videoMessage.
                // quitLink runs even when no handler or message is set.
                if (mEgretMessageHandler != null && videoMessage != null) {
                    HmBaseEgretMessage<HmEgretVideoProgress.VideoProgress> egretVideoProgress = new HmEgretVideoProgress();
                    HmEgretVideoProgress.VideoProgress videoProgress = new HmEgretVideoProgress.VideoProgress();
                    egretVideoProgress.setProtocol(100129);
                    videoProgress.setCallType(3);//3: 播放结束
                    videoProgress.setUrl(videoMessage.getData().getUrl());
                    egretVideoProgress.setData(videoProgress);
                    mEgretMessageHandler.egretMessage(HmGsonUtils.beanToJson(egretVideoProgress));
                }

                HmCourseLinkEnterQuitEvent.quitLink();
                break;
            case -99007:
                HmLog.i(TAG, "onPlayerEvent: 停止");
                break;
        }

        // Both listeners get every event after local handling, including codes not matched above.
        if (myPlayerEventListener != null) {
            myPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
        if (godPlayerEventListener != null) {
            godPlayerEventListener.onPlayerEvent(this, eventCode, bundle);
        }
    }

    @Override
    public void setMyPlayerEventListener(MyOnPlayerEventListener eventListener) {
        myPlayerEventListener = eventListener;
    }

    public void setGodPlayerEventListener(GodPlayerEventListener eventListener) {
        godPlayerEventListener = eventListener;
    }

    @Override
    public boolean isInPlaybackState() {
        if (mVideoView != null) {
            return mVideoView.isInPlaybackState();
        }
        return false;
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration) {
        if (mVideoView == null) {
            return;
        }
        // Progress is reported only in states not listed here, such as while playing. Ended,
        // error, paused, stopped and completed states only log.
        switch (mVideoView.getState()) {
            case IPlayer.STATE_END:
                HmLog.Old.i(TAG, "end");
                break;
            case IPlayer.STATE_ERROR:
                HmLog.Old.i(TAG, "error");
                break;
            case IPlayer.STATE_PAUSED:
                HmLog.Old.i(TAG, "paused");
                break;
            case IPlayer.STATE_STOPPED:
                HmLog.Old.i(TAG, "stopped");
                break;
            case IPlayer.STATE_PLAYBACK_COMPLETE:
                HmLog.Old.i(TAG, "complete");
                break;
            default:
                //其余状态下向egret同步播放进度
                if (mEgretMessageHandler != null && isVideoActive()) {
                    HmBaseEgretMessage<HmEgretVideoProgress.VideoProgress> egretVideoProgress = new HmEgretVideoProgress();
                    egretVideoProgress.setProtocol(100129);
                    HmEgretVideoProgress.VideoProgress videoProgress = new HmEgretVideoProgress.VideoProgress();
                    videoProgress.setCurrentTime(currentPosition);
                    HmLog.Old.d(TAG, "视频,2进度更新");
                    videoProgress.setCallType(2);
                    videoProgress.setDuration(duration);

                    // Progress uses mVideoUrl, which setDataSource updates even when it later
                    // rejects an empty URL or a missing file.
                    videoProgress.setUrl(mVideoUrl);
                    egretVideoProgress.setData(videoProgress);
                    // Progress is serialized with this instance's Gson, while completion uses
                    // HmGsonUtils.
                    mEgretMessageHandler.egretMessage(mGson.toJson(egretVideoProgress));
                }
                break;
        }

    }

    @Override
    public void pause(HmEgretVideoPlayer videoMessage) {
        if (mVideoView == null) {
            return;
        }
        // After completion, pause does nothing, so the completed state is not replaced by a stop.
        if (mVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            HmLog.i("pause 视频播放完成 return");
            return;
        }
        // Outside playback state (for example while still preparing), pause falls back to stopping
        // the player.
        if (mVideoView.isInPlaybackState()) {
            HmLog.i("视频pause");
            mVideoView.pause();

        } else {
            HmLog.i("视频stop");
            mVideoView.stop();
        }
    }

    @Override
    public void rePlay(int position) {
        if (mVideoView != null) {
            mVideoView.rePlay(position);
        }
    }

    @Override
    public void release(HmEgretVideoPlayer videoMessage) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resume(HmEgretVideoPlayer videoMessage) {
        if (mVideoView == null) {
            return;
        }
        // Resume is ignored after completion and whenever the view is not in playback state.
        if (mVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (mVideoView.isInPlaybackState()) {
            HmLog.i("视频resume");

            mVideoView.resume();
        }

    }

    @Override
    public void seekTo(int time, HmEgretVideoPlayer videoMessage) {
        if (mVideoView != null) {
            mVideoView.seekTo(time);
        }
    }


    /**
     * 播放状态
     */
    @Override
    public int getState() {
        return mVideoView.getState();
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(float volume, HmEgretVideoPlayer videoMessage) {
        if (mVideoView != null) {
            mVideoView.setVolume(volume, volume);
        }
    }

    @Override
    public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
        // The base handler runs first. Then code -111 stops the view and -66001 sets userPause.
        super.onAssistHandle(baseVideoView, eventCode, bundle);
        HmLog.i(TAG, "onAssistHandle: " + eventCode);
        switch (eventCode) {
            case -111:
                mVideoView.stop();
                break;
            case -66001:
                userPause = true;
                break;
        }
    }

    public void setMessageCallback(IEgretMessageCallback messageCallback) {
        mEgretMessageHandler = messageCallback;

    }

    @Override
    public void start(HmEgretVideoPlayer videoMessage) {
        // Starts from position 0 with the same activation and visibility steps.
        start(0, videoMessage);
    }

    @Override
    public void setEventHandler(OnVideoViewEventHandler onVideoViewEventHandler) {
        // Passing another handler replaces this object, so onAssistHandle here stops receiving
        // events.
        if (mVideoView != null) {
            mVideoView.setEventHandler(onVideoViewEventHandler);
        }
    }

    @Override
    public void videoSizeFullScreen() {
        if (mVideoView != null) {
            // The method reference is posted so layout params change on the view's thread.
            mVideoView.post(this::fillVideoFullScreenJust);
        }
    }

    @Override
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (mVideoView != null) {
            // The timer callback wired in the constructor belongs to the original group's
            // controller cover, so a new group without that wiring stops progress reports.
            mVideoView.setReceiverGroup(receiverGroup);
        }
    }

    @Override
    public void stop(HmEgretVideoPlayer videoMessage) {
        mVideoActive = false;
        if (mVideoView != null) {
            HmLog.i("视频停止，gone");
            mVideoView.stop();
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopPlayback() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void start(int time, HmEgretVideoPlayer videoMessage) {
        if (mVideoView != null) {
            // The flag is set before starting so the first timer tick already reports progress.
            mVideoActive = true;
            mVideoView.start(time);
            ((View) mVideoView.getParent()).setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isVideoActive() {
        return mVideoActive;
    }

    /**
     * The instance is passed along with each event, so one listener can serve several video
     * bridges.
     */
    public interface GodPlayerEventListener {
        void onPlayerEvent(HmExoVideoImpl videoImpl, int eventCode, Bundle bundle);
    }

    /**
     * Redeclares the playerbase callback so it can be set through setMyPlayerEventListener as a
     * separate type.
     */
    public interface MyOnPlayerEventListener extends OnPlayerEventListener {

        @Override
        void onPlayerEvent(int eventCode, Bundle bundle);
    }
}
