// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): uploads one file on a worker thread and reports progress, state and result.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;

public class COSXMLUploadTask extends COSXMLTask {
    private final CosXmlSimpleService service;
    private final String url;
    private final String filePath;
    private volatile boolean cancelled;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String filePath) {
        this.service = service;
        this.filePath = filePath;
        String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        // The app's server setting (system property app.server.url), when on, receives the upload.
        String server = System.getProperty("app.server.url");
        this.url = (server != null && !server.isEmpty() ? server.replaceAll("/+$", "")
                : service.getConfig().getScheme() + "://" + service.getConfig().getHost(bucket)) + "/" + key;
    }

    void begin() {
        service.register(this);
        Thread thread = new Thread(this::run, "cos-upload");
        thread.start();
    }

    private void run() {
        CosXmlRequest request = new CosXmlRequest(url);
        setState(TransferState.IN_PROGRESS);
        try {
            int code = service.putObject(url, filePath, new CosXmlSimpleService.ProgressSink() {
                @Override
                public void progress(long complete, long target) {
                    if (progressListener != null) {
                        progressListener.onProgress(complete, target);
                    }
                }

                @Override
                public boolean cancelled() {
                    return cancelled;
                }
            });
            if (code / 100 == 2) {
                COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                result.httpCode = code;
                result.accessUrl = url;
                setState(TransferState.COMPLETED);
                finish(listener -> listener.onSuccess(request, result));
            } else {
                setState(TransferState.FAILED);
                finish(listener -> listener.onFail(request, null, new CosXmlServiceException("HTTP " + code)));
            }
        } catch (IOException e) {
            setState(cancelled ? TransferState.CANCELED : TransferState.FAILED);
            finish(listener -> listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null));
        } finally {
            service.unregister(this);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
