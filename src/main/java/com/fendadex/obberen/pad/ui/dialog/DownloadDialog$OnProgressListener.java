package com.fendadex.obberen.pad.ui.dialog;

/**
 * Download events for the dialog. Sizes are in bytes and speed is in bytes per second.
 */
public interface DownloadDialog$OnProgressListener {

    void onCheckTotalSize(Long totalFileSize);

    void onProgress(int progress, Long hasDownloadFile);

    void onSpeed(long speed);

    void onCancel();
}
