/*
 * Plays one video source in a TextureView by pointing a MediaPlayer at a Surface built from the
 * view's SurfaceTexture. Preparation needs both a data source from setup and an available surface,
 * so it begins in whichever comes second: onSurfaceTextureAvailable, or start() once the surface
 * exists. prepareRequested limits this to one prepareAsync per source. When preparation finishes,
 * the view's height follows the video's aspect ratio and playback starts. Detaching from the
 * window releases the player, after which the released flag keeps surface callbacks and pause or
 * resume from using it.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.i61.module.log.LogUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 使用该 VideoView 必须先调用 setup()
 */
public class SimpleTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * 视频状态监听器
     */
    public interface OnVideoStatusChangeListener {
        void onComplete();

        void onBuffer(boolean isBuffer);

        void onError(int position);

        void onVideoStart(MediaPlayer mp);
    }

    private final String TAG = "SimpleTextureVideoView";
    private MediaPlayer mediaPlayer;
    private String sourceUrl;

    /**
     * Set when the player is released on detach. Nothing in the class clears it, and init runs
     * only from the constructors.
     */
    private boolean mediaPlayerReleased;
    private boolean surfaceAvailable;
    /**
     * True from prepareAsync until the next setup or surface destruction, so repeated start()
     * calls or surface callbacks prepare only once.
     */
    private boolean prepareRequested;
    private Surface videoSurface;

    private OnVideoStatusChangeListener videoStatusChangeListener;

    public SimpleTextureVideoView(Context context) {
        super(context);
        init();
    }

    public SimpleTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);

        //设置 TextureView 监听
        setSurfaceTextureListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoStatusChangeListener != null) {
            videoStatusChangeListener.onComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!mediaPlayerReleased) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayerReleased = true;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion. Listeners get the playback position where it failed.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (videoStatusChangeListener != null) {
            videoStatusChangeListener.onError(mp.getCurrentPosition());
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onBuffer(false);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onBuffer(true);
            }
        }
        return false;
    }

    /**
     * onPause and onResume act only while a surface exists and the player is unreleased, and only
     * when the playing state would change.
     */
    public void onPause() {
        if (surfaceAvailable && !mediaPlayerReleased && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Scales the height to the view's width by the video's ratio: a 1280x720 video in a
     * 1080-pixel-wide view gets 720 * 1080 / 1280 = 607.5, stored as 607. Any exception here, such
     * as from missing layout params, is reported as an error at position 0 and playback does not
     * start.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            float videoHeight = mediaPlayer.getVideoHeight();
            float videoWidth = mediaPlayer.getVideoWidth();
            ViewGroup.LayoutParams mVideoParams = getLayoutParams();
            mVideoParams.height = (int) (videoHeight * getWidth() / videoWidth);
            setLayoutParams(mVideoParams);
            mediaPlayer.start();
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onVideoStart(mp);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onPrepared error: " + e.getMessage());
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onError(0);
            }
        }
    }

    public void onResume() {
        if (surfaceAvailable && !mediaPlayerReleased && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * The Surface is built and attached even without a source. Preparation starts here only when
     * setup already stored a source and no prepare is pending.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayerReleased) {
            return;
        }
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        surfaceAvailable = true;
        try {
            if (!TextUtils.isEmpty(sourceUrl) && !prepareRequested) {
                mediaPlayer.prepareAsync();
                prepareRequested = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onSurfaceTextureAvailable media prepare failed: " + e.getMessage());
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onError(0);
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Stopping the player and clearing prepareRequested let a new surface prepare the same source
     * again. Returning true lets the TextureView release the SurfaceTexture; the Surface made from
     * it is released here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (!mediaPlayerReleased) {
                mediaPlayer.stop();
                prepareRequested = false;
            }
            surfaceAvailable = false;
        } catch (Exception e) {
            LogUtil.e(TAG, "onSurfaceTextureDestroyed error: " + e.getMessage());
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setVideoStatusChangeListener(OnVideoStatusChangeListener videoStatusChangeListener) {
        this.videoStatusChangeListener = videoStatusChangeListener;
    }

    /**
     * reset returns the player to idle so a new data source is accepted. Clearing prepareRequested
     * lets the next surface or start() prepare it. On IOException sourceUrl is cleared, so nothing
     * prepares until a later setup succeeds.
     */
    public void setup(String sourceUrl) {
        try {
            mediaPlayer.reset();
            prepareRequested = false;
            mediaPlayer.setDataSource(sourceUrl);
            this.sourceUrl = sourceUrl;
        } catch (IOException e) {
            e.printStackTrace();
            this.sourceUrl = null;
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onError(0);
            }
        }
    }

    /**
     * Same as setup(String), but opens the URL through the context with the given request headers.
     */
    public void setup(String sourceUrl, HashMap<String, String> headers) {
        try {
            mediaPlayer.reset();
            prepareRequested = false;
            mediaPlayer.setDataSource(getContext(), Uri.parse(sourceUrl), headers);
            this.sourceUrl = sourceUrl;
        } catch (IOException e) {
            e.printStackTrace();
            this.sourceUrl = null;
            if (videoStatusChangeListener != null) {
                videoStatusChangeListener.onError(0);
            }
        }
    }

    /**
     * Only requests asynchronous preparation; playback begins in onPrepared. With no surface yet
     * this does nothing, and onSurfaceTextureAvailable prepares later.
     */
    public void start() {
        if (surfaceAvailable && !prepareRequested && !TextUtils.isEmpty(sourceUrl)) {
            mediaPlayer.prepareAsync();
            prepareRequested = true;
        }
    }
}
