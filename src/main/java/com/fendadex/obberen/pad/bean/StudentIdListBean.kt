/*
 * Sends a list of user ids through an Android Parcel: writeToParcel writes the size then each id,
 * and Creator reads them back in that same order.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class StudentIdListBean(
    val uidList: List<Int>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uidList.size)
        uidList.forEach { parcel.writeInt(it) }
    }

    class Creator : Parcelable.Creator<StudentIdListBean> {
        // Reads the element count, then that many ints
        override fun createFromParcel(parcel: Parcel) =
            StudentIdListBean(MutableList(parcel.readInt()) { parcel.readInt() })

        override fun newArray(size: Int) = arrayOfNulls<StudentIdListBean>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentIdListBean> = Creator()
    }
}
