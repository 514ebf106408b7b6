/*
 * Singleton that handles screen recording and capture through a bound media projection service.
 * startService asks the user for screen-capture permission with REQUEST_CODE and binds the
 * service. The result of that request is passed to createVirtualDisplay, which either starts the
 * virtual display and reports onSuccess, or cancels and reports onFail. Recording, capture and
 * volume calls are forwarded to the service once it has connected, and until then they fail or
 * return defaults. stopService unbinds and clears the state it holds.
 */
package com.hm.kids.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.hm.kids.service.HmMediaProjectionService;
import com.fendadex.mediaprojection.interfaces.MediaProjectionCallback;
import com.fendadex.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.fendadex.mediaprojection.interfaces.MediaRecorderCallback;
import com.fendadex.mediaprojection.service.MediaProjectionService;

public class HmMediaProjectionHelper {
    private HmMediaProjectionHelper(){
    }
    /**
     * Request code sent with the permission intent; createVirtualDisplay ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 10086;

    /**
     * Set by startService, notified from createVirtualDisplay or when no projection manager is
     * available, and cleared by stopService.
     */
    private MediaProjectionCallback mMediaProjectionCallback;
    /**
     * Real screen metrics taken in startService and handed to the service when the virtual display
     * is created.
     */
    private DisplayMetrics displayMetrics;

    public static HmMediaProjectionHelper getInstance() {
        return HmMediaProjectionHelper.InstanceHolder.instance;
    }

    private MediaProjectionManager mediaProjectionManager;

    /**
     * Non-null only from onServiceConnected until disconnect or stopService; each forwarding
     * method checks it before use.
     */
    private MediaProjectionService mediaProjectionService;

    private ServiceConnection serviceConnection;

    /**
     * Applied to the service inside onServiceConnected, so it must be set before startService to
     * reach that binding.
     */
    private MediaProjectionNotificationEngine notificationEngine;

    public boolean isMediaRecording() {
        if (mediaProjectionService == null) {
            return false;
        }
        return mediaProjectionService.isMediaRecording();
    }

    public void stopMediaRecorder() {
        if (mediaProjectionService == null) {
            return;
        }
        mediaProjectionService.stopRecording();
    }

    public void capture(String path, MediaRecorderCallback callback) {
        if (mediaProjectionService == null) {
            // Reports the missing service through the callback instead of throwing.
            callback.onFail("mediaProjectionService null");
            return;
        }
        mediaProjectionService.capture(path, callback);
    }

    public void startMediaRecorder(String path, MediaRecorderCallback callback) {
        if (mediaProjectionService == null) {
            callback.onFail("mediaProjectionService null");
            return;
        }
        mediaProjectionService.startRecording(path, callback);
    }

    public Double getVolume() {
        // Returns 0 while no service is bound.
        if (mediaProjectionService == null) return 0d;
        return mediaProjectionService.getVolume();
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent intent, boolean abx, boolean rtn) {
        // Returns without notifying the callback when the service has not connected yet.
        if (mediaProjectionService == null) return;
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Permission refused: the service's recording is cancelled and the caller is told onFail.
        if (Activity.RESULT_OK != resultCode) {
            mediaProjectionService.cancelRecord();
            if (mMediaProjectionCallback != null) {
                mMediaProjectionCallback.onFail();
            }
            return;
        }
        // abx and rtn are passed through to the service unchanged.
        mediaProjectionService.createVirtualDisplay(resultCode, intent, displayMetrics, abx, rtn);
        if (mMediaProjectionCallback != null) {
            mMediaProjectionCallback.onSuccess();
        }
    }


    public void startService(Activity activity, MediaProjectionCallback mediaProjectionCallback, Fragment fragment) {
        this.mMediaProjectionCallback = mediaProjectionCallback;
        // The manager is fetched once and reused until stopService clears it.
        if (mediaProjectionManager == null) {
            mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        if (mediaProjectionManager != null) {
            if (fragment != null) {
                fragment.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            } else {
                activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            }
        } else {
            // No projection manager means an immediate onFail; the code below still runs and binds
            // the service.
            mMediaProjectionCallback.onFail();
        }

        displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display without subtracting system bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Drops any earlier binding before rebinding, so repeated startService calls keep a single
        // connection.
        if (serviceConnection != null) {
            mediaProjectionService = null;
            MediaProjectionService.unbindService(activity, serviceConnection);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Only a binder of the expected type is accepted; any other binder leaves the
                // service null.
                if (iBinder instanceof MediaProjectionService.MediaProjectionBinder) {
                    mediaProjectionService = ((MediaProjectionService.MediaProjectionBinder) iBinder).getService();
                    // Reads the engine stored at connect time.
                    mediaProjectionService.setNotificationEngine(HmMediaProjectionHelper.this.notificationEngine);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mediaProjectionService = null;
            }
        };
        // The service becomes usable only when onServiceConnected runs, after this call returns.
        HmMediaProjectionService.bindService(activity, serviceConnection);

    }

    public void stopService(Context context) {
        // Cleared first so that forwarding calls stop reaching the service before it is unbound.
        mediaProjectionService = null;
        if (serviceConnection != null) {
            MediaProjectionService.unbindService(context, serviceConnection);
            serviceConnection = null;
        }
        displayMetrics = null;
        mediaProjectionManager = null;
        mMediaProjectionCallback = null;
    }


    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    /**
     * Holder idiom: class loading creates the instance on the first getInstance call and makes
     * that creation thread-safe.
     */
    private static class InstanceHolder {
        private final static HmMediaProjectionHelper instance = new HmMediaProjectionHelper();
    }
}
