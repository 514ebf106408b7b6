/*
 * Compresses the images picked in the picture selector with Luban and reports each result back to
 * the selector. onStartCompress gives Luban the source URIs and sets three things: a 100 KB
 * threshold below which files are not compressed, a rename rule for output files, and a filter
 * that skips GIFs. Each result is sent to the key-value callback, keyed by the source path.
 */
package com.i61.base.pictureselector

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * Image compression engine
 */
class ImageFileCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener
    ) {
        // Luban's ignoreBy takes kilobytes, so source files smaller than 100 KB are not
        // compressed.
        Luban.with(context).load(source).ignoreBy(100)
            .setRenameListener { generateFilename ->
                val indexOf = generateFilename.lastIndexOf(".")
                // The extension of Luban's generated name is kept: "x.png" gives ".png", and a
                // name with no dot falls back to ".jpg".
                val postfix = if (indexOf != -1) {
                    generateFilename.substring(indexOf)
                } else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }.filter { path ->
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(
                        path
                    )
                ) {
                    // Local image paths are always compressed; any other path is compressed unless
                    // it is a GIF URL.
                    true
                } else {
                    !PictureMimeType.isUrlHasGif(path)
                }
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(source: String, compressFile: File) {
                    call.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // A null value tells the selector that this source failed to compress.
                    call.onCallback(source, null)
                }
            }).launch()
    }
}
