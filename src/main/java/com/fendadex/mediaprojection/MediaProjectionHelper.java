package com.fendadex.mediaprojection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.fendadex.mediaprojection.interfaces.MediaProjectionCallback;
import com.fendadex.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.fendadex.mediaprojection.interfaces.MediaRecorderCallback;
import com.fendadex.mediaprojection.service.MediaProjectionService;

/**
 * Process-wide entry to screen capture: asks the user for it, binds {@link MediaProjectionService}
 * and forwards recordings and screenshots to it. Until the service is bound, calls do nothing or
 * report failure through their callback.
 */
public class MediaProjectionHelper {

    /**
     * Request code of the screen capture consent; createVirtualDisplay ignores other results.
     */
    public static final int REQUEST_CODE = 10086;

    private MediaProjectionManager mediaProjectionManager;
    private MediaProjectionService mediaProjectionService;
    private ServiceConnection serviceConnection;
    private MediaProjectionNotificationEngine notificationEngine;
    private MediaProjectionCallback mediaProjectionCallback;
    private DisplayMetrics displayMetrics;

    private MediaProjectionHelper() {
    }

    public static MediaProjectionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
        if (mediaProjectionService != null) {
            mediaProjectionService.setNotificationEngine(notificationEngine);
        }
    }

    /**
     * Asks for screen capture (the answer comes back through the host's onActivityResult into
     * createVirtualDisplay) and binds the service.
     */
    public void startService(Activity activity, MediaProjectionCallback callback, Fragment fragment) {
        mediaProjectionCallback = callback;
        if (mediaProjectionManager == null) {
            mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        if (mediaProjectionManager == null) {
            callback.onFail();
            return;
        }
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        if (fragment != null) {
            fragment.startActivityForResult(captureIntent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(captureIntent, REQUEST_CODE);
        }
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof MediaProjectionService.MediaProjectionBinder) {
                    mediaProjectionService = ((MediaProjectionService.MediaProjectionBinder) binder).getService();
                    mediaProjectionService.setNotificationEngine(notificationEngine);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mediaProjectionService = null;
            }
        };
        activity.bindService(new Intent(activity, MediaProjectionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Takes the user's answer to the consent request: a refusal cancels and reports failure.
     */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean abx, boolean rtn) {
        if (mediaProjectionService == null || requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mediaProjectionService.cancelRecord();
            if (mediaProjectionCallback != null) {
                mediaProjectionCallback.onFail();
            }
            return;
        }
        mediaProjectionService.createVirtualDisplay(resultCode, data, displayMetrics, abx, rtn);
        if (mediaProjectionCallback != null) {
            mediaProjectionCallback.onSuccess();
        }
    }

    public void startMediaRecorder(String path, MediaRecorderCallback callback) {
        if (mediaProjectionService == null) {
            callback.onFail("mediaProjectionService null");
            return;
        }
        mediaProjectionService.startRecording(path, callback);
    }

    public void stopMediaRecorder() {
        if (mediaProjectionService != null) {
            mediaProjectionService.stopRecording();
        }
    }

    public boolean isMediaRecording() {
        return mediaProjectionService != null && mediaProjectionService.isMediaRecording();
    }

    public Double getVolume() {
        return mediaProjectionService == null ? 0d : mediaProjectionService.getVolume();
    }

    public void stopService(Context context) {
        mediaProjectionService = null;
        if (serviceConnection != null) {
            MediaProjectionService.unbindService(context, serviceConnection);
            serviceConnection = null;
        }
        displayMetrics = null;
        mediaProjectionManager = null;
        mediaProjectionCallback = null;
    }

    private static class InstanceHolder {
        private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();
    }
}
