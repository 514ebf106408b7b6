/*
 * Named group of course cards; both fields are declared non-null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class GoodsListCategory(
    var goodsList: List<CourseCard>,
    var name:String
) {}
