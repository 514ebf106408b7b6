/*
 * Parcelable carrier for a chapter name, live id and view type, passed between Android components.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class PicHomeworkBean(
    val chapterName: String,
    val liveId: Int,
    val viewType: ViewType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapterName)
        parcel.writeInt(liveId)
        // The enum is written by its name, and createFromParcel restores it with valueOf. A name
        // that no longer matches a constant throws.
        parcel.writeString(viewType.name)
    }

    companion object CREATOR : Parcelable.Creator<PicHomeworkBean> {
        /**
         * Reads the fields in write order. The !! throws if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = PicHomeworkBean(
            parcel.readString()!!,
            parcel.readInt(),
            ViewType.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int) = arrayOfNulls<PicHomeworkBean>(size)
    }
}
