// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): uploads an object with one HTTP PUT to its bucket's host; cancelAll stops
// the running uploads.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CosXmlSimpleService {
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final List<COSXMLUploadTask> tasks = new CopyOnWriteArrayList<>();

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public void register(COSXMLUploadTask task) {
        tasks.add(task);
    }

    public void unregister(COSXMLUploadTask task) {
        tasks.remove(task);
    }

    public void cancelAll() {
        for (COSXMLUploadTask task : tasks) {
            task.cancel();
        }
    }

    /** PUTs the file to scheme://host/key and returns the HTTP code; progress goes to the listener. */
    public int putObject(String url, String filePath, ProgressSink sink) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectionTimeout);
        connection.setReadTimeout(config.socketTimeout);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        if (credentialProvider != null && credentialProvider.getCredentials() instanceof SessionQCloudCredentials) {
            connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentialProvider.getCredentials()).getToken());
        }
        long total = new java.io.File(filePath).length();
        connection.setFixedLengthStreamingMode(total);
        try (InputStream in = new FileInputStream(filePath); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (sink.cancelled()) {
                    connection.disconnect();
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                sent += n;
                sink.progress(sent, total);
            }
        }
        return connection.getResponseCode();
    }

    public interface ProgressSink {
        void progress(long complete, long target);

        boolean cancelled();
    }
}
