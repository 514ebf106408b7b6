/*
 * Plays one video stream and up to four concurrent audio clips on ExoPlayer instances. The video
 * player is built lazily on the first setUri or initializePlayer call, and every video getter or
 * setter does nothing (or returns a sentinel) until it exists. Audio calls all go through
 * getAudioPlayer, which looks a URL up in audioMap and otherwise hands out a new, idle or
 * least-needed player and records the URL against it. Both kinds are built by
 * internalInitializePlayer, which also replaces the shared dataSourceFactory used later by
 * createLeafMediaSource. The texture view, video event listener and video listener are attached
 * only when the video player is built, so they must be set first; the speed, first-frame and
 * analytics listeners are read at event time.
 */
package com.i61.aimedia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.i61.aimedia.download.ExoUtil;
import com.i61.base.ui.hdimage.util.UriUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callers are expected to run every method on one thread, since the pooling logic reads and
 * changes player state without locking.
 */
public class ExoPlayerUtil {
    // Player for video
    SimpleExoPlayer videoPlayer;

    // Map cache for audio player
    Map<SimpleExoPlayer, String> audioMap;

    // Listener for audio player
    AudioEventListener mAudioEventListener;

    // Listener for video player
    Player.EventListener mVideoEventListener;

    // Listener for video first frame rendering
    FirstFrameListener mFirstFrameListener;

    // Listener for video bandwidth estimate
    SpeedListener mSpeedListener;

    /**
     * Added to the video player only inside internalInitializePlayer, so setting it after the
     * player exists has no effect on that player.
     */
    VideoListener mVideoListener;
    // AnalyticsListener
    private AnalyticsListener mAnalyticsListener;
    /**
     * Holds only the video player's selector; audio players keep theirs private.
     */
    DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Read each time a player is built to choose between the caching and the plain data source
     * factory.
     */
    private boolean autoCache = true;
    /**
     * Rebuilt by every internalInitializePlayer call, audio or video, and shared by all later
     * network sources; it is null until the first player is created.
     */
    private DataSource.Factory dataSourceFactory;

    TextureView mTextureView;

    Context mContext;

    /**
     * Any of the listeners or the texture view may be null; each is null-checked before use.
     */
    public ExoPlayerUtil(Context context, Player.EventListener eventListener, AudioEventListener audioEventListener, TextureView textureView) {
        this.mContext = context;
        this.mVideoEventListener = eventListener;
        this.mAudioEventListener = audioEventListener;
        mTextureView = textureView;
        audioMap = new ConcurrentHashMap<>();
    }


    /**
     * Util.inferContentType looks at the URI path when fileExtension is null, which is what the
     * only caller passes; for example a path ending in ".m3u8" gives HLS and ".mpd" gives DASH.
     * Anything not recognised falls to TYPE_OTHER and plays as a progressive file.
     */
    private MediaSource createLeafMediaSource(Uri uri, String fileExtension) {
        @C.ContentType int type = Util.inferContentType(uri, fileExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Uses a fresh DefaultDataSourceFactory rather than dataSourceFactory, so local and content
     * URIs never pass through the cache settings chosen by autoCache.
     */
    private MediaSource createLocalFileMediaSource(Uri uri) {
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, ExoUtil.getUserAgent());
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(uri);
    }

    /**
     * If the download tracker holds a request for this URI, playback reads the downloaded data;
     * otherwise the stream type is inferred from the URI.
     */
    private MediaSource createTopLevelMediaSource(Uri uri) {
        DownloadRequest downloadRequest = ExoUtil.getDownloadTracker().getDownloadRequest(uri);
        LogUtil.debug("downloadRequest:" + downloadRequest);
        if (downloadRequest != null) {
            return DownloadHelper.createMediaSource(downloadRequest, ExoUtil.buildDataSourceFactory());
        }
        return createLeafMediaSource(uri, null);
    }

    /**
     * Returns the player already mapped to url if any; otherwise picks a reuse candidate. If the
     * pool holds fewer than four players it creates a new one instead, else it resets the
     * candidate. The chosen player is then remapped to url. For example, with four players where A
     * is playing and B has ended, B is stopped and now maps to url. Pause and resume calls for an
     * unknown URL also go through here, so they may create a player or stop another one.
     */
    private SimpleExoPlayer getAudioPlayer(String url) {
        if (TextUtils.isEmpty(url)) return null;
        SimpleExoPlayer res = null;
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            if (url.equals(entry.getValue())) {
                res = entry.getKey();
                return res;
            } else {
                // The first entry seen becomes the candidate so later comparisons always have
                // something to compare against.
                if (res == null) {
                    res = entry.getKey();
                    continue;
                }

                // A finished player is the cheapest to take over, so it replaces whatever was
                // chosen before.
                if (entry.getKey().getPlaybackState() == Player.STATE_ENDED) {
                    res = entry.getKey();
                    continue;
                }

                if (res.getPlayWhenReady() && !entry.getKey().getPlayWhenReady()) {
                    res = entry.getKey();
                    continue;
                }

                // When the candidate is still loading or ready, an entry that is not audibly
                // playing is preferred; between two playing ones, the longer-duration entry is
                // taken.
                if (res.getPlaybackState() == Player.STATE_BUFFERING || res.getPlaybackState() == Player.STATE_READY) {
                    if (!entry.getKey().isPlaying()) {
                        res = entry.getKey();
                    } else if (res.isPlaying() && res.getDuration() < entry.getKey().getDuration()) {
                        res = entry.getKey();
                    }
                }
            }
        }
        // Growing the pool wins over reuse until four players exist, so the candidate is discarded
        // here.
        if (audioMap.size() < 4) {
            res = internalInitializePlayer(false);
        } else if (res != null) res.stop(true);

        audioMap.put(res, url);

        return res;
    }

    /**
     * 初始化播放器
     *
     * @param initVideoPlayer 是否初始化视频
     */
    private SimpleExoPlayer internalInitializePlayer(boolean initVideoPlayer) {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(mContext).build();

        // Replaces the shared factory on every call, so the autoCache value at the time of the
        // latest player creation decides caching for all network sources built after it.
        if (autoCache) {
            dataSourceFactory = ExoUtil.buildDataSourceFactory();
        } else {
            dataSourceFactory = ExoUtil.buildDefaultSourceFactory();
        }
        DefaultTrackSelector selector = new DefaultTrackSelector(mContext, trackSelectionFactory);
        selector.setParameters(trackSelectorParameters);
        if (initVideoPlayer) {
            trackSelector = selector;
        }
        lastSeenTrackGroupArray = null;
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(mContext)
                .setTrackSelector(selector)
                .build();
        exoPlayer.setPlayWhenReady(false);

        // This logger is attached to every player, audio and video alike, so the speed listener
        // and the analytics callbacks below receive events from all of them.
        exoPlayer.addAnalyticsListener(new EventLogger(selector) {
            @Override
            protected void logd(@NonNull String msg) {
                LogUtil.log(msg);
            }

            @Override
            public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
                super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
                LogUtil.log("onBandwidthEstimate.totalLoadTimeMs: " + totalLoadTimeMs + ", totalBytesLoaded: " + totalBytesLoaded + ", bitrateEstimate:" + bitrateEstimate);
                if (null != mSpeedListener) {
                    mSpeedListener.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
                }
            }

            @Override
            public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
                super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                if (null != mFirstFrameListener) {
                    mFirstFrameListener.onRenderedFirstFrame();
                }
                if (mAnalyticsListener != null) {
                    mAnalyticsListener.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                }
            }

            @Override
            public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
                super.onIsPlayingChanged(eventTime, isPlaying);
                if (mAnalyticsListener != null) {
                    mAnalyticsListener.onIsPlayingChanged(eventTime, isPlaying);
                }
            }

            @Override
            public void onSeekProcessed(EventTime eventTime) {
                super.onSeekProcessed(eventTime);
                if (mAnalyticsListener != null) {
                    mAnalyticsListener.onSeekProcessed(eventTime);
                }
            }

            @Override
            public void onSeekStarted(EventTime eventTime) {
                super.onSeekStarted(eventTime);
                if (mAnalyticsListener != null) {
                    mAnalyticsListener.onSeekStarted(eventTime);
                }
            }
        });

        if (initVideoPlayer) {
            if (mTextureView != null) {
                exoPlayer.setVideoTextureView(mTextureView);
            }
            if (mVideoEventListener != null) {
                exoPlayer.addListener(mVideoEventListener);
            }
            if (mVideoListener != null) {
                exoPlayer.addVideoListener(mVideoListener);
            }
        } else {
            // The URL is looked up at event time, so after a player is reused its callbacks report
            // the URL it now serves.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    LogUtil.log("ExoPlaybackException:" + error.getMessage());
                    if (mAudioEventListener != null) {
                        // Errors are reported to the audio listener as STATE_ENDED so callers
                        // treat a failed clip like a finished one.
                        mAudioEventListener.onPlayerStateChanged(audioMap.get(exoPlayer), exoPlayer.getPlayWhenReady(), Player.STATE_ENDED);
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    LogUtil.log("playbackState:" + playbackState + ",url:" + (audioMap.get(exoPlayer)) + ",mAudioEventListener:" + mAudioEventListener);
                    if (mAudioEventListener != null) {
                        mAudioEventListener.onPlayerStateChanged(audioMap.get(exoPlayer), playWhenReady, playbackState);
                    }
                }
            });
        }

        // The second argument lets only the video player take and manage audio focus; audio
        // players play without requesting it.
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, initVideoPlayer);

        LogUtil.debug("initializePlayer");

        return exoPlayer;
    }

    /**
     * Copies the video selector's current parameters into the field before the player is released.
     */
    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * 得到媒体文件的时长
     */
    public long getContentDuration() {
        // Returns -1 when no video player exists; with a player it may still return C.TIME_UNSET
        // while the duration is unknown.
        long time = -1;
        if (isPlayerReady()) {
            time = videoPlayer.getContentDuration();
        }
        return time;
    }

    /**
     * 得到媒体文件当前位置
     */
    public long getContentPosition() {
        long time = -1;
        if (isPlayerReady()) {
            time = videoPlayer.getContentPosition();
        }
        return time;
    }

    public boolean getPlayWhenReady() {
        boolean ready = false;
        if (isPlayerReady()) {
            ready = videoPlayer.getPlayWhenReady();
        }
        return ready;
    }

    public int getPlaybackState() {
        // -1 is outside the Player.STATE_* range and means no video player exists.
        int state = -1;
        if (isPlayerReady()) {
            state = videoPlayer.getPlaybackState();
        }
        return state;
    }

    /**
     * Null until initializePlayer has run and again after onDestroy.
     */
    public MappingTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public SimpleExoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * 初始化视频播放器
     */
    public void initializePlayer() {
        // The second check inside the lock stops two concurrent callers from each building a video
        // player.
        if (videoPlayer == null) {
            synchronized (this) {
                if (videoPlayer == null) {
                    videoPlayer = internalInitializePlayer(true);
                }
            }
        }
    }

    /**
     * 判断当前是否有播放器存在
     */
    public boolean isPlayerReady() {
        // True as soon as the video player object exists, whatever its playback state.
        return videoPlayer != null;
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (isPlayerReady()) {
            isPlaying = videoPlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Only drops references; players are not released here, so releasePlayer and
     * releaseAudioPlayer must be called as well. Building a player after this would pass a null
     * context to the builders.
     */
    public void onDestroy() {
        mContext = null;
        mTextureView = null;
        mVideoEventListener = null;
        mAudioEventListener = null;
        trackSelector = null;
        trackSelectorParameters = null;
    }

    /**
     * 暂停所有音频
     */
    public void pauseAllAudio() {
        // Keeps each player's media and position so resumeAllAudio can continue from the same
        // point.
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().setPlayWhenReady(false);
                LogUtil.debug("pauseAllAudio.position:" + entry.getKey().getContentPosition()+",url:"+entry.getValue());
            }
        }
    }

    /**
     * 暂停音频
     */
    public void pauseAudio(String url) {
        if (TextUtils.isEmpty(url)) return;

        // May allocate or reset a player if url was not yet mapped.
        SimpleExoPlayer player = getAudioPlayer(url);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        LogUtil.debug("pauseAudio:" + url);
    }

    /**
     * 播放音频
     */
    public void playAudio(String url, boolean loop) {
        if(TextUtils.isEmpty(url)) return;
        try {
            Uri uri;
            // A cached copy of the URL is preferred; its file URI then takes the local branch
            // below.
            File cfile = CacheUtil.getCacheFile(url);
            if (cfile != null) {
                uri = UriUtil.getUriForFile(cfile);
            } else {
                uri = Uri.parse(url);
            }
            SimpleExoPlayer player = getAudioPlayer(url);
            if (player != null) {
                // Resets a player that still holds earlier media so the new source starts from the
                // beginning.
                if (player.getPlaybackState() != Player.STATE_IDLE) {
                    player.stop(true);
                }
                // Set before prepare so playback begins by itself once the source is ready.
                player.setPlayWhenReady(true);
                player.setRepeatMode(loop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);

                String scheme = uri.getScheme();
                // Only http and https go through download lookup and the shared factory; any other
                // scheme, or none, is read as a local source.
                if("http".equals(scheme) || "https".equals(scheme)){
                    player.prepare(createTopLevelMediaSource(uri));
                }else{
                    player.prepare(createLocalFileMediaSource(uri));
                }
            }
        } catch (Exception e) {
            LogUtil.log("parse uri failed, url:" + url + ",error:" + e.getMessage());
        }
        LogUtil.debug("playAudio:" + url);
    }

    /**
     * 释放音频播放器
     */
    public void releaseAudioPlayer() {
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            if (entry.getKey() != null) {
                // Players that are audibly playing are first reported as STATE_ENDED so listeners
                // can clear their playing state.
                if (entry.getKey().isPlaying()) {
                    if (mAudioEventListener != null) {
                        mAudioEventListener.onPlayerStateChanged(entry.getValue(), entry.getKey().getPlayWhenReady(), Player.STATE_ENDED);
                    }
                }
                entry.getKey().release();
            }
        }
        // Emptying the map lets the next getAudioPlayer call build fresh players.
        audioMap.clear();
    }

    /**
     * 释放视频播放器
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            // Parameters are saved before release while the selector still belongs to a live
            // player.
            updateTrackSelectorParameters();
            if (mVideoEventListener != null) {
                videoPlayer.removeListener(mVideoEventListener);
            }
            videoPlayer.release();
            // Setting null makes isPlayerReady false, so the next setUri builds a new player.
            videoPlayer = null;
        }
    }

    /**
     * 恢复所有音频的播放
     */
    public void resumeAllAudio() {
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            LogUtil.debug("resumeAllAudio.getPlaybackState:" + entry.getKey().getPlaybackState());
            // Only READY players resume; idle, buffering or ended players are left untouched.
            if (entry.getKey() != null && entry.getKey().getPlaybackState() == Player.STATE_READY) {
                LogUtil.debug("resumeAllAudio.position:" + entry.getKey().getContentPosition()+",url:"+entry.getValue());
                entry.getKey().setPlayWhenReady(true);
            }
        }
    }

    /**
     * 恢复播放音频
     */
    public void resumeAudio(String url) {
        if (TextUtils.isEmpty(url)) return;

        // A newly allocated player has no media, so this only sets its flag.
        SimpleExoPlayer player = getAudioPlayer(url);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        LogUtil.debug("resumeAudio:" + url);
    }

    /**
     * 播放进度调整到指定时间
     *
     * @param position 该时间点的进度（单位毫秒）
     */
    public void seekToTime(long position) {
        // Position is in milliseconds; without a video player the call does nothing.
        if (isPlayerReady()) {
            videoPlayer.seekTo(position);
            LogUtil.debug("seekToTime.time:" + position);
        }
    }

    public void setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.mAnalyticsListener = analyticsListener;
    }

    /**
     * Takes effect only when the next player is built, since that is where dataSourceFactory is
     * rebuilt.
     */
    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    public void setFirstFrameListener(FirstFrameListener listener) {
        this.mFirstFrameListener = listener;
    }

    /**
     * 设置是否自动播放
     */
    public void setPlayWhenReady(boolean autoPlay) {
        if (isPlayerReady()) {
            videoPlayer.setPlayWhenReady(autoPlay);
            LogUtil.debug("setPlayWhenReady.autoPlay:" + autoPlay);
        }
    }

    public void setSpeedListener(SpeedListener listener) {
        this.mSpeedListener = listener;
    }

    /**
     * Builds the video player on demand, then chooses the source by scheme the same way playAudio
     * does.
     */
    public void setUri(@NonNull Uri uri) {
        if (!isPlayerReady()) {
            initializePlayer();
        }
        String scheme = uri.getScheme();
        if("http".equals(scheme) || "https".equals(scheme)){
            videoPlayer.prepare(createTopLevelMediaSource(uri));
        }else{
            videoPlayer.prepare(createLocalFileMediaSource(uri));
        }

        LogUtil.debug("prepareSource:" + uri);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

    /**
     * stop() without reset keeps each entry and its URL in audioMap, so a later call with the same
     * URL finds the same player.
     */
    public void stopAllAudio() {
        LogUtil.log("stopAllAudio !");
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            if (entry.getKey().isPlaying() || entry.getKey().getPlayWhenReady()) {
                entry.getKey().stop();
            }
        }
    }

    /**
     * Only the first match is stopped; getAudioPlayer returns an existing match before it maps a
     * URL, so a URL normally maps to one player.
     */
    public void stopAudio(String url) {
        if (TextUtils.isEmpty(url)) return;
        for (Map.Entry<SimpleExoPlayer, String> entry : audioMap.entrySet()) {
            if (url.equals(entry.getValue())) {
                entry.getKey().stop();
                LogUtil.log("stopAudio success.url:" + url);
                break;
            }
        }
    }

    /**
     * playbackState uses the Player.STATE_* values; errors and releases of playing players are
     * also reported as STATE_ENDED.
     */
    public interface AudioEventListener {
        void onPlayerStateChanged(String url, boolean playWhenReady, int playbackState);
    }

    public interface FirstFrameListener {
        void onRenderedFirstFrame();
    }

    public interface SpeedListener {
        void onBandwidthEstimate(AnalyticsListener.EventTime eventTime,
                                 int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);
    }
}
