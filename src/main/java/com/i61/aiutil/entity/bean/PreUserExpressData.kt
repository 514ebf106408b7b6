/*
 * Holds a user's delivery address and shipment details in mutable fields; detailAddress,
 * expressName, expressTitle, phone and reveiver default to empty strings, while the other fields
 * are nullable and have no default, so callers must pass them.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class PreUserExpressData (var areaId: Long?,var areaName:String?,var cityId:Long?,var cityName:String?,
                          var defaultAddress:Int?,var detailAddress:String = "",var expressImgUrl: String?,var expressName:String = "",
                          var expressTitle:String="",var logisticStatus:Int?,var  phone: String="",
                          var preExpressTime:Long?,var provinceId: Long?, var provinceName: String?,var reveiver:String = "",
                          var userAddressId:Long?)
