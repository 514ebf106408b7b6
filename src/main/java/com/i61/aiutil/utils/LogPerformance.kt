/*
 * Collects a one-shot device performance report covering CPU, RAM, ROM, SD storage, app heap,
 * network and battery, and writes it to the log. log() seeds a Flowable with one StringBuffer and
 * fills it by calling the append helpers in a fixed order on the io scheduler. It then logs the
 * text on the main thread. Each helper reads a key-value result from the hardware helper library
 * and appends one labelled line per key. An exception in any helper skips the rest of the report,
 * and only its message is logged.
 */
package com.i61.aiutil.utils

import android.annotation.SuppressLint

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ConvertUtils
import com.mobile.mobilehardware.battery.BatteryHelper
import com.mobile.mobilehardware.cpu.CpuHelper
import com.mobile.mobilehardware.memory.MemoryHelper
import com.mobile.mobilehardware.network.NetWorkHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object LogPerformance {

    private fun appendCpuLog(sb: StringBuffer) {
        val cpuInfo = CpuHelper.mobGetCpuInfo()
        sb.append("cpu名称：" + cpuInfo.getString("cpuName")).append("\n")
        sb.append("cpu核心数量：" + cpuInfo.getString("cpuCores")).append("\n")
        sb.append("cpu当前温度：" + cpuInfo.getString("cpuTemp")).append("\n")
        sb.append("cpu支持架构：" + cpuInfo.getString("cpuAbi")).append("\n")
    }

    private fun appendMemoryAndSpaceLog(sb: StringBuffer) {
        val hashMap = MemoryHelper.getMemoryInfo()
        sb.append(
            "RAM内存：可用 ${hashMap.getString("ramMemoryAvailable")}，总内存 " +
                "${hashMap.getString("ramMemoryTotal")}"
        ).append("\n")
        sb.append(
            "ROM内存：可用 ${hashMap.getString("romMemoryAvailable")}，总内存 " +
                "${hashMap.getString("romMemoryTotal")}"
        ).append("\n")
        sb.append(
            "存储空间：可用 ${hashMap.getString("sdCardMemoryAvailable")}，总大小 " +
                "${hashMap.getString("sdCardMemoryTotal")}"
        ).append("\n")
        // App usage is the heap in use. With totalMemory 64 MB and freeMemory 16 MB, the first
        // figure is 48 MB and the allocated figure is 64 MB, each formatted by byte2FitMemorySize
        // with precision 1.
        val runtime = Runtime.getRuntime()
        sb.append(
            "当前App占用内存：${ConvertUtils.byte2FitMemorySize(runtime.totalMemory() - runtime.freeMemory(), 1)} ，已分配内存 " +
                ConvertUtils.byte2FitMemorySize(runtime.totalMemory(), 1)
        ).append("\n")
    }

    private fun appendNetworkLog(sb: StringBuffer) {
        val hashMap = NetWorkHelper.mobGetMobNetWork()
        sb.append("网络类型：" + hashMap.getString("type")).append("\n")
        sb.append("网络是否可用：" + hashMap.getString("networkAvailable")).append("\n")
        sb.append("是否开启数据流量：" + hashMap.getString("haveIntent")).append("\n")
    }

    private fun appendBatteryLog(sb: StringBuffer) {
        val batteryHashMap = BatteryHelper.mobGetBattery()
        sb.append("电量百分比：" + batteryHashMap.getString("br")).append("\n")
        sb.append("电池状态：" + batteryHashMap.getString("status")).append("\n")
        sb.append("电池温度：" + batteryHashMap.getString("temperature")).append("\n")
    }

    /**
     * The returned Disposable is discarded. The stream emits one item and completes, so nothing
     * stays subscribed.
     */
    @SuppressLint("CheckResult")
    fun log() {
        // Nothing runs until subscribe. subscribeOn moves the doOnNext work, including every
        // hardware query, to the io scheduler.
        Flowable.just(StringBuffer())
            .doOnNext { sb ->
                sb.append("--- 设备性能日志【start】---").append("\n")
                appendCpuLog(sb)
                appendMemoryAndSpaceLog(sb)
                appendNetworkLog(sb)
                appendBatteryLog(sb)
                sb.append("--- 设备性能日志【end】 ---").append("\n")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtil.log(it.toString())
            }, {
                LogUtil.log("打印性能日志过程中出现错误，${it.message}")
            })
    }

}
