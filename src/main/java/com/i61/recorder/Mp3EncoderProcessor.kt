/*
 * Connects Mp3Encoder to the recorder lifecycle: each buffer goes to encode, onStop calls flush
 * and onRelease calls release.
 */
package com.i61.recorder

import android.content.Context
import java.io.File

class Mp3EncoderProcessor(private val context: Context,
                          private val destFile: File,
                          private val minBufferSize: Int,
                          ) : AbsProcessor() {

    /**
     * The encoder is created with the processor, so it exists before the first onRecording.
     */
    private val encoder = Mp3Encoder(context, destFile, minBufferSize)

    override fun onRelease() {
        encoder.release()
    }

    override fun onStop() {
        encoder.flush()
    }

    override fun process(data: ByteArray, readSize: Int) {
        encoder.encode(data, readSize)
    }

}
