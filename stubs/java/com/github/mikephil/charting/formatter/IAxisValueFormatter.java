// Stand-in for MPAndroidChart: the text of an axis label for a value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    /** The number of decimal digits the labels show. */
    default int getDecimalDigits() {
        return 0;
    }
}
