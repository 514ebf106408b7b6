package com.fendadex.obberen.pad.bean.request

/**
 * 重置评价
 */
data class ReqResetEva(
    val userId: String?,
    val evaId: String?
)
