/*
 * Shows a front-camera Camera2 preview in a TextureView placed inside the given container, and
 * records MPEG-4 video with microphone audio through MediaRecorder. The constructor picks the
 * camera and its output size. startPreview checks permissions and positions the view. Attaching
 * the view lets it create its surface, and the surface callback opens the camera and starts a
 * preview-only session. startVideoRecord replaces that session with one that feeds both the
 * preview surface and the recorder surface; stopVideoRecord sends frames back to the preview and
 * finalizes the file. Camera callbacks run on a dedicated HandlerThread while coroutines run on
 * the main thread; pause closes the device and destroy releases everything.
 */
package com.i61.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.util.PermissionHelper
import com.i61.base.widget.PermissionDialog
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Camera, session and recorder state live in mutable fields that main-thread coroutines and the
 * public start/stop methods read and replace, so each step first clears the references it is about
 * to rebuild.
 */
class CameraRecorder(private val activity: FragmentActivity, private val container: FrameLayout) : ICamera {

    //////////////////////////////////////////// properties ///////////////////////////////////////////////////

    // 相机管理器
    private val cameraManager: CameraManager by lazy { activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager }

    // 显示预览区
    private val viewFinder: FixedSizeTextureView by lazy {
        // Created lazily on first use in location(), so the listener is in place before the view
        // is attached and its surface can become available.
        FixedSizeTextureView(activity).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {

                override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                    // If init found no front camera with a usable size, the surface is ignored and
                    // no preview starts.
                    if (frontCameraSize != null) {

                        // 缓冲区尺寸与相机输出尺寸保持一致
                        st.setDefaultBufferSize(frontCameraSize!!.width, frontCameraSize!!.height)
                        // 设置摄像头方向
                        configureTransform(width, height)
                        // This Surface is shared by the preview session and the record session;
                        // initializePreview and initializeRecord both bail out while it is null.
                        cameraSurface = Surface(st)
                        frontCameraId?.let { initializePreview(it) }
                    }
                }

                // Re-applies buffer size and transform whenever the view is resized, for example
                // after setFixedSize in location().
                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
                    frontCameraSize?.let { size ->
                        st.setDefaultBufferSize(size.width, size.height)
                        configureTransform(width, height)
                    }
                }

                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
                }

                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    cameraSurface?.release()
                    cameraSurface = null
                    // Returning false tells TextureView not to release the SurfaceTexture itself;
                    // only the wrapping Surface is released here.
                    return false
                }
            }
        }
    }

    // 相机线程
    private val cameraThread = HandlerThread("CameraThread").apply { start() }

    // 相机线程的处理器
    private val cameraHandler = Handler(cameraThread.looper)

    // 预览画面的 Surface
    private var cameraSurface: Surface? = null

    // 是否正在预览
    private var isPreviewing = false

    // 是否正在录制
    private var isRecording = false

    // 摄像头设备
    private var camera: CameraDevice? = null

    // 相机请求
    private var previewRequest: CaptureRequest? = null

    // 录像请求
    private var recordRequest: CaptureRequest? = null

    // 摄像头录像器
    private var recorder: MediaRecorder? = null

    // 录像文件保存路径
    private val outputFile: File by lazy { createFile(activity, "mp4") }

    // 相机会话
    private var session: CameraCaptureSession? = null

    // 当前相机分辨率
    private var frontCameraSize: Size? = null
    /**
     * Set together with frontCameraSize in init; null means no front camera produced a size, and
     * then the preview never starts.
     */
    private var frontCameraId: String? = null
    private var frontCameraCharacteristics: CameraCharacteristics? = null


    //////////////////////////////////////////////////////// init ///////////////////////////////////////////////////////////

    init {

        LogUtil.log("=== Use Camera2 Recorder ===")

        // 取第一个有可用录制尺寸的前置摄像头
        for (cameraId in cameraManager.cameraIdList) {
            // Characteristics are kept for the chosen camera so they are not queried again.
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)

            val cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (cameraDirection == CameraCharacteristics.LENS_FACING_FRONT) {
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.also { map ->
                    // 从 MediaRecorder 支持的尺寸中取比例最接近 1280x720 的尺寸
                    frontCameraSize =
                            CameraUtils.getSizeWithClosestRatio(map.getOutputSizes(MediaRecorder::class.java),
                                    1280, 720) ?: frontCameraSize
                }

                // Only a front camera that yielded a size is chosen, and the loop stops at the
                // first one; otherwise it moves on to the next front camera.
                if (frontCameraSize != null) {
                    frontCameraId = cameraId
                    frontCameraCharacteristics = characteristics
                    break
                }
            }
        }

        // 绑定Activity的生命周期
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@CameraRecorder.onDestroy()
                // The observer removes itself after destroy so the activity does not keep a
                // reference to this recorder.
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            fun onPause() = this@CameraRecorder.onPause()
        })
    }

    fun onDestroy() {
        try {
            // MediaRecorder.stop throws when called in the wrong state, so it is only tried while
            // recording and any failure is swallowed so that release still runs.
            if (isRecording) recorder?.stop()
        } catch (e: Exception) {
        }
        recorder?.release()
        recorder = null
        isRecording = false
        // The recorder is torn down before the session and device; quitSafely lets callbacks
        // already queued on the camera thread finish.
        session?.close()
        session = null
        camera?.close()
        camera = null
        cameraThread.quitSafely()
    }

    /////////////////////////////////////////////// facts //////////////////////////////////////////////////////////

    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val windowManager = activity.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        val rotation = defaultDisplay.rotation

        val matrix = android.graphics.Matrix()

        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped because the buffer is rotated a quarter turn relative to
        // the view in landscape. Callers only reach here after checking frontCameraSize is
        // non-null.
        val bufferRect = RectF(0f, 0f, frontCameraSize!!.height.toFloat(), frontCameraSize!!.width.toFloat())

        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // At ROTATION_0 the matrix stays identity, and at 180 the image is only turned around the
        // view centre.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, android.graphics.Matrix.ScaleToFit.FILL)
            // The larger ratio makes the image cover the view, cropping the excess. Example: a
            // 640x360 view with a 1280x720 size gives max(360/720, 640/1280) = 0.5.
            val scale = Math.max(viewHeight.toFloat() / frontCameraSize!!.height, viewWidth.toFloat() / frontCameraSize!!.width)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(-90f, centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180f, centerX, centerY)
        }
        viewFinder.setTransform(matrix)
    }

    /**
     * 创建相机会话
     */
    private suspend fun createCaptureSession(
            device: CameraDevice,
            targets: List<Surface>,
            handler: Handler?
    ): CameraCaptureSession = suspendCoroutine { continuation ->

        device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
            // Suspends until the session is configured; failure resumes with an exception naming
            // the device and size. suspendCoroutine is not cancellable, so the caller waits for
            // one of these callbacks.
            override fun onConfigureFailed(session: CameraCaptureSession) {
                val exc = RuntimeException("Camera ${device.id} session configuration failed with size $frontCameraSize")
                continuation.resumeWithException(exc)
            }

            override fun onConfigured(session: CameraCaptureSession) {
                continuation.resume(session)
            }
        }, handler)
    }

    /**
     * 创建录制器
     */
    @Throws(IOException::class)
    private fun createRecorder(): MediaRecorder {
        // MediaRecorder requires this order: sources before the output format, the format before
        // the encoders and video size, and prepare last.
        return MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setAudioSamplingRate(16000)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(outputFile.absolutePath)

            setVideoEncodingBitRate(2_000_000)
            setVideoFrameRate(30)
            // When no size was found, the recorder keeps its default video size.
            frontCameraSize?.let { size -> setVideoSize(size.width, size.height) }
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(64000)

            // prepare may throw; initializeRecord turns that into a null recorder and reports
            // false.
            prepare()
        }
    }

    /**
     * 设置相机到viewFinder里进行预览
     */
    internal fun initializePreview(cameraId: String) = activity.lifecycleScope.launch(Dispatchers.Main) {
        // Any earlier device is closed first, so each surface availability reopens the camera from
        // scratch; the session reference is dropped because it belongs to that device.
        try {
            camera?.close()
            camera = null
            session = null
        } catch (t: Throwable) {
        }

        // The surface may have been destroyed before this coroutine ran.
        if (cameraSurface == null) {
            return@launch
        }

        try {
            // Both calls suspend on camera-thread callbacks; a failure is reported and logged,
            // leaving camera or session null so the steps below do nothing.
            camera = openCamera(cameraManager, cameraId, cameraHandler)
            camera?.let { camera -> session = createCaptureSession(camera, listOf(cameraSurface!!), cameraHandler) }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            LogUtil.log("preview createCaptureSession error : ${e.message}")
        }

        previewRequest = camera?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
            addTarget(cameraSurface!!)
        }?.build()

        // The repeating request keeps frames flowing to the preview surface until it is stopped or
        // the session is replaced.
        session?.setRepeatingRequest(previewRequest!!, null, cameraHandler)    // 连续录制画面预览
    }

    /**
     * 启动录制
     */
    private fun initializeRecord(callback: (Boolean) -> Unit) = activity.lifecycleScope.launch(Dispatchers.Main) {
        // ==== 关闭预览会话 ====
        try {
            // The preview session is closed before the record session is built; the field is
            // cleared even when closing throws.
            session?.close()
        } catch (e: Exception) {
        } finally {
            session = null
        }

        if (cameraSurface == null) {
            callback(false)
            return@launch
        }

        // 释放上次录制资源
        recorder?.release()
        // A recorder left from an earlier run was released above; a failed prepare leaves null and
        // reports false.
        recorder = try {
            createRecorder()
        } catch (e: Exception) {
            LogUtil.log("createRecorder error : ${e.message}")
            null
        }

        if (recorder == null) {
            callback(false)
            return@launch
        }

        // Creates list of Surfaces where the camera will output frames
        recorder?.let { recoder ->
            camera?.let { camera ->
                try {
                    // The session targets both the preview surface and the recorder surface. If it
                    // fails, the session stays null and the session!! below throws inside the try,
                    // so isRecording stays false.
                    session = createCaptureSession(camera, listOf(cameraSurface!!, recoder.surface), cameraHandler)
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    LogUtil.log("recording createCaptureSession error : ${e.message}")
                }
            }
        }

        // TEMPLATE_RECORD feeds both surfaces. The fixed 30-30 frame-rate range matches the
        // recorder's setVideoFrameRate(30).
        recordRequest = camera?.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)?.apply {
            addTarget(cameraSurface!!)
            addTarget(recorder!!.surface)

            // Sets user requested FPS for all targets
            set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30))
            set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        }?.build()

        // Finalizes bookkeeping
        try {
            session!!.setRepeatingRequest(recordRequest!!, null, cameraHandler)
            // The recorder is started only after frames are requested for its surface; isRecording
            // is set only when both calls succeed.
            recorder?.start()
            isRecording = true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            LogUtil.log("setRepeatingRequest error : ${e.message}")
        }

        // Reports whether recording actually began.
        callback(isRecording)
    }

    /////////////////////////////////////////// 摄像头录制预览生命周期 start ////////////////////////////////////////////

    private fun location(rect: Rect) {
        (viewFinder.parent as? ViewGroup)?.run { removeView(viewFinder) }
        // The view was removed from any earlier parent just above, because adding a view that
        // still has a parent throws.
        container.addView(viewFinder)
        viewFinder.setFixedSize(rect.width(), rect.height())
        (viewFinder.layoutParams as? FrameLayout.LayoutParams)?.let {
            // The margins place the view at the rect's top-left corner inside the container.
            it.leftMargin = rect.left
            it.topMargin = rect.top
        }
    }

    /**
     * 打开相机事件
     */
    @SuppressLint("MissingPermission")
    private suspend fun openCamera(
            manager: CameraManager,
            cameraId: String,
            handler: Handler?
    ): CameraDevice = suspendCancellableCoroutine { cont ->

        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {

            /**
             * 打开相机
             */
            override fun onOpened(device: CameraDevice) = cont.resume(device)

            // A disconnect closes the device; the coroutine fails only if it is still waiting,
            // since a disconnect after opening has no one to resume.
            override fun onDisconnected(device: CameraDevice) {
                device.close()
                if (cont.isActive) cont.resumeWithException(RuntimeException("Camera $cameraId disconnected"))
            }

            override fun onClosed(camera: CameraDevice) {
            }

            /**
             * 相机错误
             */
            override fun onError(device: CameraDevice, error: Int) {
                // Turns the platform error code into a readable label for the exception message.
                val msg = when (error) {
                    CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                    CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                    CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                    CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                    CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                    else -> "Unknown"
                }

                val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
                // The isActive guard keeps an error after a successful open from resuming the
                // continuation twice.
                if (cont.isActive) cont.resumeWithException(exc)
            }
        }, handler)
    }

    /**
     * 启动链接摄像头预览
     */
    private fun preview(callback: ((Boolean) -> Unit)?) {
        // Only records state and reports success; the camera itself is opened by the surface
        // callback once the attached view has its texture.
        isPreviewing = true
        callback?.let { it(true) }
    }


    /**
     * 获取摄像头文件
     */
    override fun getVideoFile(): File {
        // The same path is returned every time, and each recording overwrites it.
        return outputFile
    }


    /**
     * 获取预览View
     * 开始预览
     */
    override fun startPreview(rect: Rect, callback: ((Boolean) -> Unit)?) {
        requestPermission {
            if (it) {
                location(rect)
                // Posting lets the callback run after the view has been added and queued for
                // layout.
                viewFinder.post { preview(callback) }
            } else {
                // A permission denial tears down any preview and reports failure.
                stopPreview()
                callback?.invoke(false)
            }
        }
    }

    /**
     * 开始录制
     */
    override fun startVideoRecord(callback: (Boolean) -> Unit) {
        // A second start while recording is ignored and its callback is never called.
        if (isRecording) {
            return
        }

        // Deleting the old file means the existence check in stopVideoRecord reflects only this
        // recording.
        if (outputFile.exists()) {
            outputFile.delete()
        }

        initializeRecord(callback)
    }

    /**
     * 停止预览
     */
    override fun stopPreview(callback: ((Boolean) -> Unit)?) {
        try {
            // The repeating request is stopped before the device is closed; both references are
            // cleared even if a later step throws.
            session?.stopRepeating()
            session = null
            camera?.close()
            camera = null
        } catch (e: Exception) {
            LogUtil.log("stopPreview error : ${e.message}")
        }

        container.removeView(viewFinder)
        // The callback fires only if a preview had been started, so repeated calls report once.
        if (isPreviewing) {
            isPreviewing = false
            callback?.let { it(true) }
        }
    }

    /**
     * 停止录制
     */
    override fun stopVideoRecord(callback: (String) -> Unit) {
        // Does nothing, and does not call back, when no recording is running.
        if (!isRecording) {
            return
        }

        try {
            // The recorder surface is released below, so frames go back to the preview surface
            // alone first.
            previewRequest?.let { session?.setRepeatingRequest(it, null, cameraHandler) }
        } catch (e: Exception) {
            LogUtil.log("restore preview error : ${e.message}")
        }

        // Finalizes recorder
        try {
            // stop throws when no usable data was recorded, for example right after start; the
            // partial file is then deleted so the caller gets an empty path.
            recorder?.stop()
        } catch (e: Exception) {
            LogUtil.log("recorder.release() error : ${e.message}")
            outputFile.delete()
        } finally {
            // The recorder is released whether or not stop succeeded.
            recorder?.release()
            recorder = null
        }

        isRecording = false

        // Reports the file path, or an empty string when no file was kept.
        if (outputFile?.exists() == true) {
            callback(outputFile?.path ?: "")
        } else {
            callback("")
        }
    }

    /**
     * 请求权限，同时打印设备信息
     */
    private fun requestPermission(callback: (Boolean) -> Unit) {
        // When both permissions are already granted, the callback runs synchronously without a
        // dialog.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            CameraUtils.logCamera2Info(activity)
            callback(true)
        } else {
            // The dialog's action asks for camera permission and then audio permission, stopping
            // at the first denial.
            PermissionDialog(activity, activity.getString(R.string.permission_work_camera_recorder)) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    if (!PermissionHelper.requestCameraPermission(activity)) {
                        callback(false)
                        return@launch
                    }

                    if (!PermissionHelper.requestAudioPermission(activity)) {
                        callback(false)
                        return@launch
                    }
                    CameraUtils.logCamera2Info(activity)
                    callback(true)
                }
            }.show()
        }
    }

    /**
     * Only the device is closed; the session and recorder are left untouched, and a later
     * initializePreview opens the device again.
     */
    fun onPause() {
        try {
            camera?.close()
            camera = null
        } catch (t: Throwable) {
        }
    }

    companion object {
        /** Creates the output [File] in the external cache directory */
        private fun createFile(context: Context, extension: String): File {
            // The directory is created if missing; the fixed file name means every instance writes
            // to the same file.
            FileUtils.createOrExistsDir(context.externalCacheDir)
            return File(context.externalCacheDir, "music_video.$extension")
        }
    }
}
