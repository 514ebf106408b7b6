package com.fendadex.mediaprojection.interfaces;

import java.io.File;

/**
 * Progress of a screenshot or a screen recording: started, the file written, or why it failed.
 */
public abstract class MediaRecorderCallback {

    public void onStart() {
    }

    public void onSuccess(File file) {
    }

    public void onFail(String error) {
    }
}
