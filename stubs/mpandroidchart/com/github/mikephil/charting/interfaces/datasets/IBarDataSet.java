// A small replacement for the unserved MPAndroidChart (bar charts only): a set of bars as the
// chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    void setValueTextColor(int color);

    int getValueTextColor();
}
