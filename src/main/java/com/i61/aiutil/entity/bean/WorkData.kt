/*
 * Holds one work item's course ids, image, voice and frame URLs, counts and timing, as read by
 * Gson from JSON. It travels between Android components as a Parcelable and is shown through the
 * image viewer's Photo interface. writeToParcel and Creator.createFromParcel are a pair that write
 * and read the constructor properties in one fixed order, with a flag int before the nullable
 * homeworkTimes. Width and height are body properties whose getters never return 0.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName

@Keep
data class WorkData(
    @SerializedName("courseCategoryId")
    val courseCategoryId: Long = 0,
    @SerializedName("courseId")
    val courseId: Long = 0,
    @SerializedName("courseType")
    val courseType: Int = 0,
    @SerializedName("userCourseId")
    val userCourseId: Long = 0,
    @SerializedName("imgUrl")
    val imgUrl: String? = "",
    @SerializedName("compressImageUrl")
    val compressImageUrl: String? = "",
    @SerializedName("detailWorkUrl")
    val detailWorkUrl: String? = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("workTime")
    val workTime: String = "",
    @SerializedName("workTimeStr")
    val workTimeStr: String = "",
    @SerializedName("voiceUrl")
    val voiceUrl: String?,
    @SerializedName("voiceLen")
    val voiceLen: Int = 0,
    @SerializedName("photoFrameUrl")
    val photoFrameUrl: String?,
    @SerializedName("homeworkId")
    val homeworkId: Long = 0, //作业id
    @SerializedName("id")
    val id: Long = 0, //展示id
    @SerializedName("likeNum")
    val likeNum: Long = 0, //点赞数量
    @SerializedName("onTheWall")
    val onTheWall: Int = 0, //是否在墙上，0不在，1在
    @SerializedName("homeworkRank")
    val homeworkTimes: Long?, //作业次数
    @SerializedName("totalSeconds")
    val learnLen: Long = 0, //学习时间
    var locationOrder: Long = 0,
    ) :  Parcelable, Photo {
    // A width or height of 0 is replaced by 1 on read
    @SerializedName("width")
    var width = 1
        get() {
            // The getter stores the 1 back into the field, so the field keeps 1 after the first
            // read.
            if(field == 0){
                field = 1
            }
            return field }
    @SerializedName("height")
    var height = 1
        get() {
            if(field == 0){
                field = 1
            }
            return field }

    /**
     * Gives the viewer the JSON "id" value, not homeworkId.
     */
    override fun id(): Long {
        return id;
    }

    /**
     * Every WorkData reports the same item type.
     */
    override fun itemType(): Int {
        return 1
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel stores values without names, so this write order must match the read order in
     * Creator.createFromParcel exactly; moving a line on one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseCategoryId)
        parcel.writeLong(courseId)
        parcel.writeInt(courseType)
        parcel.writeLong(userCourseId)
        parcel.writeString(imgUrl)
        parcel.writeString(compressImageUrl)
        parcel.writeString(detailWorkUrl)
        parcel.writeString(title)
        parcel.writeString(workTime)
        parcel.writeString(workTimeStr)
        parcel.writeString(voiceUrl)
        parcel.writeInt(voiceLen)
        parcel.writeString(photoFrameUrl)
        parcel.writeLong(homeworkId)
        parcel.writeLong(id)
        parcel.writeLong(likeNum)
        parcel.writeInt(onTheWall)
        // A leading int marks null: 0 means nothing follows, 1 means a long follows, so
        // homeworkTimes = 3 writes 1 then 3.
        if(homeworkTimes == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(homeworkTimes)
        }
        parcel.writeLong(learnLen)
        parcel.writeLong(locationOrder)
    }

    class Creator : Parcelable.Creator<WorkData> {
        override fun createFromParcel(parcel: Parcel): WorkData {
            // Arguments are read by position in constructor order, which is the write order.
            // Title, workTime and workTimeStr are non-null properties, so !! expects a string for
            // each of them.
            return WorkData(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        /**
         * Called when Parcel reads an array of WorkData; every slot starts null.
         */
        override fun newArray(size: Int): Array<WorkData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkData> = Creator()
    }

}
