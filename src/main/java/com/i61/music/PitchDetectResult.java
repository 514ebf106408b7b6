/*
 * Native sendData's result: the detections plus a state code, time and pitch.
 */
package com.i61.music;

import androidx.annotation.Keep;

@Keep
public class PitchDetectResult {
    public DetectResult[] detectResultArr;
    public int stateCode;
    public float time;
    float[] nowFrameMode;
    public float pitch;
}
