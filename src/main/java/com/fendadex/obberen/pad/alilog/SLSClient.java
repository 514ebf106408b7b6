/*
 * Wraps an Aliyun SLS LogProducerClient for one log store and holds logs in memory until
 * credentials arrive. initConfig builds the producer config from STS credentials and creates the
 * client, and isInit reports whether both exist. addLog queues logs while the client is absent. On
 * the first call after init it flushes the queue in arrival order ahead of the new log.
 * resetSecurityToken refreshes credentials on an existing config.
 */
package com.fendadex.obberen.pad.alilog;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SLSClient {
    private LogProducerClient mClient;
    private LogProducerConfig mConfig;
    /**
     * Logs that arrived before the producer existed. Access goes through the synchronized addLog.
     */
    private final List<SLSLog> mSlsLogList = new ArrayList<>();
    private String mLogStore;
    /**
     * Passed to the producer so the owner receives the result code of each send.
     */
    private LogProducerCallback mLogProducerCallback;

    public SLSClient(String logStore, LogProducerCallback logProducerCallback) {
        this.mLogStore = logStore;
        this.mLogProducerCallback = logProducerCallback;
    }

    public boolean isInit() {
        // If initConfig failed before creating the client, this stays false and later logs keep
        // being queued.
        return mClient != null && mConfig != null;
    }

    public void initConfig(String accessKeyId, String accessKeySecret, String securityToken) {
        try {
            // Debug builds target the uat project and others the prod project, with the log store
            // taken from the constructor.
            if (KLConfigs.isDebug()) {
                mConfig = new LogProducerConfig(
                        "https://cn-shenzhen.log.aliyuncs.com",   // Endpoint
                        "uat-business-monitor",       // Project name
                        mLogStore, // Log store name
                        accessKeyId,                           // STS access key id
                        accessKeySecret,                       // STS access key secret
                        securityToken);                        // STS token
            } else {
                mConfig = new LogProducerConfig(
                        "https://cn-shenzhen.log.aliyuncs.com",   // Endpoint
                        "prod-business-monitor",       // Project name
                        mLogStore, // Log store name
                        accessKeyId,                           // STS access key id
                        accessKeySecret,                       // STS access key secret
                        securityToken);                        // STS token
            }

            mConfig.setTopic("学生端-Android");                  // Topic
            mConfig.addTag("tag", "学生端-Android");   // Tag

            // Packets are capped at 1 MB and 1024 logs with a 5000 ms timeout. The memory buffer
            // is capped at 64 MB and sent by a single thread.
            mConfig.setPacketLogBytes(1024 * 1024);    // Packet size
            mConfig.setPacketLogCount(1024);           // Number of logs per packet
            mConfig.setPacketTimeout(5000);            // Packet sending timeout, milliseconds
            mConfig.setMaxBufferLimit(64 * 1024 * 1024); // Maximum size of buffered logs
            mConfig.setSendThreadCount(1);             // Number of threads for sending logs

            // set up disk writing for logs
            mConfig.setPersistent(1);
            // Persisted to log.dat in the app files dir, with force flush on and limits of 10
            // files of 1 MB each and 65536 logs.
            mConfig.setPersistentFilePath(Utils.getApp().getFilesDir() + "/log.dat");
            mConfig.setPersistentForceFlush(1);
            mConfig.setPersistentMaxFileCount(10);
            mConfig.setPersistentMaxFileSize(1024 * 1024);
            mConfig.setPersistentMaxLogCount(64 * 1024);

            mClient = new LogProducerClient(mConfig, mLogProducerCallback);
        } catch (Exception e) {
            // The failure is only printed, and isInit stays false if the client was not built.
            e.printStackTrace();
        }
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        // Does nothing before initConfig has built a config.
        if (mConfig != null) {
            mConfig.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
        }
    }

    /**
     * Synchronized so that queueing, flushing and sending from concurrent callers do not
     * interleave.
     */
    public synchronized void addLog(SLSLog sLSLog) {
        try {
            if (mClient == null) {
                mSlsLogList.add(sLSLog);
                KlzzLogWriter.i("slsLog", new JSONObject(sLSLog.getContent()).toString());
                KlzzLogWriter.d("slsLog", "---先缓存起来---" + mSlsLogList.size());
                return;
            } else {
                // Queued logs go out before the current one to keep their order.
                if (mSlsLogList.size() > 0) {//sls没初始化-log缓存的起来的log-需要刷进去
                    for (SLSLog log : mSlsLogList) {
                        if (KLConfigs.isDebug()) {
                            KlzzLogWriter.d("slsLog", "---发送缓存日志---" + new JSONObject(log.getContent()).toString());
                        }
                        mClient.addLog(log, 0);
                    }
                    mSlsLogList.clear();
                }

                KlzzLogWriter.d("slsLog", new JSONObject(sLSLog.getContent()).toString());

                //如果是开发环境 立即上报 生产环境 选择性上报
                mClient.addLog(sLSLog, KLConfigs.isDebug() ? 1 : 0);
            }
        } catch (Exception e) {
            // If this fires during the flush, the queue is not cleared, so its entries are offered
            // again on the next call.
            KlzzLogWriter.e("slsLog", "slsLog---" + e.getMessage(), false);
        }
    }


}
