package com.fendadex.obberen.audio_record.listener;

import java.io.File;

/** The finished recording. */
public interface RecordResultListener {
    void onResult(File result);
}
