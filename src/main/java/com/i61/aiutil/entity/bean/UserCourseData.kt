/*
 * Holds a user's course record read by Gson and makes it writable to an Android Parcel. A Parcel
 * stores no field names, so writeToParcel and the Parcel constructor must handle the nine values
 * in the same order and with the same types. The platform calls CREATOR to rebuild the object.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserCourseData(@SerializedName("courseCategoryId") val courseCategoryId: Long = 0,
                          @SerializedName("courseId") val courseId: Long = 0,
                          @SerializedName("courseType") val courseType: Int = 0,
                          @SerializedName("h5ShareLinkUrl") val h5ShareLinkUrl: String?,
                          @SerializedName("id") val id: Long = 0,
                          @SerializedName("userCourseId") val userCourseId: Long = 0,
                          @SerializedName("totalSeconds") val learnLen: Long = 0,
                          var locationOrder: Long = 0,
                          @SerializedName("userHomeWorkDataList") val userHomeWorkDataList: MutableList<UserHomeWorkData> = arrayListOf()) : Parcelable {
  /**
   * Reads in writeToParcel's order: two longs, an int, a nullable string, four longs, then the
   * list.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readLong(),
      // item count followed by each item's own parcel data
      parcel.readInt().let { size ->
          ArrayList<UserHomeWorkData>(size).apply {
              // Each item reads its own fields, so UserHomeWorkData's write and read must match
              // too; a size of 0 yields an empty list.
              repeat(size) { add(UserHomeWorkData.CREATOR.createFromParcel(parcel)) }
          }
      })

  override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(courseCategoryId)
      parcel.writeLong(courseId)
      parcel.writeInt(courseType)
      parcel.writeString(h5ShareLinkUrl)
      parcel.writeLong(id)
      parcel.writeLong(userCourseId)
      parcel.writeLong(learnLen)
      parcel.writeLong(locationOrder)
      // The count comes first so the reader knows how many items follow; two items give 2, then
      // item one's data, then item two's.
      parcel.writeInt(userHomeWorkDataList.size)
      for (data in userHomeWorkDataList) {
          data.writeToParcel(parcel, flags)
      }
  }

  override fun describeContents(): Int {
      return 0
  }

  companion object CREATOR : Parcelable.Creator<UserCourseData> {
      override fun createFromParcel(parcel: Parcel): UserCourseData {
          return UserCourseData(parcel)
      }

      override fun newArray(size: Int): Array<UserCourseData?> {
          return arrayOfNulls(size)
      }
  }
}
