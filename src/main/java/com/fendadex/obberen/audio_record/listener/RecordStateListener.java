package com.fendadex.obberen.audio_record.listener;

import com.fendadex.obberen.audio_record.RecordHelper;

/** The state of the recorder, and why it failed. */
public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String errorMessage);
}
