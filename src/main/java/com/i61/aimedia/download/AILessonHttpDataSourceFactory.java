/*
 * Builds HTTP data sources for playback and downloads that log the URI and message of any failure
 * while opening a connection, then rethrow it. The short constructors fill in defaults and pass
 * them on to the full one. The inherited factory calls createDataSourceInternal for each new
 * source and supplies the shared default request properties. The optional transfer listener is
 * attached to every source it creates.
 */
package com.i61.aimedia.download;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

public final class AILessonHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;
    @Nullable
    private final TransferListener listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    public AILessonHttpDataSourceFactory(String userAgent) {
        this(userAgent, (TransferListener)null);
    }

    public AILessonHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
        // Defaults are 8000 ms for both the connect and read timeouts, and redirects between http
        // and https are not followed.
        this(userAgent, listener, 8000, 8000, false);
    }

    public AILessonHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        // Fails fast on a null or empty user agent, so no source is ever built without one.
        this.userAgent = Assertions.checkNotEmpty(userAgent);
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    protected DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(this.userAgent, this.connectTimeoutMillis, this.readTimeoutMillis, this.allowCrossProtocolRedirects, defaultRequestProperties){
            @Override
            public long open(DataSpec dataSpec) throws HttpDataSourceException {
                try {
                    // The exception is logged and then rethrown, so callers and ExoPlayer's retry
                    // logic still see the failure exactly as before.
                    return super.open(dataSpec);
                } catch (HttpDataSourceException e) {
                    // DataSpec is null-checked so that a bad argument cannot turn the log line
                    // into a NullPointerException that hides the original error.
                    LogUtil.log("HttpDataSourceException Uri: " + (dataSpec != null ? dataSpec.uri : null));
                    LogUtil.log("HttpDataSourceException message: " + e.getMessage());
                    throw e;
                }
            }
        };
        // The listener is attached only when one was supplied to the constructor.
        if (this.listener != null) {
            dataSource.addTransferListener(this.listener);
        }

        return dataSource;
    }
}
