/*
 * Carries one address record mapped by Gson from JSON keys that match the property names. Every
 * field is nullable with a null default, so Kotlin also generates a no-argument constructor and
 * keys missing from the JSON stay null.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Being a data class gives value equality and copy over all ten properties.
 */
@Keep
data class UserAddressSimpleData(@SerializedName("addressId") var addressId: Long? = null,
                                 @SerializedName("area") var area: String? = null,
                                 @SerializedName("areaId") var areaId: Long? = null,
                                 @SerializedName("city") var city: String? = null,
                                 @SerializedName("cityId") var cityId: Long? = null,
                                 @SerializedName("detailAddress") var detailAddress: String? = null,
                                 @SerializedName("name") var name: String? = null,
                                 @SerializedName("phone") var phone: String? = null,
                                 @SerializedName("province") var province: String? = null,
                                 @SerializedName("provinceId") var provinceId: Long? = null)
