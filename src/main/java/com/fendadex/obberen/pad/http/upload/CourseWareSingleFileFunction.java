/*
 * An RxJava mapping step that takes the emitted File, runs
 * CourseWareUploadManager.repairPlaybackJsonEnding on it and passes that same File on, shared
 * through one static instance.
 */
package com.fendadex.obberen.pad.http.upload;

import io.reactivex.functions.Function;

import java.io.File;

public final  class CourseWareSingleFileFunction implements Function {
    public static final CourseWareSingleFileFunction instance = new CourseWareSingleFileFunction();

    private  CourseWareSingleFileFunction() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        File file = (File) o;
        CourseWareUploadManager.repairPlaybackJsonEnding(file);
        return file;
    }
}
