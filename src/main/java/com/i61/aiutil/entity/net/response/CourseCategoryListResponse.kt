/*
 * Semester list item that Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep one field order: id, white icon, yellow icon, name, page code.
 * Reordering either side swaps values on read.
 */
package com.i61.aiutil.entity.net.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils

/**
 * 学期列表返回的bean
 */
@Keep
class CourseCategoryListResponse(
        var courseCategoryId: Long? = null,//学期id
        var iconWhite: String? = "",//当前图标，无法获取焦点的
        var iconYellow: String? = "",//当前图标， 获得焦点的
        var name: String? = "",//学期名字
        var cmsPageCode: String? = "",//课表id，用于支持跳转课表页面数据获取
) : Parcelable {
	/**
	 * readValue pairs with writeValue so a null id comes back as null instead of 0.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Long::class.java.classLoader) as? Long,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	/**
	 * Logs as a Gson JSON string of the five fields.
	 */
	override fun toString(): String {
		return GsonUtils.toJson(this)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(courseCategoryId)
		parcel.writeString(iconWhite)
		parcel.writeString(iconYellow)
		parcel.writeString(name)
		parcel.writeString(cmsPageCode)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CourseCategoryListResponse> {
		override fun createFromParcel(parcel: Parcel): CourseCategoryListResponse {
			return CourseCategoryListResponse(parcel)
		}

		override fun newArray(size: Int): Array<CourseCategoryListResponse?> {
			return arrayOfNulls(size)
		}
	}
}
