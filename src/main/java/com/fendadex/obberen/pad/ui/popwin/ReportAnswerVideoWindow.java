/*
 * Floating video window that plays one URL in a BaseVideoView at 640 by 368 dp and starts by
 * itself about a second after construction. The constructor inflates the layout, then calls
 * initView to wire the covers, the pinch-and-drag listener and the player handlers, then initData
 * to schedule the auto-play. All playback starts through onClick on the play button. Pinches step
 * the size through scaleRatio, and one assist event toggles full screen. Player events switch the
 * play and cover images and notify OnVideoPlayListener, and cancel stops playback before closing.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.xtoast.XToast;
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

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReportAnswerVideoWindow extends XToast<ReportAnswerVideoWindow> implements View.OnClickListener {


    private Context context;
    /**
     * Size multipliers for the 640x368 dp base; scaleRatioIndex starts at 2, the 1.0 entry, and
     * stays within 0 to 4.
     */
    private Float[] scaleRatio = {0.5f, 0.8f, 1f, 1.2f, 1.5f};
    private int scaleRatioIndex = 2;

    private boolean isLandscape;
    private boolean isFullSreen;

    private BaseVideoView mVideoView;
    private ImageView mIvPlay;
    private ImageView mIvAlbum;
    private ImageView ivExitVideo;
    private FrameLayout cvVideoLayout;

    private GestureCover mGestureCover;
    private RelativeLayout rlRoot;
    private TextView tvFlag;
    public interface OnVideoPlayListener {

        void onVideoStart();

        void onnVideoEnd();
    }

    /**
     * 视频播放接口回调
     */
    private OnVideoPlayListener mOnVideoPlayListener;
    private String mVideoUrl;
    /**
     * Auto-play clicks the play button, so it goes through onClick like a user tap; cancel removes
     * it, so closing within the delay does not start playback.
     */
    private final Runnable mAutoPlayRunnable = () -> findViewById(R.id.iv_play).callOnClick();

    public ReportAnswerVideoWindow setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        mOnVideoPlayListener = onVideoPlayListener;
        return this;
    }

    public ReportAnswerVideoWindow(Activity activity, String videoUrl) {
        super(activity);
        setView(R.layout.report_answer_window_video);
        context = activity;

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640, getContext().getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 368, getContext().getResources().getDisplayMetrics());
        setWidth(width);
        setHeight(height);
        mVideoUrl = videoUrl;

        // initView must run first, because initData uses mVideoView and mIvAlbum, which initView
        // looks up.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        Glide.with(getContext()).load(R.drawable.icon_launch).into(mIvAlbum);//展示图片
        mVideoView.postDelayed(mAutoPlayRunnable, 1000);
    }


    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("unchecked")
    protected void initView() {
        mVideoView = findViewById(R.id.baseVideoView);
        mIvPlay = findViewById(R.id.iv_play);
        mIvAlbum = findViewById(R.id.iv_album);
        tvFlag = findViewById(R.id.tv_flag);
        ivExitVideo = findViewById(R.id.iv_exitVideo);
        cvVideoLayout = findViewById(R.id.cv_video_layout);
        rlRoot = findViewById(R.id.rl_root);
        ivExitVideo.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);

        isLandscape = false;

        ReceiverGroup receiverGroup = new ReceiverGroup(null);

        // The controller cover is also kept in the videoControllerCover field, and GestureCover
        // below receives its volume bar and switch button.
        VideoControllerCover videoController = videoControllerCover = new VideoControllerCover(getContext());

        mGestureCover = new GestureCover(getContext(), videoController.getVolSeekBar(), videoController.getVolSwitchBtn());

        receiverGroup.addReceiver("controller_cover", videoController);
        receiverGroup.addReceiver("gesture_cover", mGestureCover);
        // The shared group value starts with is_full_screen false.
        receiverGroup.getGroupValue().putBoolean("is_full_screen", isLandscape);

        MovingAndScaleDraggable draggable = new MovingAndScaleDraggable(context, (startLen, endLen) -> {
            // A growing pinch moves one step up and any other pinch one step down, stopping at
            // either end; e.g. from index 2 a spread gives 1.2, so 768 by 441.6 dp, truncated to
            // whole pixels after conversion.
            if (endLen - startLen > 0) {
                if (scaleRatioIndex >= 4) {
                    return;
                }
                scaleRatioIndex++;
            } else {
                if (scaleRatioIndex <= 0) {
                    return;
                }
                scaleRatioIndex--;
            }
            float scale = scaleRatio[scaleRatioIndex];
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640 * scale
                    , getContext().getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 368 * scale, getContext().getResources().getDisplayMetrics());
            setWidth(width);
            setHeight(height);
            // update() pushes the new size to the shown window.
            update();
        });

        // Root and video view share the same draggable, so a drag or pinch on either moves or
        // resizes the window.
        draggable.start(this);
        rlRoot.setOnTouchListener(draggable);
        mVideoView.setOnTouchListener(draggable);

        // 增加封面
        mVideoView.setReceiverGroup(receiverGroup);
        mVideoView.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
                super.onAssistHandle(assist, eventCode, bundle);
                switch (eventCode) {
                    // This event toggles between full screen (MATCH_PARENT both ways) and the size
                    // of the current scale step, so leaving full screen restores the last pinch
                    // size.
                    case -104:
                        if (isFullSreen) {
                            float scale = scaleRatio[scaleRatioIndex];
                            setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640 * scale
                                    , getContext().getResources().getDisplayMetrics()));
                            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 368 * scale
                                    , getContext().getResources().getDisplayMetrics()));
                            isFullSreen = false;
                        } else {
                            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            isFullSreen = true;
                        }

                        // The cast requires cvVideoLayout to sit in a LinearLayout. Windowed mode
                        // adds a 60 dp top margin and 10 dp padding; full screen removes both and
                        // hides the flag text and exit button.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cvVideoLayout.getLayoutParams();
                        if (isFullSreen) {
                            layoutParams.setMargins(0, 0, 0, 0);
                            cvVideoLayout.setPadding(0, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(0, AutoSizeUtils.dp2px(context, 60), 0, 0);
                            cvVideoLayout.setPadding(
                                    AutoSizeUtils.dp2px(context, 10), AutoSizeUtils.dp2px(context, 10)
                                    , AutoSizeUtils.dp2px(context, 10), AutoSizeUtils.dp2px(context, 10));
                        }
                        cvVideoLayout.setLayoutParams(layoutParams);
                        tvFlag.setVisibility(isFullSreen ? View.GONE : View.VISIBLE);
                        ivExitVideo.setVisibility(isFullSreen ? View.GONE : View.VISIBLE);
                        update();
                        break;
                    case -111:
                        // This event only stops playback; the window stays open.
                        mVideoView.stop();
                        break;
                    default:
                        break;

                }
            }
        });

        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    // This player event reports the end to the listener and shows the play button
                    // again, so a tap can restart.
                    case -99016:
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.onnVideoEnd();
                        }
                        mIvPlay.setVisibility(View.VISIBLE);
                        break;
                    // Both of these events hide the play button and the cover image.
                    case -99015:
                    case -99006:
                        mIvPlay.setVisibility(View.GONE);
                        mIvAlbum.setVisibility(View.GONE);
                        break;
                    // These two show the play button again without notifying the listener.
                    case -99007:
                        mIvPlay.setVisibility(View.VISIBLE);
                        break;
                    case -99005:
                        mIvPlay.setVisibility(View.VISIBLE);
                        break;
                    // This event reports the start to the listener and hides the play button and
                    // cover.
                    case -99004:
                        if (mOnVideoPlayListener != null) {
                            mOnVideoPlayListener.onVideoStart();
                        }
                        mIvPlay.setVisibility(View.GONE);
                        mIvAlbum.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_play) {
            // 4：暂停状态
            if (4 == mVideoView.getState()) {
                mVideoView.resume();
            } else {
                DataSource dataSource = new DataSource(mVideoUrl);
                mVideoView.setDataSource(dataSource);
                mVideoView.start();

            }
        } else if (resId == R.id.iv_exitVideo) {
            cancel();
        }
        //公共代码块
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 开始播放视频
     */
    public void startPlay() {
        if (mVideoView != null) {
            // resume only continues paused playback; starting from scratch goes through the play
            // button.
            mVideoView.resume();
        }
    }

    /**
     * 暂停视频播放
     */
    public void stopPlay() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public ReportAnswerVideoWindow cancel() {
        if (mVideoView != null) {
            // Drops a pending auto-play and stops playback before the window closes.
            mVideoView.removeCallbacks(mAutoPlayRunnable);
            mVideoView.stopPlayback();
        }
        return super.cancel();
    }


    /**
     * Set in initView; null until then.
     */
    VideoControllerCover videoControllerCover;
}
