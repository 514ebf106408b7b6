/*
 * Loads bundled font resources as Typeface objects selected by a path-like key, and keeps them in
 * a shared in-memory map. getFont first tries the AndroidX TypefaceCompat loader. If that returns
 * null, it copies the font resource to a temporary file and loads the Typeface from that file.
 * Only non-null results are stored, so a failed load is attempted again on the next call with the
 * same key.
 */
package com.i61.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.NonNull
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import com.braririo.log.LogUtil
import com.i61.base.R

class TypefaceUtils {
    companion object {
        /**
         * Keyed by the fontUrl string rather than the resource id, so different unknown keys
         * resolving to the same default font get separate entries.
         */
        private val tfCacheMap = mutableMapOf<String, Typeface>()
        private fun createFromResourcesFontFile(
            context: Context,
            resources: Resources, id: Int, path: String, style: Int
        ): Typeface? {
            return createFromResourcesFontFileInternal(context, resources, id, path, style)
        }

        @SuppressLint("RestrictedApi")
        fun createFromResourcesFontFileInternal(
            context: Context,
            resources: Resources, id: Int, path: String, style: Int
        ): Typeface? {
            // A null temp file, a failed copy or any exception leads to returning null; exceptions
            // are logged. The file is deleted in finally whether loading succeeded or not.
            val tempFile = TypefaceCompatUtil.getTempFile(context)
            try {
                tempFile?.apply {
                    if (TypefaceCompatUtil.copyToFile(this, resources, id)) {
                        return Typeface.createFromFile(this.path)
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtil.log("createFromResourcesFontFileInternal failed: ${e.message}")
            } finally {
                tempFile?.delete()
            }
            return null
        }

        @SuppressLint("RestrictedApi")
        fun getFont(@NonNull context: Context, @NonNull fontUrl: String): Typeface? {
            var typeEditFacePerson: Typeface? = tfCacheMap[fontUrl]
            if (null == typeEditFacePerson) {
                // Any key other than the two listed maps to hyzhengyuan_55w; for example
                // "fonts/x.ttf" loads that font and caches it under "fonts/x.ttf".
                val fontId = when (fontUrl) {
                    "fonts/hyzhengyuan_75w.ttf" -> R.font.hyzhengyuan_75w
                    "fonts/din_font_bold.ttf" -> R.font.din_alternate_bold
                    else -> R.font.hyzhengyuan_55w
                }
                typeEditFacePerson =
                    TypefaceCompat.createFromResourcesFontFile(
                        context,
                        context.resources,
                        fontId,
                        "",
                        Typeface.NORMAL
                    )
                // Fallback through a temporary file when the AndroidX loader yields null.
                if (typeEditFacePerson == null) {
                    typeEditFacePerson = createFromResourcesFontFile(
                        context,
                        context.resources,
                        fontId,
                        "",
                        Typeface.NORMAL
                    )
                }
                typeEditFacePerson?.apply {
                    tfCacheMap[fontUrl] = this
                }
            }
            return typeEditFacePerson
        }
    }
}
