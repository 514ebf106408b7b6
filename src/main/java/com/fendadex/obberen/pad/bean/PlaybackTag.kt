/*
 * Parcelable tag on a playback timeline, holding a description, formatted time, tag time and type,
 * and a start/end range. Each nullable number is written as an Int presence flag, followed by the
 * value only when it is present.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty-string defaults apply only when the tag is built in code. A null written to a parcel
 * reads back as null.
 */
data class PlaybackTag(
    val desc:String? = "",
    val formatTagTime:String? = "",
    val tagTime:Int?,
    val tagType:Int?,
    val startTime:Long?,
    val endTime:Long?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(formatTagTime)
        // Flag 0 means null and no value follows. Flag 1 means the value comes next; for example,
        // tagTime 42 writes 1 and then 42.
        if (tagTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagTime)
        }

        if (tagType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagType)
        }
        // The flag stays an Int even for the Long fields.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaybackTag> {
        /**
         * Each if reads the flag and reads the value only when the flag is nonzero, which keeps
         * the read positions aligned with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = PlaybackTag(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<PlaybackTag>(size)
    }
}
