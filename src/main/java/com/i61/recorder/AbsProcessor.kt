/*
 * Base listener that passes each recorded buffer to the subclass's process and leaves the other
 * lifecycle callbacks empty; any override of onRecording must call super.
 */
package com.i61.recorder

import androidx.annotation.CallSuper

abstract class AbsProcessor : EventListener {
    override fun onStart() {
    }

    @CallSuper
    override fun onRecording(data: ByteArray, readSize: Int) {
        process(data, readSize)
    }

    /**
     * Only the first readSize bytes of data hold samples.
     */
    abstract fun process(data: ByteArray, readSize: Int)

    override fun onError(throwable: Throwable) {
    }

    override fun onStop() {
    }

    override fun onRelease() {
    }

}
