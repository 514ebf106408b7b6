/*
 * Recording lifecycle callbacks, and only onError has no default body.
 */
package com.i61.recorder

interface EventListener {

    fun onStart() {
    }

    fun onRecording(data: ByteArray, readSize: Int) {
    }

    fun onError(throwable: Throwable)

    fun onStop() {
    }

    fun onRelease() {
    }
}
