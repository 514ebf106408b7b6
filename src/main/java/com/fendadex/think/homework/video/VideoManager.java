/*
 * Probes a media URI with MediaExtractor into a SourceMedia, derives a TargetMedia from it, and
 * hands both to a TransformationPresenter that drives a shared MediaTransformer.
 * startTransformation stores the request id and listener in fields first, because
 * updateSourceMedia reports probe failures through them and sets mProbeFailed, which stops the
 * start. These fields hold only the latest request's values. cancel works through the presenter by
 * request id, and release frees the transformer the presenter was built with.
 */
package com.fendadex.think.homework.video;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.utils.TranscoderUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoManager {
    /**
     * Rotation key: the MediaFormat constant on newer SDKs and the literal key name otherwise, so
     * older SDKs never touch the constant.
     */
    private final static String KEY_ROTATION =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? MediaFormat.KEY_ROTATION
            : "rotation-degrees";
    private TransformationPresenter mTransformationPresenter;
    private MediaTransformer mMediaTransformer;
    private Context mContext;
    private String mRequestId;
    private TransformationListener mTransformationListener;
    /**
     * Set by updateSourceMedia when opening the source throws IOException, and reset before each
     * probe.
     */
    private boolean mProbeFailed;

    public VideoManager(Context ctx) {
        this.mContext = ctx;
        mMediaTransformer = new MediaTransformer(ctx);
        // The presenter and this class share one transformer instance.
        mTransformationPresenter = new TransformationPresenter(ctx, mMediaTransformer);
    }

    /**
     * 取消视频压缩或转码
     */
    public void cancel(String requestId) {
        if (null != mTransformationPresenter) {
            mTransformationPresenter.cancelTransformation(requestId);
        }
    }

    /**
     * 释放MediaTransformer
     */
    public void release() {
        if (null != mMediaTransformer) {
            // The presenter was built with this same transformer, so this frees it for both.
            mMediaTransformer.release();
        }
    }

    /**
     * 开始压缩转码
     *
     * @param srcFile  源文件
     * @param destFile 存储
     */
    public void startTransformation(@NonNull String requestId,
                                    @NonNull String srcFile,
                                    @NonNull File destFile,
                                    TransformationListener listener) {
        // These must be set before probing, because a probe error is reported through them.
        this.mRequestId = requestId;
        this.mTransformationListener = listener;
        Uri srcUri = Uri.parse(srcFile);
        SourceMedia sourceMedia = new SourceMedia();
        // If probing throws, onError fires and the transformation below is not started.
        mProbeFailed = false;
        updateSourceMedia(sourceMedia, srcUri);
        if (mProbeFailed) {
            return;
        }

        TargetMedia targetMedia = new TargetMedia();
        targetMedia.setTargetFile(destFile);
        targetMedia.setTracks(sourceMedia.tracks);
        mTransformationPresenter.startTransformation(requestId, sourceMedia, targetMedia, listener);
    }

    /**
     * 获取视频资源属性
     */
    protected void updateSourceMedia(@NonNull SourceMedia sourceMedia, @NonNull Uri sourceUri) {
        sourceMedia.uri = sourceUri;
        // Size is read before the extractor opens, so it is set even when probing then fails.
        sourceMedia.size = TranscoderUtils.getSize(mContext, sourceUri);
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(mContext, sourceUri, null);
            // Replaces any earlier list; tracks with a null MIME are skipped, so list positions
            // can differ from the extractor indices stored in each format.
            sourceMedia.tracks = new ArrayList<>(mediaExtractor.getTrackCount());
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null) {
                    if (mime.startsWith("video")) {
                        VideoTrackFormat videoTrackFormat = new VideoTrackFormat(i, mime);
                        videoTrackFormat.width = getInt(mediaFormat, MediaFormat.KEY_WIDTH);
                        videoTrackFormat.height = getInt(mediaFormat, MediaFormat.KEY_HEIGHT);
                        videoTrackFormat.duration = getLong(mediaFormat, MediaFormat.KEY_DURATION);
                        videoTrackFormat.frameRate = getInt(mediaFormat, MediaFormat.KEY_FRAME_RATE);
                        videoTrackFormat.keyFrameInterval = getInt(mediaFormat, MediaFormat.KEY_I_FRAME_INTERVAL);
                        // Missing keys read as -1, except rotation, which defaults to 0.
                        videoTrackFormat.rotation = getInt(mediaFormat, KEY_ROTATION, 0);
                        videoTrackFormat.bitrate = getInt(mediaFormat, MediaFormat.KEY_BIT_RATE);
                        sourceMedia.tracks.add(videoTrackFormat);
                    } else if (mime.startsWith("audio")) {
                        AudioTrackFormat audioTrackFormat = new AudioTrackFormat(i, mime);
                        audioTrackFormat.channelCount = getInt(mediaFormat, MediaFormat.KEY_CHANNEL_COUNT);
                        audioTrackFormat.samplingRate = getInt(mediaFormat, MediaFormat.KEY_SAMPLE_RATE);
                        audioTrackFormat.duration = getLong(mediaFormat, MediaFormat.KEY_DURATION);
                        audioTrackFormat.bitrate = getInt(mediaFormat, MediaFormat.KEY_BIT_RATE);
                        sourceMedia.tracks.add(audioTrackFormat);
                    } else {
                        sourceMedia.tracks.add(new GenericTrackFormat(i, mime));
                    }
                }
            }
            KlzzLogWriter.d("hhh","---video---"+sourceMedia.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is handled here: the listener gets the stored request id with null
            // as the third argument. Other exceptions propagate after the extractor is released.
            mProbeFailed = true;
            if (null != mTransformationListener) {
                mTransformationListener.onError(mRequestId, e, null);
            }
        } finally {
            mediaExtractor.release();
        }
    }

    /**
     * Checks the key first, so an absent value yields the default instead of failing in the
     * MediaFormat getter.
     */
    private int getInt(@NonNull MediaFormat mediaFormat, @NonNull String fieldName, int defaultValue) {
        return mediaFormat.containsKey(fieldName) ? mediaFormat.getInteger(fieldName) : defaultValue;
    }

    private int getInt(@NonNull MediaFormat mediaFormat, @NonNull String fieldName) {
        return getInt(mediaFormat, fieldName, -1);
    }

    /**
     * Same absent-key rule as getInt, with -1 for a missing duration.
     */
    private long getLong(@NonNull MediaFormat mediaFormat, @NonNull String fieldName) {
        return mediaFormat.containsKey(fieldName) ? mediaFormat.getLong(fieldName) : -1;
    }
}
