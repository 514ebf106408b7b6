package com.fendadex.obberen.pad.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The front camera of the little-teacher recording: opened at a frame rate (and a preview size
 * near the one asked for), shown on a surface, released when the surface goes.
 */
public class CameraUtils {
    private static Camera sCamera;
    private static int sCameraId;
    private static int sPreviewOrientation;

    public static void openFrontalCamera(int fps) {
        openFrontalCamera(fps, 0, 0);
    }

    public static void openFrontalCamera(int fps, int width, int height) {
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    sCamera = Camera.open(id);
                    sCameraId = id;
                } catch (RuntimeException e) {
                    sCamera = null;
                    return;
                }
                break;
            }
        }
        if (sCamera == null) {
            return;
        }
        Camera.Parameters parameters = sCamera.getParameters();
        int target = fps * 1000;
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            if (range[0] <= target && target <= range[1]) {
                parameters.setPreviewFpsRange(range[0], range[1]);
                break;
            }
        }
        if (width > 0 && height > 0) {
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
        }
        sCamera.setParameters(parameters);
    }

    /** Shows the open camera's preview on the surface; false when no camera is open or it fails. */
    public static boolean startPreviewDisplay(SurfaceHolder holder) {
        if (sCamera == null) {
            return false;
        }
        try {
            sCamera.setPreviewDisplay(holder);
            sCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static void startPreview() {
        if (sCamera != null) {
            sCamera.startPreview();
        }
    }

    public static void stopPreview() {
        if (sCamera != null) {
            sCamera.stopPreview();
        }
    }

    /** Works out the preview's display orientation for the activity's rotation (mirrored front camera). */
    public static int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(sCameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            sPreviewOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            sPreviewOrientation = (info.orientation - degrees + 360) % 360;
        }
        return sPreviewOrientation;
    }

    /** Applies the orientation calculateCameraPreviewOrientation worked out to the open camera. */
    public static void setPreviewOrientation() {
        if (sCamera != null) {
            sCamera.setDisplayOrientation(sPreviewOrientation);
        }
    }

    public static void releaseCamera() {
        if (sCamera != null) {
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
        }
    }
}
