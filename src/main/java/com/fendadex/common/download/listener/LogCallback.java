/*
 * Receives an integer event code plus optional extra values for event reporting.
 */
package com.fendadex.common.download.listener;

public interface LogCallback {
    void onMTAEvent(int event,Object... extras);
}
