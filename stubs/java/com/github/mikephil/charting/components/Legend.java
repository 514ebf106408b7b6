// Stand-in for MPAndroidChart: the legend of a chart (not drawn here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
