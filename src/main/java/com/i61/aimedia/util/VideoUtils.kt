/*
 * Builds a file Uri for a path under the android_asset root, returning null if the Uri creation
 * throws.
 */
package com.i61.aimedia.util

import android.net.Uri
import java.io.File

object VideoUtils {

    /**
     * 资产视频地址转成uri
     * @param path 资产视频路径(在assets目录下)
     * @return
     */
    fun getAssetUri(path: String): Uri? {
        var uri: Uri? = null
        try {
            uri =Uri.fromFile(File("//android_asset/$path"))
        } catch (e: Exception) {

        }
        return uri
    }
}
