/*
 * An RxJava mapping step that hands the emitted list to its PhotoUploadManager's updateDiskList
 * and then emits that same list unchanged, so the stream carries on with the original upload list.
 */
package com.fendadex.obberen.pad.http.upload;

import io.reactivex.functions.Function;

import java.util.List;

public final  class PhotoListUploadFunction implements Function {
    public final  PhotoUploadManager uploadManager;

    public  PhotoListUploadFunction(PhotoUploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public final Object apply(Object o) {
        PhotoUploadManager uploadManager = this.uploadManager;
        List uploadFiles = (List) o;
        uploadManager.updateDiskList(uploadFiles);
        return uploadFiles;
    }
}
