/*
 * Runs front-camera preview and video recording with the legacy Camera API for one activity.
 * startPreview checks permissions, then places a fixed-size TextureView in the container at the
 * given rectangle. Once that view's surface is available, the camera is opened, configured and
 * previewed, and the stored preview callback fires once with the outcome. startVideoRecord hands
 * the unlocked camera to a MediaRecorder that writes one MP4 in the external cache, and
 * stopVideoRecord finishes it and tears down the recorder, preview and camera. Preview must be
 * running before recording, because the recorder needs the camera and the video size chosen during
 * configuration.
 */
package com.i61.camera

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaRecorder
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.braririo.log.LogUtil
import com.braririo.util.extend.printStacktraceToString
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.util.PermissionHelper
import com.i61.base.widget.PermissionDialog
import com.i61.camera.ext.previewSizes
import com.i61.camera.ext.videoSizes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

@Suppress("DEPRECATION")
internal class Camera1Recorder(
    private val activity: FragmentActivity,
    private val container: FrameLayout
) : ICamera {

    private var mCamera: Camera? = null
    private var mParameters: Camera.Parameters? = null
    /**
     * Set only after the recorder starts; stopVideoRecord returns at once while it is false, so
     * its callback never runs in that case.
     */
    private var mIsRecording = false
    /**
     * Always the front camera; the open, the info lookup and the configuration all use this id.
     */
    private val mCameraId: Int = Camera.CameraInfo.CAMERA_FACING_FRONT
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Reused buffer that openCamera fills via getCameraInfo; initConfig reads the sensor
     * orientation from it.
     */
    private val mCameraInfo: Camera.CameraInfo = Camera.CameraInfo()

    private var displayOrientation = 0

    /**
     * One-shot: cleared after openCamera fails or startPreviewInternal reports, so those paths
     * deliver at most one result per startPreview.
     */
    private var mPreviewCallback: ((Boolean) -> Unit)? = null
    private var previewSize: CameraSize? = null
    /**
     * Chosen in initConfig and required by createRecorder, which dereferences it with !!.
     */
    private var videoSize: CameraSize? = null
    override fun getVideoFile(): File {
        // The file name is fixed, so each recording overwrites the previous one; the directory is
        // created first in case the cache dir does not exist yet.
        FileUtils.createOrExistsDir(activity.externalCacheDir)
        return File(activity.externalCacheDir, "music_video.mp4")
    }

    init {
        LogUtil.log("=== Use Camera1 Recorder ===")
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Surface rotation constants 0 to 3 times 90 give 0, 90, 180 or 270 degrees.
        displayOrientation = wm.defaultDisplay.rotation * 90
    }

    override fun startPreview(rect: Rect, callback: ((Boolean) -> Unit)?) {
        // On denial, any earlier view finder is removed and the caller gets false directly; on
        // success the result waits until the surface is ready and the camera has opened.
        requestPermission { result ->
            if (result) {
                mPreviewCallback = callback
                location(rect)
            } else {
                stopPreview()
                callback?.invoke(false)
            }
        }
    }

    override fun startVideoRecord(callback: (Boolean) -> Unit) {
        try {
            mMediaRecorder = createRecorder()
            mMediaRecorder?.start()
            mIsRecording = true
        } catch (e: Exception) {
            mIsRecording = false
            LogUtil.log("startVideoRecord error: ${e.printStacktraceToString()}")
            releaseRecorder()
            // createRecorder may already have unlocked the camera for the recorder; locking it
            // back returns control to this process, and runCatching keeps a lock failure from
            // escaping.
            runCatching { mCamera?.lock() }
        } finally {
            // Runs on both success and failure, reporting whether recording actually started.
            callback(mIsRecording)
        }
    }

    override fun stopPreview(callback: ((Boolean) -> Unit)?) {
        // A stop failure is only logged; the view is still removed and the callback gets false.
        val result = try {
            mCamera?.stopPreview()
            true
        } catch (e: Exception) {
            LogUtil.log("stopPreview error: ${e.printStacktraceToString()}")
            false
        }

        (viewFinder?.parent as? ViewGroup)?.removeView(viewFinder)
        viewFinder = null
        callback?.invoke(result)
    }

    override fun stopVideoRecord(callback: (String) -> Unit) {
        if (!mIsRecording) return
        mIsRecording = false
        // The recorder is stopped before release so the MP4 is finalized; the camera is released
        // last because the recorder was using it.
        try {
            mMediaRecorder?.stop()
            mMediaRecorder?.reset()
            releaseRecorder()
            stopPreview()
            releaseCamera()
            callback(getVideoFile().path)
        } catch (e: Exception) {
            LogUtil.log("stopVideoRecord error: ${e.printStacktraceToString()}")
            releaseRecorder()
            stopPreview()
            releaseCamera()
            callback("")
        }
    }

    private var viewFinder: FixedSizeTextureView? = null

    private fun createTextureView(): FixedSizeTextureView {
        return FixedSizeTextureView(activity).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // Opening waits for this callback because startPreviewInternal needs the
                    // view's surface texture.
                    openCamera()
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    surface.setDefaultBufferSize(width, height)
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }

                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // camera is released.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    releaseCamera()
                    return true
                }
            }
        }
    }

    /**
     * Replaces any previous view finder, so repeated startPreview calls leave a single view in the
     * container.
     */
    private fun location(rect: Rect) {
        (viewFinder?.parent as? ViewGroup)?.removeView(viewFinder)
        viewFinder = createTextureView()
        container.addView(viewFinder)
        viewFinder?.run {
            setFixedSize(rect.width(), rect.height())
            // FrameLayout produces MarginLayoutParams, so the margins place the view at the
            // rectangle's top-left corner within the container.
            layoutParams.let { it as? ViewGroup.MarginLayoutParams }.apply {
                this?.leftMargin = rect.left
                this?.topMargin = rect.top
            }
        }
    }

    private fun openCamera() {
        // Releases an already open camera first so it is not opened twice.
        if (mCamera != null) {
            releaseCamera()
        }
        mCamera = try {
            Camera.open(mCameraId)
        } catch (e: Exception) {
            LogUtil.log("openCamera error: ${e.printStacktraceToString()}")
            // On an open failure the preview callback receives false, and no configuration or
            // preview follows.
            mPreviewCallback?.invoke(false)
            mPreviewCallback = null
            return
        }
        // Info must be filled before initConfig, which reads the sensor orientation from it.
        Camera.getCameraInfo(mCameraId, mCameraInfo)
        initConfig()
        startPreviewInternal()
    }

    private fun createRecorder(): MediaRecorder {
        return MediaRecorder().apply {
            // Stored before configuration, so that if a setter or prepare throws, releaseRecorder
            // in startVideoRecord can still release this instance.
            mMediaRecorder = this
            mCamera?.run {
                // The camera must be unlocked before MediaRecorder can use it.
                unlock()
                setCamera(this)
            }
            // Sources are set before the output format, and the format before the encoders and
            // video size, in the order MediaRecorder requires.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.DEFAULT)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(getVideoFile().absolutePath)
            setVideoEncodingBitRate(2_000_000)
            setVideoFrameRate(30)
            // Uses the size picked in initConfig, so the camera must have been configured first.
            setVideoSize(videoSize!!.width, videoSize!!.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            prepare()
        }
    }

    private fun releaseRecorder() {
        mMediaRecorder?.run {
            try {
                setPreviewDisplay(null)
                setOnErrorListener(null)
                release()
            } catch (e: Exception) {
                LogUtil.log("releaseRecorder error: ${e.printStacktraceToString()}")
            } finally {
                mMediaRecorder = null
            }
        }

    }

    //设置Camera1的相关参数
    private fun initConfig(): Boolean {
        mParameters = mCamera?.parameters
        var result = false
        mParameters?.run {
            try {
                // Example: display rotation 0 and sensor orientation 270 give degrees 270; (360 -
                // 270) % 360 % 180 is 90, so isWidthHeightSwap is false and rotation is (270 +
                // 180) % 360 = 90. Degrees of 0 or 180 give true and keep rotation equal to
                // degrees.
                val degrees = (displayOrientation + mCameraInfo.orientation) % 360
                val isWidthHeightSwap = (360 - degrees) % 360 % 180 == 0
                val rotation = (degrees + if (isWidthHeightSwap) 0 else 180) % 360
                mCamera?.setDisplayOrientation(rotation)
                val previewSizes = this.previewSizes
                val calc = CameraSizeCalculator(previewSizes)
                // When false, the view finder's width and height are swapped before matching so
                // the target follows the camera's orientation.
                val viewFinderSize = when (isWidthHeightSwap) {
                    true -> CameraSize(viewFinder!!.width, viewFinder!!.height)
                    false -> CameraSize(viewFinder!!.height, viewFinder!!.width)
                }
                val closest = calc.findClosestSizeContainingTarget(viewFinderSize)
                this@Camera1Recorder.previewSize = closest
                mParameters?.setPreviewSize(closest.width, closest.height)
                val videoSizes = this.videoSizes
                val videoSizesCameraSize = CameraSizeCalculator(videoSizes)
                // Video aims for at least 1280x720 and falls back to the largest supported size if
                // none contains it.
                videoSize = videoSizesCameraSize.findClosestSizeContainingTarget(CameraSize(1280, 720))
                // Both sizes are applied in one call; if anything above throws, nothing is applied
                // and result stays false.
                mCamera?.parameters = mParameters
                result = true
            } catch (e: Exception) {
                LogUtil.log("initConfig error: ${e.printStacktraceToString()}")
            }
        }
        return result
    }

    private fun startPreviewInternal() {
        mCamera?.run {
            try {
                // The view finder's surface texture becomes the preview target, which is why this
                // runs only from the surface callback.
                setPreviewTexture(viewFinder!!.surfaceTexture)
                startPreview()
                mPreviewCallback?.invoke(true)
            } catch (e: Exception) {
                mPreviewCallback?.invoke(false)
                LogUtil.log("startPreview error: ${e.printStacktraceToString()}")
            } finally {
                // Cleared in every case so the callback fires at most once.
                mPreviewCallback = null
            }
        }
    }

    private fun releaseCamera() {
        mCamera?.run {
            setPreviewCallback(null)
            // Locking before release takes the camera back from a recorder that unlocked it.
            lock()
            release()
        }
        mCamera = null
    }

    private fun requestPermission(callback: (Boolean) -> Unit) {
        // When both permissions are already granted, the callback runs synchronously with no
        // dialog.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            CameraUtils.logCamera2Info(activity)
            callback(true)
        } else {
            PermissionDialog(activity, activity.getString(R.string.permission_work_camera_recorder)) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Camera permission is requested before audio; the first denial reports false
                    // and stops.
                    var flag = PermissionHelper.requestCameraPermission(activity)
                    if (!flag) {
                        callback(false)
                        return@launch
                    }
                    flag = PermissionHelper.requestAudioPermission(activity)
                    if (!flag) {
                        callback(false)
                    } else {
                        CameraUtils.logCamera2Info(activity)
                        callback(true)
                    }
                }
            }.show()
        }
    }
}
