// A small replacement for the unserved MPAndroidChart (bar charts only): makes an axis label of a
// value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
