/*
 * Gson model of one A/B experiment; ABTestManager rewrites testCase in place, which is why only
 * testCase is a var.
 */
package com.i61.aiutil.abtest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ABTestExpData {

    @SerializedName("testCase")
    var testCase: String? = null

    @SerializedName("itemId")
    val itemId: Int? = null

    @SerializedName("itemName")
    val itemName: String? = null

    @SerializedName("bucketName")
    val bucketName: String? = null

    @SerializedName("itemTitle")
    val itemTitle: String? = null
}
