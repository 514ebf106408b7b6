/*
 * Stores a course line's schedule summary (category, type, total and unlocked course counts,
 * title, related ids, theme image) and implements Parcelable so it can travel in an Intent or
 * Bundle. The parcel constructor reads the eleven fields in exactly the order writeToParcel writes
 * them, and CREATOR hands that constructor to the framework.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CourseSchedule(
    var courseCategoryId: Long? = 0,//课程分类Id
    var courseType: Int? = 1,//课程类型
    var totalCourseNum: Int? = 0,//总课程数
    var unLockCourseNum: Int? = 0,//解锁课程数
    var title: String? = null,//标题
    var ageStageId: Long? = null,
    var courseSubjectId: Long? = null,
    var userCourseLineId: Long? = null,
    var recordGroupId: Long? = null,//课程录制影片组Id
    var themeRecordId: Long? = null,//当前主题课程Id
    var themeImageUrl: String? = null//主题图片
) : Parcelable {
    /**
     * readValue and writeValue keep nulls as null, and each as? cast turns a mismatched value into
     * null rather than throwing; any new field must be added at the same position here and in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(courseCategoryId)
        parcel.writeValue(courseType)
        parcel.writeValue(totalCourseNum)
        parcel.writeValue(unLockCourseNum)
        parcel.writeString(title)
        parcel.writeValue(ageStageId)
        parcel.writeValue(courseSubjectId)
        parcel.writeValue(userCourseLineId)
        parcel.writeValue(recordGroupId)
        parcel.writeValue(themeRecordId)
        parcel.writeString(themeImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, the field the Android framework looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<CourseSchedule> {
        override fun createFromParcel(parcel: Parcel): CourseSchedule {
            return CourseSchedule(parcel)
        }

        override fun newArray(size: Int): Array<CourseSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
