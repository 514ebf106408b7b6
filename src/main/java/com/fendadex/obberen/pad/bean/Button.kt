/*
 * A button with a nullable link and label; @Parcelize generates its Parcelable code.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Button(
    val buttonUrl: String?,
    val text: String?
):Parcelable
