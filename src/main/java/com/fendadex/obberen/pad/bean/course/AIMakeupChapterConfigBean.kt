/*
 * Android Parcelable beans for a course chapter configuration, each writing its fields to a Parcel
 * and reading them back in the same fixed order. Wrapper contains an AIMakeupChapterConfigBean,
 * which in turn contains an optional RecordThisConfigBean and a CourseResData. Every reader
 * consumes exactly the values its writer produced, so the next field's read lines up. A nullable
 * nested bean is written inline behind a 0/1 int flag. A nullable list is written as a flag, a
 * count, then its elements.
 */
package com.fendadex.obberen.pad.bean.course

import android.os.Parcel
import android.os.Parcelable
import com.fendadex.obberen.pad.bean.CourseMainBean

/**
 * The three nested types below define this bean's parcel layout, so a field's write and read must
 * change together.
 */
data class AIMakeupChapterConfigBean(
    val thisConfig: RecordThisConfigBean?,
    val version: String,
    val aiType: Int,
    val courseResData: CourseResData
) :
    Parcelable {

    data class CourseResData(val url: String, val name: String, val resChecked: Boolean) :
        Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(name)
            // Stored as an int; the Parcel constructor maps any nonzero value back to true.
            dest.writeInt(if (resChecked) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<CourseResData> {
            override fun createFromParcel(parcel: Parcel) =
                CourseResData(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CourseResData>(size)
        }

        /**
         * A null url or name in the parcel throws NullPointerException here because of the !!
         * operators.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a flag of 1 followed by the fields, or a bare 0 when null; createFromParcel
        // checks this flag before reading anything nested.
        if (thisConfig == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Written inline rather than with writeParcelable, so no class name is stored and the
            // reader calls RecordThisConfigBean.createFromParcel directly.
            thisConfig.writeToParcel(parcel, flags)
        }
        parcel.writeString(version)
        parcel.writeInt(aiType)
        courseResData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<AIMakeupChapterConfigBean> {
        override fun createFromParcel(parcel: Parcel) =
            parcel.run {
                // Kotlin evaluates these arguments left to right, which reproduces the write
                // order: flag, optional config, version, aiType, resource data.
                AIMakeupChapterConfigBean(
                    if (readInt() == 0) null else RecordThisConfigBean.createFromParcel(parcel),
                    readString()!!,
                    readInt(),
                    CourseResData.createFromParcel(parcel)
                )
            }

        override fun newArray(size: Int) = arrayOfNulls<AIMakeupChapterConfigBean>(size)
    }

    /**
     * The three resource fields may be null, and writeParcelable stores each one with its class
     * name so readParcelable can rebuild it.
     */
    data class RecordThisConfigBean(
        val courseSdk: BaseResourceBean?,
        val courseShare: BaseResourceBean?,
        val courseVersion: BaseResourceBean?,
        val publicVersion: String,
        val fileId: String?,
        val chapterSize: String?
    ) :
        BaseResourceBean(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(courseSdk, flags)
            parcel.writeParcelable(courseShare, flags)
            parcel.writeParcelable(courseVersion, flags)
            parcel.writeString(publicVersion)
            // fileId and chapterSize are read back as nullable, while publicVersion's read uses
            // !!.
            parcel.writeString(fileId)
            parcel.writeString(chapterSize)
        }

        companion object CREATOR : Parcelable.Creator<RecordThisConfigBean> {
            override fun createFromParcel(parcel: Parcel) =
                RecordThisConfigBean(parcel)

            override fun newArray(size: Int) = arrayOfNulls<RecordThisConfigBean>(size)
        }

        constructor(parcel: Parcel) : this(
            parcel.readParcelable(RecordThisConfigBean::class.java.classLoader),
            parcel.readParcelable(RecordThisConfigBean::class.java.classLoader),
            parcel.readParcelable(RecordThisConfigBean::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )
    }

    /**
     * Each nullable part is encoded separately, so a null config, a null list or a null image
     * round-trips independently of the others.
     */
    data class Wrapper(
        val recordChapterConfig: AIMakeupChapterConfigBean?,
        val courseResourceList: List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean>?,

        val backgroundImg: String?,

        ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (recordChapterConfig == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                recordChapterConfig.writeToParcel(parcel, flags)
            }
            // A two-item list writes 1, 2, item, item, while an empty list writes 1, 0 and is read
            // back as an empty list, not null.
            if (courseResourceList == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(courseResourceList.size)
                courseResourceList.forEach { parcel.writeParcelable(it, flags) }
            }
            parcel.writeString(backgroundImg)
        }

        companion object CREATOR : Parcelable.Creator<Wrapper> {
            override fun createFromParcel(parcel: Parcel) =
                Wrapper(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Wrapper>(size)
        }

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null
            else AIMakeupChapterConfigBean.createFromParcel(parcel),
            if (parcel.readInt() == 0) null
            else mutableListOf<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean>().apply {
                repeat(parcel.readInt()) {
                    // An element stored as null makes this read throw because of the !! operator.
                    add(parcel.readParcelable(Wrapper::class.java.classLoader)!!)
                }
            },
            parcel.readString())
    }
}
