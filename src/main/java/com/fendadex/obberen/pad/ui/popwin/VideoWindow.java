/*
 * Shows a floating, non-focusable overlay window that plays one video URL in a playerbase video
 * view with a controller cover and a gesture cover attached. The constructor sizes the window,
 * inflates the views, wires the receivers and event handlers, then schedules a simulated tap on
 * the play button one second later. Assist events from the covers can switch the window between
 * full screen and a windowed size, saving and restoring its position. Player events toggle the
 * play button and placeholder image and forward start and end to an optional listener. Cancelling
 * removes the pending auto-play and stops playback before closing.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.BaseDraggable;
import com.hjq.xtoast.draggable.MovingDraggable;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.video.GestureCover;
import com.fendadex.obberen.pad.ui.video.VideoControllerCover;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoWindow extends XToast<VideoWindow> implements View.OnClickListener {

    BaseVideoView  mVideoView;
    ImageView mIvPlay;
    ImageView mIvAlbum;



    VideoControllerCover videoControllerCover;
    private GestureCover mGestureCover;

    /**
     * Tracks which branch the -104 assist event takes next, so each such event flips the window
     * between full screen and windowed size.
     */
    private boolean isFullScreen;//悬浮窗是否全屏
    /**
     * The offsets hold the window position saved on entering full screen. The size stays 0 until
     * setVideoSize is called, and 0 makes the exit from full screen fall back to 800x450 dp.
     */
    private int mXOffset=0,mYOffset=0,mWidth=0,mHeight=0;
    private boolean userPause;
    private boolean isLandscape;

    private String mVideoUrl;

    private OnVideoPlayListener mOnVideoPlayListener;

    private boolean isMovingDraggable;

    private Runnable mAutoPlayRunnable;

    public VideoWindow(Activity activity, String videoUrl) {
        this(activity, videoUrl, true);
    }

    /**
     * The isMovingDraggable field must be assigned before initView, because initView reads it to
     * decide whether to attach the drag handler.
     */
    public VideoWindow(Activity activity, String videoUrl, boolean isMovingDraggable) {
        super(activity);
        setView(R.layout.window_video);
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640, getContext().getResources().getDisplayMetrics()));
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 368, getContext().getResources().getDisplayMetrics()));
        addWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mVideoUrl = videoUrl;
        this.isMovingDraggable = isMovingDraggable;
        initView();
        initData();
    }

    /**
     * Loads the launch icon as a placeholder over the video area. It also posts the auto-play
     * runnable, which goes through the play button's click path, so the resume-or-start logic in
     * onClick decides what happens.
     */
    protected void initData() {
        Glide.with(getContext()).load(R.drawable.icon_launch).into(mIvAlbum);
        mAutoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_play).callOnClick();
            }
        };
        // The runnable is kept in a field so cancel can remove it if the window closes within the
        // one-second delay.
        mVideoView.postDelayed(mAutoPlayRunnable,1000);
    }

    protected void initView() {
        mVideoView = findViewById(R.id.baseVideoView);
        mIvPlay = findViewById(R.id.iv_play);

        mIvAlbum = findViewById(R.id.iv_album);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.iv_exitVideo).setOnClickListener(this);
        isLandscape = false;
        ReceiverGroup receiverGroup = new ReceiverGroup(null);

        // The controller cover is created first because the gesture cover is built with its volume
        // seek bar and volume switch.
        receiverGroup.addReceiver("controller_cover",videoControllerCover = new VideoControllerCover(getContext()));
        receiverGroup.addReceiver("gesture_cover",mGestureCover = new GestureCover(getContext(),videoControllerCover.getVolSeekBar(),videoControllerCover.getVolSwitchBtn()));

        // Puts the value in the receiver group so covers can read it. It is written once here and
        // is not updated when the window later goes full screen.
        receiverGroup.getGroupValue().putBoolean("is_full_screen", isLandscape);
        isMovingDraggable(isMovingDraggable);
        mVideoView.setReceiverGroup(receiverGroup);

        mVideoView.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
                super.onAssistHandle(assist, eventCode, bundle);
                switch (eventCode){
                    case -66001:
                        userPause = true;
                        break;
                    case -111:
                        mVideoView.stop();
                        break;
                    case -104:

                        if(isFullScreen){//全屏小屏切换
                            // A size set through setVideoSize takes priority. Otherwise a fixed
                            // 800x450 dp is used, which differs from the 640x368 dp the
                            // constructor sets.
                            if(mWidth!=0&&mHeight!=0){
                                setWidth(mWidth);
                                setHeight(mHeight);
                            }else{
                                setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 800, getContext().getResources().getDisplayMetrics()));
                                setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450, getContext().getResources().getDisplayMetrics()));
                            }
                            setXOffset(mXOffset);
                            setYOffset(mYOffset);
                            isFullScreen = false;
                        }else{//小屏全屏切换
                            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                            // The current x and y are read from the live window params before the
                            // offsets are zeroed, so the later exit from full screen can put the
                            // window back where it was.
                            WindowManager.LayoutParams windowParams = getWindowParams();
                            mXOffset = windowParams.x;
                            mYOffset = windowParams.y;
                            setXOffset(0);
                            setYOffset(0);
                            isFullScreen = true;
                        }
                        // Applies the changed size and offsets to the window that is already
                        // showing.
                        update();
                        break;
                }
            }

        });
        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode){
                    // Each pair of codes shares one visibility change. The codes that show the
                    // play button leave the placeholder image untouched.
                    case -99005:
                    case -99007:
                        mIvPlay.setVisibility(View.VISIBLE);
                        break;
                    case -99006:
                    case -99015:
                        mIvPlay.setVisibility(View.GONE);
                        mIvAlbum.setVisibility(View.GONE);
                        break;
                    case -99004:
                        if (null != mOnVideoPlayListener){
                            mOnVideoPlayListener.onVideoStart();
                        }
                        mIvPlay.setVisibility(View.GONE);
                        mIvAlbum.setVisibility(View.GONE);
                        break;
                    case -99016:
                        if (null != mOnVideoPlayListener){
                            mOnVideoPlayListener.onnVideoEnd();
                        }
                        mIvPlay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Replaces the video view's touch listener. Passing true starts a new MovingDraggable bound to
     * this window, and passing false removes it. Returns this so calls can be chained, and does
     * nothing before initView has assigned the video view.
     */
    public VideoWindow isMovingDraggable(boolean isMovingDraggable){
        if(mVideoView!=null){
            if(isMovingDraggable){
                BaseDraggable draggable = new MovingDraggable();
                draggable.start(this);
                mVideoView.setOnTouchListener(draggable);
            }else{
                mVideoView.setOnTouchListener(null);
            }
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_play:
                // state 4: paused
                if (4 == mVideoView.getState()){
                    mVideoView.resume();
                }else {
                    // Any state other than 4 builds a fresh data source from the URL and starts
                    // from the beginning, including after playback has ended.
                    DataSource dataSource = new DataSource(mVideoUrl);
                    mVideoView.setDataSource(dataSource);
                    mVideoView.start();
                }
                break;
            case R.id.iv_exitVideo:
                cancel();
                break;
        }
        // The click is reported to analytics after it is handled, for both the play button and the
        // exit button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops playback and removes the pending auto-play before the window closes, so the delayed
     * click cannot start a video in a dismissed window.
     */
    @Override
    public VideoWindow cancel() {
        if(mVideoView!=null){
            mVideoView.removeCallbacks(mAutoPlayRunnable);
            mVideoView.stopPlayback();
        }
        return super.cancel();
    }

    public VideoWindow setOnVideoPlayListener(OnVideoPlayListener listener) {
        mOnVideoPlayListener = listener;
        return this;
    }

    /**
     * Stores the size so that leaving full screen returns to it, and applies it right away.
     */
    public VideoWindow setVideoSize(int width,int height){
        mWidth = width;
        mHeight = height;
        setWidth(mWidth);
        setHeight(mHeight);
        return this;
    }

    public interface OnVideoPlayListener {
        void onnVideoEnd();
        void onVideoStart();
    }

    /**
     * Uses resume rather than start, so it continues paused playback and does not load the URL.
     */
    public void startPlay(){
        if(mVideoView!=null){
            mVideoView.resume();
        }
    }

    public void stopPlay(){
        if(mVideoView!=null){
            mVideoView.pause();
        }
    }

}
