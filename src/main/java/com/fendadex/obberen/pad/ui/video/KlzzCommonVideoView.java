/*
 * Wraps the playerbase video view with a default play-button-and-thumbnail cover, a set of
 * controller, gesture, loading and error covers, a full-screen toggle done through layout params,
 * and activity lifecycle handling. On each attach it builds a new receiver group, installs an
 * assist-event handler and a player-event listener, and adds a view-less fragment whose lifecycle
 * pauses, resumes or stops playback. The last data source is kept so start() and the play button
 * can replay it. Callers can step in on assist events, lifecycle events and receiver group setup
 * through the three nested interfaces. They also receive player events after the internal listener
 * has updated the cover.
 */
package com.fendadex.obberen.pad.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.aop.Log;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.broadcast.VolumeBroadcastReceiver;

public class KlzzCommonVideoView extends BaseVideoView {

    @Keep
    public KlzzCommonVideoView(Context context) {
        this(context, null);
    }

    @Keep
    public KlzzCommonVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Keep
    public KlzzCommonVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View mPlayCover;

    private View mIvPlay;

    private ImageView mIvThumb;

    /**
     * Set by setPlayCover; once true, this class no longer shows or hides the default play button
     * and thumbnail.
     */
    private boolean mUseCustomerCover;

    /**
     * 是否是用户手动暂停视频
     */
    private boolean userPause;

    /**
     * Last source given to setDataSource or preDataSource; start() and the play button hand it to
     * the player again.
     */
    private DataSource mDataSource;

    private GestureCover mGestureCover;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    private boolean isFullScreen;
    /**
     * Size saved by enterFullScreen and restored by exitFullScreen, e.g. 400 and 300 stay here
     * while the params hold MATCH_PARENT.
     */
    private int mWidth, mHeight;
    /**
     * The tag is the class name and is shared by every instance, so an activity holds at most one
     * lifecycle fragment from this class, and later views in it skip adding their own.
     */
    private String mTag = KlzzCommonVideoView.class.getSimpleName();
    /**
     * Rebuilt on every attach and null before the first one; addReceiver, getReceiverGroup and
     * setFullScreenVisible rely on it.
     */
    private ReceiverGroup mReceiverGroup;

    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    private void addLifecycle() {
        Context context = getContext();
        // Only an AppCompatActivity context gets lifecycle handling; with any other context
        // nothing is observed.
        if (context instanceof AppCompatActivity) {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            if (manager.findFragmentByTag(mTag) != null) {
                return;
            }

            // A fragment with no view, added only to observe the activity's lifecycle, which its
            // own lifecycle follows.
            Fragment fragment = new Fragment();
            fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // The caller's handler returns true to take over an event; the default
                    // handling below runs only when there is no handler or it returns false.
                    boolean remove = true;
                    if (mHandle != null) {
                        remove = !mHandle.handle(event);
                    }
                    if (remove) {
                        switch (event) {
                            case ON_RESUME:
                                // In state 6 both resume and pause are left alone.
                                if (getState() == 6) {
                                    return;
                                }
                                // Resumes only if the player is in a playback state and the user
                                // did not pause by hand, so a manual pause holds after leaving and
                                // returning to the activity.
                                if (isInPlaybackState() && !userPause) {
                                    resume();
                                }
                                break;
                            case ON_PAUSE:
                                if (getState() == 6) {
                                    return;
                                }
                                // Outside a playback state there is nothing to pause, so the
                                // player is stopped instead.
                                if (isInPlaybackState()) {
                                    pause();
                                } else {
                                    stop();
                                }
                                break;
                            case ON_DESTROY:
                                stopPlayback();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, mTag);
            // Committing now makes the fragment visible to findFragmentByTag at once, and allowing
            // state loss avoids the exception a plain commit throws after the activity has saved
            // its state.
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void addReceiver(String key, IReceiver receiver) {
        mReceiverGroup.addReceiver(key, receiver);
    }

    /**
     * Saves the current size, then switches to MATCH_PARENT; e.g. params of 400 by 300 are saved
     * and become MATCH_PARENT by MATCH_PARENT. Only this view's own params change.
     */
    public void enterFullScreen() {
        isFullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        mWidth = params.width;
        mHeight = params.height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void exitFullScreen() {
        // Before any enterFullScreen call the layout and isFullScreen stay unchanged. A saved
        // dimension of 0 (match constraint or weight) restores like MATCH_PARENT and WRAP_CONTENT.
        if (!isFullScreen) {
            return;
        }
        isFullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        setLayoutParams(params);
    }

    public ReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    private LifecycleEventHandle mHandle;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The null check keeps a single registration across repeated attaches;
        // onDetachedFromWindow unregisters it and clears the field.
        if (mVolumeBroadcastReceiver == null) {
            mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
            mVolumeBroadcastReceiver.registerReceiver(getContext());
        }

        // A new group on every attach, so receivers added through addReceiver are not kept across
        // a detach and reattach.
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new  LoadingCover(getContext()));

        VideoControllerCover videoControllerCover = mVideoControllerCover = new VideoControllerCover(getContext());
        mReceiverGroup.addReceiver("controller_cover", videoControllerCover);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);

        // The gesture cover is given the controller's volume seek bar and switch button.
        mGestureCover = new GestureCover(getContext(), videoControllerCover.getVolSeekBar(), videoControllerCover.getVolSwitchBtn());
        mReceiverGroup.addReceiver("gesture_cover", mGestureCover);
        // Written once with the value at attach time; enterFullScreen and exitFullScreen don't
        // update it.
        mReceiverGroup.getGroupValue().putBoolean("is_full_screen", isFullScreen);

        mReceiverGroup.addReceiver("error_cover", new  ErrorCover(getContext()));

        // Goes through the overridden setReceiverGroup, so a SetReceiverGroupHandle set before
        // attach sees the complete group first.
        setReceiverGroup(mReceiverGroup);

        super.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            @Log
            public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
                super.onAssistHandle(assist, eventCode, bundle);
                // The base handler runs first; then the caller's VideoViewEventListener may
                // consume the event by returning true, which skips the cases below.
                boolean isHandle = false;
                if (mHandler != null) {
                    isHandle = mHandler.handle(eventCode);
                }

                if (isHandle) {
                    return;
                }

                switch (eventCode) {
                    // 返回
                    case -100:
                        Context context = getContext();
                        // With a context that is not an AppCompatActivity, back does nothing; in
                        // full screen it only leaves full screen.
                        if (context instanceof AppCompatActivity) {
                            if (isFullScreen) {
                                exitFullScreen();
                            } else {
                                ((AppCompatActivity) context).onBackPressed();
                            }
                        }
                        break;
                    // 用户手动暂停
                    case -66001:
                        userPause = true;
                        break;
                    case -111:
                        pause();
                        // Besides pausing, this hides both the default play button and the
                        // thumbnail.
                        if (!mUseCustomerCover && mPlayCover != null) {
                            mIvPlay.setVisibility(View.GONE);
                            mIvThumb.setVisibility(View.GONE);
                        }
                        break;
                    // 切换全屏
                    case -104:
                        if (isFullScreen) {
                            exitFullScreen();
                        } else {
                            enterFullScreen();
                        }
                        break;
                }
            }
        });


        // Installed through super because setOnPlayerEventListener is overridden to store the
        // caller's listener, which this one calls after updating the cover.
        super.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case -99015:
                    case -99006:
                    case -99004:
                        // Playing again ends the manual pause, so the activity's resume plays on.
                        userPause = false;
                        if (!mUseCustomerCover && mPlayCover != null) {
                            mIvPlay.setVisibility(View.GONE);
                            mIvThumb.setVisibility(View.GONE);
                        }
                        break;
                    case -99016:
                    case -99007:
                    case -99005:
                        // These events show only the play button; the thumbnail keeps its current
                        // visibility.
                        if (!mUseCustomerCover && mPlayCover != null) {
                            mIvPlay.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                if (mOnPlayerEventListener != null) {
                    mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
                }
            }
        });

        // Runs on every attach, but the tag check in addLifecycle keeps a single fragment per
        // activity.
        addLifecycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVolumeBroadcastReceiver!=null){
            mVolumeBroadcastReceiver.unRegister(getContext());
            // A later attach registers a new receiver.
            mVolumeBroadcastReceiver = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for views inflated from XML, so a view made in code has no
        // default cover, and mIvPlay and mIvThumb stay null.
        super.onFinishInflate();
        this.setBackgroundColor(Color.BLACK);
        this.isFullScreen = false;

        if (!mUseCustomerCover) {
            // Inflated with no parent, so addView gives it default layout params rather than those
            // on the layout's root.
            mPlayCover = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_play, null);
            mIvThumb = mPlayCover.findViewById(R.id.iv_album);
            mIvPlay = mPlayCover.findViewById(R.id.iv_play);
            mIvPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 4: 暂停状态
                    if (4 == getState()) {
                        resume();
                    } else {
                        // Any state other than 4 restarts from the saved source; with no source
                        // saved, the click does nothing.
                        if (mDataSource != null) {
                            setDataSource(mDataSource);
                            start();
                        }
                    }
                }
            });
            addView(mPlayCover);
        }

        // Shows the play button and thumbnail before playback starts.
        setPlayCoverVisible(true);
        setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
    }

    /**
     * Stores a source without handing it to the player; the play button or start() loads it later.
     */
    public void preDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
        super.setDataSource(dataSource);
    }

    /**
     * Needs the view to be attached, since the group and the controller are created in
     * onAttachedToWindow.
     */
    public void setFullScreenVisible(boolean visible) {
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", visible);
        mVideoControllerCover.setFullScreenSwitchVisible(visible);
    }

    public void setLifecycleEventHandle(LifecycleEventHandle lifecycleEventHandle) {
        this.mHandle = lifecycleEventHandle;
    }

    private OnPlayerEventListener mOnPlayerEventListener;

    /**
     * Stores the caller's listener instead of registering it; the internal listener from
     * onAttachedToWindow forwards each event to it.
     */
    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    private SetReceiverGroupHandle mReceiverGroupHandle;

    /**
     *  设置视频控制器UI之前可以修改视频控制器的相关属性
     * @param receiverGroupHandle 回调对象
     */
    public void setOnReceiverGroupHandle(SetReceiverGroupHandle receiverGroupHandle) {
        this.mReceiverGroupHandle = receiverGroupHandle;
    }

    /**
     * 自定义播放时视图，请在播放前调用
     *
     * @param playCover 自定义播放时显示视图
     */
    public void setPlayCover(View playCover) {
        // Removes whichever cover is present, default or custom; after this, the class no longer
        // shows or hides any cover, so the caller manages it.
        if (mPlayCover != null) {
            removeView(mPlayCover);
        }
        mPlayCover = playCover;
        mUseCustomerCover = true;
        addView(playCover);
    }

    public void setPlayCoverThumbnail(String imgUrl) {
        // Does nothing when no default cover was inflated; unlike setPlayCoverVisible, no error
        // image is set.
        if (mIvThumb != null) {
            Glide.with(mIvThumb).load(imgUrl).into(mIvThumb);
        }
    }

    public void setPlayCoverVisible(boolean visible) {
        setPlayCoverVisible(visible, null);
    }

    /**
     * 设置缩略图覆盖层的显示状态
     * @param visible         true显示,false不显示
     * @param imgUrl          缩略图地址，为空时不加载
     */
    public void setPlayCoverVisible(boolean visible, @Nullable String imgUrl) {
        // Has no effect once a custom cover is set, or on a view made in code (no default cover).
        if (!mUseCustomerCover && mPlayCover != null) {
            mIvPlay.setVisibility(visible? View.VISIBLE: View.GONE);
            mIvThumb.setVisibility(visible? View.VISIBLE: View.GONE);
            // A null or empty URL keeps the current image; a failed load shows icon_launch.
            if (!StringUtils.isEmpty(imgUrl)) {
                Glide.with(mIvThumb).load(imgUrl).error(R.drawable.icon_launch).into(mIvThumb);
            }
        }
    }

    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        // The handle runs before the group is passed to the base view, so changes it makes to
        // covers or group values are already in place.
        if (mReceiverGroupHandle != null) {
            mReceiverGroupHandle.onSet(receiverGroup);
        }
        super.setReceiverGroup(receiverGroup);
    }

    private VideoViewEventListener mHandler;

    public void setVideoViewEventHandler(VideoViewEventListener listener) {
        this.mHandler = listener;
    }

    public void start(String url) {
        DataSource dataSource = new DataSource(url);
        setDataSource(dataSource);
        // Calls super.start directly because the overridden start would set the same source a
        // second time.
        super.start();
    }

    public void start(DataSource dataSource) {
        setDataSource(dataSource);
        super.start();
    }

    /**
     * Returning true consumes the assist event and skips this view's own handling.
     */
    @Keep
    public interface VideoViewEventListener {

        boolean handle(int eventCode);

    }

    private VideoControllerCover mVideoControllerCover;

    @Keep
    public interface SetReceiverGroupHandle {

        void onSet(IReceiverGroup receiverGroup);

    }

    /**
     * Returning true skips this view's default resume, pause or stop for that lifecycle event.
     */
    @Keep
    public interface LifecycleEventHandle {

        boolean handle(Lifecycle.Event event);

    }

    @Override
    public void start() {
        // Reapplies the saved source each time, so a source given only through preDataSource
        // reaches the player before starting.
        if (mDataSource != null) {
            setDataSource(mDataSource);
        }
        super.start();
    }
}
