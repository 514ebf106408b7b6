/*
 * Parcelable wrapper around one CourseWarePlayBackData that hands both writing and reading to the
 * inner type.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class PlayBackInfoV2(
    val courseWarePlayBackData: CourseWarePlayBackData
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the inner fields inline with no type marker, so the reader must already know the
        // type.
        courseWarePlayBackData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PlayBackInfoV2> {
        /**
         * Reads from the same position using the inner CREATOR, which mirrors the inline layout.
         */
        override fun createFromParcel(parcel: Parcel) =
            PlayBackInfoV2(CourseWarePlayBackData.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<PlayBackInfoV2>(size)
    }
}
