/*
 * Home page goods, grouped into named categories of course cards.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class HomeGoodsListResponse(
    var goodsCategoryList: List<GoodsListCategory>
) {

}
