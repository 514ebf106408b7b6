/*
 * Carries stage photo settings between Android components as a Parcelable: a photo limit, a
 * front-camera flag and a countdown. Creator reads three ints in the same order that writeToParcel
 * writes them. Reordering either side would silently swap totalLimit and countdown.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class StageTakePhotoConfig constructor(
    val totalLimit: Int,
    val useDefaultFrontCamera: Boolean,
    val countdown:Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StageTakePhotoConfig> = Creator()
    }

    class Creator : Parcelable.Creator<StageTakePhotoConfig> {
        override fun createFromParcel(parcel: Parcel): StageTakePhotoConfig {
            return StageTakePhotoConfig(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StageTakePhotoConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalLimit)
        // The boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (useDefaultFrontCamera) 1 else 0)
        parcel.writeInt(countdown)
    }
}
