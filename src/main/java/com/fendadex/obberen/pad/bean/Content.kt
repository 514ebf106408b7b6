/*
 * @Parcelize generates the parceling code, so Button must itself be parcelable; every field may be
 * null.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Content(
	val button          : Button? ,
	val content         : String?,
	val title           : String?
):Parcelable
