// Stand-in for the SingSound speech evaluation SDK: recording errors.
package com.xs.impl;

public interface AudioErrorCallback {
    void onAudioError(int errCode);
}
