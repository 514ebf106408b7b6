/*
 * Builds a single process-wide object on first use and runs app startup once, inside its
 * constructor. The startup configures the X5 web kernel through QbSdk, logs the device id and
 * creates the shared DataCenter. It also prunes old courseware cache, sets up the double-click
 * helper, fills DeviceInfo and sorts the screen's aspect ratio into AccountManager. After that it
 * hands out the Application context, the DataCenter and a video cache proxy built on first
 * request, and keeps a list of background listeners. The instance is built from whatever
 * Utils.getApp() returns at the first getInstance call.
 */
package com.belrotec.android.yosemite.application;

import android.content.Context;

import androidx.annotation.MainThread;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.fendadex.common.log.LoggerWriter;
import com.liys.doubleclicklibrary.helper.ViewDoubleHelper;
import com.belrotec.android.yosemite.managers.CoursewareManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.DataCenter;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.utils.YoseDeviceUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BelrotecAppManager {

    public static final String TAG = "belrotec";

    private DataCenter dataCenter;

    private HttpProxyCacheServer proxy;

    /**
     * 长宽比
     */
    private final float COEFF = 1.42f;

    public interface AppBackgroundListener {

    }

    private int startCount = 0;

    private int stopCount = 0;
    private boolean isBackground = true;

    /**
     * Copy-on-write, so the list can be walked while listeners are added or removed without a
     * ConcurrentModificationException; register and unregister keep each listener in it at most
     * once.
     */
    private List<AppBackgroundListener> mAppBackgroundListeners = new CopyOnWriteArrayList<>();

    /**
     * Volatile is needed for double-checked locking, so another thread never sees a reference to a
     * half-built instance.
     */
    private static volatile BelrotecAppManager mInstance;

    /**
     * The unlocked null check keeps later calls cheap; the second check inside the lock stops two
     * racing threads from each running the heavy constructor.
     */
    public static BelrotecAppManager getInstance() {
        if (mInstance == null) {
            synchronized (BelrotecAppManager.class) {
                if (mInstance == null) {
                    mInstance = new BelrotecAppManager(Utils.getApp());
                }
            }
        }
        return mInstance;
    }

    private BelrotecAppManager(Context context) {
        init(context);
    }

    /**
     * Runs exactly once, from the constructor. The X5 setup is started first, and DataCenter
     * exists before the rest of setup and before getDataCenter can be called.
     */
    private void init(Context context) {

        initX5WebView(context);

        initXlogModule();
        LoggerWriter.d(TAG + "current deviceID :" + YoseDeviceUtils
            .getUniqueDeviceId());
        dataCenter = new DataCenter();

        // 其他配置
        initGlobalConfig();

        ViewDoubleHelper.init(Utils.getApp());

        //设备信息
        DeviceInfo.getInstance().setUpInfo(context);

        initNetworkConfig();
        
        // The ratio is always long side over short side, so it is at least 1 in either
        // orientation. For example, 1920x1200 gives 1.6, which is at least 1.42, so 1 is stored;
        // 1024x768 gives about 1.33, so 0 is stored.
        float height = ScreenUtils.getScreenHeight();
        float width = ScreenUtils.getScreenWidth();
        float proportion = height > width ? height / width : width / height;
        if (proportion < COEFF) {
            AccountManager.setProportion(0);
        } else {
            AccountManager.setProportion(1);
        }
        
    }

    /**
     * 清除过期的课件缓存
     */
    private void initGlobalConfig() {
        // 删除7天之前的课件
        CoursewareManager.getInstance().deleteCoursewareCache(7);
    }

    private void initNetworkConfig() {
    }

    private void initXlogModule() {
    }

    private void initX5WebView(Context context) {
        // Initial capacity 2 for the single speedy-classloader setting passed to
        // QbSdk.initTbsSettings.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);

        QbSdk.initTbsSettings(map);
        // The listener only logs kernel download and install progress; it does not change any
        // state here.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LoggerWriter.d("QbSdk onDownloadFinish -->下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                LoggerWriter.d("QbSdk onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int progress) {
                LoggerWriter.d("QbSdk onDownloadProgress -->下载X5内核进度：" + progress);
            }
        });

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                LoggerWriter.d("QbSdk  onViewInitFinished is " + isX5Core);
                // Saves whether the X5 kernel loaded under the "qbsdk_init" key in SPUtils'
                // default store, so other code can read the result later.
                SPUtils.getInstance().put("qbsdk_init", isX5Core);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // 允许在非WiFi网络下下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核初始化接口
        QbSdk.initX5Environment(context, cb);
    }

    public Context getContext() {
        return Utils.getApp();
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    /**
     * Created on first call from the Application context, then the same proxy is returned each
     * time.
     */
    public HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(Utils.getApp());
        }
        return proxy;
    }

    /**
     * Null and already-registered listeners are ignored, so registering twice has no extra effect.
     */
    @MainThread
    public void registerAppBackgroundListener(AppBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        if (mAppBackgroundListeners.contains(listener)) {
            return;
        }
        mAppBackgroundListeners.add(listener);
    }

    /**
     * Null or unknown listeners are ignored, so calling this twice is harmless.
     */
    @MainThread
    public void unregisterAppBackgroundListener(AppBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        if (!mAppBackgroundListeners.contains(listener)) {
            return;
        }
        mAppBackgroundListeners.remove(listener);
    }

}
