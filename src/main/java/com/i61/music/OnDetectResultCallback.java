/*
 * Listener through which DetectorV2 delivers each pitch result holding detections.
 */
package com.i61.music;

public interface OnDetectResultCallback {
    void onDetectResult(PitchDetectResult result);
}
