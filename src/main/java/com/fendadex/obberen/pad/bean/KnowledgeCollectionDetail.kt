/*
 * Carries a collected knowledge item's status, detail text, id, type and related level strings,
 * and makes it Parcelable for passing between Android components. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class KnowledgeCollectionDetail(
    val collectStatus: Int,
    val detailStr: String,
    val id: Int,
    val relationLevel: List<String>?,
    val type: Int,
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: int, string, int, string list, int; any
     * mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(collectStatus)
        parcel.writeString(detailStr)
        parcel.writeInt(id)
        parcel.writeStringList(relationLevel)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeCollectionDetail> =
            object : Parcelable.Creator<KnowledgeCollectionDetail> {
                override fun createFromParcel(parcel: Parcel): KnowledgeCollectionDetail {
                    return KnowledgeCollectionDetail(parcel)
                }

                override fun newArray(size: Int): Array<KnowledgeCollectionDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
