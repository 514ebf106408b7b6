/*
 * Tag request parameters: platformType defaults to 2, tagType to 1, and userId is unset.
 */
package com.fendadex.obberen.pad.bean

class GetTagRequest(
    var platformType: Int = 2,
    var tagType: Int = 1,
    var userId: Int? = null
)
