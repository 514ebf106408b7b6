/*
 * Carries an address risk check: outcome and risk type codes, prompt text and mark titles.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class CheckRiskAddressResponse(
		var markTitles: List<String> = mutableListOf(),
		var remark: String? = "",  //提示文案
		var result: Int = 0,  //校验结果 1：通过，2：不通过，3：弹框提示，校验隐私协议
		var riskType: Int = 0,  //风险类型：0地址黑名单，1地址异地，2迁移接口地址
)
