/*
 * Decides whether to run a CDN speed test and starts it through HmSpeedTestCore.
 * startTestIfChanged builds a TestConfig from the host list that HostStorage holds for
 * HostProvider host 17, then compares it with the stored result for the same flag host. It either
 * starts a new test or passes null to the callback when the stored result is still current. A
 * stored result is cleared when its CDN list has changed or it is out of date. A helper shows a
 * result in a dialog on the top activity.
 */
package com.hm.kids.http.speed;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hm.kids.http.cdn.HmCDNManager;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.http.tool.speed.TestConfig;
import com.fendadex.obberen.pad.http.tool.speed.TestResult;
import com.fendadex.obberen.pad.ui.dialog2.SpeedReportDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HmSpeedTestManager {

    private static final long DUA_TIMEOUT = TimeUnit.HOURS.toMillis(2);
    /**
     * Set by checkAppConfigEnable and read by isEnable; false until the first check.
     */
    private static boolean enable = false;
    public static final String TAG = "测速管理";

    /**
     * Always marks the feature enabled, then hands the config synchronously to checker. The flag
     * host is scheme-stripped and the CDN list comes from its HostStorage holder, so a null holder
     * throws here and startTestIfChanged catches it.
     */
    private static void checkAppConfigEnable(Consumer<TestConfig> checker) {
        enable = true;
        HostStorage instance = HostStorage.getInstance();
        HostStorage.HostHolder gameOSSHostHolder = instance.getHostHolder(HostProvider.getHost(17));
        checker.accept(new TestConfig(HttpPathUtils.removeScheme(HostProvider.getHost(17)), gameOSSHostHolder.getHostList(), null, HmCDNManager.testUrl));
    }

    /**
     * 检测cdn是否和历史记录一样
     *
     * @param newConfig 最新的配置
     * @return true表示重新测速
     */
    private static boolean checkCDNChangeAndTimeOut(TestConfig newConfig) {
        // A retest is needed unless a stored result exists, its CDN list equals the new one and
        // its test time is still in date; in the two stale cases the stored entry is cleared
        // first.
        TestResult oldTestResult = getRecord(newConfig.getFlagHost());
        // 无历史记录,需要测速
        if (oldTestResult != null) {
            TestConfig oldConfig = oldTestResult.getConfig();

            if (TestConfig.isListEqual(newConfig.getCdns(), oldConfig.getCdns())) {
                // 判断缓存是否需要更新
                LoggerWriter.i(TAG, "测速配置未变,无需重新测速");
                LoggerWriter.i(TAG, oldTestResult.getPrintResult());
                boolean inDate = DateUtils.isInDate(new Date(oldTestResult.getTestTime()), -1);
                if (!inDate) {
                    LoggerWriter.i(TAG, "测速缓存超过1天,清除测速结果");
                    HmSpeedTestCore.clearSaveResultArray(newConfig.getFlagHost());
                    return true;
                }

                return false;
            }

            LoggerWriter.i(TAG, "测速配置变化,清除测速结果");
            HmSpeedTestCore.clearSaveResultArray(newConfig.getFlagHost());
        }
        return true;
    }

    /**
     * Each list value is a JSON object whose first key is a name and whose string value under that
     * key is a host; the map goes from host to name. A JSONException stops parsing but keeps the
     * entries already read.
     */
    private static HashMap<String, String> getCDNOSSHost_NameHashMap(AppConfigBean.ModuleConfigBean sysConfig) {
        HashMap<String, String> result = new HashMap<>();
        AppConfigBean.ListValueConfig game_cdn_swift_oss = sysConfig.getCDN_GAMEOSS();
        List<String> value = game_cdn_swift_oss != null ? game_cdn_swift_oss.getValue() : null;
        if (value != null) {
            try {
                for (String cdnInfo : value) {
                    JSONObject reader = new JSONObject(cdnInfo);
                    String presidentName = (String) reader.names().get(0);
                    result.put(reader.getString(presidentName), presidentName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Nullable
    private static TestResult getRecord(String flagHost) {
        // Looks up flagHost as given; the flag host from checkAppConfigEnable is already
        // scheme-stripped, matching the keys that saveResult writes.
        HashMap<String, TestResult> saveResultArray = HmSpeedTestCore.getSaveResultArray();
        if (saveResultArray != null) {
            return saveResultArray.get(flagHost);
        }

        return null;
    }

    public static boolean isEnable() {
        return enable;
    }

    /**
     * Shows nothing when the top activity is not a FragmentActivity.
     */
    public static void showTestResultDialog(TestResult saveResult) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) topActivity;
            new SpeedReportDialog(topActivity, activity.getSupportFragmentManager(), saveResult.getPrintResult()).show();
        }
    }

    /**
     * 测速前置判断,包括判断功能是否打开, 是否需要测速等
     */
    public static void startTestIfChanged(TestCallBack callBack) {
        // Catches exceptions thrown while building the config or checking stored results; errors
        // inside the test run are handled in HmSpeedTestCore.
        try {
            checkAppConfigEnable((newConfig) -> {
                if (!isEnable()) return;
                boolean needReset = checkCDNChangeAndTimeOut(newConfig);
                if (needReset) {
                    LoggerWriter.i(TAG, "开始测速");
                    HmSpeedTestCore.getInstance()
                            .startTest(newConfig, "启动测速", callBack);
                } else {
                    // The callback receives null when the stored result is reused, so
                    // implementations must accept a null argument.
                    if (callBack != null) callBack.onFinish(null);
                }

            });

        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * No-op callback; callers override onFinish to react to a finished test.
     */
    public static class TestCallBack implements HmSpeedTestCore.CallBack {
        @Override
        public void onFinish(TestResult saveResult) {

        }
    }
}
