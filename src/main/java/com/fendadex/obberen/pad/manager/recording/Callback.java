/*
 * Single-method callback reporting whether an operation succeeded.
 */
package com.fendadex.obberen.pad.manager.recording;

interface Callback {
    void finish(boolean success);
}
