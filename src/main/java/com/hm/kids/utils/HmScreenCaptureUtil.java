/*
 * Takes one screenshot into a JPEG file through the media projection API. startCapture asks the
 * user for capture permission from the wrapped activity or fragment, whose activity result must be
 * forwarded to onActivityResult. On approval, onActivityResult mirrors the screen into an
 * ImageReader through a virtual display, waits one second, takes the latest frame and writes it to
 * the requested path. Results reach the OnCaptureListener through mHandler, as onCapture with the
 * file path or cancel with a message. release stops the projection, frees the display, reader,
 * pending task and handler, and drops the activity and fragment references.
 */
package com.hm.kids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fendadex.obberen.core.utils.LightTaskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class HmScreenCaptureUtil {

    /**
     * Request code sent with the permission intent; onActivityResult treats any other code as a
     * refusal.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Supplies only densityDpi for the virtual display; the pixel size comes from realSize.
     */
    private final DisplayMetrics mDisplayMetrics;
    private final OnCaptureListener mListener;
    private       Activity          mActivity;
    private       Fragment          mFragment;
    /**
     * Created in onActivityResult on the thread that calls it, and used to post listener results
     * back to that thread.
     */
    private       Handler           mHandler;

    private MediaProjectionManager mProjectionManager;
    /**
     * Full physical screen size, system bars included, used as the frame size of both the reader
     * and the virtual display.
     */
    private Point                  realSize       = new Point();
    private MediaProjection        mMediaProjection;
    private VirtualDisplay         mVirtualDisplay;
    private ImageReader            mImageReader;
    private File                   mSaveFile;
    private LightTaskUtils         mTaskUtils;
    /**
     * Set by startCapture and read in onActivityResult, so startCapture must run first.
     */
    private String                 filePath;

    private HmScreenCaptureUtil(Activity activity, Fragment fragment, OnCaptureListener listener) {
        mActivity = activity;
        mFragment = fragment;
        mListener = listener;
        mDisplayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mActivity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
    }

    private void capture(Image result) {
        if (isScreenCaptureDisable()) return;
        int             width  = result.getWidth();
        int             height = result.getHeight();
        Image.Plane[]   planes = result.getPlanes();
        ByteBuffer      buffer = planes[0].getBuffer();
        int             pixelStride = planes[0].getPixelStride();
        int             rowStride   = planes[0].getRowStride();
        // Buffer rows can be wider than the image. For example, width 1080 with pixelStride 4 and
        // rowStride 4352 gives rowPadding 32 bytes, so the bitmap is made 1088 pixels wide to
        // match the buffer layout.
        int             rowPadding  = rowStride - pixelStride * width;
        Bitmap          bitmap      = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Crops the padding columns off the right edge, back to the image width.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        // If writing fails with an IOException, the listener's cancel is called.
        try (FileOutputStream fos = new FileOutputStream(mSaveFile)) {
            // Written as JPEG at quality 70, whatever extension the file path has.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            if (mListener != null) {
                mHandler.post(() -> mListener.onCapture(mSaveFile.getAbsolutePath()));
            }
        } catch (IOException ignore) {
            if (mListener != null) {
                mHandler.post(() -> mListener.cancel("截屏保存失败"));
            }
        } finally {
            // The Image is closed on every path, which frees the reader's single image slot.
            result.close();
        }
    }

    private boolean isScreenCaptureDisable() {
        // Media projection needs API 21 (Lollipop); startCapture, onActivityResult, capture and
        // release check this first.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static HmScreenCaptureUtil newInstance(Activity activity, OnCaptureListener listener) {
        return new HmScreenCaptureUtil(activity, null, listener);
    }

    public static HmScreenCaptureUtil newInstance(Fragment fragment, OnCaptureListener listener) {
        FragmentActivity activity = fragment.getActivity();
        // Throws NullPointerException at once if the fragment is not attached to an activity.
        Objects.requireNonNull(activity, "activity is null");
        return new HmScreenCaptureUtil(activity, fragment, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isScreenCaptureDisable()) {
            if (mListener != null) mListener.cancel("屏幕截屏功能 5.0+ 的手机才能使用");
            return;
        }
        // A wrong request code gets the same missing-authorization message as a refusal by the
        // user.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            if (mListener != null) {
                mListener.cancel("没有拿到用户的截屏授权");
            }
            return;
        }
        // Without a manager from startCapture, returns without notifying the listener.
        if (mProjectionManager == null) return;
        mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
        mSaveFile = new File(filePath);
        File parentFile = mSaveFile.getParentFile();
        // Creates missing parent directories so the FileOutputStream in capture can open the path.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        //先删掉文件
        if (mSaveFile.exists()) {
            // A failed delete is only logged; FileOutputStream truncates an existing file when it
            // writes.
            boolean result = mSaveFile.delete();
            if (!result) {
                HmLog.e("旧截屏文件删除失败");
            }
        }
        int width = realSize.x;
        int height = realSize.y;
        // maxImages 1 keeps only the newest frame, and RGBA_8888 gives 4 bytes per pixel, which
        // matches the ARGB_8888 bitmap that capture copies into.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // AUTO_MIRROR makes the virtual display mirror the default screen into the reader's
        // surface.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("MainScreen",
                width,
                height,
                mDisplayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(),
                null,
                null);
        if (mHandler == null) {
            // new Handler() binds to the looper of the thread running onActivityResult, so that
            // thread must have one.
            mHandler = new Handler();
        }
        if (mTaskUtils == null) {
            mTaskUtils = new LightTaskUtils();
        }
        // Waits one second to give the virtual display time to render before the newest frame is
        // taken; if no frame is there yet, the listener gets cancel.
        mTaskUtils.postDelayed(() -> {
            Image image = mImageReader.acquireLatestImage();
            if (image == null) {
                if (mListener != null) {
                    mHandler.post(() -> mListener.cancel("截屏失败"));
                }
                return;
            }
            capture(image);
        }, 1000);
    }

    public void release() {
        if (isScreenCaptureDisable()) return;
        if (mMediaProjection != null) {
            // Each resource is nulled after it is released, so a second release call skips it.
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mTaskUtils != null) {
            mTaskUtils.removePost();
            mTaskUtils = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mHandler != null) {
            // Removes pending listener posts so no callback arrives after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mActivity = null;
        mFragment = null;
    }

    public void startCapture(String filePath) {
        if (isScreenCaptureDisable()) {
            Toast.makeText(mActivity, "当前设备不支持屏幕截图功能", Toast.LENGTH_SHORT).show();
            return;
        }
        this.filePath = filePath;
        // Fetched on each call and kept for onActivityResult.
        mProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager != null) {
            Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
            PackageManager pm = mActivity.getPackageManager();
            // Checks that some activity can handle the capture intent, and shows a toast instead
            // of starting it if none can.
            ResolveInfo resolveInfo = pm.resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                if (mFragment == null) {
                    mActivity.startActivityForResult(captureIntent, REQUEST_CODE);
                } else {
                    mFragment.startActivityForResult(captureIntent, REQUEST_CODE);
                }
            } else {
                Toast.makeText(mActivity, "暂时无法录制", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * cancel receives a user-facing message on each failure path; onCapture receives the absolute
     * path of the saved JPEG.
     */
    public interface OnCaptureListener {
        void cancel(String msg);

        void onCapture(String filePath);
    }
}
