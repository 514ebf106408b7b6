/*
 * Callback interface that DownloadTask drives from its handleMessage, for progress with total size
 * and speed, step changes, and error text.
 */
package com.belrotec.android.yosemite.network.download;

import com.belrotec.android.yosemite.models.EnumDefines;

public interface DownloadListener {

    void onProgress(float progress, long total, float speed);

    void onStep(EnumDefines.DownloadStep downloadStep);

    void onError(String msg);
}
