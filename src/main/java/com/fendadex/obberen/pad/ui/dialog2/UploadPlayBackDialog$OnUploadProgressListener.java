package com.fendadex.obberen.pad.ui.dialog2;

/**
 * onCancel is called on the UI thread only after the upload and both server updates succeed, right
 * before the dialog dismisses.
 */
public interface UploadPlayBackDialog$OnUploadProgressListener{

    /**
     *  取消
     */
    void onCancel();
}
