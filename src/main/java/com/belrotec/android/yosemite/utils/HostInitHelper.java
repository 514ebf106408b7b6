package com.belrotec.android.yosemite.utils;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.SPUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.models.beans.HostsBean;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the module's hosts and keeps them where the network layer and the
 * courseware read them: the API hosts of both environments and the static courseware host.
 */
public class HostInitHelper {
    private static final String TAG = "HostInitHelper";

    public static void init() {
        init(null);
    }

    /**
     * @param callback run on the main thread once the hosts are stored, or the request failed
     */
    @SuppressLint("CheckResult")
    public static void init(Runnable callback) {
        ApiManager.getHostService().getHosts("student")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    HostsBean hosts = response.getResult();
                    if (response.isSuccessfull() && hosts != null) {
                        save("ENVIRONMENT_STAGING_URL", hosts.getStagingUrl());
                        save("ENVIRONMENT_OFFICIAL_URL", hosts.getOfficialUrl());
                        save("STATIC_URL", hosts.getStaticUrl());
                    }
                    if (callback != null) {
                        callback.run();
                    }
                }, e -> {
                    LoggerWriter.e(TAG, "hosts: " + e.getMessage());
                    if (callback != null) {
                        callback.run();
                    }
                });
    }

    private static void save(String key, String value) {
        if (value != null && !value.isEmpty()) {
            SPUtils.getInstance().put(key, value);
        }
    }
}
