package com.fendadex.think.homework.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.TransformationOptions;

/**
 * Turns the target description into LiTr formats and runs the transformation: a video track to
 * transcode gets an H.264 format of the target size and bitrate, every other track is copied.
 */
public class TransformationPresenter {

    private final MediaTransformer mediaTransformer;

    public TransformationPresenter(@NonNull Context context, @NonNull MediaTransformer mediaTransformer) {
        this.mediaTransformer = mediaTransformer;
    }

    public void startTransformation(@NonNull String requestId,
                                    @NonNull SourceMedia sourceMedia,
                                    @NonNull TargetMedia targetMedia,
                                    @NonNull TransformationListener listener) {
        if (targetMedia.targetFile.exists()) {
            targetMedia.targetFile.delete();
        }
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        for (TargetTrack track : targetMedia.tracks) {
            if (!track.shouldInclude || !track.shouldTranscode) {
                continue;
            }
            if (videoFormat == null && track.format instanceof VideoTrackFormat) {
                videoFormat = createVideoFormat((VideoTrackFormat) track.format);
            } else if (audioFormat == null && track.format instanceof AudioTrackFormat) {
                audioFormat = createAudioFormat((AudioTrackFormat) track.format);
            }
        }
        TransformationOptions options = new TransformationOptions.Builder()
                .setGranularity(MediaTransformer.GRANULARITY_DEFAULT)
                .build();
        mediaTransformer.transform(requestId, sourceMedia.uri, targetMedia.targetFile.getPath(),
                videoFormat, audioFormat, listener, options);
    }

    public void cancelTransformation(@NonNull String requestId) {
        mediaTransformer.cancel(requestId);
    }

    @NonNull
    private static MediaFormat createVideoFormat(@NonNull VideoTrackFormat trackFormat) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                trackFormat.width, trackFormat.height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, trackFormat.bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, trackFormat.keyFrameInterval);
        // A source without a frame rate gets the common 30 fps.
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, trackFormat.frameRate > 0 ? trackFormat.frameRate : 30);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        if (trackFormat.duration > 0) {
            mediaFormat.setLong(MediaFormat.KEY_DURATION, trackFormat.duration);
        }
        return mediaFormat;
    }

    @Nullable
    private static MediaFormat createAudioFormat(@NonNull AudioTrackFormat trackFormat) {
        if (trackFormat.samplingRate <= 0 || trackFormat.channelCount <= 0) {
            return null;
        }
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                trackFormat.samplingRate, trackFormat.channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, trackFormat.bitrate);
        return mediaFormat;
    }
}
