/*
 * Helpers around Camera2. One method reads the hardware support level from camera characteristics
 * and logs its name, and another picks the size whose aspect ratio is nearest a target.
 * logCamera2Info fetches the camera ids through the system camera service and passes the
 * characteristics of each front-facing lens to getCamera2SupportLevel, which does the logging.
 */
package com.i61.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.braririo.log.LogUtil;

public final class CameraUtils {


    /**
     * Camera2的硬件支持等级，记录日志并返回
     */
    public static int getCamera2SupportLevel(CameraCharacteristics characteristics) {
        Integer deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing key returns -1, so callers can tell it apart from a real level value.
        if (deviceLevel == null) {
            LogUtil.log("can not get INFO_SUPPORTED_HARDWARE_LEVEL");
            return -1;
        }
        // Any level outside these five cases is not logged, but it is still returned unchanged.
        switch (deviceLevel) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                LogUtil.log("【Camera2】hardware supported level:LEVEL_FULL");
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                LogUtil.log("【Camera2】hardware supported level:LEVEL_LIMITED");
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                LogUtil.log("【Camera2】hardware supported level:LEVEL_LEGACY");
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                LogUtil.log("【Camera2】hardware supported level:LEVEL_3");
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL:
                LogUtil.log("【Camera2】hardware supported level:LEVEL_EXTERNAL");
                break;
        }
        return deviceLevel;
    }

    /**
     * Compares the height/width ratio of each size with the target ratio and keeps the nearest
     * one. Among sizes with an equal ratio, the height nearest the requested height wins. For
     * example, a 1280x720 target gives 0.5625, and both 1920x1080 and 1280x720 match it; their
     * height gaps are 360 and 0, so 1280x720 is returned.
     */
    @TargetApi(21)
    public static Size getSizeWithClosestRatio(Size[] sizes, int width, int height) {
        // An empty array also returns null, because neither loop runs.
        if (sizes == null) return null;
        Size bestSize = null;
        double minDiffRatio = 100;
        double minDiffHeight = Double.MAX_VALUE;
        double ratio = (double) height / width;
        for (Size size : sizes) {
            double ratioS = (double) size.getHeight() / size.getWidth();
            double diffRatio = ratioS - ratio;
            if (Math.abs(diffRatio) <= minDiffRatio) {
                // A strictly better ratio starts a new tie group, so the height gap of the
                // previous group no longer counts.
                if (Math.abs(diffRatio) < minDiffRatio) minDiffHeight = Double.MAX_VALUE;
                minDiffRatio = Math.abs(diffRatio);
                if (Math.abs(size.getHeight() - height) < minDiffHeight) {
                    bestSize = size;
                    minDiffHeight = Math.abs(size.getHeight() - height);
                }
            }
        }

        // This runs only when no ratio came within 100 of the target. For example, a width of 0
        // makes the target ratio infinite. The choice then falls to the nearest height alone.
        if (bestSize == null) {
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - height) < minDiffHeight) {
                    bestSize = size;
                    minDiffHeight = Math.abs(size.getHeight() - height);
                }
            }
        }
        return bestSize;
    }

    public static void logCamera2Info(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String currCameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(currCameraId);
                // If LENS_FACING is absent, unboxing throws, and the catch below ends the whole
                // loop, so the remaining cameras are skipped.
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    LogUtil.log("【Camera2】getCameraId " + currCameraId);
                    // Called only for its logging; the returned level is discarded.
                    getCamera2SupportLevel(characteristics);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
