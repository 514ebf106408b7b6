/*
 * Wraps the Bugly crash SDK so the rest of the app can report crashes, caught exceptions and log
 * lines through static calls. init must run first: it checks that the Bugly classes load, sets
 * isInit, and registers a crash callback. That callback gathers device, page, user and game URL
 * details into a map, writes it to the local log, and sends a Sensors event and an SLS event.
 * Every other reporting method returns at once while isInit is false. The exception is setGameUrl,
 * which only stores the URL that the crash callback reads later.
 */
package com.fendadex.obberen.pad.utils.crash;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.utils.DeviceIdUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.config.Variates;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.crash.exception.BaseBuglyException;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 异常捕获上报|日志上报的工具类
 */
public class BuglyUtils {

    /**
     * Set once the Bugly classes are found in init and never cleared; each log and report method
     * checks it first, so calls before init, or in builds without Bugly, do nothing.
     */
    private static boolean isInit = false;

    /**
     * Last URL given to setGameUrl; the crash callback adds it only when non-empty, so passing
     * null or an empty string drops it from later reports.
     */
    private static String gameUrl;

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads /proc/<pid>/cmdline, whose arguments are NUL-separated with no newline, so
        // readLine returns the whole content; any failure is printed and yields null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every char at or below a space, which includes the trailing NUL
                // bytes of cmdline.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs after the return in the try as well; a close failure is only printed and does
            // not change the returned name.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Sets up Bugly for the given application, channel and app ID; call once at startup before the
     * other methods. It returns early, leaving isInit false, when the Bugly classes cannot be
     * loaded.
     */
    public static void init(Application application, String channelStr, String buglyId) {
        boolean hasBuglyClazz = true;

        try {
            // Loading BuglyLog throws ClassNotFoundException or NoClassDefFoundError when the SDK
            // is absent, and isInit is set only after it loads.
            Class.forName(BuglyLog.class.getName());
            isInit = true;

            KlzzLogWriter.i("BuglyUtils初始化");
        } catch (ClassNotFoundException | NoClassDefFoundError classNotFoundException) {
            KlzzLogWriter.w("未开启Bugly功能", false);
            return;
        }

        String packageName = application.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // 配置 bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Runs when Bugly handles a crash; synchronized, so two crashing threads build their maps
        // one at a time. The returned map goes back to Bugly with the crash.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // LinkedHashMap keeps insertion order, so the logged JSON lists the device fields
                // first and the stack last.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("DeviceManufacturer", Build.MANUFACTURER);
                map.put("DeviceMODEL", Build.MODEL);
                map.put("AndroidVersion", Build.VERSION.RELEASE);
                map.put("APPVersion", Constants.appShowVersion());

                map.put("crashType", String.valueOf(crashType));

                // Concatenating with an empty string turns the uid into text whatever type getUid
                // returns.
                map.put("uid", "" + RouterQuickAccess.loginService().getUid());
                // 这里添加页面名称的信息
                map.put("page_name", Variates.getCurPageClassName());
                if (!TextUtils.isEmpty(gameUrl)) {
                    map.put("game_url", gameUrl);
                }
                map.put("errorType", errorType);
                map.put("errorMessage", errorMessage);
                map.put("errorStack", errorStack);
                KlzzLogWriter.e("bugly-发生崩溃:" + GsonUtils.toJson(map));

                // Flushes the log writer right after the crash line, before the event calls that
                // follow.
                KlzzLogWriter.flush();
                KlzzSpUtils.setTodayCrash();

                SensorsDataNegativeEvent.event(1, "page_name", Variates.getCurPageClassName());

                // SLS 日志埋点
                SLSEvent.Builder builder = SLSEvent.with("rush_collapse")
                        .putContent("page_name", Variates.getCurPageClassName());

                if (!TextUtils.isEmpty(gameUrl)) {
                    builder.putContent("game_url", gameUrl);
                }

                // The SLS event repeats the page, the optional game URL, the message and the
                // stack, but not the device fields or the uid.
                builder.putContent("errorMessage", errorMessage)
                        .putContent("errorStack", errorStack)
                        .send();
                // end SLS 日志埋点

                return map;
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // Returns whatever the base callback returns for extra binary data.
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        // A null process name from a failed /proc read counts as the main process. For example,
        // package com.example.app with process com.example.app:push gives false, so that process
        // does not upload.
        boolean isMainProcess = processName == null || processName.equals(packageName);
        strategy.setUploadProcess(hasBuglyClazz && isMainProcess);

        strategy.setAppVersion(Constants.appShowVersion());
        strategy.setAppPackageName(application.getPackageName());
        // null2Length0 turns a null channel into an empty string; the same value is also passed to
        // CrashReport.setAppChannel below.
        strategy.setAppChannel(StringUtils.null2Length0(channelStr));

        // Device model and ID are put on the strategy only after the user has agreed to the
        // privacy terms; otherwise they are not set here.
        if (KlzzSpUtils.isAgreePrivacy()) {
            strategy.setDeviceModel(Build.BRAND + " " + Build.MODEL);
            strategy.setDeviceID(DeviceIdUtils.getDeviceId());
        }

        BuglyLog.setCache(30 * 1024);
        CrashReport.setAppChannel(application, StringUtils.null2Length0(channelStr));
        // Runs after the strategy is fully configured, passing false as Bugly's debug flag.
        CrashReport.initCrashReport(application, buglyId, false, strategy);


    }


    /**
     * Forwards to BuglyLog at error level, and does nothing before a successful init.
     */
    public static void logE(String tag, String msg, Throwable throwable) {
        if (!isInit) {
            return;
        }

        BuglyLog.e(tag, msg, throwable);
    }

    public static void logI(String tag, String msg) {
        if (!isInit) {
            return;
        }

        BuglyLog.i(tag, msg);
    }

    public static void logW(String tag, String msg) {
        if (!isInit) {
            return;
        }

        BuglyLog.w(tag, msg);
    }

    /**
     * Reports a caught throwable. For a BaseBuglyException subclass, the scene tag from
     * getBuglyTag is set first so the report carries it. Other throwables, such as the plain
     * Exception subclasses in this package, are posted without touching the tag.
     */
    public static void postCatchException(Throwable throwable) {
        if (!isInit) {
            return;
        }

        if (throwable instanceof BaseBuglyException) {
            CrashReport.setUserSceneTag(Utils.getApp(), ((BaseBuglyException) throwable).getBuglyTag());
        }
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Not guarded by isInit, so it can be called before init; the crash callback reads the value
     * at crash time.
     */
    public static void setGameUrl(String url) {
        gameUrl = url;
    }


    public static void setUserSceneTag(int type) {
        if (!isInit) {
            return;
        }

        CrashReport.setUserSceneTag(Utils.getApp(), type);
    }

    /**
     * A null or empty id is replaced by the fixed fallback 88888888, which is then stored both as
     * user data and as the Bugly user id.
     */
    public static void setUser(String userId) {
        if (!isInit) {
            return;
        }

        if (StringUtils.isEmpty(userId)) {
            userId = "88888888";
        }

        CrashReport.putUserData(Utils.getApp(), "userId", userId);

        CrashReport.setUserId(userId);
    }

    /**
     * Resets to the same fallback id that setUser uses for an empty id, rather than clearing it.
     */
    public static void removeUser() {
        if (!isInit) {
            return;
        }

        String userIdDefault = "88888888";
        CrashReport.setUserId(userIdDefault);
        CrashReport.putUserData(Utils.getApp(), "userId", userIdDefault);
    }
}
