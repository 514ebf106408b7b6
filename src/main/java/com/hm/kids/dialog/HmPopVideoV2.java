/*
 * Plays one video in a non-focusable PopupWindow placed over a rectangle supplied in an
 * HmEgretVideoPlayer message. The constructor does all setup in order: it reads the target
 * rectangle, inflates the layout, attaches the player and its receiver covers, then sizes the
 * window for the requested control style and shows it. mPopRect, computed once in
 * initVideoControl, sets the first window bounds and is reused whenever full screen is left.
 * Player events, the controller cover's timer callback and the seek bars share the flags
 * mTimerUpdateProgressEnable and userPause, and every dismissal is reported to an optional
 * listener as a JSON progress message.
 */
package com.hm.kids.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hm.kids.R;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmEgretVideoProgress;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.ViewUtil;
import com.hm.kids.utils.view.ViewStateHolder;
import com.hm.kids.video.DialogControllerCoverV2;
import com.hm.kids.video.HmGestureCover;
import com.hm.kids.video.ReceiverGroupManager;
import com.hm.kids.view.video.XBaseScaleVideoView;
import com.hm.kids.widget.VerticalSeekBar;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.apache.commons.lang3.StringUtils;

/**
 * 视频
 * 创建与视频文件绑定的悬浮pop播放器。
 */
public class HmPopVideoV2 implements LifecycleObserver, OnPlayerEventListener {
    private static final String TAG = "HmPopVideo";
    /**
     * Read from the anchor view's tag. The value -1 makes playback completion rewind and pause
     * instead of closing the pop.
     */
    private int nodeId = 0;
    //当前是否全屏的状态
    private boolean isLandscape;

    //视频相对于窗口的区域
    private final Rect mVideoRect;
    /**
     * Start, top, end and bottom margins of the video view as inflated from XML, captured before
     * initVideoControl overwrites them, so styles 1 to 3 can re-apply the parts they need.
     */
    private final Rect mVideoMarginXml;
    //popwindow相对于屏幕的尺寸
    private final Rect mPopRect;
    /**
     * Root of the inflated layout, whose background turns black in full screen and transparent in
     * the small window.
     */
    private final View mPopRoot;

    /**
     * Size of the content view passed in, used as the full-screen pop size. If that view has not
     * been laid out yet, both values are zero.
     */
    private int mScreenWidth, mScreenHeight;
    private HmEgretVideoPlayer videoMessage;
    //视图稳定切换方案--视图状态切换管理
    private ViewStateHolder mViewStateHolder;
    //popwindow&逻辑
    private PopupWindow mPopupWindow;
    //exo播放视频
    private BaseVideoView mVideoView;
    private ReceiverGroup mReceiverGroup;
    private HmGestureCover mGestureCover;
    private DialogControllerCoverV2 mControllerCoverV2;

    private final ImageView mIvDismiss;
    private final TextView mTvCurrentTime;
    private final ImageView mIvStartPlay;
    private final SeekBar mSeekBar;
    private final ImageView mIvFullScreen;
    private final ImageView mIvTopBg;
    private final ConstraintLayout mLlBottom;
    //音量控制
    private final ImageView mIvSound;
    private final View mSoundLayout;
    private final VerticalSeekBar mSbSound;
    private final ImageView mIvSoundAdd;
    private final ImageView mIvSoundReduction;

    /**
     * Tracks whether the volume panel is open, toggled by each tap on the sound icon.
     */
    private boolean displaySoundBar;

    private AudioManager audioManager;
    private int mMaxVolume;            //音量最大值
    private int volume;                //当前音量

    /**
     * Optional. When it is null, dismissals are not reported.
     */
    private IOnPopWindowListener mPopWindowListener;

    /**
     * The activity is used to inflate the layout, look up the receiver group and reach the audio
     * service. The anchor is only used for its tag and as the parent token for showAtLocation, and
     * contentView supplies the full-screen size. initData must run before mPopRect is copied from
     * mVideoRect.
     */
    public HmPopVideoV2(Activity activity, View anchorView, FrameLayout contentView, HmEgretVideoPlayer data) {
        LogUtil.i(TAG, "HmPopVideo: \u521b\u5efapop");
        mVideoRect = new Rect();
        mVideoMarginXml = new Rect();
        mViewStateHolder = new ViewStateHolder();

        // 获取数据
        initData(anchorView, contentView, data);
        //以视频区域初始化popRect
        mPopRect = new Rect(mVideoRect);
        //视图处理
        View popView = LayoutInflater.from(activity).inflate(R.layout.hm_dialog_float_video_layoutv2, null, false);
        //获取popWindow
        mPopupWindow = new PopupWindow(popView);
        // Non-focusable, touchable and not closed by outside touches, so the page underneath keeps
        // key focus and the pop only closes through its own controls or code. The transparent
        // background drawable keeps the window itself from painting a backdrop.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(false);
        // Runs on every dismissal, including the one from dismissPop, so the listener always hears
        // about closing. On that path onDestroy therefore runs a second time.
        mPopupWindow.setOnDismissListener(() -> {
            sendDismissMsg();
            onDestroy();
        });
        //控件
        mVideoView = popView.findViewById(R.id.exoVideo);

        mPopRoot = popView.findViewById(R.id.pop_root);
        mIvDismiss = popView.findViewById(R.id.iv_dismiss);
        mTvCurrentTime = popView.findViewById(R.id.tv_current_time);
        mIvStartPlay = popView.findViewById(R.id.iv_start_play);
        mSeekBar = popView.findViewById(R.id.seek_bar);
        mIvFullScreen = popView.findViewById(R.id.iv_full_screen);
        mIvTopBg = popView.findViewById(R.id.iv_video_bg);
        mLlBottom = popView.findViewById(R.id.ll_bottom);

        mIvSound = popView.findViewById(R.id.iv_sound);
        mSoundLayout = popView.findViewById(R.id.ll_sound_layout);
        mSbSound = popView.findViewById(R.id.sb_sound);
        mIvSoundAdd = popView.findViewById(R.id.iv_sound_add);
        mIvSoundReduction = popView.findViewById(R.id.iv_sound_reduction);
        // Both seek bars get their listeners before initAudioManager, because the sound bar's
        // listener drives the system volume from then on.
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSbSound.setOnSeekBarChangeListener(onSoundSeekBarChangeListener);

        //保存xml的margin值
        int videoMarginTop = ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).topMargin;
        // ConstraintLayout params are read directly, so the video view in this layout must sit in
        // a ConstraintLayout.
        mVideoMarginXml.set(((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).getMarginStart(), videoMarginTop,
                ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).getMarginEnd(),
                ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).bottomMargin);

        // initExoVideo sets up playback, and initVideoControl then rewrites the video margins and
        // mPopRect for the chosen style. The window size below depends on that result.
        initExoVideo(activity, data);
        initVideoControl(data);
        initAudioManager(activity);
        initViewListeners();

        //1.设置popWindow尺寸
        mPopupWindow.setWidth(mPopRect.width());
        // On this first call isLandscape is still false, so updateVideo takes the windowed branch
        // and places the window at mPopRect.
        mPopupWindow.setHeight(mPopRect.height());
        //若首次展示时需要全屏效果，此处应重新计算popWindow的位置和尺寸
        updateVideo(isLandscape);
        //2.显示popWindow
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, mPopRect.left, mPopRect.top);
    }

    /**
     * 音量控制
     */
    private void initAudioManager(Context context) {
        // The slider and the +/- buttons work on the music stream only.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Also sets the sound icon to match the current volume.
        getVolume();
    }

    /**
     * 获取初始信息和数据
     */
    private void initData(View anchorView, FrameLayout contentView, HmEgretVideoPlayer data) {
        videoMessage = data;
        mScreenWidth = contentView.getWidth();
        mScreenHeight = contentView.getHeight();
        HmEgretVideoPlayer.EgretVideoPlayer dataVideo = data.getData();
        // The rect list is read as x, y, width and height in window coordinates. For example,
        // [100, 50, 400, 225] gives mVideoRect (100, 50, 500, 275).
        int mVideoX = (int) dataVideo.getRect().get(0);
        int mVideoY = (int) dataVideo.getRect().get(1);
        int width = (int) dataVideo.getRect().get(2);
        int height = (int) dataVideo.getRect().get(3);
        //设置mVideoRect
        mVideoRect.set(mVideoX, mVideoY, mVideoX + width, mVideoY + height);
        // The tag must hold an Integer when it is set, or this cast throws.
        if (anchorView.getTag() != null) {
            nodeId = (int) anchorView.getTag();
        }
    }

    /**
     * 创建视频设置默认显示状态
     */
    private void initExoVideo(Activity activity, HmEgretVideoPlayer data) {
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setEventHandler(onVideoViewEventHandler);
        // The controller cover and gesture cover are fetched by key from this group, so the group
        // must contain a DialogControllerCoverV2 under "controller_cover".
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroupV2(activity);
        // 添加头部
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mGestureCover = (HmGestureCover) mReceiverGroup.getReceiver("gesture_cover");
        mControllerCoverV2 = (DialogControllerCoverV2) mReceiverGroup.getReceiver("controller_cover");

        //本地视频不显示错误提示
        String url = data.getData().getUrl();
        if (StringUtils.startsWithIgnoreCase(url, "file://") || StringUtils.startsWith(url, "/")
                || !StringUtils.contains(url, "://")) {
            mReceiverGroup.removeReceiver("error_cover");
        }
        // Covers are changed before the group is attached to the view.
        mVideoView.setReceiverGroup(mReceiverGroup);
        //外部提供的视频判断显示模式，1自适应，其他拉伸铺满整个pop
        if (1 != videoMessage.getData().getFitMode())
            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
        else
            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        //播放准备
        mVideoView.post(() -> {
            // Posted so the data source is set and started only after the constructor has finished
            // and the window has been shown.
            mVideoView.setVisibility(View.VISIBLE);
            DataSource dataSource = new DataSource(data.getData().getUrl());
            mVideoView.setDataSource(dataSource);
            mVideoView.start();
        });


        // The anonymous callback below captures this pop, so timer ticks from the cover update the
        // pop's own seek bar and time text.
        if (mControllerCoverV2 != null) {
            //给ControllerCover设置播放进度信息
            mControllerCoverV2.setProgressInfo(new DialogControllerCoverV2.IProgressInfo() {
                @Override
                public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
                    // This is false while a seek is pending (see sendSeekEvent), which keeps timer
                    // ticks from pulling the thumb back to the old position.
                    if (!mTimerUpdateProgressEnable) return;
                    // The time format is rebuilt on the first tick or when the duration no longer
                    // matches the seek bar max, for example after a new source.
                    if (mTimeFormat == null || duration != mSeekBar.getMax())
                        mTimeFormat = TimeUtil.getFormat(duration);
                    mBufferPercentage = bufferPercentage;
                    updateUI(currentPosition, duration);
                }

                @Override
                public void updateCurrent(String time) {
                    if (mTvCurrentTime != null)
                        mTvCurrentTime.setText(time);
                }

                @Override
                public void updateSeekBar(boolean enable) {
                    mTimerUpdateProgressEnable = enable;
                }
            });
        }
    }

    /**
     * 减小音量
     */
    public void soundReduction() {
        // The current stream volume is turned into a percentage and lowered by 10 points.
        // setProgress then fires onSoundSeekBarChangeListener, which sets the real volume through
        // updateProgress. With max 15 and volume 7: 7/15*100 gives 46, minus 10 gives 36, and
        // updateProgress sets volume 5.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int percentage = (int) (volume * 1.0 / mMaxVolume * 100);
        if (percentage > 0) {
            percentage -= 10;
        }
        if (percentage < 0) percentage = 0;
        mSbSound.setProgress(percentage);
    }

    /**
     * Mirror of soundReduction: up 10 points, capped at 100. With max 15 and volume 7: 46 becomes
     * 56, which updateProgress turns into volume 8.
     */
    public void soundAdd() {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int percentage = (int) (volume * 1.0 / mMaxVolume * 100);
        if (percentage < 100) {
            percentage += 10;
        }
        if (percentage > 100) percentage = 100;
        mSbSound.setProgress(percentage);
    }

    /**
     * 初始视频控制
     */
    private void initVideoControl(HmEgretVideoPlayer data) {
        // Everything starts hidden. The switch below shows only what the style needs, and with
        // null data nothing is shown.
        mIvTopBg.setVisibility(View.INVISIBLE);
        mLlBottom.setVisibility(View.INVISIBLE);
        mSoundLayout.setVisibility(View.INVISIBLE);
        mIvDismiss.setVisibility(View.INVISIBLE);
        // The video's current margins are applied around mVideoRect, so the window is wider than
        // the video by its start and end margins.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mVideoView.getLayoutParams();
        mPopRect.left = mVideoRect.left - mlp.leftMargin;
        mPopRect.right = mVideoRect.right + mlp.rightMargin;

        //1.标题高度
        int titleHeight = 363 * mPopRect.width() / 4122;//标题根据宽度按比例缩放
        //2.视频关闭按钮高度
        int exitBtnHeight = mIvDismiss.getLayoutParams().height + mlp.topMargin;

        //3.popWindow默认展示全部View，重新计算位置补充上下View高度，为了适应视频矩形的尺寸，故补上给定的视频高度
        int popHeight = titleHeight + exitBtnHeight + mVideoRect.height();
        // Default height with all parts shown. Styles 2 and the default keep this value and shift
        // it upward by the exit-button height.
        mPopRect.bottom = mVideoRect.top + popHeight;

        if (data != null && data.getData() != null) {
            // The style value decides which views appear, which XML margins are re-applied and how
            // tall mPopRect gets. mPopRect.left and right stay as computed above.
            switch (data.getData().getVideoControl()) {
                //0：纯视频，
                case 0 ->  //隐藏顶部地区、底部进度条、退出
                    {
                        mIvTopBg.setVisibility(View.GONE);
                        mLlBottom.setVisibility(View.GONE);
                        mSoundLayout.setVisibility(View.INVISIBLE);
                        mIvDismiss.setVisibility(View.GONE);

                        // Pure video: margins go to zero and the window matches mVideoRect in
                        // height.
                        mlp.setMargins(0, 0, 0, 0);
                        mPopRect.top = mVideoRect.top;
                        mPopRect.bottom = mVideoRect.bottom;
                    }
                //1：视频、底部（进度条）
                case 1 -> {
                    mIvTopBg.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    mSoundLayout.setVisibility(View.INVISIBLE);
                    mIvDismiss.setVisibility(View.GONE);

                    mlp.setMargins(mVideoMarginXml.left, 0, mVideoMarginXml.right,
                            mVideoMarginXml.bottom);
                    mPopRect.top = mVideoRect.top;
                    // The bottom bar's height is taken as titleHeight. There is no top margin, so
                    // the video starts at the window top.
                    mPopRect.bottom = mVideoRect.top + mVideoRect.height() + titleHeight;
                }
                //2：顶部（标题）、视频、底部（进度条），自定义背景和标题
                case 2 -> {
                    mIvTopBg.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    mSoundLayout.setVisibility(View.INVISIBLE);
                    mIvDismiss.setVisibility(View.VISIBLE);

                    mlp.setMargins(mVideoMarginXml.left, mVideoMarginXml.top, mVideoMarginXml.right,
                            mVideoMarginXml.bottom);
                    // The window starts exitBtnHeight above the video, so the video itself still
                    // lands at the given rect.
                    mPopRect.top = mVideoRect.top - exitBtnHeight;
                    mPopRect.bottom = mPopRect.top + popHeight;
                }
                //3：顶部（标题）、视频，自定义背景和标题
                case 3 -> {
                    mIvTopBg.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.GONE);
                    mSoundLayout.setVisibility(View.INVISIBLE);
                    mIvDismiss.setVisibility(View.VISIBLE);

                    mlp.setMargins(mVideoMarginXml.left, mVideoMarginXml.top, mVideoMarginXml.right,
                            mVideoMarginXml.bottom);
                    mPopRect.top = mVideoRect.top - exitBtnHeight;
                    // No bottom bar, so the height is the exit-button area plus the video.
                    mPopRect.bottom = mPopRect.top + exitBtnHeight + mVideoRect.height();
                }
                default -> {
                    //类似布局样式2
                    mPopRect.top = mVideoRect.top - exitBtnHeight;
                    mPopRect.bottom = mPopRect.top + popHeight;
                    HmLog.e(TAG, "\u975e\u6cd5\u53c2\u6570\uff0c\u672a\u5b9e\u73b0\u7684\u89c6\u9891\u76ae\u80a4\u6837\u5f0f\u3002pop\u8bbe\u7f6e\u9ad8\u5ea6\u4e3a\u5168\u90e8\u89c6\u56fe\u9ad8\u5ea6");
                }
            }
        }
        LogUtil.d(TAG, "\u521d\u59cb\u5316\u8ba1\u7b97\u89c6\u9891\u76ae\u80a4\u4e0epopWindow\u5b8c\u6210");
    }

    /**
     * 创建用户交互视图事件
     */
    private void initViewListeners() {
        mIvDismiss.setOnClickListener(view -> {
            dismissPop();
        });

        mIvSoundAdd.setOnClickListener(view -> {
            soundAdd();
        });
        mIvSoundReduction.setOnClickListener(view -> {
            soundReduction();
        });
        mIvStartPlay.setOnClickListener(v -> {
            // The selected state means paused: it is set on pause events and on completion in
            // onPlayerEvent. Tapping while selected resumes, or replays after completion, and also
            // clears userPause so onResume may restart playback again.
            boolean isPlayed = mIvStartPlay.isSelected();
            if (isPlayed) {
                // 6：播放完成
                if (mVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
                    mControllerCoverV2.requestReplay(null);
                } else
                    mControllerCoverV2.requestResume(null);
                userPause = false;
            } else {
                // Pausing from here goes through the cover, which is expected to report the
                // user-pause event that sets userPause.
                mControllerCoverV2.requestPause(null);
            }
            // Flipped right away for instant feedback. The player state event -99031 later sets it
            // again.
            mIvStartPlay.setSelected(!isPlayed);
        });
        // Toggles between full screen and the small window. The cover's full-screen event (-104)
        // does the same.
        mIvFullScreen.setOnClickListener(v -> updateVideo(!isLandscape));

        mIvSound.setOnClickListener(view -> {
            if (displaySoundBar) {
                mSoundLayout.setVisibility(View.GONE);
            } else {
                int percentage = 0;
                if (mMaxVolume > 0) {
                    // Rounded up, so any nonzero volume opens the panel above 0%. With max 15 and
                    // volume 7: 46.67 rounds up to 47. Opening the panel also re-reads the volume
                    // and refreshes the icon through getVolume.
                    percentage = (int) Math.ceil(getVolume() * 1.0f / mMaxVolume * 100);
                }
                mSbSound.setProgress(percentage);
                LogUtil.i(TAG, "onClick percent: " + percentage + ", volume: " + volume);
                mSoundLayout.setVisibility(View.VISIBLE);
            }
            displaySoundBar = !displaySoundBar;
        });
    }

    /**
     * 事件辅助处理
     */
    private final OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        // Retry requests are ignored.
        @Override
        public void requestRetry(BaseVideoView bv, Bundle args) {
        }

        @Override
        public void onAssistHandle(BaseVideoView bv, int eventCode, Bundle bundle) {
            super.onAssistHandle(bv, eventCode, bundle);
            // Events from the receiver covers. The super call runs the library's default handling
            // first.
            switch (eventCode) {
                case -104: //切换全屏事件
                    updateVideo(!isLandscape);
                    break;
                case -66001: //用户暂停
                    // Cleared when the user resumes or replays through the play button, so until
                    // then onResume does not restart playback.
                    userPause = true;
                    break;
                case -111: //停止
                    mVideoView.stop();
                    break;
            }
        }
    };

    /**
     * While dragging, only the thumb and time text move. The player seeks once the finger lifts,
     * through the debounced sendSeekEvent.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates from updateUI are skipped here, so the timer does not loop back
            // into this listener.
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendSeekEvent(seekBar.getProgress());
        }
    };

    private final SeekBar.OnSeekBarChangeListener onSoundSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.i(TAG, "onProgressChanged fromUser: " + fromUser + ", p:" + progress);
            // Every change, from the user or from setProgress in soundAdd, soundReduction or the
            // volume-icon tap, is applied to the system volume at once.
            updateProgress(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * seekBar跳转事件延迟操作
     */
    private boolean mTimerUpdateProgressEnable = true;
    /**
     * -1 means no seek has been requested, and the runnable then does nothing.
     */
    private int mSeekProgress = -1;
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 1001;

    //延迟300毫秒向播放器发送seek事件，期间的重复请求只保留最后一次
    private void sendSeekEvent(int progress) {
        // Timer updates stay off until the player reports event -99014 or -99015. Until then the
        // seek bar keeps the user's position.
        mTimerUpdateProgressEnable = false;
        mSeekProgress = progress;
        // Removing the earlier runnable first means only the last position within 300 ms reaches
        // the player.
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    /**
     * Runs on the main looper, so both the delayed seek and messages touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    break;
            }
        }
    };

    /**
     * Sends the stored position to the controller cover as "int_data". The position uses the same
     * units as the seek bar max, which updateUI sets to the player's duration.
     */
    private final Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0) return;
            if (mControllerCoverV2 == null) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            mControllerCoverV2.requestSeek(bundle);
        }
    };

    /**
     * 视频时间的显示格式
     */
    private String mTimeFormat;
    /**
     * 视频的缓冲进度
     */
    private int mBufferPercentage;

    /**
     * 更新进度条和时间文本
     */
    private void updateUI(int position, int duration) {
        setSeekProgress(position, duration);
        // Shown as "position/duration", both formatted with the format chosen in onTimerUpdate.
        String text = String.format("%s/%s", TimeUtil.getTime(mTimeFormat, position), TimeUtil.getTime(mTimeFormat, duration));
        if (mTvCurrentTime != null)
        mTvCurrentTime.setText(text);
    }

    /**
     * Takes a 0 to 100 percentage. It only acts while the slider is visible, and values above 100
     * are dropped rather than clamped.
     */
    public void updateSoundBar(int vol) {
        if (mSbSound != null && mSbSound.getVisibility() == View.VISIBLE && vol <= 100) {
            mSbSound.setProgress(vol);
        }
    }

    public void updateProgress(int vol) {
        // Maps a 0 to 100 slider value to the stream range, rounding down but never to zero for a
        // nonzero slider. With max 15: 36 gives 5, 5 gives 0.75 and so becomes 1, and 0 gives 0.
        int percentage = (int) (vol * 1.0f / 100 * mMaxVolume);
        if (percentage > mMaxVolume) {
            percentage = mMaxVolume;
        } else if (percentage <= 0 && vol > 0) {
            percentage = 1;
        } else if (percentage < 0) {
            percentage = 0;
        }
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percentage, 0);
        }
        updateUIIvSound(percentage);
    }

    /**
     * Reads the music stream volume, stores it in volume and refreshes the icon. It needs
     * initAudioManager to have run.
     */
    public int getVolume() {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0) volume = 0;
        updateUIIvSound(volume);
        return volume;
    }

    /**
     * Shows the muted icon at zero or below, and the normal icon otherwise.
     */
    private void updateUIIvSound(int volume) {
        if (mIvSound != null) {
            if (volume <= 0)
                mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
            else
                mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
        }
    }

    /**
     * The seek bar max is set to the duration each time, so progress and buffer stay in the
     * player's own units.
     */
    private void setSeekProgress(int progress, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(progress);
        // Buffered share of the duration. For example, 40% of 60000 gives a secondary progress of
        // 24000.
        int secondaryProgress = (int) (1.0f * mBufferPercentage / 100 * duration);
        setSecondProgress(secondaryProgress);
    }

    private void setSecondProgress(int progress) {
        mSeekBar.setSecondaryProgress(progress);
    }

//----------------------------------------监听生命周期-----------------------------------------//

    private boolean userPause;

    /**
     * Runs only while this object is registered as an observer of a lifecycle. Completed, stopped,
     * ended and failed players are left as they are.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        LogUtil.i(TAG, "onPause: pop");
        if (mVideoView == null) return;
        int state = mVideoView.getState();
        LogUtil.i(TAG, "onPause: state:" + state);
        if (state == IPlayer.STATE_PLAYBACK_COMPLETE || state == IPlayer.STATE_STOPPED || state == IPlayer.STATE_END || state == IPlayer.STATE_ERROR) {
            LogUtil.i(TAG, "onPause: complete or stopped");
        } else {
            // A player still preparing cannot pause, so it is stopped instead.
            if (mVideoView.isInPlaybackState()) {
                mVideoView.pause();
            } else {
                mVideoView.stop();
            }
        }
    }

    /**
     * Playback restarts only when the player is in a playable state, has not completed, and was
     * not paused by the user.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        LogUtil.i(TAG, "onResume: pop\u6062\u590d");
        if (mVideoView == null) return;
        int state = mVideoView.getState();
        if (state == IPlayer.STATE_PLAYBACK_COMPLETE) {
            //播放完成时不恢复播放

        } else {
            if (mVideoView.isInPlaybackState()) {
                if (!userPause)
                    mVideoView.resume();
            }
        }
    }

    /**
     * Called on lifecycle destroy, from dismissPop, from the dismiss listener and when playback
     * completes, so it may run more than once for the same pop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        LogUtil.i(TAG, "onDestroy: pop");
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // Drops the view states saved for full screen.
        mViewStateHolder.clear();
    }
//---------------------------------------------------------------------------------------------//

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Player events update the play button, the seek bar and the timer flag.
        switch (eventCode) {
            case -99031: {
                int state = bundle.getInt("int_data");
                // State 4 selects the button (shown as paused) and state 3 clears it. Other states
                // leave it unchanged.
                if (state == 4) {
                    if (mIvStartPlay != null) mIvStartPlay.setSelected(true);
                } else if (state == 3) {
                    if (mIvStartPlay != null) mIvStartPlay.setSelected(false);
                }
                break;
            }
            case -99001: {
                // A new data source resets the buffer, format and progress, so values from the
                // previous source are not shown.
                mBufferPercentage = 0;
                mTimeFormat = null;
                updateUI(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                break;
            }
            case -99016:
                //播放完成
                mSeekBar.setProgress(0);
                mIvStartPlay.setSelected(true);
                // With a node id of -1 the pop stays open, rewound and paused. Any other id
                // reports the dismissal and releases the player but does not close the window
                // here.
                if (nodeId == -1) {
                    mVideoView.seekTo(0);
                    mVideoView.pause();
                } else {
                    sendDismissMsg();
                    onDestroy();
                }
                break;
            case -99015:
                // Both events turn timer updates back on after a seek. -99015 also clears the
                // paused look of the button.
                mTimerUpdateProgressEnable = true;
                if (mIvStartPlay != null) mIvStartPlay.setSelected(false);
                break;
            case -99014:
                mTimerUpdateProgressEnable = true;
                break;
            default:
                break;
        }
    }

    /**
     * 关闭pop
     */
    public void dismissPop() {
        // Releases the player first, then closes the window. The dismiss listener then sends the
        // dismiss message.
        LogUtil.i(TAG, "dismissPop: ");
        onDestroy();
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    /**
     * Receives the dismissal as a JSON string built by sendDismissMsg.
     */
    public interface IOnPopWindowListener {
        void dismiss(String message);
    }

    /**
     * Should be set before the pop can close, since a dismissal with no listener is not reported.
     */
    public void setPopWindowListener(IOnPopWindowListener iOnPopWindowListener) {
        this.mPopWindowListener = iOnPopWindowListener;
    }

    private void sendDismissMsg() {
        if (mPopWindowListener != null) {
            HmEgretVideoProgress videoProgress = new HmEgretVideoProgress();
            // Protocol 100129 with call type 3 and the video URL, serialized with HmGsonUtils.
            videoProgress.setProtocol(100129);
            HmEgretVideoProgress.VideoProgress vp = new HmEgretVideoProgress.VideoProgress();
            vp.setCallType(3);//当前是dismiss
            vp.setUrl(videoMessage.getData().getUrl());
            videoProgress.setData(vp);
            mPopWindowListener.dismiss(HmGsonUtils.beanToJson(videoProgress));
        }
    }

    /**
     * Exposes the window so callers can query or dismiss it directly. Closing it that way still
     * runs the dismiss listener.
     */
    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * 切换全屏与小窗显示
     */
    private void updateVideo(boolean isLandScape) {
        // The cover is told the new mode first, so its controls match the layout below.
        if (mControllerCoverV2 != null) {
            mControllerCoverV2.setFull(isLandScape);
        }
        if (mVideoView instanceof XBaseScaleVideoView) {
            ((XBaseScaleVideoView) mVideoView).disableRendViewChangeLayout(false);
        }
        if (isLandScape) {
            ConstraintLayout.LayoutParams videoLP = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
            // The current states of these four views are saved before they are hidden or resized.
            // The windowed branch restores them, so this call must come first or the restore would
            // bring back full-screen values.
            mViewStateHolder.put(mSoundLayout, mIvTopBg, mIvDismiss, mVideoView);
            ViewUtil.setViewVisibility(View.GONE, mSoundLayout, mIvTopBg, mIvDismiss);
            //设置渲染视图大小
            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
            // The video fills the whole content size with no margins, and the window is moved to
            // (0,0) at the same size.
            videoLP.width = mScreenWidth;
            videoLP.height = mScreenHeight;
            //设置边距
            videoLP.setMargins(0, 0, 0, 0);
            mVideoView.setPadding(0, 0, 0, 0);
            // With no animation, the resize happens in a single step.
            mPopupWindow.setAnimationStyle(0);
            //设置popWindow尺寸和位置
            mPopupWindow.update(0, 0, mScreenWidth, mScreenHeight);
            mPopRoot.setBackgroundColor(ContextCompat.getColor(mPopRoot.getContext(), R.color.color_black));
        } else {
            // Puts the saved view states back and returns the window to mPopRect, the bounds
            // computed in initVideoControl.
            mViewStateHolder.restoreViewState(mSoundLayout, mIvTopBg, mIvDismiss, mVideoView);
            mPopupWindow.setAnimationStyle(0);
            //设置popWindow尺寸和位置
            mPopupWindow.update(mPopRect.left, mPopRect.top, mPopRect.width(), mPopRect.height());
            mVideoView.setPadding(0, 0, 0, 0);
            mPopRoot.setBackgroundColor(ContextCompat.getColor(mPopRoot.getContext(), R.color.transparent));
        }

        // Saved only after the layout change, so the next toggle flips from the mode actually
        // shown.
        isLandscape = isLandScape;

        // Posted so the scale helper is flagged only after this layout pass has been queued.
        if (mVideoView instanceof XBaseScaleVideoView) {
            mVideoView.post(() -> {
                ((XBaseScaleVideoView) mVideoView).getScaleHelper().setFlagUpdatePopVideoLanScape(true);
            });
        }
    }
    //------------------------------------------------------------------------------------------//

}
