/*
 * Callbacks the address picker dialog sends to its host: editing an address, selecting one either
 * by the user or during initial load, and closing.
 */
package com.i61.aicourse.ui.dialog.addresspicker

import com.i61.aiutil.entity.net.response.AddressResponse

interface AddressPickerAction {

    fun onAddressEdit(
        addressId: Long,
        address: AddressResponse,
        canDelete: Boolean
    ) //canDelete表示是否支持删除

    fun onSelectedAddress(
        fromUser: Boolean,
        addressId: Long,
        address: AddressResponse
    ) //fromUser 为true，用户手动切换；为false, 是数据初始化选中

    fun onClickedAddressPickerCloseButton()

}
