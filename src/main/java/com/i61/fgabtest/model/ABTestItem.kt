package com.i61.fgabtest.model

import androidx.annotation.Keep

/**
 * 服务端下发的一个实验: 名称、分桶和该分桶的配置(testCase, JSON)
 */
@Keep
data class ABTestItem(
    val itemId: Int? = null,
    val itemName: String? = null,
    val bucketName: String? = null,
    val testCase: String? = null,
    val itemTitle: String? = null
)
