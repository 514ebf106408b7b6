package com.fendadex.http.download;

import com.fendadex.common.rx.bus.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * Download callback: saves the body as destFileDir/destFileName and hears its progress on the main thread.
 */
public abstract class ProgressCallBack<T> {

    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        RxBus.getDefault().subscribe(this, ProgressResponseBody.TAG, AndroidSchedulers.mainThread(),
                new RxBus.Callback<ProgressResponseBody.Progress>() {
                    @Override
                    public void onEvent(ProgressResponseBody.Progress p) {
                        progress(p.read, p.total);
                    }
                });
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e);

    public void onStart() {
    }

    public void onCompleted() {
        RxBus.getDefault().unregister(this);
    }

    /** Writes the body to the destination file; a failed write fails the download. */
    public void saveFile(ResponseBody body) {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, destFileName))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
