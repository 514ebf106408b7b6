/*
 * Shows a camera preview, takes a JPEG still or lets the user pick one from the album, and passes
 * the resulting file path to the activity-scoped EditViewModel through liveDataSource.
 * onViewCreated finds the views, gets the view model, creates the output folder and a
 * single-thread executor, then posts to the preview view; once it is laid out, updateCameraUi
 * wires the buttons and setUpCamera gets the ProcessCameraProvider and binds Preview and
 * ImageCapture to this fragment. Each capture is decoded and rotated on the executor, saved to the
 * cache folder, and reported on the UI thread. A tap-through guide, gated by a per-user flag, uses
 * currentStep to move through frame, capture and album hints, each with a sound.
 */
package com.fendadex.think.homework.picture

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.braririo.util.RxUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.i61.base.base.BaseNFragment
import com.i61.base.mvp.IPresenter
import com.i61.base.pictureselector.getPictureSelectionModel
import com.i61.base.widget.PermissionDialog
import com.fendadex.common.log.LoggerWriter
import com.fendadex.think.homework.EditViewModel
import com.fendadex.think.homework.R
import com.fendadex.think.homework.utils.scaleAnim
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.utils.KlzzSpUtils
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.BitmapUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraFragmentV2(private val maxSelectNum: Int = 1) : BaseNFragment<IPresenter>() {

    /**
     * Stays -1 until the posted block in onViewCreated finds the preview view attached to a
     * display.
     */
    private var displayId: Int = -1
    /**
     * The back camera is the default; setUpCamera replaces it with whichever lens the provider
     * actually has.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null

    private lateinit var outputDirectory: File
    private lateinit var cameraExecutor: ExecutorService

    private lateinit var viewFinder: PreviewView
    private var container: View? = null
    private var flashMask: View? = null
    private var ivBack: View? = null
    private var ivAlbum: View? = null
    private var ivCapture: View? = null
    private var viewCapture: View? = null
    private var guideView: View? = null
    private var ivAlbumGuide: View? = null
    private var ivAlbumGuideGuide: View? = null
    private var viewAlbumThumb: View? = null
    private var ivFrameGuide: View? = null
    private var ivFrameGuideGuide: View? = null
    private var ivCaptureGuide: View? = null
    private var viewCaptureThumb: View? = null
    private var ivCaptureGuideGuide: View? = null

    private var camera: Camera? = null

    /**
     * Is 0 before the guide starts; showGuideFrame, showGuideCapture and showGuideAlbum set it to
     * 1, 2 and 3 when shown, and a tap on guide_view uses it to pick the next step.
     */
    private var currentStep: Int = 0

    private lateinit var vm: EditViewModel

    private fun bindCameraUseCases() {
        // viewFinder.display is only non-null once the view is attached, which is why this runs
        // from the post block after the display check.
        val rotation = viewFinder.display.rotation
        // Throws if called before setUpCamera's listener has stored the provider.
        val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(rotation)
            .build()

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(rotation)
            .build()

        // Unbinding first means a repeat call replaces the earlier use cases instead of adding to
        // them.
        cameraProvider.unbindAll()

        try {
            // The use cases follow this fragment's lifecycle; if binding throws, the error is only
            // logged, camera stays as it was and no preview surface is attached.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            LoggerWriter.e("Camera Use case binding failed, " + exc.message)
        }
    }


    /**
     * Reads the first plane as encoded image bytes, decodes them into a Bitmap and rotates it by
     * rotationDegrees (for example 90 gives a bitmap turned 90 degrees); returns null when
     * view_capture was not found or image is null.
     */
    internal fun cropImage(image: ImageProxy?): Bitmap? {
        return viewCapture?.let {
            image?.let {
                val buffer = image.planes[0].buffer
                // Rewinding starts the read at position 0 whatever earlier reads did, and the
                // whole capacity is copied.
                buffer.rewind()
                val byteArray = ByteArray(buffer.capacity())
                buffer.get(byteArray)
                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                if (image.imageInfo.rotationDegrees != 0) {
                    return BitmapUtils.rotatingImage(bitmap, image.imageInfo.rotationDegrees)
                }
                bitmap
            }
        }
    }

    private fun guideStep1() {
        guideView?.visibility = View.VISIBLE
        showGuideFrame(true)
    }

    private fun guideStep2() {
        showGuideFrame(false)
        showGuideCapture(true)
    }

    private fun guideStep3() {
        showGuideCapture(false)
        showGuideAlbum(true)
    }

    /**
     * Closes the last hint and records the guide step for the current uid through KlzzSpUtils.
     */
    private fun guideStep4() {
        showGuideAlbum(false)
        KlzzSpUtils.setGuideLittleTeacherTakePic(RouterQuickAccess.loginService().uid)
    }

    private fun hasBackCamera(): Boolean {
        // Returns false while the provider has not been obtained yet.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    private fun setUpCamera() {
        // The listener runs on the main executor, so binding and the surface provider are set on
        // the UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Prefers the back lens, falls back to the front one, and throws on the main thread
            // when neither exists.
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * When the check fails the guide views stay null, so every guide method below does nothing
     * through its safe calls.
     */
    private fun showGuide(view: View) {
        if (KlzzSpUtils.isGuideLittleTeacherTakePic(RouterQuickAccess.loginService().uid)) {
            guideView = view.findViewById(R.id.guide_view)
            guideView?.setOnClickListener {
                // Example: guideStep1 leaves currentStep at 1, so a tap runs guideStep2, which
                // sets it to 2; at 3 the tap runs guideStep4 and the guide ends.
                when (currentStep) {
                    0 -> guideStep1()
                    1 -> guideStep2()
                    2 -> guideStep3()
                    3 -> guideStep4()
                }
            }

            ivAlbumGuide = view.findViewById(R.id.iv_album_guide)
            ivAlbumGuide?.setOnClickListener {
                guideStep4()
            }
            ivAlbumGuideGuide = view.findViewById(R.id.iv_album_guide_guide)

            viewAlbumThumb = view.findViewById(R.id.view_album_thumb)
            ivAlbumGuide?.setOnClickListener {
                guideStep4()
            }

            ivFrameGuide = view.findViewById(R.id.iv_frame_guide)
            ivFrameGuideGuide = view.findViewById(R.id.iv_frame_guide_guide)
            ivFrameGuide?.setOnClickListener {
                guideStep2()
            }
            ivFrameGuideGuide?.setOnClickListener {
                guideStep2()
            }

            ivCaptureGuide = view.findViewById(R.id.iv_capture_guide)

            viewCaptureThumb = view.findViewById(R.id.view_capture_thumb)

            ivCaptureGuide?.setOnClickListener {
                guideStep3()
            }

            ivCaptureGuideGuide = view.findViewById(R.id.iv_capture_guide_guide)
            ivCaptureGuide?.setOnClickListener {
                showGuideCapture(false)
                showGuideAlbum(true)
            }

            // The first hint is shown as soon as the views are found.
            guideStep1()
        }
    }

    /**
     * When false this also hides guideView, which ends the overlay; the album hint goes INVISIBLE,
     * keeping its layout space, while the other views go GONE.
     */
    private fun showGuideAlbum(boolean: Boolean) {
        if (boolean) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_3, "", null)
            currentStep = 3
        }

        ivAlbumGuide?.visibility = if (boolean) View.VISIBLE else View.INVISIBLE
        ivAlbumGuideGuide?.visibility = if (boolean) View.VISIBLE else View.GONE

        if (boolean) {
            viewAlbumThumb?.scaleAnim()
        } else {
            viewAlbumThumb?.clearAnimation()
        }
        viewAlbumThumb?.visibility = if (boolean) View.VISIBLE else View.GONE

        guideView?.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * Sets step 2 and plays its sound only when showing; hiding just stops the thumb animation and
     * hides the views.
     */
    private fun showGuideCapture(boolean: Boolean) {
        if (boolean) {
            currentStep = 2
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_2, "", null)
        }

        if (boolean) {
            viewCaptureThumb?.scaleAnim()
        } else {
            viewCaptureThumb?.clearAnimation()
        }
        viewCaptureThumb?.visibility = if (boolean) View.VISIBLE else View.GONE
        ivCaptureGuide?.visibility = if (boolean) View.VISIBLE else View.INVISIBLE
        ivCaptureGuideGuide?.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * Showing plays the first guide sound and sets step 1; hiding leaves currentStep unchanged.
     */
    private fun showGuideFrame(boolean: Boolean) {
        if (boolean) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_1, "", null)
            currentStep = 1
        }

        ivFrameGuide?.visibility = if (boolean) View.VISIBLE else View.GONE
        ivFrameGuideGuide?.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * Opens the picker at once when read-storage permission is granted; otherwise the picker opens
     * from the PermissionDialog callback.
     */
    private fun toAlbum() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            toAlbumWithPermission()
        } else {
            PermissionDialog(requireContext(), getString(R.string.permission_work_storage)) {
                toAlbumWithPermission()
            }.show()
        }
    }

    private fun toAlbumWithPermission() {
        // Allows a single image and returns it directly.
        getPictureSelectionModel(requireActivity(), false, 1)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Cancel and empty results do nothing; otherwise the first item's
                    // availablePath goes to onImageOK.
                    if (!result.isNullOrEmpty()) {
                        val localMedia = result[0]
                        val imgPath =
                            localMedia.availablePath
                        onImageOK(imgPath)
                    }
                }
            })
    }

    private fun updateCameraUi() {
        ivBack?.setOnClickListener {
            requireActivity().finish()
        }

        ivAlbum?.setOnClickListener {
            toAlbum()
        }

        // ivCapture must have been found in onViewCreated, since it is force-unwrapped here.
        RxUtils.clickView(ivCapture!!, 1L).subscribe {
            imageCapture?.let { it ->
                val photoFile = createFile(outputDirectory, "yyyy-MM-dd-HH-mm-ss-SSS")
                // The callback runs on cameraExecutor, so decoding and saving stay off the main
                // thread.
                it.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        super.onCaptureSuccess(image)
                        val bitmap = cropImage(image)
                        // Closing right after decoding frees the image buffer for the next
                        // capture.
                        image.close()
                        bitmap?.let { bitmap ->
                            if (ImageUtils.save(bitmap, photoFile, Bitmap.CompressFormat.JPEG)) {
                                ThreadUtils.runOnUiThread {
                                    onImageOK(photoFile.path)
                                }
                            }
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        super.onError(exception)
                        LoggerWriter.d("Photo capture failed: " + exception.message)
                    }
                })

                // Flash effect after taking the picture
                container?.postDelayed({
                    // The flash starts 100 ms after the tap and fades over 100 ms, whether or not
                    // the capture succeeds.
                    flashMask?.alpha = 1f
                    flashMask!!.animate()
                        .alpha(0f)
                        .setDuration(100)
                        .start()
                }, 100L)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera_v2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The executor created in onViewCreated is shut down with the view, so no later capture
        // callbacks are queued on it.
        cameraExecutor.shutdown()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    /**
     * Must run on the main thread; observers of the shared view model get the new image path.
     */
    fun onImageOK(path: String) {
        vm.liveDataSource.value = path
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivBack = view.findViewById(R.id.iv_back)
        ivAlbum = view.findViewById(R.id.iv_album)
        ivCapture = view.findViewById(R.id.iv_capture)
        container = view.findViewById(R.id.container)
        flashMask = view.findViewById(R.id.flash_mask)
        viewCapture = view.findViewById(R.id.view_capture)

        // Scoped to the activity, so other fragments of that activity share this view model.
        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)

        vm.liveDataRotation.observe(viewLifecycleOwner) {
        }

        showGuide(view)

        // Photos go to the "work" folder in the external cache directory, which is created if
        // missing.
        outputDirectory = File(requireContext().externalCacheDir, "work").apply { FileUtils.createOrExistsDir(this) }

        viewFinder = view.findViewById(R.id.view_preview)

        // Created before the post block, so the executor exists when the capture button is wired.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Wait for the views to be properly laid out
        viewFinder.post {
            // Keep track of the display in which this view is attached
            displayId = viewFinder.display?.displayId ?: return@post

            // COMPATIBLE mode makes PreviewView use a TextureView for the preview surface.
            viewFinder.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

            // Build UI controls
            updateCameraUi()

            setUpCamera()
        }
    }

    companion object {

        /**
         * Builds only a File object named from the current time in the given pattern plus ".jpg";
         * nothing is created on disk here.
         */
        private fun createFile(baseFolder: File, format: String): File {
            val sdf = SimpleDateFormat(format, Locale.US)
            val format = sdf.format(System.currentTimeMillis())
            return File(
                baseFolder,
                format + ".jpg"
            )
        }
    }
}
