package com.fendadex.mediaprojection.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.fendadex.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.fendadex.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Bound service that holds the screen capture the user granted: it takes screenshots (PNG) and
 * records the screen with the microphone (MP4) into the given files.
 */
public class MediaProjectionService extends Service {

    private static final int NOTIFICATION_ID = 10086;

    private final IBinder binder = new MediaProjectionBinder();
    private MediaProjectionNotificationEngine notificationEngine;
    private MediaProjection mediaProjection;
    private DisplayMetrics displayMetrics;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay recordDisplay;
    private File recordFile;
    private MediaRecorderCallback recordCallback;
    private boolean recording;

    public static void unbindService(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignore) {
            // not bound
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        cancelRecord();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    /**
     * Takes the capture the user granted (the result of the screen capture request).
     */
    public void createVirtualDisplay(int resultCode, Intent data, DisplayMetrics metrics, boolean abx, boolean rtn) {
        displayMetrics = metrics;
        if (notificationEngine != null) {
            Notification notification = notificationEngine.getNotification();
            if (notification != null) {
                startForeground(NOTIFICATION_ID, notification);
            }
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager != null && data != null) {
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            mediaProjection = manager.getMediaProjection(resultCode, data);
        }
    }

    /**
     * Writes one frame of the screen to path as a PNG.
     */
    public void capture(String path, MediaRecorderCallback callback) {
        if (mediaProjection == null || displayMetrics == null) {
            callback.onFail("mediaProjection null");
            return;
        }
        callback.onStart();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        VirtualDisplay display = mediaProjection.createVirtualDisplay("capture", width, height, displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(r -> {
            try (Image image = r.acquireLatestImage()) {
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int rowWidth = plane.getRowStride() / plane.getPixelStride();
                Bitmap bitmap = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap screen = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                File file = new File(path);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                callback.onSuccess(file);
            } catch (Exception e) {
                callback.onFail(String.valueOf(e.getMessage()));
            } finally {
                display.release();
                r.close();
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Records the screen and the microphone into path until stopRecording.
     */
    public void startRecording(String path, MediaRecorderCallback callback) {
        if (mediaProjection == null || displayMetrics == null) {
            callback.onFail("mediaProjection null");
            return;
        }
        if (recording) {
            callback.onFail("recording");
            return;
        }
        try {
            recordFile = new File(path);
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncodingBitRate(5 * displayMetrics.widthPixels * displayMetrics.heightPixels);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            recordDisplay = mediaProjection.createVirtualDisplay("record", displayMetrics.widthPixels, displayMetrics.heightPixels,
                    displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            recording = true;
            recordCallback = callback;
            callback.onStart();
        } catch (Exception e) {
            releaseRecorder();
            callback.onFail(String.valueOf(e.getMessage()));
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        MediaRecorderCallback callback = recordCallback;
        try {
            mediaRecorder.stop();
            if (callback != null) {
                callback.onSuccess(recordFile);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFail("stop failed");
            }
        } finally {
            releaseRecorder();
        }
    }

    /**
     * Stops a recording without reporting it and deletes its file.
     */
    public void cancelRecord() {
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignore) {
                // nothing usable was recorded
            }
            if (recordFile != null) {
                recordFile.delete();
            }
        }
        releaseRecorder();
    }

    public boolean isMediaRecording() {
        return recording;
    }

    /**
     * The microphone's level while recording, 0 to 1.
     */
    public Double getVolume() {
        if (!recording || mediaRecorder == null) {
            return 0d;
        }
        return mediaRecorder.getMaxAmplitude() / 32767d;
    }

    private void releaseRecorder() {
        if (recordDisplay != null) {
            recordDisplay.release();
            recordDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recordCallback = null;
    }

    public class MediaProjectionBinder extends Binder {
        public MediaProjectionService getService() {
            return MediaProjectionService.this;
        }
    }
}
