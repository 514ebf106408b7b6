/*
 * Holds one playable item and makes it Parcelable so it can be passed through Intents and Bundles.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package com.i61.aimedia.global

import android.os.Parcel
import android.os.Parcelable

data class Song(
    val audioId: String?,
    val title: String?,
    val subTitle: String?,
    val duration: Long,
    val url: String?,
    val cover: String?
) : Parcelable {

    /**
     * Reads strings, then a long, then strings, in the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioId)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeLong(duration)
        parcel.writeString(url)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Song> {
        /**
         * Placeholder with ID "-1", duration -1 and empty strings.
         */
        val EMPTY_SONG = Song("-1", "", "", -1, "", "")

        override fun createFromParcel(parcel: Parcel): Song {
            return Song(parcel)
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls(size)
        }
    }
}
