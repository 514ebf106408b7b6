// Stand-in for PlayerBase (com.kk.taurus.playerbase): a video view that plays a DataSource with the platform MediaPlayer and
// sends the player's events to its listener and to the covers of its receiver group.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.render.RenderSurfaceView;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

public class BaseVideoView extends FrameLayout implements PlayerStateGetter {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout mCoverContainer;
    private MediaPlayer mPlayer;
    private IRender mRender;
    private int mState = IPlayer.STATE_IDLE;
    private int mBufferPercentage;
    private boolean mBuffering;
    private int mStartPos;
    /** start() came before the player was prepared: it starts once prepared. */
    private boolean mStartWanted;
    private DataSource mDataSource;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private IReceiverGroup mReceiverGroup;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;
    private OnVideoViewEventHandler mEventHandler;
    private final GestureDetector mGestureDetector;

    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int curr = getCurrentPosition();
                int duration = getDuration();
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_ARG1, curr);
                bundle.putInt(EventKey.INT_ARG2, duration);
                bundle.putInt(EventKey.INT_ARG3, mBufferPercentage);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
                forEachReceiver(r -> {
                    if (r instanceof OnTimerUpdateListener) {
                        ((OnTimerUpdateListener) r).onTimerUpdate(curr, duration, mBufferPercentage);
                    }
                });
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRenderType(IRender.RENDER_TYPE_TEXTURE_VIEW);
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                forEachGesture(l -> l.onDown(e));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                forEachGesture(l -> l.onSingleTapUp(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                forEachGesture(l -> l.onDoubleTap(e));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                forEachGesture(l -> l.onLongPress(e));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                forEachGesture(l -> l.onScroll(e1, e2, distanceX, distanceY));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            forEachGesture(OnTouchGestureListener::onEndGesture);
        }
        return handled || super.onTouchEvent(event);
    }

    public void setRenderType(int renderType) {
        if (mRender != null) {
            removeView(mRender.getRenderView());
        }
        mRender = createRender(renderType);
        addView(mRender.getRenderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View view = mRender.getRenderView();
        if (view instanceof TextureView) {
            ((TextureView) view).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (mPlayer != null) {
                        mPlayer.setSurface(new Surface(surface));
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    /**
     * The render of a type; a subclass may give its own kind of texture or surface view.
     */
    protected IRender createRender(int renderType) {
        return renderType == IRender.RENDER_TYPE_SURFACE_VIEW ? new RenderSurfaceView(getContext()) : new RenderTextureView(getContext());
    }

    public IRender getRender() {
        return mRender;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        mCoverContainer.removeAllViews();
        mReceiverGroup = receiverGroup;
        if (receiverGroup == null) {
            return;
        }
        receiverGroup.forEach(this::attachReceiver);
        if (receiverGroup instanceof ReceiverGroup) {
            ((ReceiverGroup) receiverGroup).addOnReceiverGroupChangeListener(new IReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, IReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, IReceiver receiver) {
                    if (receiver instanceof BaseCover) {
                        mCoverContainer.removeView(((BaseCover) receiver).getView());
                    }
                }
            });
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    private void attachReceiver(IReceiver receiver) {
        receiver.bindStateGetter(this);
        receiver.bindReceiverEventListener((eventCode, bundle) -> {
            if (mEventHandler != null) {
                mEventHandler.onAssistHandle(this, eventCode, bundle);
            }
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
            forEachReceiver(r -> {
                if (r != receiver) {
                    r.onReceiverEvent(eventCode, bundle);
                }
            });
        });
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            int index = 0;
            while (index < mCoverContainer.getChildCount()
                    && levelOf(mCoverContainer.getChildAt(index)) <= cover.getCoverLevel()) {
                index++;
            }
            cover.getView().setTag(Integer.valueOf(cover.getCoverLevel()));
            mCoverContainer.addView(cover.getView(), index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private static int levelOf(View view) {
        return view.getTag() instanceof Integer ? (Integer) view.getTag() : 0;
    }

    private void forEachReceiver(IReceiverGroup.OnLoopListener loop) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(loop);
        }
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGesture(GestureCall call) {
        forEachReceiver(r -> {
            if (r instanceof OnTouchGestureListener) {
                call.call((OnTouchGestureListener) r);
            }
        });
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
        forEachReceiver(r -> r.onPlayerEvent(eventCode, bundle));
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        mState = IPlayer.STATE_ERROR;
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
        forEachReceiver(r -> r.onErrorEvent(eventCode, bundle));
    }

    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        releasePlayer();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mState = IPlayer.STATE_PREPARED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (mStartWanted) {
                startPrepared();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            mState = IPlayer.STATE_PLAYBACK_COMPLETE;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
        mPlayer.setOnSeekCompleteListener(mp -> dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mBuffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                dispatchPlayerEvent(mBuffering ? OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START
                        : OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            }
            return false;
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            dispatchErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            return true;
        });
        try {
            mPlayer.setDataSource(dataSource.getData());
            mState = IPlayer.STATE_INITIALIZED;
            mStartWanted = false;
            // Preparing begins with the source, so PREPARED arrives without a start (callers wait for it to start).
            mPlayer.prepareAsync();
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        } catch (Exception e) {
            dispatchErrorEvent(OnErrorEventListener.ERROR_EVENT_IO, null);
        }
    }

    public void start() {
        start(mDataSource != null ? mDataSource.getStartPos() : 0);
    }

    public void start(int msc) {
        if (mPlayer == null || (mState != IPlayer.STATE_INITIALIZED && mState != IPlayer.STATE_PREPARED && mState != IPlayer.STATE_PAUSED)) {
            return;
        }
        mStartPos = msc;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        mHandler.removeCallbacks(mTimer);
        mHandler.post(mTimer);
        if (mState != IPlayer.STATE_INITIALIZED) { // prepared, or paused (a paused player plays on)
            startPrepared();
        } else {
            mStartWanted = true;
        }
    }

    private void startPrepared() {
        mStartWanted = false;
        if (mStartPos > 0) {
            mPlayer.seekTo(mStartPos);
        }
        mPlayer.start();
        mState = IPlayer.STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
    }

    public void rePlay(int msc) {
        if (mDataSource != null) {
            setDataSource(mDataSource);
            start(msc);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
            mState = IPlayer.STATE_PAUSED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer != null && mState != IPlayer.STATE_ERROR) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void resume() {
        if (mPlayer != null && mState == IPlayer.STATE_PAUSED) {
            mPlayer.start();
            mState = IPlayer.STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            mPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        }
    }

    public void stop() {
        if (mPlayer != null && isInPlaybackState()) {
            mPlayer.stop();
        }
        mState = IPlayer.STATE_STOPPED;
        mHandler.removeCallbacks(mTimer);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    public void stopPlayback() {
        mHandler.removeCallbacks(mTimer);
        releasePlayer();
        mState = IPlayer.STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void setVolume(float left, float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mState == IPlayer.STATE_STARTED;
    }

    public boolean isInPlaybackState() {
        return mState != IPlayer.STATE_END && mState != IPlayer.STATE_ERROR && mState != IPlayer.STATE_IDLE
                && mState != IPlayer.STATE_INITIALIZED && mState != IPlayer.STATE_STOPPED;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public boolean isBuffering() {
        return mBuffering;
    }
}
