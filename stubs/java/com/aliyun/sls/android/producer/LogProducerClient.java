// Stand-in for the Aliyun SLS log producer (com.aliyun.sls.android.producer): takes logs; with persistence on it appends each as one JSON line to the
// configured file, then reports the result to the callback. Nothing is sent to a log service.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config) {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        JSONObject json = new JSONObject(log.getContent());
        LogProducerResult result = LogProducerResult.LOG_PRODUCER_OK;
        if (config.persistent && config.persistentFilePath != null) {
            try (FileWriter writer = new FileWriter(config.persistentFilePath, true)) {
                writer.write(json + "\n");
            } catch (IOException e) {
                result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
            }
        }
        if (callback != null) {
            int bytes = json.toString().length();
            callback.onCall(result.ordinal(), config.logstore, result.isLogProducerResultOk() ? "" : "write failed", bytes, bytes);
        }
        return result;
    }
}
