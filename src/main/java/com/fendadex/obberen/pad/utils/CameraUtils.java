package com.fendadex.obberen.pad.utils;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The front camera of the little-teacher recording: opened at a frame rate (and a preview size
 * near the one asked for), shown on a surface, released when the surface goes.
 */
public class CameraUtils {
    private static Camera sCamera;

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

    public static void releaseCamera() {
        if (sCamera != null) {
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
        }
    }
}
