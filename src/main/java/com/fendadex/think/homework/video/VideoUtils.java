/*
 * Static helpers for video files: bitrate and duration from MediaMetadataRetriever, the first
 * video track's MIME from MediaExtractor, and a cover image taken by Glide one second into the
 * video and saved as a JPEG in the cache directory. Each reader releases its native object in
 * finally and turns failure into a default value instead of throwing. loadVideoCover answers
 * asynchronously through OnResultCallbackListener on the UI thread.
 */
package com.fendadex.think.homework.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {

    /**
     * bitmap 保存为本地文件
     */
    public static String bitmap2File(Bitmap bitmap) {
        // Names the file after the current time in milliseconds under the cache path; the JPEG is
        // written at quality 80.
        String filePath = KlzzFileUtils.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null when opening or writing fails; loadVideoCover treats an empty path as
            // failure.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * @param path 视频地址
     * @return 视频比特率
     */
    public static int getBitrate(String path) {
        // Stays 0 when the metadata is absent, empty or unparsable, or when the source cannot be
        // read.
        int bitrate = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            String valStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (!TextUtils.isEmpty(valStr)) {
                // Returning here still runs the finally block, so the retriever is released.
                return Integer.parseInt(valStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retr != null) {
                try {
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitrate;
    }

    /**
     * @param path 视频地址
     * @return 视频时长
     */
    public static long getVideoDuration(String path) throws IOException {
        // Duration in milliseconds as the retriever reports it, or 0 on any failure, including
        // missing metadata, since parsing null throws and is caught.
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String _dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(_dur);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mmr.release();
        }
        return duration;
    }

    /**
     * 获取输出视频的格式
     */
    public static String getVideoMimeType(Context context, Uri uri) {
        // Empty only if no track format is read; otherwise it holds the first video MIME, or, when
        // there is none, the last track's MIME, which may be null.
        String mime = "";
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                //获取视频所有轨道
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video")) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        return mime;

    }


    /**
     * 获取视频第一帧作为封面
     */
    public static void loadVideoCover(Context context, String path, OnResultCallbackListener onResultCallbackListener) {
        try {
            // frame(1000000) asks for the frame at one second, since Glide takes microseconds, at
            // original size; submit starts the load without a view target.
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions()
                            .frame(1000000)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            LoggerWriter.i("VideoUtils", "通过Glide 获取封面失败");
                            // With no listener, the failure is only logged.
                            if (null == onResultCallbackListener) {
                                return false;
                            }
                            ViewUtils.runOnUiThread(() -> onResultCallbackListener.onFailed("获取视频第一帧失败了"));
                            // Returning false lets Glide continue with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap,
                                                       Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            //开始保存本地文件
                            if (null != onResultCallbackListener) {
                                // The JPEG is written inside the posted block, so saving happens
                                // on the UI thread; with no listener the bitmap is never saved.
                                ViewUtils.runOnUiThread(() -> {
                                    String savePath = bitmap2File(bitmap);
                                    if (!TextUtils.isEmpty(savePath)) {
                                        LoggerWriter.d("size is " + new File(savePath).length());
                                        onResultCallbackListener.onResult(savePath);
                                    } else {
                                        onResultCallbackListener.onFailed("获取视频第一帧失败了");
                                    }
                                });
                            }
                            return false;
                        }
                    })
                    .submit();
        } catch (Exception ex) {
            // Errors while building the request are only printed, and the callback is not called.
            ex.printStackTrace();
        }
    }


    /**
     * Receives the saved cover's absolute path on success or a message on failure, on the UI
     * thread.
     */
    public interface OnResultCallbackListener {

        void onResult(String cover);

        void onFailed(String message);
    }
}
