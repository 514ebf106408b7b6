/*
 * Opens a uCrop screen for one crop request from the picture selector. The crop settings come from
 * buildOptions, using the circle flag fixed when the engine is built.
 */
package com.i61.base.pictureselector

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

/**
 * Picture Editing Engine
 */
class ImageFileCropEngine(private var isCircle: Boolean) : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment?,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val options = buildOptions(isCircle)
        // srcUri and destinationUri are asserted non-null, so a null from the caller throws
        // NullPointerException; dataSource is passed along for multi-image cropping.
        val uCrop = UCrop.of(srcUri!!, destinationUri!!, dataSource)
        uCrop.withOptions(options)
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {

            }

            override fun loadImage(
                context: Context,
                url: Uri,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?
            ) {

            }
        })
        // Starting from the fragment returns the crop result to that fragment under requestCode; a
        // null fragment throws here.
        uCrop.start(fragment!!.requireActivity(), fragment, requestCode)

    }
}
