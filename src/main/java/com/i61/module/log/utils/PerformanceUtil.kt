/*
 * Builds a device performance report as labelled text lines in a StringBuffer that the caller
 * supplies. The lines cover memory and storage, battery, CPU and network. Each section method
 * reads one object from a mobilehardware helper and looks up its fields by key. A report puts
 * appendStart first, then any of the section calls, then appendEnd, so the output is wrapped in
 * start and end markers. No state is kept between calls.
 */
package com.i61.module.log.utils

import com.blankj.utilcode.util.ConvertUtils
import com.mobile.mobilehardware.battery.BatteryHelper
import com.mobile.mobilehardware.cpu.CpuHelper
import com.mobile.mobilehardware.memory.MemoryHelper
import com.mobile.mobilehardware.network.NetWorkHelper

/**
 * 设备性能基础类:内存/空间/电量/cpu/网络等
 */
object PerformanceUtil {

    @JvmStatic
    fun appendStart(sb: StringBuffer) {
        // The line of two spaces sets the start marker apart from any text already in the buffer.
        sb.appendLine("  ")
        sb.appendLine("--- 设备性能日志【start】---")
    }

    @JvmStatic
    fun appendEnd(sb: StringBuffer) {
        sb.appendLine("--- 设备性能日志【end】 ---")
    }

    /**
     * 设备的内存和空间数据
     * @param sb StringBuffer
     */
    @JvmStatic
    fun appendMemoryAndSpaceLog(sb: StringBuffer) {
        // RAM, ROM and storage figures all come from this one snapshot and are written as the
        // helper returns them, with no unit conversion here.
        val memoryInfo = MemoryHelper.getMemoryInfo()
        sb.appendLine(
            "RAM内存：可用 " + memoryInfo.getString("ramMemoryAvailable") + "，总内存 " + memoryInfo.getString("ramMemoryTotal")
        )
        sb.appendLine(
            "ROM内存：可用 " + memoryInfo.getString("romMemoryAvailable") + "，总内存 " + memoryInfo.getString("romMemoryTotal")
        )
        sb.appendLine(
            "存储空间：可用 " + memoryInfo.getString("sdCardMemoryAvailable") + "，总大小 " + memoryInfo.getString("sdCardMemoryTotal")
        )

        // totalMemory is the heap the VM holds now, including its free part, so the part in use is
        // totalMemory - freeMemory. Precision 1 gives one decimal, e.g. 256.0MB.
        val rt = Runtime.getRuntime()
        // Two figures are written: the heap in use and the heap the VM has allocated.
        sb.appendLine(
            "当前App占用内存：" + ConvertUtils.byte2FitMemorySize(rt.totalMemory() - rt.freeMemory(), 1) +
                    " ，已分配内存 " + ConvertUtils.byte2FitMemorySize(rt.totalMemory(), 1)
        )
    }


    /**
     * 设备的电量信息
     * @param sb StringBuffer
     */
    @JvmStatic
    fun appendBatteryLog(sb: StringBuffer) {
        val batteryData = BatteryHelper.mobGetBattery()
        // Battery level, status and temperature are written as the helper reports them. No units
        // or formatting are added here.
        sb.appendLine("电量百分比：" + batteryData.getString("br"))
        sb.appendLine("电池状态：" + batteryData.getString("status"))
        sb.appendLine("电池温度：" + batteryData.getString("temperature"))
    }

    /**
     * 设备的CPU信息
     * @param sb StringBuffer
     */
    @JvmStatic
    fun appendCpuLog(sb: StringBuffer) {
        // A single call returns the CPU name, core count, temperature and supported ABI, which are
        // then read by key.
        val cpuInfoJson = CpuHelper.mobGetCpuInfo()
        sb.appendLine("cpu名称：" + cpuInfoJson.getString("cpuName"))
        sb.appendLine("cpu核心数量：" + cpuInfoJson.getString("cpuCores"))
        sb.appendLine("cpu当前温度：" + cpuInfoJson.getString("cpuTemp"))
        sb.appendLine("cpu支持架构：" + cpuInfoJson.getString("cpuAbi"))
    }

    /**
     * 设备的网络信息
     * @param sb StringBuffer
     */
    @JvmStatic
    fun appendNetworkLog(sb: StringBuffer) {
        // Network type, whether the network is available, and whether mobile data is on all come
        // from one helper call.
        val netWorkJson = NetWorkHelper.mobGetMobNetWork()
        sb.appendLine("网络类型：" + netWorkJson.getString("type"))
        sb.appendLine("网络是否可用：" + netWorkJson.getString("networkAvailable"))
        sb.appendLine("是否开启数据流量：" + netWorkJson.getString("haveIntent"))
    }
}
