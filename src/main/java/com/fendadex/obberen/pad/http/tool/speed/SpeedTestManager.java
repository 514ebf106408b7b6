/*
 * Static front for CDN speed testing. It reads the in-memory app config and turns the switch, the
 * probe path and the CDN list into a TestConfig. That config goes to SpeedTestCore when the saved
 * result is too old or the CDN list changed, and later callers read the ranked results back as
 * host lists or as one fastest host. The static enable flag is set only by the config check, so
 * the lookups below return null or "" until that check has seen the switch on. hostHolderMap is
 * cleared before each new test and again when a test finishes.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.i61.module.log.LogUtil;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测速管理辅助类。
 */
public class SpeedTestManager {
    /**
     * Written only by checkAppConfigEnable from the switch value, and false until a value of 1 is
     * seen. It gates interrupt, setPbCdnInfo and every public lookup.
     */
    private static boolean enable;

    public static boolean isEnable() {
        return enable;
    }

    public static final String TAG = "下载" + "-" + "测速管理";

    /**
     * 测速功能开关检查,配置检查
     */
    private static void checkAppConfigEnable(Consumer<TestConfig> next) {
        // Nothing runs when the app config or its module config is null. The switch is evaluated
        // first as an argument, so enable is already updated when the combining lambda runs. next
        // is called only when the switch is 1, both value lists are non-empty and the first path
        // is non-empty.
        OptionalBean.ofNullable(MemoryFieldHolder.getAppConfigBean())
                .getBean(AppConfigBean::getModule_config).ifNotNull(moduleConfig -> {
            // The CDN source depends on the environment: environment 0 uses cdn_game, any other
            // value uses cdn_gameOSS_test.
            OptionalBean.ofAccept(OptionalBean.of(moduleConfig).getBean(AppConfigBean.ModuleConfigBean::getTest_CDN)
                    .getBean(AppConfigBean.IntValueConfig::getValue).ifNotNull(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    // Only the exact value 1 enables testing. Any other value, such as 0 or 2,
                    // disables it and calls SpeedTestCore.clearAllSaveResult.
                    enable = integer == 1;
                    if (enable) {
                        LogUtil.i(TAG, "开启测速");
                    } else {
                        LogUtil.i(TAG, "未开启测速");
                        SpeedTestCore.clearAllSaveResult();
                    }
                }
            }), OptionalBean.of(moduleConfig).getBean(AppConfigBean.ModuleConfigBean::getGame_oss_probe_speed)
                    .getBean(AppConfigBean.ListValueConfig::getValue),
                    OptionalBean.of(moduleConfig)
                            .getBean(EnvironmentManager.getEnvironment() == 0
                                    ? AppConfigBean.ModuleConfigBean::getCdn_game : AppConfigBean.ModuleConfigBean::getCdn_gameOSS_test), (integer, list, config) -> {
                if (integer == 1) {
                    if (list.isEmpty() || config.getValue().isEmpty()) {
                        return;
                    }
                    // Only the first configured probe path is used, and a leading slash is added,
                    // so "test/a.bin" becomes "/test/a.bin".
                    String path = list.get(0);
                    if (!TextUtils.isEmpty(path)) {
                        HashMap<String, String> CDNOSSNameDoMain = getCDNOSSHost_NameHashMap(moduleConfig);
                        if (!path.startsWith("/")) {
                            path = "/" + path;
                        }
                        // The config name, passed through removeScheme, becomes the flag host that
                        // keys saved results. The value list holds the CDNs to probe.
                        next.accept(new TestConfig(HttpPathUtils.removeScheme(config.getName()), config.getValue(), CDNOSSNameDoMain, path));
                    }
                }
            });
        });
    }


    /**
     * 测速配置数据变更检查
     */
    private static boolean checkCDNChangeAndTimeOut(TestConfig config) {
        // Returns true when a test is needed: either there is no saved result for this flag host,
        // or the saved CDN list differs, in which case that host's saved result is cleared first.
        // The age of the saved result is not checked, so a matching list returns false however old
        // the result is.
        TestResult storage = getRecord(config.getFlagHost());
        if (storage != null) {
            TestConfig storageConfig = storage.getConfig();
            // Lists compare by size and membership, not order, so a reordered CDN list counts as
            // unchanged.
            if (TestConfig.isListEqual(config.getCdns(), storageConfig.getCdns())) {
                LogUtil.i(TAG, "测速配置未变,无需重新测速");
                LogUtil.i(TAG, storage.getPrintResult());
                return false;
            } else {
                LogUtil.i(TAG, "测速配置变化,清除测速结果");
                SpeedTestCore.clearSaveResultArray(config.getFlagHost());
            }
        }
        return true;
    }

    @Nullable
    private static TestResult getRecord(String baseHost) {
        // Returns null when the core has no saved map or no entry for this host.
        HashMap<String, TestResult> record = SpeedTestCore.getSaveResultArray();
        if (record != null) {
            return record.get(baseHost);
        }
        return null;
    }

    /**
     * Passed to every test started here. On finish it only drops hostHolderMap, so later
     * findHostHolder calls refill it from SpeedTestCore.
     */
    static class TestCallBack implements SpeedTestCore.CallBack {

        @Override
        public void onFinish(TestResult result) {
            clearHostHolderMap();
        }
    }

    /**
     * 检测时间缓存两小时
     */
    public static void startTestIfTimeOut() {
        // Unlike startTestIfChanged, a changed CDN list alone does not trigger a test here; only
        // the age of the saved result matters.
        try {
            checkAppConfigEnable(config -> {
                if (!isEnable()) return;
                TestResult stroage = getRecord(config.getFlagHost());
                if (stroage != null) {
                    long record = stroage.getTestTime();
                    // 7200000 ms = 2 × 60 × 60 × 1000, i.e. two hours. Debug builds skip this
                    // cache check and always retest.
                    if ((!KLConfigs.isDebug() && System.currentTimeMillis() - record < 7200000L)) {
                        LogUtil.i(TAG, "测速缓存中,无需重新测速");
                        // 不需要处理
                        return;
                    }
                }
                LogUtil.i(TAG, "开始测速");
                // Cached holders are dropped before the run so holders from an older ranking are
                // not served; TestCallBack drops them again at the end.
                clearHostHolderMap();
                SpeedTestCore.getInstance().startTest(config, "设备检测测速", new TestCallBack());
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously while reading config or starting the test go to
            // ExceptionHandler instead of propagating.
            ExceptionHandler.handle(e);
        }
    }



    /**
     * 检查配置变更
     */
    public static void startTestIfChanged() {
        try {
            checkAppConfigEnable(config -> {
                if (!isEnable()) return;
                // Starts only when no result is saved or the CDN list changed.
                if (checkCDNChangeAndTimeOut(config)) {
                    LogUtil.i(TAG, "开始测速");
                    clearHostHolderMap();
                    SpeedTestCore.getInstance().startTest(config, "启动测速", new TestCallBack());
                }
            });
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    public static void interrupt() {
        // Does nothing while disabled; otherwise asks the core to stop a test if one is running.
        if (!isEnable()) return;
        SpeedTestCore.getInstance().interruptIfRunning();
    }

    // pbCdnInfo 转化为 HostHolder 之后存储
    private static Map<String, HostStorage.HostHolder> hostHolderMap;

    private static void clearHostHolderMap() {
        // The map is created lazily by buildPbHostHolder, so it may still be null here. Clearing
        // keeps the same instance.
        if (hostHolderMap != null) hostHolderMap.clear();
    }

    /**
     * For each pb CDN entry, this builds a host list ordered by the local speed ranking, followed
     * by the remaining pb hosts, and caches it under the entry's origin. Two maps link the data:
     * tested host to CDN name (from CDN_GAMEOSS), and, per entry, CDN name to that entry's host.
     */
    private static void buildPbHostHolder(List<PbCdnInfoBean> pbList) {
        if (pbList == null || pbList.isEmpty()) return;
        // The flag host comes from HostProvider position 7 in environment 0 and 13 otherwise.
        // Without a saved result for it, nothing is built.
        String flagHost = HostProvider.getHost(EnvironmentManager.getEnvironment() == 0 ? 7 : 13);
        TestResult testResult = SpeedTestCore.getResult(flagHost);
        if (testResult == null) return;
        List<TestResult.CDNResult> resultList = testResult.getCDNResults();
        // The module config here is read from AppConfigBeanDoKV, not from MemoryFieldHolder.
        AppConfigBean.ModuleConfigBean bean = AppConfigBeanDoKV.newInstance().getModule_config();
        if (resultList != null && !resultList.isEmpty() && bean != null) {
            // 对应CDN->CDN name的Map
            Map<String, String> cdnMapName = OptionalBean.ofNullable(bean.getCDN_GAMEOSS()).getBean(AppConfigBean.ListValueConfig::getValue).getBean(cdnList -> {
                Map<String, String> map = new ArrayMap<>();
                try {
                    for (String s : cdnList) {
                        // Each item is a JSON object whose first key is the CDN name and whose
                        // value is its URL; the map key is that URL after removeScheme. A parse
                        // error ends the loop, keeping the entries already read.
                        JSONObject jsonObject = new JSONObject(s);
                        String name = (String) jsonObject.names().get(0);
                        map.put(HttpPathUtils.removeScheme(jsonObject.getString(name)), name);
                    }
                } catch (JSONException e) {
                    ExceptionHandler.handle(e);
                }
                return map;
            }).get();
            if (cdnMapName == null) return;
            for (PbCdnInfoBean cdnInfoBean : pbList) {
                // cdnOssName -> host的Map
                JsonObject object = cdnInfoBean.getValue();
                Map<String, String> ossCdnMap = new ArrayMap<>();
                // Empty host values are skipped, so those names cannot match below.
                for (String key : object.keySet()) {
                    String host = KlzzGsonUtils.getString(object, key);
                    if (!StringUtils.isEmpty(host)) {
                        ossCdnMap.put(key, host);
                    }
                }
                List<String> columnArray = new LinkedList<>();
                // 一一对应, 本地测速域名的排序优于pb CDN
                for (TestResult.CDNResult cdnResult : resultList) {
                    // Results are walked in stored order. Each result whose host maps to a name
                    // present in this entry adds that entry's host and removes the name. For
                    // example, results [x, y] with names x→a and y→b, and entry {a:h1, b:h2,
                    // c:h3}, give [h1, h2] and then h3.
                    String cdnHost = HttpPathUtils.removeScheme(cdnResult.getHost());
                    String cdnName = cdnMapName.get(cdnHost);
                    if (StringUtils.isEmpty(cdnName)) continue;
                    String ossCdnHost = ossCdnMap.get(cdnName);
                    if (StringUtils.isEmpty(ossCdnHost)) continue;
                    columnArray.add(ossCdnHost);
                    ossCdnMap.remove(cdnName);
                }
                // Names with no tested counterpart are appended in the map's iteration order.
                if (ossCdnMap.size() > 0) {
                    for (String s : ossCdnMap.keySet()) {
                        String url = ossCdnMap.get(s);
                        if (StringUtils.isEmpty(url)) continue;
                        columnArray.add(url);
                    }
                }
                if (hostHolderMap == null) {
                    hostHolderMap = new ArrayMap<>();
                }
                // The key is the raw origin, while the holder's host is formatted with
                // formatSchemeHost. findHostHolder looks up by exactly the string it is given.
                hostHolderMap.put(cdnInfoBean.getOrigin(), new HostStorage.HostHolder(HttpPathUtils.formatSchemeHost(cdnInfoBean.getOrigin()), columnArray));
            }
        }
    }

    /**
     * 查找HostHolder
     *
     * @return null 代表没有对应缓存
     */
    @Nullable
    public static HostStorage.HostHolder findHostHolder(String pbHost) {
        // Returns null when disabled, when no pb list has been set yet (map still null), or when
        // neither the cache nor SpeedTestCore has a holder. A core hit is cached. A Gson
        // round-trip copy is returned, so callers can change it without touching the cache.
        if (!isEnable()) return null;
        if (hostHolderMap != null) {
            HostStorage.HostHolder holder = hostHolderMap.get(pbHost);
            if (holder == null) {
                holder = SpeedTestCore.getHostHolder(pbHost);
                if (holder != null) {
                    hostHolderMap.put(pbHost, holder);
                }
            }
            if (holder == null) return null;
            LogUtil.i(TAG, "已获取测速优选CDN Holder:" + holder.toString());
            return GsonUtils.fromJson(GsonUtils.toJson(holder), HostStorage.HostHolder.class);
        }
        return null;
    }

    public static void setPbCdnInfo(List<PbCdnInfoBean> pbList) {
        // Ignored while disabled; a null or empty list leaves the cache unchanged.
        if (!isEnable()) return;
        buildPbHostHolder(pbList);
    }

    @Nullable
    public static HostStorage.HostHolder getHostHolder(int position) {
        if (!isEnable()) return null;
        // The position picks a host from HostProvider, and the holder comes straight from
        // SpeedTestCore without using hostHolderMap. A Gson copy is returned here too.
        String flagHost = HostProvider.getHost(position);
        HostStorage.HostHolder holder = SpeedTestCore.getHostHolder(flagHost);
        if (holder == null) return null;
        LogUtil.i(TAG, "已获取测速优选CDN Holder:" + holder.toString());
        return GsonUtils.fromJson(GsonUtils.toJson(holder), HostStorage.HostHolder.class);
    }

    private static HashMap<String, String> getCDNOSSHost_NameHashMap(AppConfigBean.ModuleConfigBean moduleConfig) {
        // Maps each CDN_GAMEOSS URL, taken as stored without removeScheme, to the name that is its
        // entry's first key. A missing config gives an empty map, and a parse error returns the
        // entries read before it.
        HashMap<String, String> CDNOSSHost_NameHashMap = new HashMap<>();
        AppConfigBean.ListValueConfig ossCdn = moduleConfig.getCDN_GAMEOSS();
        List<String> cdnList = ossCdn != null ? ossCdn.getValue() : null;

        if (cdnList != null) {
            try {
                for (String s : cdnList) {
                    JSONObject jsonObject = new JSONObject(s);
                    String name = (String) jsonObject.names().get(0);
                    CDNOSSHost_NameHashMap.put(jsonObject.getString(name), name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return CDNOSSHost_NameHashMap;
    }

    @Nullable
    public static TestResult getCourseDownloadResult() {
        if (!isEnable()) return null;
        // Null when disabled or when the core holds no result for the download flag host.
        return SpeedTestCore.getResult(getDownloadFlagHost());
    }



    public static String getCourseDownFastCDN() {
        if (!isEnable()) return "";
        // "" when disabled; otherwise the first ranked host of the download result.
        return getFastDownCDN(getDownloadFlagHost());
    }

    private static String getDownloadFlagHost() {
        // The name of cdn_game in environment 0 or of cdn_gameOSS_test otherwise, or "" when any
        // link in the chain is null.
        return OptionalBean.ofNullable(MemoryFieldHolder.getAppConfigBean()).getBean(AppConfigBean::getModule_config)
                .getBean(EnvironmentManager.getEnvironment() == 0 ? AppConfigBean.ModuleConfigBean::getCdn_game
                        : AppConfigBean.ModuleConfigBean::getCdn_gameOSS_test).getBean(AppConfigBean.ListValueConfig::getName).ifNullGet(() -> "");
    }

    public static String getFastDownCDN(String flagHost) {
        if (!isEnable()) return "";
        // The fastest host is the first entry of the result's CDN list, so the order the core
        // stored decides it.
        TestResult result = SpeedTestCore.getResult(flagHost);
        if (result == null) return "";
        return result.getFastHost();
    }

}
