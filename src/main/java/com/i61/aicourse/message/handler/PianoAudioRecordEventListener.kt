/*
 * Handles a recorder failure by tearing down the handler's recorder and then reporting failure.
 */
package com.i61.aicourse.message.handler

import com.i61.recorder.EventListener

internal class PianoAudioRecordEventListener(handler: MusicH5MessageHandler) : EventListener {
    private val handler: MusicH5MessageHandler

    init {
        this.handler = handler
    }

    override fun onError(throwable: Throwable) {
        // The recorder is stopped before its reference is cleared, because after clearing nothing
        // can stop it.
        handler.recorder?.stopRecord()
        handler.recorder = null
        handler.failResultCallback("autoStopPianoAudioRecordCallback")
    }
}
