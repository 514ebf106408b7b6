/*
 * Plain data holder for one note detection; DetectorV2's native sendData returns arrays of it, and
 * @Keep stops code shrinking from renaming or removing its fields.
 */
package com.i61.music;

import androidx.annotation.Keep;

@Keep
public class DetectResult {
    public int note;
    public int index;
    public boolean result;
    public float detectTime;
    public float startTime;
    public int resultType;

    @Override
    public String toString() {
        return "DetectResult{" +
                "note=" + note +
                ", index=" + index +
                ", result=" + result +
                ", detectTime=" + detectTime +
                ", startTime=" + startTime +
                ", resultType=" + resultType +
                '}';
    }
}
