// A small replacement for the unserved MPAndroidChart (bar charts only): a y axis, left or right
// of the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    boolean drawZeroLine = true;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
