/*
 * Sets up logging once per process and keeps the log directories from growing. init, guarded by a
 * flag and an atomic in-progress marker, trims old files in the app and Agora log directories,
 * selects the writing strategy, stores an empty path and logs a device header. checkAndInit calls
 * init again with the last strategy type when the flag is unset or the stored path names a missing
 * file. All state is static and shared by every caller.
 */
package com.fendadex.obberen.pad.function.log;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.log.LoggerStrategy;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.utils.CpuUtil;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.tencent.qcloud.track.utils.NetworkUtils;

import io.reactivex.Observable;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogManager {
    private static final String TAG = "LogManager";
    /**
     * For a four-digit year the first ten characters hold the date and the text after the
     * following space holds the hour and 时, which printDeviceInfo splits apart.
     */
    private static final Format FORMAT = new SimpleDateFormat("yyy-MM-dd HH时");
    public static String path;
    /**
     * Stored by init so checkAndInit can repeat it; starts at 0.
     */
    private static int strategyType = 0;
    private static boolean isInit = false;

    /**
     * Lets only one thread run init's body; a caller that loses the race returns at once without
     * waiting for the winner.
     */
    private static AtomicBoolean initting = new AtomicBoolean(false);
    private static LoggerStrategy strategy = new EmptyLoggerStrategy();


    public static void checkAndInit() {
        // The short-circuit keeps path from being read before the first init, while it is still
        // null; after init it holds an empty string.
        if (!isInited() || (!path.isEmpty() && !new File(path).exists())) {
            MTATechEvent.event(5);
            LoggerWriter.e("日志状态异常,重新初始化");
            init(strategyType);
        }
    }

    /**
     * Trims the app log directory to nine entries and the Agora log directory to eight, sorting
     * absolute paths as strings and deleting from the low end on the IO scheduler.
     */
    private static void clearFlowFir() {
        File file = new File(KlzzFileUtils.getLogsDir().getAbsolutePath());
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be listed, and this cleanup is then
        // skipped.
        if (files != null) {
            // The listing is logged two seconds later on the UI thread as an uploaded warning.
            ViewUtils.runOnUiThreadDelayed(() ->
                    KlzzLogWriter.w("日志状态:启动时日志列表:" + Arrays.toString(files)), 2000);
            if (files.length > 9) {
                Observable.fromArray(files)
                        .map(File::getAbsolutePath)
                        .toSortedList()
                        .toObservable()
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(new NextObserver<List<String>>() {
                            @Override
                            public void onNext(List<String> strings) {
                                // Example: 12 entries give delNum 3, so the first three eligible
                                // paths in sorted order are deleted. Entries containing agora or
                                // nomedia are skipped without counting, and a failed delete still
                                // counts, so more than nine can remain.
                                int delNum = strings.size() - 9; //保留排序后最后的9个
                                if (delNum <= 0) {
                                    return;
                                }
                                for (int i = 0; i < strings.size(); i++) {
                                    if (delNum <= 0) {
                                        return;
                                    }
                                    if (strings.get(i).contains("agora") || strings.get(i).contains("nomedia")) {
                                        continue;
                                    }

                                    KlzzLogWriter.w("删除log文件:" + strings.get(i));
                                    if (!FileUtils.delete(strings.get(i))) {
                                        LoggerWriter.w("log file delete fail!");
                                    }
                                    delNum--;
                                }
                            }
                        });
            } else {
                LoggerWriter.w("没有溢出的文件夹");
            }
        }

        // 自动清理 agora log日志
        File agoraLogsDir = new File(KlzzFileUtils.getAgoraLogDir().getAbsolutePath());
        File[] agoraLogFiles = agoraLogsDir.listFiles();
        if (agoraLogFiles != null) {
            if (agoraLogFiles.length > 8) {
                Observable.fromArray(agoraLogFiles).map(File::getAbsolutePath)
                        .toSortedList()
                        .toObservable()
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(new NextObserver<List<String>>() {
                            @Override
                            public void onNext(List<String> strings) {
                                // Same scheme keeping eight; only nomedia entries are skipped
                                // here.
                                int delNum = strings.size() - 8;//保留排序后最后的8个
                                if (delNum <= 0) {
                                    return;
                                }
                                for (int i = 0; i < strings.size(); i++) {
                                    if (delNum <= 0) {
                                        return;
                                    }
                                    if (strings.get(i).contains("nomedia")) {
                                        continue;
                                    }

                                    LoggerWriter.i("删除声网log文件:" + strings.get(i));
                                    if (!FileUtils.delete(strings.get(i))) {
                                        LoggerWriter.w("声网log file delete fail!");
                                    }
                                    delNum--;
                                }
                            }
                        });
            } else {
                LoggerWriter.w("没有溢出的文件夹");
            }
        }

    }

    /**
     * After success, or while another thread is initialising, calls do nothing. The type is stored
     * first, then files are trimmed, the strategy picked and the header written, and only then is
     * the flag set and the marker released.
     */
    public static void init(int strategyType) {
        if (isInited()) return;
        if (initting.compareAndSet(false, true)) {
            LogManager.strategyType = strategyType;
            clearFlowFir();
            initLog(strategyType, "");
            KlzzLogWriter.i(printDeviceInfo());
            isInit = true;
            initting.set(false);
        }
    }


    /**
     * Both the listed case and the default pick DLLogStrategy, and the line after the switch sets
     * it again, so any type yields a DLLogStrategy.
     */
    private static void initLog(int strategyType, String logDir) {
        LogManager.path = logDir;
        switch (strategyType) {
            default:
            case 0:
                strategy = new DLLogStrategy();
                break;
        }
        strategy = new DLLogStrategy();
    }

    public static boolean isInited() {
        return isInit;
    }

    /**
     * Builds a multi-line header describing the package, device, OS, CPU and app version; it only
     * returns the text, which init passes to KlzzLogWriter.i.
     */
    static String printDeviceInfo() {

        String appPackageName = Utils.getApp().getPackageName();
        // Stays 0 if the package cannot be looked up.
        int versionCode = 0;
        PackageManager pm = Utils.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(appPackageName, 0);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Date date = new Date(System.currentTimeMillis());
        String format = FORMAT.format(date);
        // Index 10 is the space in the formatted text; it is dropped and the two parts are joined
        // with an underscore.
        String substring = format.substring(0, 10);
        String substring2 = format.substring(11);
        StringBuffer sb = new StringBuffer();
        // ABIs come from SUPPORTED_ABIS on Lollipop and later, otherwise CPU_ABI2; the local IP is
        // read only once the privacy agreement is accepted, otherwise placeholder text is shown.
        sb.append("************* Log Head [")
                .append(substring)
                .append("_")
                .append(substring2)
                .append("] ****************")
                .append("\nPackageName        : ")
                .append(appPackageName)
                .append("\nDevice Manufacturer: ")// 设备厂商
                .append(Build.MANUFACTURER)
                .append("\nDevice Model       : ")// 设备型号
                .append(Build.MODEL)
                .append("\nDevice Brand       : ")// 设备品牌
                .append(Build.BRAND)
                .append("\nAndroid Version    : ")// 系统版本
                .append(Build.VERSION.RELEASE)
                .append("\nAndroid SDK        : ")// SDK版本
                .append(Build.VERSION.SDK_INT)
                .append("\nCPU is X86         : ")
                .append(CpuUtil.checkIfCPUx86())
                .append("\nCPU is X86_2       : ")
                .append(CpuUtil.checkIfCPUx86_2())
                .append("\nCPU support        : ")
                .append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Arrays.toString(Build.SUPPORTED_ABIS) : Build.CPU_ABI2)
                .append("\nApp VersionName    : ")
                .append(Constants.appShowVersion())
                .append("\nApp VersionCode    : ")
                .append(versionCode)
                .append("\nLocal IP           : ").append(KlzzSpUtils.isAgreePrivacy() ? NetworkUtils.getLocalMachineIP() : "未同意隐私协议")
                .append("\n************* Log Head ****************\n");

        return sb.toString();
    }

    public static void recordLogType(int logType) {
        // Only persists the type; it does not change strategyType or reinitialise logging.
        KlzzSpUtils.setLogType(logType);
    }
}
