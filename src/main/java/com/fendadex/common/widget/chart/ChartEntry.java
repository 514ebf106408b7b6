/*
 * Holds one radar-chart item: a spannable label, the score pair whose ratio sets the point's
 * distance from the centre, a status that picks the label's highlight color, and the character
 * range that receives the spans.
 */
package com.fendadex.common.widget.chart;

import android.text.SpannableStringBuilder;

public class ChartEntry {

    public final SpannableStringBuilder title;
    public final float keyScore;
    public final float valueScore;
    /**
     * When this is 1, setDataList colors the span range with the span color; any other value uses
     * the plain text color.
     */
    public int upStatus;
    /**
     * Start and end of the label range that gets styled; both are 0 unless set, which gives an
     * empty range.
     */
    private int spanStart;
    private int spanEnd;

    public ChartEntry(String name, float keyScore, float valueScore) {
        title = new SpannableStringBuilder(name);
        this.keyScore = keyScore;
        this.valueScore = valueScore;
    }

    public int getSpanEnd() {
        return spanEnd;
    }

    public int getSpanStart() {
        return spanStart;
    }

    public void setSpanEnd(int spanEnd) {
        this.spanEnd = spanEnd;
    }

    public void setSpanStart(int spanStart) {
        this.spanStart = spanStart;
    }
}
