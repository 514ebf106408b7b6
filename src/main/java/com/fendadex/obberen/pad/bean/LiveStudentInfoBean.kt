/*
 * Holds a student's live-class counters, score, check status and ids as eight ints, and
 * round-trips them through an Android Parcel using CREATOR and the Parcel constructor.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class LiveStudentInfoBean(
    val bigBoardCount: Int,
    val checkStatus: Int,
    val handclapCount: Int,
    val liveId: Int,
    val scatterFlowersCount: Int,
    val score: Int,
    val smallBoardCount: Int,
    val studentId: Int
)  : Parcelable{
    /**
     * Reads the eight ints by position in declaration order. Because every field is an Int, a
     * reordering on either side would not fail; it would silently swap values, for example putting
     * liveId into handclapCount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bigBoardCount)
        parcel.writeInt(checkStatus)
        parcel.writeInt(handclapCount)
        parcel.writeInt(liveId)
        parcel.writeInt(scatterFlowersCount)
        parcel.writeInt(score)
        parcel.writeInt(smallBoardCount)
        parcel.writeInt(studentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveStudentInfoBean> {
        override fun createFromParcel(parcel: Parcel): LiveStudentInfoBean {
            return LiveStudentInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveStudentInfoBean?> {
            return arrayOfNulls(size)
        }
    }


}
