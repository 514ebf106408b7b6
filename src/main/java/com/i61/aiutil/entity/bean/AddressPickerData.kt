package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.aiutil.entity.net.response.AddressResponse

/**
 * @describe 地址选择器列表模型
 */
@Keep
open class AddressPickerData(val addressResponse: AddressResponse)
