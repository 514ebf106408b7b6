/*
 * Receives the device list each time the discovered devices change.
 */
package com.i61.dlnaforscreen.screen.listener

import com.i61.dlnaforscreen.screen.bean.DeviceInfo

interface DLNABrowseListener {
    fun onDeviceChange(devices: List<DeviceInfo>)
}
