/*
 * Holds one homework work item decoded by Gson from the JSON keys named in the annotations, and
 * passes it between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel mirror each other field by field. The reader passes values positionally to the
 * constructor, so the write order, read order and constructor parameter order must stay identical.
 * The class also answers id() and itemType() for the Photo and IVideoSource interfaces it
 * implements.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.inter.IVideoSource

@Keep
data class UserHomeWorkData(
        @SerializedName("audioLens")
        val audioLens: Int = 0,
        @SerializedName("audioUrls")
        val audioUrls: String?,
        @SerializedName("compositeVideoLen")
        val compositeVideoLen: Int = 0,
        @SerializedName("compositeVideoUrl")
        val compositeVideoUrl: String?,
        @SerializedName("videoLen")
        val videoLen: Int = 0,
        @SerializedName("videoUrl")
        val videoUrl: String?,
        @SerializedName("imgUrl")
        val imgUrl: String?,
        @SerializedName("compressImageUrl")
        val compressImageUrl: String?,

        @SerializedName("detailWorkUrl")
        val detailWorkUrl: String?,

        @SerializedName("photoFrameUrl")
        val photoFrameUrl: String?,

        @SerializedName("homeworkRank")
        val homeworkTimes: Long?,
        @SerializedName("voiceUrl")
        val voiceUrl: String?,
        @SerializedName("voiceLen")
        val voiceLen: Int = 0,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("homeworkId")
        val homeworkId: Long = 0,
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("likeNum")
        val likeNum: Long = 0,
        @SerializedName("onTheWall")
        val onTheWall: Int = 0,
        @SerializedName("workTime")
        val workTime: String = "",
        @SerializedName("workTimeStr")
        val workTimeStr: String = "",
        @SerializedName("workNum")
        val workNum: Int = 0,
        @SerializedName("workType")
        val workType: Int = 3,

        @SerializedName("width")
        val width: Int = 1,

        @SerializedName("height")
        val height: Int = 1
) : Parcelable, Photo, IVideoSource {

    // Declared in the body rather than the constructor, so it is never parcelled and comes back
    // null after createFromParcel. It is also left out of the data class's equals, hashCode,
    // toString and copy.
    var urlToPlay: String? = null

    // Returns the value decoded from the JSON key "id", not homeworkId.
    override fun id(): Long {
        return this.id
    }

    // Returns the constant 1 for every instance, whatever workType holds.
    override fun itemType(): Int {
        return 1
    }

    // Adding, removing or reordering a property needs the same change in createFromParcel and in
    // the constructor. Otherwise later fields are read from the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audioLens)
        parcel.writeString(audioUrls)
        parcel.writeInt(compositeVideoLen)
        parcel.writeString(compositeVideoUrl)
        parcel.writeInt(videoLen)
        parcel.writeString(videoUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(compressImageUrl)
        parcel.writeString(detailWorkUrl)
        parcel.writeString(photoFrameUrl)
        // Presence flag followed by the value when not null
        if (homeworkTimes == null) {
            // The reader consumes this int first and, seeing 0, skips readLong and passes null.
            parcel.writeInt(0)
        } else {
            // homeworkTimes is filled from the JSON key "homeworkRank". A flag of 1 tells the
            // reader that a long follows.
            parcel.writeInt(1)
            parcel.writeLong(homeworkTimes)
        }
        parcel.writeString(voiceUrl)
        parcel.writeInt(voiceLen)
        // title, workTime and workTimeStr are non-null properties, which is why the reader can
        // apply !! to their readString results.
        parcel.writeString(title)
        parcel.writeLong(homeworkId)
        parcel.writeLong(id)
        parcel.writeLong(likeNum)
        parcel.writeInt(onTheWall)
        parcel.writeString(workTime)
        parcel.writeString(workTimeStr)
        parcel.writeInt(workNum)
        parcel.writeInt(workType)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    // 0 declares that the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The Parcelable framework looks up a static field named CREATOR, and naming the companion
    // object CREATOR makes Kotlin emit that field.
    companion object CREATOR : Parcelable.Creator<UserHomeWorkData> {
        override fun createFromParcel(parcel: Parcel): UserHomeWorkData {
            // Arguments are positional, so each read must match the constructor order. For
            // example, the eleventh argument reads the presence flag and then, only on 1, the long
            // for homeworkTimes.
            return UserHomeWorkData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        /**
         * Returns an array of the requested size holding only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserHomeWorkData?> {
            return arrayOfNulls(size)
        }
    }


}
