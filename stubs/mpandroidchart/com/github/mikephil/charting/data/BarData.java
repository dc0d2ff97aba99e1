// A small replacement for the unserved MPAndroidChart (bar charts only): the data of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData {
    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
