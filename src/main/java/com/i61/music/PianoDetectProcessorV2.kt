/*
 * Passes each recorded buffer and its valid byte count straight to detector.processRecordData.
 */
package com.i61.music

import com.i61.recorder.AbsProcessor

class PianoDetectProcessorV2(
    private val detector: DetectorV2,
) : AbsProcessor() {

    override fun process(data: ByteArray, readSize: Int) {
        detector.processRecordData(data, readSize)
    }
}
