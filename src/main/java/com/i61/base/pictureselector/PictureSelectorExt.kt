/*
 * Builds the image-only picture selector used by the app and the uCrop options it crops with. The
 * selector loads thumbnails through Glide, converts sandbox URIs to files, and compresses results
 * with ImageFileCompressEngine. It adds a crop step only when circular cropping is requested. The
 * selection limit also picks single or multiple mode.
 */
package com.i61.base.pictureselector

import android.content.Context
import androidx.core.content.ContextCompat
import com.i61.base.R
import com.i61.base.application.BaseAppApplication
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.yalantis.ucrop.UCrop

fun getPictureSelectionModel(
    context: Context,
    isCircle: Boolean,
    maxSelectNum: Int
): PictureSelectionModel {

    // The result is a configured model; the caller still has to launch it.
    return PictureSelector.create(context)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCropEngine(getCropFileEngine(isCircle))
        .setCompressEngine(getCompressFileEngine())
        .setSelectionMode(
            if (maxSelectNum == 1) {
                // Exactly 1 gives single-pick mode; any other value, for example 3, gives multiple
                // mode capped at that count.
                SelectModeConfig.SINGLE
            } else {
                SelectModeConfig.MULTIPLE
            }
        )
        .setSandboxFileEngine(ImageUriToFileTransformEngine())
        .setMaxSelectNum(maxSelectNum)
}


/**
 * Crop engine, only used for circular crops
 */
fun getCropFileEngine(mIsCircle: Boolean) =
    if (mIsCircle) {
        // Returning null sets no crop engine, so non-circular selections skip cropping entirely.
        ImageFileCropEngine(mIsCircle)
    } else {
        null
    }


/**
 * Get image compression engine
 */
fun getCompressFileEngine() = ImageFileCompressEngine()


/**
 * Every crop is locked to a square 1:1 ratio with the grid hidden; the crop frame and circular
 * dimmed overlay are shown only when isCircle is true.
 */
fun buildOptions(isCircle: Boolean): UCrop.Options {
    val options = UCrop.Options()
    options.setShowCropFrame(isCircle)
    options.setCircleDimmedLayer(isCircle)
    options.isCropDragSmoothToCenter(false)
    // Multi-image crops cannot skip an image.
    options.isForbidSkipMultipleCrop(true)
    options.setShowCropGrid(false)
    options.withAspectRatio(1F, 1F)
    // Allows zooming far into the image when choosing the crop area.
    options.setMaxScaleMultiplier(100F)
    // The colors come from the application context, so this works without an Activity but needs
    // BaseAppApplication to be initialised first.
    options.setStatusBarColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(),
            R.color.ps_color_grey
        )
    )
    options.setToolbarColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(),
            R.color.ps_color_grey
        )
    )
    options.setToolbarWidgetColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(),
            R.color.ps_color_white
        )
    )
    return options
}
