package com.i61.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.i61.base.uiframework.R
import com.i61.base.util.face.DistanceDetector

/**
 * 护眼: 蓝光滤镜图层、用前置摄像头检测人脸距离、用陀螺仪检测设备朝向
 */
object EyeProtectionManager {
    /** 滤镜: 半透明暖黄色 */
    @JvmStatic
    val filterColor: Int = Color.argb(0x33, 0xFF, 0xB0, 0x00)

    private var storageMap = "MP_BASE_MAP"
    private var cameraPermitted = false
    private var distanceDetector: DistanceDetector? = null
    private var gyroscopeSensorHelper: GyroscopeSensorHelper? = null

    /** @param storageMap 保存护眼设置的存储名 */
    @JvmStatic
    fun init(storageMap: String) {
        this.storageMap = storageMap
    }

    /** 蓝光滤镜开关(设置保存在storageMap的"is_blue_filter") */
    @JvmStatic
    val isBlueFilterViewOn: Boolean
        get() = LocalStorage.getBooleanMP(storageMap, "is_blue_filter", false)

    /** 距离检测需要摄像头权限, 没有权限时不启动检测 */
    @JvmStatic
    fun checkCameraPermissionForDistanceDetection(): Boolean {
        cameraPermitted = ContextCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        return cameraPermitted
    }

    /** 把滤镜色按其透明度叠加到color上 */
    @JvmStatic
    fun blendColor(filter: Int, color: Int): Int {
        val a = Color.alpha(filter) / 255f
        fun mix(f: Int, c: Int) = (f * a + c * (1 - a)).toInt()
        return Color.argb(Color.alpha(color), mix(Color.red(filter), Color.red(color)),
            mix(Color.green(filter), Color.green(color)), mix(Color.blue(filter), Color.blue(color)))
    }

    @JvmStatic
    fun addEyeProtectionLayer(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewById<View>(R.id.blue_ray_filter_view) != null) return
        val layer = View(activity)
        layer.id = R.id.blue_ray_filter_view
        layer.setBackgroundColor(filterColor)
        layer.isClickable = false
        layer.isFocusable = false
        content.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    @JvmStatic
    fun initDistanceDetector(context: Context, placeHolder: ViewGroup, listener: DistanceDetector.OnDistanceUpdateListener) {
        recycleDistanceDetectorInternally()
        if (!checkCameraPermissionForDistanceDetection()) return
        distanceDetector = DistanceDetector(context, placeHolder).also { it.setOnDistanceUpdateListener(listener) }
    }

    @JvmStatic
    fun resumeDistanceDetector() {
        distanceDetector?.resume()
    }

    @JvmStatic
    fun pauseDistanceDetector() {
        distanceDetector?.pause()
    }

    @JvmStatic
    fun recycleDistanceDetector() {
        recycleDistanceDetectorInternally()
    }

    /** 释放检测器(摄像头、分析器) */
    @JvmStatic
    fun recycleDistanceDetectorInternally() {
        distanceDetector?.recycle()
        distanceDetector = null
    }

    @JvmStatic
    fun initGyroscopeSensorHelper(context: Context, callback: GyroscopeSensorHelper.GyroscopeSensorAngleCallback) {
        recycleGyroscopeSensor()
        gyroscopeSensorHelper = GyroscopeSensorHelper(context, callback)
    }

    @JvmStatic
    fun resumeGyroscopeSensor() {
        gyroscopeSensorHelper?.resume()
    }

    @JvmStatic
    fun pauseGyroscopeSensor() {
        gyroscopeSensorHelper?.pause()
    }

    @JvmStatic
    fun recycleGyroscopeSensor() {
        gyroscopeSensorHelper?.pause()
        gyroscopeSensorHelper = null
    }
}
