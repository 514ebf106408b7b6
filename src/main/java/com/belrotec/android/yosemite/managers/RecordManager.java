/*
 * Posts analytics event records to the course service as JSON. A single instance builds a base
 * record once from device, CPU, memory, resolution, device id and current network data, and
 * getRecordBase exposes it to callers. sendRecord stamps the record passed to it and, for
 * authenticated sends, its user id, serializes it with Gson, and sends it to one of two endpoints.
 * Requests run on the io scheduler, results are observed on the main thread, and the subscription
 * is bound to the current top activity's destruction.
 */
package com.belrotec.android.yosemite.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.record.ActionRecordBase;
import com.belrotec.android.yosemite.models.record.ActionRecordData;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.network.PackageUtils;
import com.belrotec.android.yosemite.utils.YoseDeviceUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提交打点记录
 */
public class RecordManager {
    private static RecordManager mInstance;
    /**
     * The shared base record; device fields are captured once at construction, while
     * setNetworkType can update its network type later.
     */
    private ActionRecordBase mRecordBase;
    private static String TAG = "Record";


    /**
     * Creates the instance on first call, re-checking under the class lock, and the constructor
     * fills the base record at that moment.
     */
    public static RecordManager getInstance() {
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager();
                }
            }
        }
        return mInstance;
    }

    public RecordManager() {
        initBaseData();
    }

    private void initBaseData() {
        DeviceInfo deviceInfoHolder = DeviceInfo.getInstance();
        mRecordBase = new ActionRecordBase();
        mRecordBase.setClient_version(deviceInfoHolder.getApp_version());
        mRecordBase.setCpu(deviceInfoHolder.getAndroidCPU());
        mRecordBase.setCpu_frequency(PackageUtils.getCPUFreQuency());

        mRecordBase.set$os_version(deviceInfoHolder.getOs_version());
        mRecordBase.setMemory(deviceInfoHolder.getAndroidMemory());
        mRecordBase.setResolution(deviceInfoHolder.getAndroidResolution());
        String androidId = YoseDeviceUtils.getUniqueDeviceId();
        mRecordBase.setDevice_id(androidId);
        // Uses the network type at construction time; a later change is recorded only when
        // setNetworkType is called again.
        this.setNetworkType(NetworkUtils.getNetworkType());
    }

    public ActionRecordBase getRecordBase() {
        return mRecordBase;
    }

    private void sendRecordNotRequireAuth(RequestBody record) {
        // The top activity is cast to LifecycleOwner, so it must be one, or the cast throws a
        // ClassCastException; the request is disposed on that activity's ON_DESTROY, and its
        // callbacks can be dropped if the activity closes first.
        ApiManager.getCourseService().submitSensorAnalyticsNonAuthenticEvent(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) ActivityUtils.getTopActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    // Only a successful response is logged; an unsuccessful response passes
                    // silently.
                    if (response.isSuccessfull()) {
                        LoggerWriter.d(TAG + "submitSensorAnalyticsNonAuthenticEvent onSuccess ");
                    }
                }, throwable -> {
                    LoggerWriter.d(TAG + "submitSensorAnalyticsNonAuthenticEvent onFailure");
                });
    }

    private void sendRecordRequireAuth(RequestBody record) {
        ApiManager.getCourseService().submitSensorAnalyticsEvent(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) ActivityUtils.getTopActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        LoggerWriter.d(TAG + "submitSensorAnalyticsEvent onSuccess ");
                    }
                }, throwable -> {
                    // Unlike the unauthenticated path, the failure log here includes the
                    // throwable's message.
                    LoggerWriter.d(TAG + "submitSensorAnalyticsEvent onFailure:" + throwable.getMessage());
                });
    }

    public void sendRecord(ActionRecordBase recordBase, boolean require_auth) {
        if (require_auth) {
            // Creates the data object when it is missing, so the user id always has somewhere to
            // go on authenticated sends.
            if (recordBase.getData() == null) {
                ActionRecordData extData = new ActionRecordData();
                recordBase.setData(extData);
            }
            recordBase.getData().setUserId(AccountManager.inst().getUid());
        }
        long event_time = System.currentTimeMillis();
        // The event time is set when sending, overwriting any value the caller put there.
        recordBase.setEventTime(event_time);
        String data = GsonUtils.toJson(recordBase);
        LoggerWriter.d(TAG + " sendRecord--data:" + data);
        // Uses OkHttp 3's create(MediaType, String) form to send the Gson JSON as a UTF-8 JSON
        // body.
        RequestBody record = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        if (require_auth) {
            sendRecordRequireAuth(record);
        } else {
            sendRecordNotRequireAuth(record);
        }
    }

    /**
     * Maps the library's network types to the strings sent in records, for example NETWORK_3G
     * becomes "mobile". Any type not listed leaves the previous value, and a null argument throws
     * on ordinal().
     */
    public void setNetworkType(NetworkUtils.NetworkType networkType) {
        if (networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_ETHERNET.ordinal()) {
            mRecordBase.set$network_type("wire");
        } else if (networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_WIFI.ordinal()) {
            mRecordBase.set$network_type("wireless");
        } else if (networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_4G.ordinal()
                || networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_3G.ordinal()
                || networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_2G.ordinal()
        ) {
            mRecordBase.set$network_type("mobile");
        } else if (networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_UNKNOWN.ordinal()) {
            mRecordBase.set$network_type("unknown");
        } else if (networkType.ordinal() == NetworkUtils.NetworkType.NETWORK_NO.ordinal()) {
            mRecordBase.set$network_type("no");
        }
    }
}
