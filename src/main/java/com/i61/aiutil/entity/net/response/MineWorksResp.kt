/*
 * Gson maps the JSON key courseTypeDataList onto dataList, which stays null when the key is
 * absent.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.MineWorkCategoryData

@Keep
class MineWorksResp {
    @SerializedName("courseTypeDataList")
    var dataList: List<MineWorkCategoryData>? = null
}
