/*
 * Paged work-square query that defaults to page 1 of 20, with optional id, userId and course
 * category filters left null when unused.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkShowSquareRequest(

    val pageNum: Int = 1,

    val pageSize: Int = 20,

    val id: Long? = null,

    val userId: Long? = null,

    //课程分类Id
    val courseCategoryId: Long? = null,

    //排序类型
    val sortType: Int = sort_type_default,

    ) : BaseRequest() {

    /**
     * Codes for sortType; a request built without sortType sends sort_type_default (1).
     */
    companion object {
        const val sort_type_default: Int = 1
        const val sort_type_like: Int = 2
        const val sort_type_time: Int = 3
    }

}
