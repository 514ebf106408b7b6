/*
 * Callback run when a clip finishes, given whether it loops.
 */
package com.fendadex.obberen.pad.function.audio;

public interface OnAudioCompletionListener {
    void finish(boolean isLoop);
}
