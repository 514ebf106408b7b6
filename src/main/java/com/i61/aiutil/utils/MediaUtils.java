/*
 * Reads media metadata and frames through the Android media classes, and joins audio files, either
 * by copying compressed samples directly or by building an FFmpeg concat command. Duration,
 * sample-rate and frame reads each open their own extractor or retriever per call and report
 * failure as a sentinel (0, -1 or null) rather than throwing. The three static synchronized
 * methods share the class lock, so only one of them runs at a time. The cover helpers chain the
 * frame grab into a single JPEG file in the external cache.
 */
package com.i61.aiutil.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Size;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class MediaUtils {

    /**
     * Returns the index of the first track whose MIME type starts with "audio", or -1 if there is
     * none; for tracks video/avc then audio/mp4a-latm it returns 1.
     */
    private static int getAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            final MediaFormat format = extractor.getTrackFormat(i);
            final String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the duration in milliseconds from the metadata string via safeToLong, so a missing
     * or non-numeric value gives 0, and any RuntimeException from the retriever also gives 0.
     */
    public static synchronized long getMediaDuring(String inputPath) {
        LogUtil.debug("--------- getMediaDuring path=[" + inputPath + "] --------------");
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(inputPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return safeToLong(duration, 0);
        } catch (RuntimeException ex) {
            LogUtil.debug("getMediaDuring error: " + ex.getMessage());
            return 0;
        } finally {
            // Runs after both the return and the catch, so the retriever is released on every
            // path.
            try {
                mmr.release();
            } catch (IOException e) {
                // nothing
            }
        }
    }

    public static int getMediaDuringSecond(String inputPath) {
        // Integer division truncates, so 2999 ms gives 2 seconds.
        return (int) (getMediaDuring(inputPath) / 1000);
    }

    /**
     * Every call returns the same file name, so each new cover overwrites the previous one.
     */
    public static File getOutputCoverJPEG(Context context) {
        File dir = new File(context.getExternalCacheDir(), "image");
        FileUtils.createOrExistsDir(dir);
        return new File(dir, "video_cover.jpg");
    }

    public static synchronized int getSampleRate(String inputPath) {
        LogUtil.debug("--------- getSampleRate path=[" + inputPath + "] --------------");
        int result = -1;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            // Only track 0 is read; if it has no sample-rate key (for example a video track), the
            // exception path leaves the result at -1.
            result = extractor.getTrackFormat(0).getInteger(MediaFormat.KEY_SAMPLE_RATE);
        } catch (Exception ex) {
            LogUtil.debug("getSampleRate error: " + ex.getMessage());
        }
        return result;
    }

    /**
     * 获取视频帧
     */
    public static Bitmap getVideoFrameAt(String videoPath, long timeMs) {
        if (!FileUtils.isFileExists(videoPath)) {
            LogUtil.log("获取视频帧失败：文件不存在，path=" + videoPath);
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            mediaMetadataRetriever.setDataSource(videoPath);
            //获取指定时间的帧 time: us
            bitmap = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        } catch (Exception e) {
            LogUtil.log("生成视频封面失败：" + e.getMessage());
        } finally {
            try {
                //释放资源
                mediaMetadataRetriever.release();
            } catch (IOException ioe) {
                //nothing
            }
        }

        return bitmap;
    }

    /**
     * Appends the raw compressed samples of each source's audio track to target in order, with no
     * decoding or new headers. bufferSize sizes both the output buffer and each sample read, and
     * defaults to 44100 bytes when it is zero or negative.
     */
    public static void mergeMP3(List<String> sourcePaths, File target, int bufferSize) throws IOException {
        if (bufferSize <= 0) {
            bufferSize = 44100;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target), bufferSize);
        MediaExtractor extractor;
        for (int i = 0; i < sourcePaths.size(); i++) {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourcePaths.get(i));
            final int audioTrack = getAudioTrack(extractor);
            // Stops at the first source without an audio track; later sources are not read.
            if (audioTrack < 0) {
                return;
            }
            extractor.selectTrack(audioTrack);
            for (; ; ) {
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                // readSampleData returns a negative value at end of stream, which ends this
                // source's loop.
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize > 0) {
                    byte[] data = new byte[sampleSize];
                    buffer.get(data, 0, sampleSize);
                    bos.write(data);
                    extractor.advance();
                } else {
                    break;
                }
            }
            extractor.release();
        }
        bos.close();
    }

    /**
     * Builds an FFmpeg command that concatenates stream 0 of every input as audio only; for two
     * inputs the filter is "[0:0][1:0]concat=n=2:v=0:a=1[out]", and the filter's output is what
     * gets written to target.
     */
    public static synchronized void mergeWav(List<String> sourcePaths, File target, int sampleRate, boolean binaural) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        for (String path : sourcePaths) {
            cmd.append("-i").append(path);
        }
        cmd.append("-filter_complex");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sourcePaths.size(); i++) {
            sb.append("[").append(i).append(":0]");
        }
        sb.append("concat=n=").append(sourcePaths.size()).append(":v=0:a=1[out]");
        cmd.append(sb.toString());
        cmd.append("-map");
        cmd.append("[out]");
        // When binaural is true, the output container is forced to mp3 whatever the target's
        // extension.
        if (binaural) {
            cmd.append("-f");
            cmd.append("mp3");
        }
        cmd.append("-metadata");
        // Tags the output with the app version name and code, e.g. "comments=Android-v1.2-12".
        cmd.append("comments=Android-v" + AppUtils.getAppVersionName() + "-" + AppUtils.getAppVersionCode());

        cmd.append(target.getPath());

        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd.build());
    }

    /**
     * "123" gives 123, while null, "" or "12a" give defaultValue.
     */
    public static long safeToLong(final String s, final long defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return Long.parseLong(s);
            } catch (final Exception e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static Size saveVideoCover(Context context, String path) {
        // Takes the sync frame nearest 1 ms, writes it as the cover JPEG, and returns the frame
        // size only when the save reports success.
        Bitmap bitmap = getVideoFrameAt(path, 1);
        boolean result = ImageUtils.save(bitmap, getOutputCoverJPEG(context), Bitmap.CompressFormat.JPEG);
        if (result) {
            return new Size(bitmap.getWidth(), bitmap.getHeight());
        } else {
            return null;
        }
    }
}
