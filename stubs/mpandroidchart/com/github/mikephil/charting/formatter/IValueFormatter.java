// A small replacement for the unserved MPAndroidChart (bar charts only): makes the text drawn on
// a bar of its value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, BarEntry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
