/*
 * Decodes Base64 image data into a Bitmap and keeps results in an LruCache keyed by the Base64
 * string. The cache and its size limit are created on the first call. Later calls reuse the cached
 * bitmap or decode and store a new one. Errors are printed, and the method returns whatever bitmap
 * it got, possibly null.
 */
package com.i61.graphics.validator.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.LruCache
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.SoftReference

object ImageUtil{

    fun base64ToBitmap(base64Data: String): Bitmap? {
        var bmp : Bitmap ?= null
        if(cacheSize == 0){
            // The limit is one eighth of the max heap, in KB: a 256 MB heap gives 262144 / 8 =
            // 32768 KB.
            cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
        }
        if(mMemoryCache == null){
            mMemoryCache = object : LruCache<String, Bitmap>(cacheSize){
                override fun sizeOf(key: String?, bitmap: Bitmap?): Int {
                    // Entry sizes are in KB, the same unit as cacheSize, so the limit and the
                    // entries compare correctly.
                    return bitmap!!.byteCount / 1024 //返回KB为单位
                }
            }
        }
        var stream : ByteArrayInputStream ?= null
        try {
            bmp = mMemoryCache?.get(base64Data)
            if (bmp == null){
                val bytes = Base64.decode(base64Data, Base64.DEFAULT)
                val options = BitmapFactory.Options()
                // Gives the decoder a 5 MB scratch buffer to work in.
                options.inTempStorage = ByteArray(5 * 1024 * 1024)
                stream = ByteArrayInputStream(bytes)
                val reference = SoftReference(BitmapFactory.decodeStream(stream, null, options))
                // The bitmap is read out at once and the reference is cleared, so only bmp keeps
                // it alive.
                bmp = reference.get()
                reference.clear()
                mMemoryCache?.put(base64Data, bmp)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            try {
                stream?.close()
                // A garbage collection is requested on every call, including cache hits.
                System.gc()
            } catch (e : IOException){
                e.printStackTrace()
            }
        }
        return bmp
    }

    /**
     * 缓存容量大小
     */
    private var cacheSize = 0
    /**
     * 缓存空间声明
     */
    private var mMemoryCache: LruCache<String, Bitmap>? = null
}
