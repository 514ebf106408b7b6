/*
 * Carries one review browsing record across a Parcel, writing each nullable Int or enum field as a
 * 0/1 presence flag followed by its value only when present.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 回看类浏览记录
 */
data class ReviewRecordBean(
    val chapterName: String?,
    val homeworkId: Int?,
    val viewType: ViewType?,
    val liveId: Int?

) : Parcelable {
    /**
     * Reads fields in write order; a 0 flag yields null and consumes no value, and the enum is
     * rebuilt from its name with valueOf.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ViewType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapterName)
        if (homeworkId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homeworkId)
        }
        if (viewType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Storing the name ties parcels to constant names, and valueOf throws if a name
            // matches no ViewType constant.
            parcel.writeString(viewType.name)
        }
        if (liveId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(liveId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReviewRecordBean> {
            override fun createFromParcel(parcel: Parcel): ReviewRecordBean {
                return ReviewRecordBean(parcel)
            }

            override fun newArray(size: Int): Array<ReviewRecordBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
