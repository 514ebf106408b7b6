/*
 * Packs a comment's integer type and nullable text into an Android Parcel, and rebuilds it from
 * one through CREATOR.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class LiveClassComment(
    val type: Int,
    val content: String?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, int then string, so swapping either side would
     * misread the parcel; a null content comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0


    }

    companion object CREATOR : Parcelable.Creator<LiveClassComment> {
        override fun createFromParcel(parcel: Parcel): LiveClassComment {
            return LiveClassComment(parcel)
        }

        override fun newArray(size: Int): Array<LiveClassComment?> {
            return arrayOfNulls(size)
        }
    }

}
