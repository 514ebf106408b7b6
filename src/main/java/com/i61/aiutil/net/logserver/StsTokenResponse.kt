/*
 * Carries StsTokenBean as the data of the token endpoint's response.
 */
package com.i61.aiutil.net.logserver

import com.i61.base.network.response.BaseResponse

class StsTokenResponse: BaseResponse<StsTokenBean>()
