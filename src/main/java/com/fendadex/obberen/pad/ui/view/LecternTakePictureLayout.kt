/*
 * A camera panel that inflates a tablet or phone layout, creates its own CameraView, and runs a
 * countdown that ends in an automatic photo. Clicking the take-photo button starts the countdown,
 * whose finish calls takePicture. That requests a snapshot, and onPictureTaken mirrors, rotates
 * and saves the image, hands the path to onTakePhotoListener, then closes the camera.
 * setupCameraView must run before startPreview or takePicture can do anything, because every
 * camera call goes through the nullable cameraView. The flags isFront, isTakingPicture and
 * isCameraReady are shared between the button handlers, the delayed UI-thread tasks and the camera
 * callbacks.
 */
package com.fendadex.obberen.pad.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.i61.module.log.LogUtil
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.R
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 讲台机位 - 拍照界面。
 */
class LecternTakePictureLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var viewCapture: AppCompatImageView
    private lateinit var tvCountDownTips: TextView
    private lateinit var btnTakePhoto: Button
    private lateinit var btnHide: Button
    private lateinit var btnSwitchCamera: Button
    private lateinit var tvCancel: TextView
    private lateinit var tvSwitchCamera: TextView
    private lateinit var tvTakeTips: TextView
    /**
     * Container the CameraView is inserted into; it stays null if the inflated layout has no view
     * with that id, and then the camera is never shown.
     */
    private var flPreview: ConstraintLayout? = null
    /**
     * Rebuilt by each setupCameraView and set to null by hideCamera, so camera methods called
     * before setup or after hiding are silent no-ops.
     */
    private var cameraView: CameraView? = null
    private lateinit var tvTakingPhoto: TextView
    private var timer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, 3000 by default; setCountDown overwrites it, and only
     * later countdowns use the new value.
     */
    private var countDownTime = 3 * 1000L
    private var cameraListener: CameraListener? = null
    private var pictureFilePath: String? = null
    /**
     * Requested lens, read when the view is built, when the lens is switched, and in
     * onPictureTaken to choose mirroring and the rotation angle.
     */
    private var isFront = true

    var onTakePhotoListener: OnTakePhotoListener? = null

    private val TAG = "LecternTakePictureLayout"
    private val MIN_TAKE_PICTURE_INTERVAL = 1000L
    /**
     * Time of the last accepted capture request; together with MIN_TAKE_PICTURE_INTERVAL it drops
     * requests that arrive within one second of it.
     */
    private var lastTakePictureTime = 0L
    /**
     * True from an accepted takePicture until a picture arrives, an error or close event fires, or
     * the snapshot attempt fails; while true, further requests are ignored.
     */
    private var isTakingPicture = false
    private var isCameraReady = false

    companion object {
        private val PICTURE_SAVE_PATH: String = "${KlzzFileUtils.getPictureCacheDir()}${File.separator}"
    }

    interface OnTakePhotoListener {
        fun clickTakePicture()
        fun onPhotoTaken(picturePath: String)
        fun onHide()
        fun switchLenses()
    }

    /**
     * On the brand checked by name, this always forces the front lens and ignores the argument.
     * Otherwise it stores the flag and switches an existing view only when its current facing
     * differs. With no view yet, the stored flag takes effect at the next setupCameraView.
     */
    fun setDefaultCameraFront(isFront: Boolean) {
        if (android.os.Build.BRAND.equals("seewo", ignoreCase = true)) {
            LoggerWriter.i(
                "LecternTakePictureLayout",
                "seewo 学习机只用前置"
            )
            cameraView?.facing = Facing.FRONT
            this.isFront = true
        } else {
            this.isFront = isFront
            cameraView?.let {
                if (it.facing != null && it.facing != (if (isFront) Facing.FRONT else Facing.BACK)) {
                    cameraView?.facing = if (isFront) Facing.FRONT else Facing.BACK
                }
            }
        }
    }

    /**
     * Gives the angle for portrait captures. The front lens with the display at ROTATION_90, or
     * the back lens at ROTATION_270, gives 90. Every other case, including a missing
     * WindowManager, gives -90.
     */
    private fun getDeviceRotation(context: Context?, isFront: Boolean): Float {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val display = wm?.defaultDisplay
        display?.let {
            val rotation = it.rotation
            if (isFront && rotation == Surface.ROTATION_90 ||
                (!isFront && rotation == Surface.ROTATION_270)
            ) {
                return 90f
            }
        }
        return -90f
    }

    /**
     * 开始摄像头预览
     */
    fun setupCameraView() {
        hideCamera()
        cameraView?.let {
            flPreview?.removeView(it)
        }
        // Builds a fresh view each time, with audio off, device orientation ignored, snapshots
        // capped at 4096 pixels per side and all three touch gestures unmapped.
        cameraView = CameraView(context).apply {
            audio = Audio.OFF
            setUseDeviceOrientation(false)
            snapshotMaxHeight = 4096
            snapshotMaxWidth = 4096

            mapGesture(Gesture.PINCH, GestureAction.NONE)
            mapGesture(Gesture.TAP, GestureAction.NONE)
            mapGesture(Gesture.LONG_TAP, GestureAction.NONE)

            // The same brand rule as setDefaultCameraFront, so a view built after a back-lens
            // request still opens the front lens there.
            if (android.os.Build.BRAND.equals("seewo", ignoreCase = true)) {
                LoggerWriter.i(
                    "TakePhotoMask",
                    "seewo 学习机只用前置"
                )
                facing = Facing.FRONT
                this@LecternTakePictureLayout.isFront = true
            } else {
                facing = if (this@LecternTakePictureLayout.isFront) Facing.FRONT else Facing.BACK
            }
        }

        // Index 0 puts the preview beneath the countdown text and buttons that the layout already
        // holds.
        flPreview?.addView(cameraView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cameraListener = object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                isCameraReady = true
                LoggerWriter.i(TAG, "onCameraOpened: camera is ready")
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                isCameraReady = false
                isTakingPicture = false
                LoggerWriter.e("onCameraError:${exception.message}")
                exception.printStackTrace()
                Toast.makeText(context, "Camera Error: ${exception.message}", Toast.LENGTH_SHORT).show()
            }

            override fun onCameraClosed() {
                super.onCameraClosed()
                isCameraReady = false
                isTakingPicture = false
                LoggerWriter.i(TAG, "onCameraClosed")
            }

            // Clears isTakingPicture before the asynchronous bitmap decode, so a new request can
            // be accepted while this one is still being processed.
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                isTakingPicture = false
                val that = this@LecternTakePictureLayout
                result.toBitmap {
                    if (it != null) {
                        try {
                            // Mirroring front-lens images makes the saved photo look the same as
                            // the preview.
                            val bitmap1 = if (that.isFront) that.toHorizontalMirror(it) else it
                            val rotation = that.getDeviceRotation(context, that.isFront)
                            LoggerWriter.i("onPictureTaken rotation:${result.rotation} target rotation->${rotation}")
                            // Only portrait bitmaps are rotated; for example, 1080x1920 is turned
                            // by ±90 into 1920x1080, while a landscape bitmap is saved as it is.
                            val bitmap = if (bitmap1.height > bitmap1.width) that.rotateBitmap(
                                bitmap1, rotation
                            ) else bitmap1
                            that.saveBitmapFile(bitmap)?.let { bitmapPath ->
                                onTakePhotoListener?.onPhotoTaken(bitmapPath)
                            }
                            // Closing after the save fires onCameraClosed, which resets both
                            // flags, so the next photo needs startPreview or setupCameraView
                            // again.
                            cameraView?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(context, "Error processing photo", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        cameraView?.addCameraListener(cameraListener!!)
        // The camera is opened 500 ms after the view is attached rather than at once.
        ThreadUtils.runOnUiThreadDelayed({
            startPreview()
        }, 500L)
    }

    /**
     * 关闭摄像头
     */
    fun stop() {
        hideCamera()
        onTakePhotoListener?.onHide()
    }

    /**
     * Removes the listener before close and destroy, then detaches the view. Each step is wrapped
     * separately so that one failure does not stop the rest. The flags are reset first so that no
     * pending request survives.
     */
    private fun hideCamera() {
        cameraView?.let {
            isTakingPicture = false
            isCameraReady = false

            cameraListener?.let { listener ->
                try {
                    it.removeCameraListener(listener)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "hideCamera: remove listener exception: ${e.message}")
                }
            }
            cameraListener = null

            try {
                it.close()
            } catch (e: Exception) {
                LoggerWriter.e(TAG, "hideCamera: close exception", e)
            }

            try {
                it.destroy()
            } catch (e: Exception) {
                LoggerWriter.e(TAG, "hideCamera: destroy exception", e)
            }

            flPreview?.removeView(it)
            cameraView = null
        }
    }

    /**
     * Calling this while the camera is already open only logs; with no view it does nothing.
     */
    fun startPreview() {
        // 已打开则忽略，否则打开摄像头
        if (cameraView?.isOpened == true) {
            LoggerWriter.i("startPreview", "已 open 忽略")
        } else {
            cameraView?.open()
            LoggerWriter.i("startPreview", " open")
        }
    }

    /**
     * Runs its checks in order: a view must exist; a closed camera is opened instead; a capture
     * must not be in progress; and the one-second throttle must pass. Only then is a snapshot
     * scheduled.
     */
    fun takePicture() {
        val camera = cameraView
        if (camera == null) {
            LoggerWriter.w(TAG, "takePicture: cameraView is null")
            return
        }

        if (!camera.isOpened) {
            LoggerWriter.w(TAG, "takePicture: camera is not opened")
            startPreview()

            // The retry happens only if the camera has opened within 500 ms; otherwise the request
            // is dropped and nothing resets it.
            ThreadUtils.runOnUiThreadDelayed({
                if (cameraView?.isOpened == true) {
                    takePicture()
                }
            }, 500L)
            return
        }

        if (isTakingPicture) {
            LoggerWriter.w(TAG, "takePicture: already taking picture, ignore")
            return
        }

        val now = System.currentTimeMillis()
        // For example, a last capture at 10000 ms and a request at 10600 ms gives 600, which is
        // under 1000, so the request is ignored.
        if (now - lastTakePictureTime < MIN_TAKE_PICTURE_INTERVAL) {
            LoggerWriter.w(TAG, "takePicture: too frequent, ignore")
            return
        }

        isTakingPicture = true
        lastTakePictureTime = now

        // The snapshot runs 100 ms later and rechecks that the camera is open, because it may have
        // closed in the meantime.
        ThreadUtils.runOnUiThreadDelayed({
            try {
                if (cameraView?.isOpened == true) {
                    cameraView?.takePictureSnapshot()
                    LoggerWriter.i(TAG, "takePicture: snapshot requested")
                } else {
                    LoggerWriter.w(TAG, "takePicture: camera closed before snapshot")
                    isTakingPicture = false
                }
            } catch (e: Exception) {
                LoggerWriter.e(TAG, "takePicture: exception", e)
                e.printStackTrace()
                isTakingPicture = false
                ToastUtils.showShort("拍照失败，请重试")
            }
        }, 100L)
    }

    /**
     * Creates a new bitmap turned by the given angle, with filtering on; the width and height swap
     * for ±90.
     */
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun destroy() {
        timer?.cancel()
        hideCamera()
    }

    /**
     * 保存照片
     */
    private fun saveBitmapFile(bitmap: Bitmap): String? {
        // The name uses the current millisecond, so two saves in the same millisecond would share
        // one file.
        val file = File("${PICTURE_SAVE_PATH}lectern_" + System.currentTimeMillis() + ".jpeg")
        try {
            pictureFilePath = file.path
            // use closes the stream even if compress throws; only IOException is caught, and that
            // case returns null, so no listener is called.
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            }
            return pictureFilePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun setListeners() {
        btnTakePhoto.setOnClickListener {
            startCountdown()
            onTakePhotoListener?.clickTakePicture()
        }

        btnHide.setOnClickListener {
            hideCamera()
            onTakePhotoListener?.onHide()
        }

        btnSwitchCamera.setOnClickListener {
            switchCamera()
        }
    }

    /**
     * A scale of -1 on x flips the image left to right without changing its size.
     */
    private fun toHorizontalMirror(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun enableTakePhoto(enable: Boolean) {
        btnTakePhoto.isEnabled = enable
    }

    fun showTakingPhoto(show: Boolean) {
        tvTakingPhoto.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showCountDown(isShow: Boolean) {
        tvCountDownTips.visibility = if (isShow) VISIBLE else GONE
    }

    private fun switchCamera() {
        if (android.os.Build.BRAND.equals("seewo", ignoreCase = true)) {
            LoggerWriter.i(
                "LecternTakePictureLayout",
                "seewo 学习机不支持切换摄像头"
            )
            ToastUtils.showShort("当前设备不支持切换摄像头")
            return
        }
        isFront = !isFront
        cameraView?.facing = if (isFront) Facing.FRONT else Facing.BACK
        onTakePhotoListener?.switchLenses()
    }

    fun setCancelIcon(iconResId: Int?) {
        iconResId?.let {
            // iconResId is applied only when it is not null.
            btnHide?.setBackgroundResource(it)
        }
    }

    fun setCancelText(text: String?) {
        text?.let {
            tvCancel.text = it
        }
    }

    fun setCountDownText(text: String) {
        tvCountDownTips.text = text
    }

    /**
     * For example, 5 sets 5000 ms and writes a tip with "5秒" highlighted in orange, followed by
     * white text.
     */
    fun setCountDown(timeSecond: Int) {
        countDownTime = timeSecond * 1000L
        val spanUtils = SpanUtils.with(tvTakeTips)
        spanUtils.append("点击拍照，将有")
        spanUtils.append("${timeSecond}秒").setForegroundColor(ColorUtils.getColor(R.color.color_FF5C0B))
        spanUtils.append("倒计时，倒计时结束后自动拍照，请将作品放进框里哦~")
            .setForegroundColor(ColorUtils.getColor(R.color.white))
        spanUtils.create()
    }

    private fun startCountdown() {
        showCountDown(true)
        enableTakePhoto(false)
        hideControls()
        // Ticks every second and calls takePicture on finish, after the controls are restored.
        timer = object : CountDownTimer(countDownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 rounds the remaining time up; for example, 2998 ms left gives 2 + 1 =
                // 3.
                val secondsLeft = millisUntilFinished / 1000 + 1
                setCountDownText(secondsLeft.toString())
            }

            override fun onFinish() {
                showCountDown(false)
                enableTakePhoto(true)
                showControls()
                takePicture()
            }
        }.apply {
            start()
        }
    }

    private fun hideControls() {
        btnHide.visibility = View.GONE
        btnSwitchCamera.visibility = View.GONE
        tvCancel.visibility = View.GONE
        tvSwitchCamera.visibility = View.GONE
        tvTakeTips.visibility = View.GONE
    }

    fun showControls() {
        btnHide.visibility = View.VISIBLE
        btnSwitchCamera.visibility = View.VISIBLE
        tvCancel.visibility = View.VISIBLE
        tvSwitchCamera.visibility = View.VISIBLE
        tvTakeTips.visibility = View.VISIBLE
    }

    /**
     * The layout chosen depends on AndroidUtils.checkIsTable. Both layouts must contain every id
     * looked up below, or findViewById leaves a lateinit field holding null and it fails when
     * used.
     */
    init {
        val view = LayoutInflater.from(context).inflate(
            if (AndroidUtils.checkIsTable()) R.layout.layout_lectern_take_picture else R.layout.layout_lectern_take_picture_phone,
            this,
            true
        )
        viewCapture = view.findViewById(R.id.view_capture)
        tvCountDownTips = view.findViewById(R.id.tv_count_down_tips)
        btnTakePhoto = view.findViewById(R.id.btn_take_photo)
        btnHide = view.findViewById(R.id.btn_hide)
        btnSwitchCamera = view.findViewById(R.id.btn_switch_camera)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvSwitchCamera = view.findViewById(R.id.tv_switch_camera)
        tvTakeTips = view.findViewById(R.id.tv_take_tips)
        flPreview = view.findViewById(R.id.layout_frame)
        tvTakingPhoto = view.findViewById(R.id.tv_taking_photo)
        setListeners()
    }
}
