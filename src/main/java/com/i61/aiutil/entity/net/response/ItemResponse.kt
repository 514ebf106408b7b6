/*
 * Holds one goods item from a network response; callers use isBadData to drop items whose
 * description, detail URL or image came back null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class ItemResponse(
    val actualPrice: Int,
    val gmtCreate: String,
    val gmtUpdate: String,
    val goodsDesc: String,
    val goodsDetailUrl: String,
    val goodsImg: String,
    val goodsTitle: String,
    val goodsType: Int,
    val id: Int,
    val originalPrice: Int,
    val partyId: Int,
    val sort: Int,
    val status: Int
) {
    /**
     * Only these three fields are checked; gmtCreate, gmtUpdate and goodsTitle are not tested.
     */
    fun isBadData(): Boolean {
        // Deserialization by reflection can leave these non-null fields null
        return goodsDesc == null || goodsDetailUrl == null || goodsImg == null
    }
}
