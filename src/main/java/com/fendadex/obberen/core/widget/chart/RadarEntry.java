package com.fendadex.obberen.core.widget.chart;

import android.text.SpannableStringBuilder;

/**
 * One radar axis: its label, the value of the filled area and of the line polygon (both against
 * the chart's max axis), and the range of the label that gets the span colour.
 */
public class RadarEntry {

    public final SpannableStringBuilder text;
    public final float areaValue;
    public final float lineValue;
    private final int spanStart;
    private final int spanEnd;

    public RadarEntry(String text, float areaValue, float lineValue, int spanStart, int spanEnd) {
        this.text = new SpannableStringBuilder(text);
        this.areaValue = areaValue;
        this.lineValue = lineValue;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
    }

    public int spanStart() {
        return spanStart;
    }

    public int spanEnd() {
        return spanEnd;
    }
}
