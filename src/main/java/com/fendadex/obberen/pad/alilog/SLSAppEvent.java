/*
 * Records app-startup and memory checkpoints in static maps and turns them into log records that
 * are uploaded through LogUploadUtils. putProperty and the two launch methods stamp the current
 * time for each flag in mTimeMap. getLaunchTime measures each flag against the "appAttachTime"
 * entry, so that entry must be recorded first or launchTime comes out empty. Memory events need
 * putMemoryStartProperty and putMemoryEndProperty to be called with the same flag. Every event
 * passes through sendLog, which adds device and user fields before the upload.
 */
package com.fendadex.obberen.pad.alilog;

import android.os.Build;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * des:阿里SLS事件	统计
 */
public class SLSAppEvent {

    private static final String TAG = "SLSAppEvent";

    /**
     * Maps each flag to the wall-clock milliseconds recorded for it, and a later call overwrites
     * the earlier value. The "appAttachTime" entry is the baseline for every launch duration.
     */
    private static final Map<String, Long> mTimeMap = new HashMap<>(); //map存储每次时间用于计算上次到这次或者第一次到这次的时间
    /**
     * Maps each memory flag to the free memory in MB at its start, and the entry is kept after the
     * end call.
     */
    private static final Map<String, Integer> mMemoryMap = new HashMap<>();
    /**
     * Cleared after putLaunchProperty sends its first AppLaunch event, so that method reports at
     * most once per process.
     */
    private static boolean needLaunchEvent = true;  //只上传一次 最先属性事件

    /**
     * @desc 获取设备Info
     */
    protected static Map<String, String> getDeviceInfoMap() {
        Map<String, String> deviceInfo = new HashMap<>();
        // An exception stops filling but is caught, so the fields added before it are still
        // returned.
        try {
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("manufacturer", DeviceUtils.getManufacturer());
            deviceInfo.put("model", DeviceUtils.getModel());

            // userId is the login uid. When logged out it falls back to the device UUID only after
            // privacy consent, and otherwise it is left out.
            if (RouterQuickAccess.loginService().isLogin()) {
                deviceInfo.put("userId", RouterQuickAccess.loginService().getUid());
            } else {
                if (KlzzSpUtils.isAgreePrivacy()) {
                    deviceInfo.put("userId", DeviceUuidFactory.getDeviceUuid(Utils.getApp()));
                }
            }

            if (KlzzSpUtils.isAgreePrivacy()) {
                deviceInfo.put("device_id", DeviceUuidFactory.getDeviceUuid(Utils.getApp()));
            }
            deviceInfo.put("appId", Utils.getApp().getPackageName());
            deviceInfo.put("appVer", AppInfoUtils.getAppVersionName(Utils.getApp()));
            deviceInfo.put("deviceType", AndroidUtils.checkIsTable() ? "pad" : "phone");
            deviceInfo.put("os", DeviceUtils.getOS());
            deviceInfo.put("source", "1");
            deviceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
            deviceInfo.put("date", TimeUtils.getNowString());
        } catch (Exception e) {
            LogUtil.e(TAG, "getDeviceInfoMap error: " + e.getMessage());
        }
        // Read-only view, so callers copy its entries rather than change the map.
        return Collections.unmodifiableMap(deviceInfo);
    }


    /**
     * @param flag 时间节点标记
     * @desc 记录时间节点的当前时间
     */
    public static void putProperty(String flag) {
        long currentTimeMillis = System.currentTimeMillis();
        mTimeMap.put(flag, currentTimeMillis);
        LogUtil.i(TAG, "putProperty property: " + flag + " ctime: " + currentTimeMillis);
    }

    /**
     * @param flag 时间节点标记
     * @desc 记录启动时间，只上报一次
     */
    public static void putLaunchProperty(String flag) {
        // The privacy flag's own time is not stored here, so its launchTime depends on an entry
        // recorded elsewhere, for example through putProperty.
        if (!flag.equals("privacyViewExposureTime")) {
            mTimeMap.put(flag, System.currentTimeMillis());
        }

        if (!flag.equals("privacyViewExposureTime")) {
            // Once a privacy time is in the map, calls for any other flag only record their time
            // and send nothing, while the privacy flag itself goes on.
            if (mTimeMap.get("privacyViewExposureTime") != null) {
                return; //隐私政策页面显示后，其他界面不再统计相关数据
            }
        }

        // Only the first call that gets this far sends, and later calls just record times.
        if (needLaunchEvent) {
            String scene = "";
            // Scene codes: update view 1, main view 2, privacy view 3. Any other flag sends an
            // empty scene.
            switch (flag) {
                case "updateViewExposureTime":
                    scene = "1";
                    break;
                case "mainViewExposureTime":
                    scene = "2";
                    break;
                case "privacyViewExposureTime":
                    scene = "3";
                    break;
            }
            SLSLog sLSLog = new SLSLog();
            sLSLog.putContent("event", "AppLaunch");
            sLSLog.putContent("scene", scene);
            sLSLog.putContent("launchTime", getLaunchTime(flag));
            sendLog(sLSLog);
            needLaunchEvent = false;
        }
    }

    /**
     * @param flag 时间节点标记
     * @desc 自定义记录启动时间
     */
    public static void putLaunchProperty2(String flag) {
        // Unlike putLaunchProperty, this sends on every call and has no privacy gate.
        if (!flag.equals("privacyViewExposureTime")) {
            long ctime = System.currentTimeMillis();
            mTimeMap.put(flag, ctime);
            LogUtil.i("putLaunchProperty2", "property: " + flag + " ctime: " + ctime);
        }

        String scene = "";
        switch (flag) {
            case "updateViewExposureTime":
                scene = "1";
                break;
            case "mainViewExposureTime":
                scene = "2";
                break;
            case "privacyViewExposureTime":
                scene = "3";
                break;
            case "appLaunchTime":
                scene = "4";
                break;
        }

        try {
            // An empty result from getLaunchTime makes parseLong throw, so nothing is sent when
            // the baseline is missing. Values outside 1..30000 ms are dropped: attach at 1000 and
            // main view at 3500 give 2500, which is sent, while a 31000 ms gap is dropped.
            long lauchTime = Long.parseLong(getLaunchTime(flag));
            if (lauchTime <= 0 || lauchTime > 30000) {
                LoggerWriter.e("异常启动时间: " + lauchTime + "ms，忽略");
                return;
            }
        } catch (Exception e) {
            LoggerWriter.e("异常启动时间 忽略", e.toString());
            return;
        }

        SLSLog sLSLog = new SLSLog();
        sLSLog.putContent("event", "AppLaunch");
        sLSLog.putContent("scene", scene);
        sLSLog.putContent("launchTime", getLaunchTime(flag));
        sendLog(sLSLog);
    }

    /**
     * @desc 计算从appAttachTime到该时间节点的耗时
     */
    private static String getLaunchTime(String flag) {
        try {
            Long appAttachTime = mTimeMap.get("appAttachTime");
            Long viewExposureTime = mTimeMap.get(flag);
            // Both times must exist and the flag time must be strictly later, so equal times yield
            // "".
            if (appAttachTime != null && viewExposureTime != null && viewExposureTime > appAttachTime) {
                String result = String.valueOf(viewExposureTime - appAttachTime);
                KlzzLogWriter.i(TAG, "---getLaunchTime---" + flag + " appAttachTime:" + appAttachTime + " viewExposureTime:" + viewExposureTime + " result:" + result);
                // Example: appAttachTime 1000 and flag time 3500 return "2500".
                return String.valueOf(viewExposureTime - appAttachTime);
            }
        } catch (Exception e) {
            KlzzLogWriter.e(TAG, "---getLaunchTime error---" + e.getMessage());
        }
        return "";
    }

    /**
     * @param freeMemoryFlag 内存统计节点标记
     * @desc 当内存信息开始统计时调用
     */
    public static void putMemoryStartProperty(String freeMemoryFlag) {
        // Snapshot of free memory in MB, which a later end call with the same flag compares
        // against.
        mMemoryMap.put(freeMemoryFlag, AndroidUtils.getMemoryFreeMB());
    }

    /**
     * @param liveType       直播类型
     * @param liveRoomId     直播Id
     * @param freeMemoryFlag 内存统计节点标记
     * @desc 统计该节点开始到结束使用的内存，单位MB
     */
    public static void putMemoryEndProperty(String liveType, String liveRoomId, String freeMemoryFlag) {
        String scene = "";
        switch (freeMemoryFlag) {
            case "liveLoadPpt":
                scene = "1";
                break;
            case "liveLoadVideo":
                scene = "2";
                break;
            case "liveEnterAndExit":
                scene = "3";
                break;
        }

        // Stays 0 when no start was recorded for this flag.
        int freeMemoryStart = 0;//开始使用内存
        if (mMemoryMap.get(freeMemoryFlag) != null) {
            freeMemoryStart = mMemoryMap.get(freeMemoryFlag);
        }

        int sceneMemory = 0;//使用内存
        int freeMemoryEnd = AndroidUtils.getMemoryFreeMB();//结束使用内存
        // A zero reading on either side leaves sceneMemory at 0. Otherwise it is the drop in free
        // memory: a start of 1200 and an end of 900 give 300, and it turns negative if memory was
        // freed.
        if (freeMemoryStart != 0 && freeMemoryEnd != 0) {
            sceneMemory = freeMemoryStart - freeMemoryEnd;
        }

        SLSLog sLSLog = new SLSLog();
        sLSLog.putContent("event", "AppMemory");
        sLSLog.putContent("scene", scene);
        sLSLog.putContent("sceneMemory", String.valueOf(sceneMemory));
        // freeMemory is a fresh reading taken separately from freeMemoryEnd.
        sLSLog.putContent("freeMemory", String.valueOf(AndroidUtils.getMemoryFreeMB()));
        sLSLog.putContent("deviceMemory", String.valueOf(AndroidUtils.getTotalMemoryMB()));
        sLSLog.putContent("liveType", liveType);
        sLSLog.putContent("liveRoomId", liveRoomId);
        sendLog(sLSLog);
    }

    /**
     * @desc 课堂异常打点
     * enterStep 进入步骤
     * enterResult 是否异常
     * enterErrorMsg 系统提示&异常code
     */
    public static void putEnterClassProperty(String enterStep, boolean enterResult, String enterErrorMsg) {
        SLSLog sLSLog = new SLSLog();
        sLSLog.putContent("event", "AppEnterClass");
        sLSLog.putContent("enterStep", enterStep);
        // The boolean is encoded as "1" or "0".
        sLSLog.putContent("enterResult", enterResult ? "1" : "0");
        sLSLog.putContent("enterErrorMsg", enterErrorMsg);
        sendLog(sLSLog);
    }

    /**
     * @desc 业务事件关联CPU性能
     */
    public static void putCPUProperty(String avgCPU, String liveType, String liveRoomId) {
        SLSLog sLSLog = new SLSLog();
        sLSLog.putContent("event", "AppCPU");
        sLSLog.putContent("avgCPU", avgCPU);
        sLSLog.putContent("liveType", liveType);
        sLSLog.putContent("liveRoomId", liveRoomId);
        sendLog(sLSLog);
    }

    /**
     * @desc 附加设备信息后上传日志
     */
    public static void sendLog(SLSLog sLSLog) {
        // Merges the device fields into the given log object before handing it to the uploader.
        sLSLog.putAllContent(getDeviceInfoMap());
        LogUploadUtils.INSTANCE.uploadLog(sLSLog);
    }
}
