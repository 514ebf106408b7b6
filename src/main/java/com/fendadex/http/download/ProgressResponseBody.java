package com.fendadex.http.download;

import com.fendadex.common.rx.bus.RxBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that posts its read progress on RxBus (tag {@link #TAG}) while it is read.
 */
public class ProgressResponseBody extends ResponseBody {

    public static final String TAG = "download_progress";

    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long bytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        bytesRead += read;
                        RxBus.getDefault().post(new Progress(bytesRead, contentLength()), TAG);
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }

    /** Bytes read so far and the body's length (-1 when unknown). */
    public static class Progress {
        public final long read;
        public final long total;

        public Progress(long read, long total) {
            this.read = read;
            this.total = total;
        }
    }
}
