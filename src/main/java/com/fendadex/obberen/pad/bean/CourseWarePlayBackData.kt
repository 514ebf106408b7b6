/*
 * Holds the playback data for a courseware session and lets it travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, putting a flag before the tag list so that a
 * null list and an empty list stay distinct. Creator reads the fields back in that same order, and
 * CREATOR hands that reader to the platform.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class CourseWarePlayBackData(
    //课件开始时间
    val avStartTime: String?,
    // 课件标签
    val playbackTagList: List<PlaybackTag>? = emptyList(),
    //课件音视频地址
    val urlAv: String?,
    val videoWebUrl: String?,
    val coverImageUrl: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avStartTime)
        // Flag 0 marks a null list. Flag 1 is followed by the count and then each tag, so two tags
        // write 1, 2, tag, tag.
        if (playbackTagList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playbackTagList.size)
            playbackTagList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(urlAv)
        parcel.writeString(videoWebUrl)
        parcel.writeString(coverImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CourseWarePlayBackData> {
        override fun createFromParcel(parcel: Parcel): CourseWarePlayBackData {
            val avStartTime = parcel.readString()
            // Reads must mirror writeToParcel step for step, so any change to the write order must
            // be made here too.
            val playbackTagList = if (0 == parcel.readInt()) null else {
                val size = parcel.readInt()
                List(size) {
                    PlaybackTag.CREATOR.createFromParcel(parcel)
                }
            }
            val urlAv = parcel.readString()
            val videoWebUrl = parcel.readString()
            val coverImageUrl = parcel.readString()
            return CourseWarePlayBackData(
                avStartTime, playbackTagList, urlAv,
                videoWebUrl, coverImageUrl
            )
        }

        override fun newArray(size: Int): Array<CourseWarePlayBackData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseWarePlayBackData> = Creator()
    }
}
