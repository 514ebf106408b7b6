/*
 * A fragment that lets the user crop one image to a 4:3 frame, rotate it in quarter turns and
 * submit the result. It shares an activity-scoped EditViewModel: configImage reads the source path
 * from it, and a successful crop writes the saved path, the image size and an OK flag back to it.
 * The back button opens a confirm dialog, and its close action writes 1 to liveDataFragment and
 * empties the crop view. When the fragment is shown again, a guide overlay with a sound can appear
 * after 500 ms if KlzzSpUtils reports it for the logged-in uid. Tapping the overlay hides it.
 */
package com.fendadex.think.homework.picture

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ViewUtils
import com.i61.ailesson.common.view.cropper.UCropView
import com.i61.base.util.ToastUtil
import com.fendadex.think.homework.BaseEditCropFragment
import com.fendadex.think.homework.EditViewModel
import com.fendadex.think.homework.R
import com.fendadex.think.homework.utils.scaleAnim
import com.fendadex.think.homework.view.BackConfirmDialogWithOutAutoSize
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.utils.KlzzSpUtils
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

class EditCropFragmentV2 : BaseEditCropFragment() {


    private var ivBack: View? = null
    private var ivRotateRight: View? = null
    /**
     * Public so that other code can reach the crop view; it stays null until onViewCreated.
     */
    var cropView: UCropView? = null
    private var ivSubmit: View? = null


    /**
     * Kept from onCreateView so that hideGuide can invalidate the whole layout.
     */
    private var rootview: View? = null
    /**
     * The guide views are looked up only when showGuide shows the guide, so they stay null
     * otherwise and the null-checked calls in hideGuide then do nothing.
     */
    private var guideView: View? = null
    private var viewAlbumThumb: View? = null
    private var ivFrameGuideThumb: View? = null


    private fun hideGuide() {
        // The overlay stays up for 500 ms after the tap. Then its animations stop, it is set to
        // GONE, and the guide setter is called for the current uid.
        ViewUtils.runOnUiThreadDelayed({
            ivFrameGuideThumb?.clearAnimation()
            viewAlbumThumb?.clearAnimation()
            guideView?.visibility = View.GONE
            //关闭引导
            KlzzSpUtils.setGuideLittleTeacherCropPic(RouterQuickAccess.loginService().uid)
            rootview?.invalidate()
        }, 500)
    }

    private fun showGuide() {
        view?.let {
            // The guide and its sound appear only when this check passes for the logged-in uid.
            // hideGuide later calls the matching setter with the same uid.
            if (KlzzSpUtils.isGuideLittleTeacherCropPic(RouterQuickAccess.loginService().uid)) {
                SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_crop_photo_guide, "", null)
                guideView = it.findViewById(R.id.guide_view)
                viewAlbumThumb = it.findViewById(R.id.view_album_thumb)
                ivFrameGuideThumb = it.findViewById(R.id.iv_frame_guide_thumb)
                guideView?.visibility = View.VISIBLE
                guideView?.setOnClickListener {
                    hideGuide()
                }
                ivFrameGuideThumb?.scaleAnim()
                viewAlbumThumb?.scaleAnim()
            }
        }
    }

    private fun showBackConfirmDialog() {
        // onOK only dismisses the dialog. onClose writes 1 to liveDataFragment and empties the
        // crop view, but does not call dismiss here.
        val dialog = BackConfirmDialogWithOutAutoSize(childFragmentManager)
        dialog.setOnButtonClickListener(object : BackConfirmDialogWithOutAutoSize.OnButtonClickListener {
            override fun onOK() {
                dialog.dismiss()
            }

            override fun onClose() {
                vm.liveDataFragment.value = 1
                cropView?.resetEmpty()
            }

        })
        dialog.show()
    }

    /**
     * Scoped to the activity, so it is shared beyond this fragment. It is assigned in
     * onViewCreated, so configImage and the click handlers must not run before that.
     */
    lateinit var vm: EditViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)

        ivBack = view.findViewById(R.id.iv_back)
        ivRotateRight = view.findViewById(R.id.iv_rotate_right)
        cropView = view.findViewById(R.id.crop_view)
        ivSubmit = view.findViewById(R.id.iv_submit)
        ivBack?.setOnClickListener {
            showBackConfirmDialog()
        }
        ivRotateRight?.setOnClickListener {
            // Each tap turns the image a further 90 degrees, so four taps bring it back to where
            // it started.
            cropView?.rotate(90F)
        }
        ivSubmit?.setOnClickListener {
            // Saves the crop as a JPEG at quality 100 to the destination Uri set in configImage.
            cropView?.cropImageView?.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    resultUri.path?.let {
                        // If liveDataClip holds no list yet, the cropped path is dropped.
                        vm.liveDataClip.value?.add(it)
                    }
                    vm.liveDataImageSize.value = Size(imageWidth, imageHeight)
                    // Set last so that observers of liveDataOK find the path and the size already
                    // stored.
                    vm.liveDataOK.value = true
                }

                override fun onCropFailure(t: Throwable) {
                    // On failure only a toast shows, and nothing in the view model changes.
                    ToastUtil.showCenter(R.string.tip_edit_crop_error)
                }

            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.fragment_edit_crop_v2, container, false)
        return rootview
    }


    fun configImage() {
        // Does nothing if liveDataSource has no path. The output goes to the external cache as the
        // source name plus "_crop.jpg", so /x/photo.png becomes photo_crop.jpg.
        val padding = resources.getDimensionPixelSize(R.dimen.dp_4)
        vm.liveDataSource.value?.let {
            val source = File(it)
            val sourceUri = Uri.fromFile(source)
            val destUri = Uri.fromFile(File(activity?.externalCacheDir, source.nameWithoutExtension + "_crop.jpg"))
            cropView?.cropImageView?.let { cropImageView ->
                cropImageView.setPadding(padding, padding, padding, padding)
                // Gesture rotation is off, so the rotate button is the way to turn the image here,
                // while pinch scaling stays on.
                cropImageView.isRotateEnabled = false
                cropImageView.isScaleEnabled = true
                cropImageView.isEnableTargetAspectRatio = true
                cropImageView.isClingMaxCropRect = true
                cropImageView.setImageUri(sourceUri, destUri)
            }
            cropView?.overlayView?.let { overlayView ->
                overlayView.setFreestyleCropMode(2)
                overlayView.setPadding(padding, padding, padding, padding)
                overlayView.setCropFrameStrokeWidth(SizeUtils.dp2px(1f))
                overlayView.setShowCropGrid(false)
                overlayView.setShowCropFrame(true)
                // A 4:3 frame: for example, 800 px wide gives 600 px high.
                overlayView.targetAspectRatio = 4f / 3f
                overlayView.setCustomFrameLine(true)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires on show and hide transactions, not on the first add. After the 500
        // ms delay isVisible is checked again, because the fragment may have been hidden in the
        // meantime.
        if (!hidden) {
            //只有可见的时候才能触发话术
            ViewUtils.runOnUiThreadDelayed({
                if (this.isVisible) {
                    showGuide()
                }
            }, 500)
        }
    }

}
