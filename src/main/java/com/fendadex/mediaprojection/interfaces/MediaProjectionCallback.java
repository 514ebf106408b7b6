package com.fendadex.mediaprojection.interfaces;

/**
 * Result of asking the user for screen capture.
 */
public abstract class MediaProjectionCallback {

    public void onSuccess() {
    }

    public void onFail() {
    }
}
