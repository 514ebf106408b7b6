/*
 * Carries an optional Content and an enable integer between Android components by writing them to
 * a Parcel and rebuilding them, in the same field order, through CREATOR.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportBean(val content: Content?, val enable: Int = 0) : Parcelable {

    /**
     * Reads the presence flag first: zero gives null content, otherwise the content is rebuilt
     * from the parcel before enable is read, which mirrors the order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Content>().createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the content follows
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        parcel.writeInt(enable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportBean> {
            override fun createFromParcel(parcel: Parcel): ReportBean {
                return ReportBean(parcel)
            }

            override fun newArray(size: Int): Array<ReportBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
